/*
 * Binds a list of Guides to ListView rows with an upper-case localized title, an asset image and
 * one highlighted row, and draws differently when the category given as id_cat is 4. getView
 * inflates or recycles a row through a ViewHolder and styles it by comparing its position with
 * posItem. changeItem restyles the rows on screen directly and then stores posItem, so later
 * getView calls agree with it. For category 4 the highlight overlay stays hidden and images load
 * without rounding; other categories get rounded images and an overlay on the selected row.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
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
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_DaysAdapter_other extends ArrayAdapter<Guides> 
{
	Guides items;
	View row;
	ArrayList<Guides> arraylist;	
	int resLayout;
	Context context;
	Activity activity;
	int posItem=-1;
	ListView lst;
	/**
	 * options rounds images; options_antogonist leaves them unrounded and is chosen only when
	 * id_cat is 4.
	 */
	DisplayImageOptions options, options_antogonist;
	/**
	 * Set once in the constructor; every category test in this class compares it with 4.
	 */
	int id_cat;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener (); 
	
public Fragment2_Training_DaysAdapter_other(Context context, int resLayout,ArrayList<Guides> arraylist,ListView lst, int id_cat) 
{		
		super(context, resLayout, arraylist);		
		this.arraylist=arraylist;
		this.resLayout=resLayout;					
		this.context=context;	
		this.lst=lst;
		this.id_cat=id_cat;
		
	    options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
        .cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(200))
		.considerExifParams(true)
		.build();
	    
	    // category 4 images are shown without rounding
	    options_antogonist = new DisplayImageOptions.Builder()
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
	// Only a new row is inflated and has its font and views looked up; a recycled row reuses the
	// holder kept in its tag.
	if (row==null) 
	{
		LayoutInflater ll= LayoutInflater.from(getContext());
		// The layout comes from the constructor argument, so it must contain the title, my_l and
		// image_exercices ids looked up below.
		row = ll.inflate(resLayout, null);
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
	
	
	if(posItem==position)
	{
		System.out.println("aici");
		
		holder.baza.setBackgroundResource(R.drawable.select_image);
		holder.baza.setVisibility((id_cat == 4) ? View.INVISIBLE : View.VISIBLE);
		holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));				
				
		ImageLoader.getInstance().displayImage("assets://"+ ((id_cat != 4 ) ? "guides_type/"+arraylist.get(position).id+"_v1.png" : "guides_type/"+arraylist.get(position).id+"v1.png"),holder.image,(id_cat == 4 ) ? options_antogonist :  options,animateFirstListener);		
	}
	else
	{		
		// Unselected rows always hide the overlay, reset the text color and load the _v1 file, so
		// a recycled row that was selected elsewhere is cleared.
		holder.baza.setVisibility(View.INVISIBLE);
		holder.title.setTextColor(context.getResources().getColor(R.color.text_color));			
		ImageLoader.getInstance().displayImage("assets://"+ "guides_type/"+arraylist.get(position).id+"_v1.png",holder.image, (id_cat == 4 ) ? options_antogonist :  options,animateFirstListener);		
	}
	// Every 111 in the id becomes 11 before the key lookup, so id 1112 gives the key ex_guide_112;
	// the localized text is then shown in upper case.
	holder.title.setText(MainFemaleFt.localizable.get_locale(context, "ex_guide_" + items.id.replace("111", "11")).toUpperCase());
	return row;
}

public void changeItem(int position){
	
	// For an off-screen row getChildAt gives null and the exception is swallowed; getView restores
	// the style when that row is bound, because posItem is still updated below.
	try {	
			// Children are counted from the first visible position, so position 9 with row 6 first
			// on screen is child 3.
			View v=lst.getChildAt(position-lst.getFirstVisiblePosition());																				
			RelativeLayout baza=(RelativeLayout)v.findViewById(R.id.my_l);
			TextView text=(TextView)v.findViewById(R.id.title);
			
			// Same rule as getView: the new selection shows the overlay except in category 4.
			baza.setVisibility((id_cat == 4) ? View.INVISIBLE : View.VISIBLE);	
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
			baza.setVisibility(View.INVISIBLE);	 			  							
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
	 * Static and synchronized, so one record of faded-in URIs serves every instance of this
	 * adapter, and each URI is animated only once.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
	{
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
}
