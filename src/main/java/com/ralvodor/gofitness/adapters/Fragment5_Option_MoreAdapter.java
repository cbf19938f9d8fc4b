/*
 * Fills a ListView with option rows, each showing an uppercase title and an icon from the assets
 * "more" folder named after the item's foto. posItem marks the selected row, which gets the
 * "pressed_" icon and the selected_item color. getView reaches that state on bind, while
 * changeItem repaints the visible old and new rows in place through the ListView given to setList.
 * Rows are split into first, last and middle view types, and the three branches of getView draw
 * them the same way.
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.My_More_Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment5_Option_MoreAdapter extends ArrayAdapter<My_More_Option> {
	My_More_Option items;
	ArrayList<My_More_Option> arraylist;
	Context context;
	Activity activity;
	View row;
	int posItem = -1;
	int count = 0;
	int resLayout;
	ListView lst;
	private static final int TYPE_FIRST = 0;
	private static final int TYPE_LAST = 1;
	private static final int TYPE_MIDDLE = 2;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Built without a displayer, so icons are not rounded as in the history adapter.
	 */
	DisplayImageOptions options;

	public Fragment5_Option_MoreAdapter(Context context, int textViewResourceId,
			ArrayList<My_More_Option> arraylist) {
		super(context, textViewResourceId, arraylist);
		this.arraylist = arraylist;
		resLayout = textViewResourceId;
		this.context = context;
		this.activity = activity;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public int getViewTypeCount() {
		// Three types give the ListView separate recycling pools for first, last and middle rows,
		// even though all of them inflate fragment5_item.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with 4 items, position 0 is TYPE_FIRST, 3 is TYPE_LAST, and 1 and 2 are
		// TYPE_MIDDLE.
		int type;
		// In a single-item list position 0 is both first and last. This check comes first, so that
		// row gets TYPE_FIRST.
		if (position == 0) {
			type = TYPE_FIRST;
		} else if (position == arraylist.size() - 1) {
			type = TYPE_LAST;
		} else {
			type = TYPE_MIDDLE;
		}
		return type;
	}

	/**
	 * The URI list is static and shared by every instance of this adapter, and the fade duration
	 * is 0, so images appear at once even on their first display.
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
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 0);
					displayedImages.add(imageUri);
				}
			}
		}
	}
/**
 * changeItem reaches rows through this ListView, so it must be set before the first changeItem
 * call.
 */
public void setList(ListView lst){
	this.lst=lst;
}

	private class ViewHolder {
		ImageView image;
		TextView title;
		RelativeLayout baza;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		row = convertView;
		items = arraylist.get(position);
		int type = getItemViewType(position);
		ViewHolder holder = null;
		if (row == null) {
			LayoutInflater ll = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the root's own layout parameters are not applied
			// against the ListView.
			row = ll.inflate(R.layout.fragment5_item, null);
			holder = new ViewHolder();
			Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
					"fonts/PTS55F.ttf");
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.title.setTypeface(typeFace);
			holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
			holder.image = (ImageView) row
					.findViewById(R.id.image_exercices);
			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
		}

		if (type == TYPE_FIRST) {
			if (posItem == position) {
				System.out.println("aici");
				holder.title.setTextColor(context.getResources().getColor(
						R.color.selected_item));
				ImageLoader.getInstance().displayImage(
						"assets://more/pressed_"+arraylist.get(position).foto+"_v.png",
						holder.image, options, animateFirstListener);
			} else {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.text_color));
				ImageLoader.getInstance().displayImage(
						"assets://more/"+arraylist.get(position).foto+"_v.png",
						holder.image, options, animateFirstListener);
			}
		} else if (type == TYPE_LAST) {
			if (posItem == position) {
				System.out.println("aici");
				holder.title.setTextColor(context.getResources().getColor(
						R.color.selected_item));
				ImageLoader.getInstance().displayImage(
						"assets://more/pressed_"+arraylist.get(position).foto+"_v.png",
						holder.image, options, animateFirstListener);
			} else {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.text_color));
				ImageLoader.getInstance().displayImage(
						"assets://more/"+arraylist.get(position).foto+"_v.png",
						holder.image, options, animateFirstListener);
			}
		} else {
			if (posItem == position) {
				System.out.println("aici");
				holder.title.setTextColor(context.getResources().getColor(
						R.color.selected_item));
				ImageLoader.getInstance().displayImage(
						"assets://more/pressed_"+arraylist.get(position).foto+"_v.png",
						holder.image, options, animateFirstListener);
			} else {
				holder.title.setTextColor(context.getResources().getColor(
						R.color.text_color));
				ImageLoader.getInstance().displayImage(
						"assets://more/"+arraylist.get(position).foto+"_v.png",
						holder.image, options, animateFirstListener);
			}
		}
		count += 1;
		// The overlay is hidden on every row; selection shows only through color and icon.
		holder.baza.setVisibility(View.INVISIBLE);
		holder.title.setText(items.title.toUpperCase());
		return row;
	}
	
	/**
	 * The child index is the position minus the first visible position, so position 4 with
	 * position 2 at the top is child 2. A row off screen, or posItem still -1, yields a null
	 * child, and the exception that follows is caught and ignored; posItem is still updated, so
	 * getView draws the right icon and color when the row is next bound.
	 */
	public void changeItem(int position){
		RelativeLayout baza;
		TextView text;
		ImageView image;
		 int type = getItemViewType(position);
		try{
			View v=lst.getChildAt(position - lst.getFirstVisiblePosition());
			baza=(RelativeLayout) v.findViewById(R.id.my_l);
			text=(TextView) v.findViewById(R.id.title);
			image=(ImageView) v.findViewById(R.id.image_exercices);
			baza.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().displayImage(
					"assets://more/pressed_"+arraylist.get(position).foto+"_v.png",
					image, options, animateFirstListener);
			text.setTextColor(context.getResources().getColor(R.color.selected_item));
			
		}catch(Exception e){
			
		}
		// Reselecting the current row skips restoring its plain icon, so it stays selected.
		if(position!=posItem){
			try{
				View v=lst.getChildAt(posItem - lst.getFirstVisiblePosition());
				baza=(RelativeLayout) v.findViewById(R.id.my_l);
				text=(TextView) v.findViewById(R.id.title);
				image=(ImageView) v.findViewById(R.id.image_exercices);
				 type = getItemViewType(posItem);
				baza.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(
						"assets://more/"+arraylist.get(posItem).foto+"_v.png",
						image, options, animateFirstListener);
				text.setTextColor(context.getResources().getColor(R.color.text_color));
			}catch(Exception e){
				
			}
		}
		// Updated last so that the block above can still find and reset the previous row.
		posItem=position;
	}
}
