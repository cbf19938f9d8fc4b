/*
 * Binds a list of Guides to ListView rows that show a localized title and an asset image, and
 * tracks one highlighted row. getView inflates or recycles a row through a ViewHolder and styles
 * it by comparing its position with posItem. changeItem restyles the rows on screen directly and
 * then stores the new posItem, so later getView calls draw the same highlight. A listener shared
 * by every instance of this adapter fades in each image URI only on its first load.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_DaysAdapter_cycle extends ArrayAdapter<Guides> 
{
	/**
	 * Overwritten on each getView call with the item being bound, so it only holds meaning inside
	 * that call.
	 */
	Guides items;
	View row;
	ArrayList<Guides> arraylist;	
	int resLayout;
	Context context;
	Activity activity;
	/**
	 * Index of the highlighted row; -1 matches no list position, so no row starts highlighted.
	 */
	int posItem=-1;
	ListView lst;
	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener (); 
	
public Fragment2_Training_DaysAdapter_cycle(Context context, int textViewResourceId,ArrayList<Guides> arraylist,ListView lst) 
{		
		super(context, textViewResourceId, arraylist);		
		this.arraylist=arraylist;
		this.resLayout=textViewResourceId;					
		this.context=context;	
		this.lst=lst;
	    // The stub, empty-URI and error drawables cover the image while the asset loads or if it
	    // cannot be found, and results are cached in memory and on disk.
	    options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
        .cacheOnDisk(true)
		.considerExifParams(true)
		.build();
}




@Override
public View getView(int position, View convertView, ViewGroup parent) 
{
	row=convertView;
		items= arraylist.get(position);	
	ViewHolder holder;
	// Only a new row pays for inflation, the font load and the view lookups; a recycled row reuses
	// the holder kept in its tag.
	if (row==null) 
	{
		LayoutInflater ll= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = ll.inflate(R.layout.fragment1_item_std, null);
		holder = new ViewHolder();
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/PTS55F.ttf");
		holder.title=(TextView)row.findViewById(R.id.title);
		holder.title.setTypeface(typeFace);
		
		holder.baza = (RelativeLayout)row.findViewById(R.id.my_l);
		holder.image = (ImageView)row.findViewById(R.id.image_exercices);
		
		row.setTag(holder);
	}
	else
	{
		holder=(ViewHolder)row.getTag();
	}
	
	
	if(posItem==position){
		System.out.println("aici");
		holder.baza.setBackgroundResource(R.drawable.select_image);
		holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));					
		ImageLoader.getInstance().displayImage("assets://"+ "guides_type/"+arraylist.get(position).id+"v1.png",holder.image,options,animateFirstListener);				
	}else{
		// A recycled row may still carry the selected color from another position, so the normal
		// color is set again on every bind.
		holder.title.setTextColor(context.getResources().getColor(R.color.text_color));			
		ImageLoader.getInstance().displayImage("assets://"+ "guides_type/"+arraylist.get(position).id+"_v1.png",holder.image,options,animateFirstListener);				
	}	
	holder.baza.setVisibility(View.INVISIBLE);
	holder.title.setText(MainFemaleFt.localizable.get_locale(context, "ex_guide_" + items.id));
	Log.e("Type2", "Type guide Picioare Adapter");
	

	return row;
}

public void changeItem(int position)
{		
		// For an off-screen row getChildAt gives null and the exception is swallowed; getView
		// still applies the right style once that row is bound, because posItem is updated below.
		try {	
				// ListView children cover only visible rows, so the adapter position is shifted by
				// the first visible one: position 7 with row 5 first on screen is child 2.
				View v=lst.getChildAt(position-lst.getFirstVisiblePosition());											
				RelativeLayout baza=(RelativeLayout)v.findViewById(R.id.my_l);				
				TextView text=(TextView)v.findViewById(R.id.title);								
				baza.setBackgroundResource(R.drawable.select_image);
				baza.setVisibility(View.INVISIBLE);
				text.setTextColor(context.getResources().getColor(R.color.selected_item));				
			} catch (Exception e) {
			
	}
		// Skipped when the same row is chosen again. On the first call posItem is -1, the index is
		// negative, no child is found and the exception is swallowed.
		if(position!=posItem){
			try {
				View v=lst.getChildAt(posItem-lst.getFirstVisiblePosition());											
				RelativeLayout baza=(RelativeLayout)v.findViewById(R.id.my_l);				
				TextView text=(TextView)v.findViewById(R.id.title);								
				baza.setVisibility(View.INVISIBLE);
				text.setTextColor(context.getResources().getColor(R.color.text_color));
				
			} catch (Exception e) {
				
			}
		}
		posItem=position;
}

private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener 
{
	/**
	 * Static, so one record of shown URIs serves every instance of this adapter; it is a
	 * synchronized list so concurrent load callbacks can use it.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
		// A failed load gives no bitmap, so nothing is animated or recorded.
		if (loadedImage != null) 
		{
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) 
			{
				FadeInBitmapDisplayer.animate(imageView, 0);
				displayedImages.add(imageUri);
			}
		}
	}
}
private class ViewHolder
{
	RelativeLayout baza;
	ImageView image;
	TextView title;
}
}
