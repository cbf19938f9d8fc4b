/*
 * Fills a ListView with TypeExercise rows, each showing a title and a round-cornered image loaded
 * through Universal Image Loader. Exercises whose foto_exercise starts with "my" take their title
 * from nume_exercise and their image from a JPEG under the app's external storage folder; the
 * others take a localized title looked up by id and a PNG from assets. posItem marks one selected
 * row: getView draws it with the select_image background and selected_item color, and changeItem
 * repaints the visible old and new rows directly through the ListView. The fields items and row
 * are overwritten by every getView call.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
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
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment4_MyHistoryDetailsAdapter extends ArrayAdapter<TypeExercise> {
	
	private static final int TYPE_ITEM1 = 0;
    private static final int TYPE_ITEM2 = 1;
    private static final int TYPE_ITEM3 = 2;
	
    TypeExercise items;
	ArrayList<TypeExercise> exercices_arraylist;
	Context context;
	Activity activity;
	View row;
	ListView lst;
	int posItem=-1;
	int resLayout;
	 /**
	  * Both option sets show placeholder drawables while loading, for an empty URI and on failure,
	  * round the corners with radius 200, and cache in memory and on disk; getView passes options.
	  */
	 DisplayImageOptions options,options_cust;
	    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		
	public Fragment4_MyHistoryDetailsAdapter(Context context,
			int textViewResourceId,ArrayList<TypeExercise> exercices_arraylist,ListView lst) {
		super(context, textViewResourceId,exercices_arraylist);
		this.exercices_arraylist=exercices_arraylist;
		resLayout=textViewResourceId;
		this.context=context;
		this.lst=lst;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.displayer(new RoundedBitmapDisplayer(200))
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		options_cust = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.displayer(new RoundedBitmapDisplayer(200))
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}
	
	/**
	 * With a single type, every row is recycled through one pool and getItemViewType always
	 * answers TYPE_ITEM1.
	 */
	@Override
	public int getViewTypeCount() {
	    return 1;
	}

	@Override
	public int getItemViewType(int position) {
	    return TYPE_ITEM1;
	}
	
	
	 /**
	  * The URI list is static, so it is shared by every instance of this adapter; an image fades
	  * in over 500 ms only the first time its URI finishes loading, and later loads, such as after
	  * scrolling back, appear at once.
	  */
	 private static class AnimateFirstDisplayListener extends
	    SimpleImageLoadingListener {

	static final List<String> displayedImages = Collections
	    .synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view,
	        Bitmap loadedImage) {
	    if (loadedImage != null) {
	        ImageView imageView = (ImageView) view;
	        // contains and add are separate calls, so the synchronized list keeps each call
	        // consistent but two loads of the same URI can both pass this check.
	        boolean firstDisplay = !displayedImages.contains(imageUri);
	        if (firstDisplay) {
	            FadeInBitmapDisplayer.animate(imageView, 500);
	            displayedImages.add(imageUri);
	        }
	    }
	}
}
	
	

	private class ViewHolder {
		ImageView image;
		TextView title;
		RelativeLayout baza;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		 row = convertView;
		 items=exercices_arraylist.get(position);
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// Both branches inflate the same layout and fill the holder the same way; the font is
		// created again for each newly inflated row.
		if (row == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_ITEM1:
				if(items.foto_exercise.startsWith("my")){
					LayoutInflater ll = (LayoutInflater) context
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					row = ll.inflate(R.layout.fragment1_item_st, null);
					Typeface typeFace = Typeface.createFromAsset(
							context.getAssets(), "fonts/PTS55F.ttf");
					holder.title = (TextView) row.findViewById(R.id.title);
					holder.title.setTypeface(typeFace);
					holder.baza=(RelativeLayout) row.findViewById(R.id.my_l);
					holder.image = (ImageView) row.findViewById(R.id.image_exercices);
					row.setTag(holder);
				}else{
					LayoutInflater ll = (LayoutInflater) context
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					row = ll.inflate(R.layout.fragment1_item_st, null);
					Typeface typeFace = Typeface.createFromAsset(
							context.getAssets(), "fonts/PTS55F.ttf");
					holder.title = (TextView) row.findViewById(R.id.title);
					holder.title.setTypeface(typeFace);
					holder.baza=(RelativeLayout) row.findViewById(R.id.my_l);
					holder.image = (ImageView) row.findViewById(R.id.image_exercices);
					row.setTag(holder);
				}
				break;
			}
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// Both states are set because a recycled row may still carry the highlight of the position
		// it showed before.
		if (type == TYPE_ITEM1) {
			if(posItem==position){
				System.out.println("aici");
				holder.baza.setBackgroundResource(R.drawable.select_image);
				holder.baza.setVisibility(View.VISIBLE);
				holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
				}else {
				holder.baza.setVisibility(View.INVISIBLE);
				holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
			}
		}
		if (!items.foto_exercise.startsWith("my")) {
			holder.title.setText(MainFemaleFt.localizable.get_locale(context, "ex_name_" + items.id_exercise));
		} else {
			holder.title.setText(items.nume_exercise);
		}
		if(items.foto_exercise.startsWith("my")){
			
			ImageLoader.getInstance().displayImage("file:///"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+ context.getPackageName()+"/FemaleFastFitness/images/"+items.foto_exercise+"1.jpg",holder.image,options,animateFirstListener);
		}else{
			
			ImageLoader.getInstance().displayImage("assets://images/"+items.foto_exercise+"1.png",holder.image,options,animateFirstListener);
		}
		return row;
	}
	
	/**
	 * Repaints rows without rebinding: the child index is the position minus the first visible
	 * position, so position 7 with position 5 at the top is child 2. A row that is off screen
	 * yields a null child, and the exception that follows is caught and ignored, which also covers
	 * the first call, when posItem is -1. posItem is still updated, so getView draws the highlight
	 * when that row is next bound.
	 */
	public void changeItem(int position){
		RelativeLayout baza;
		 int type = getItemViewType(position);
		try{
			View v=lst.getChildAt(position - lst.getFirstVisiblePosition());
			baza=(RelativeLayout) v.findViewById(R.id.my_l);
			TextView text=(TextView) v.findViewById(R.id.title);
			// Both branches apply the same background and visibility.
			if(type==TYPE_ITEM1){
				baza.setBackgroundResource(R.drawable.select_image);
				baza.setVisibility(View.VISIBLE);
			}else{
				baza.setBackgroundResource(R.drawable.select_image);
				baza.setVisibility(View.VISIBLE);
			}
			text.setTextColor(context.getResources().getColor(R.color.selected_item));
			
		}catch(Exception e){
			
		}
		// Reselecting the current row skips clearing it, so it stays highlighted.
		if(position!=posItem){
			try{
				View v=lst.getChildAt(posItem - lst.getFirstVisiblePosition());
				baza=(RelativeLayout) v.findViewById(R.id.my_l);
				TextView text=(TextView) v.findViewById(R.id.title);
				type = getItemViewType(posItem);
				if(type==TYPE_ITEM1){
					baza.setVisibility(View.INVISIBLE);
				}else{
					baza.setVisibility(View.INVISIBLE);
				}
				text.setTextColor(context.getResources().getColor(R.color.text_color));
			}catch(Exception e){
				
			}
		}
		// Updated last so that the block above can still find the previous row.
		posItem=position;
	}
	
	

}
