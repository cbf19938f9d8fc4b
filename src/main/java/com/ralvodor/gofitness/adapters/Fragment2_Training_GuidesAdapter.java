/*
 * Binds a list of TypeExercise entries to ListView rows that show a localized exercise name and a
 * rounded asset image, and tracks one highlighted row. getView inflates or recycles a row through
 * a ViewHolder and shows the overlay and selected text color only for the row at posItem.
 * changeItem restyles the rows on screen directly and then stores posItem, so later getView calls
 * draw the same state. The image listener only records each URI the first time it loads
 * successfully.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_GuidesAdapter extends ArrayAdapter<TypeExercise> 
{
	TypeExercise items;
	View row;
	ArrayList<TypeExercise> exercices_arraylist;	
	int resLayout;
	Context context;
	/**
	 * Index of the highlighted row; -1 matches no list position, so nothing is highlighted until
	 * changeItem runs.
	 */
	int posItem=-1;
	ListView lst;
	int count =0;
	DisplayImageOptions options;
	 private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener (); 
public Fragment2_Training_GuidesAdapter(Context context,int textViewResourceId,ArrayList<TypeExercise> exercices_arraylist,ListView lst) 
{		
		super(context, textViewResourceId, exercices_arraylist);		
		this.exercices_arraylist=exercices_arraylist;
		this.resLayout=textViewResourceId;					
		this.context=context;	
		this.lst=lst;
	    // Images are drawn rounded, and the stub, empty-URI and error drawables stand in while an
	    // asset loads or if it is missing; results are cached in memory and on disk.
	    options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.displayer(new RoundedBitmapDisplayer(200))
		.cacheInMemory(true)
        .cacheOnDisk(true)
		.considerExifParams(true)
		.build();
}




@Override
public View getView(int position, View convertView, ViewGroup parent) 
{
	row=convertView;
	items= exercices_arraylist.get(position);
	ViewHolder holder;
	// Only a new row pays for inflation, the font load and the view lookups; a recycled row reuses
	// the holder kept in its tag.
	if (row==null) 
	{
		LayoutInflater ll= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = ll.inflate(R.layout.fragment1_item_st, null);
		holder = new ViewHolder();		
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/PTS55F.ttf");
			
		holder.title=(TextView)row.findViewById(R.id.title);
		holder.title.setTypeface(typeFace);
		
		holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
		holder.image = (ImageView) row.findViewById(R.id.image_exercices);
					
		// These tags are set only at inflation, so after recycling they hold the position the row
		// was first created for.
		holder.title.setTag(position);
		holder.baza.setTag(position);
		holder.image.setTag(position);
		
		row.setTag(holder);
	}
	else
	{
		holder=(ViewHolder)row.getTag();
	}
	
	
	if(posItem==position){
		holder.baza.setBackgroundResource(R.drawable.select_image);
		holder.baza.setVisibility(android.view.View.VISIBLE);
		holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));					
		count++;
		ImageLoader.getInstance().displayImage("assets://"+ "images/"+exercices_arraylist.get(position).foto_exercise+"1.png",holder.image,options,animateFirstListener);	
	}else{
		// Resetting visibility and color on every bind keeps a recycled, formerly selected row
		// from showing the highlight.
		holder.baza.setVisibility(android.view.View.INVISIBLE);
		holder.title.setTextColor(context.getResources().getColor(R.color.text_color));			
		count++;
		ImageLoader.getInstance().displayImage("assets://"+ "images/"+exercices_arraylist.get(position).foto_exercise+"1.png",holder.image,options,animateFirstListener);	
	}	
	
	// The name is looked up by a key built from the exercise id, so id 12 gives ex_name_12.
	holder.title.setText(MainFemaleFt.localizable.get_locale(context, "ex_name_" + items.id_exercise));
	return row;
}

public void changeItem(int position){
	
	// For an off-screen row getChildAt gives null and the exception is swallowed; getView restores
	// the style when that row is bound, because posItem is still updated below.
	try {	
			// Children are counted from the first visible position, so position 4 with row 2 first
			// on screen is child 2.
			View v=lst.getChildAt(position-lst.getFirstVisiblePosition());
			
			RelativeLayout baza=(RelativeLayout)v.findViewById(R.id.my_l);
			TextView text=(TextView)v.findViewById(R.id.title);
						
			baza.setBackgroundResource(R.drawable.select_image);
			baza.setVisibility(android.view.View.VISIBLE);
			text.setTextColor(context.getResources().getColor(R.color.selected_item));			
		} catch (Exception e) {
		
}
	// Skipped when the same row is chosen again. On the first call posItem is -1, so the index is
	// negative, no child is found and the exception is swallowed.
	if(position!=posItem){
		try {
			View v=lst.getChildAt(posItem-lst.getFirstVisiblePosition());
			
			RelativeLayout baza=(RelativeLayout)v.findViewById(R.id.my_l);
			TextView text=(TextView)v.findViewById(R.id.title);    
			baza.setVisibility(android.view.View.INVISIBLE);	                      							
			text.setTextColor(context.getResources().getColor(R.color.text_color));
			
		} catch (Exception e) {
			
		}
	}
	// Stored after both blocks so the reset above still targets the previous selection.
	posItem=position;
	
}







/**
 * Caches a row's views in its tag so findViewById runs only when the row is inflated.
 */
private class ViewHolder
{
	RelativeLayout baza;
	ImageView image;
	TextView title;	
}

private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener 
{

	/**
	 * Static and synchronized, so one list of loaded URIs is shared by every instance of this
	 * adapter and by concurrent callbacks.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
		// A failed load gives no bitmap and is not recorded; a successful one adds its URI once
		// and starts no animation.
		if (loadedImage != null) 
		{
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) 
			{
			  displayedImages.add(imageUri);
			}
		}
	}
}


}
