/*
 * Renders exercise categories as list rows, each with a custom font, a localized upper-case title
 * and a rounded image from the app assets, and keeps track of one selected row. getView inflates a
 * row or reuses a recycled one, caching its child views in a ViewHolder stored as the row's tag,
 * and styles the row at posItem as selected. changeItem restyles the rows already on screen and
 * then stores the new posItem, so later getView calls draw the same state. setList must supply the
 * ListView before changeItem can reach any rows.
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
import com.ralvodor.gofitness.advanced_class.CategoryExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment1_CategoryExerciseAdapter extends ArrayAdapter<CategoryExercise> {
    View row;
    Context context;
    ArrayList<CategoryExercise> exercices_arraylist;
    int resLayout;
    /**
     * Position of the selected row, where -1 means none, so no row matches in getView until
     * changeItem first runs.
     */
    int posItem = -1;
    Activity activity;
    CategoryExercise items;
    DisplayImageOptions options;
    int count = 0;
    ListView lst;

    public Fragment1_CategoryExerciseAdapter(Context context, int textViewResourceId,
                                             ArrayList<CategoryExercise> categ_arraylist) {
        super(context, textViewResourceId, categ_arraylist);
        this.exercices_arraylist = categ_arraylist;
        resLayout = textViewResourceId;
        this.context = context;

        // One set of options serves every row image: placeholder drawables for loading, an empty
        // URI and a failure, caching in memory and on disk, and corners rounded with a 200-pixel
        // radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .considerExifParams(true)
                .build();
    }

    public void setList(ListView lst) {
        this.lst = lst;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given; otherwise a row is inflated once and its child views
        // are cached in a ViewHolder set as the tag, which the else branch reads back.
        row = convertView;
        ViewHolder holder;

        items = exercices_arraylist.get(position);
        if (row == null) {

            LayoutInflater ll = LayoutInflater.from(getContext());
            row = ll.inflate(R.layout.fragment1_item_st, null);
            holder = new ViewHolder();
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");

            holder.title = (TextView) row.findViewById(R.id.title);
            holder.title.setTypeface(typeFace);   // set font
            holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
            holder.image = (ImageView) row.findViewById(R.id.image_exercices);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Both branches set the visibility and the color, because a recycled row may still carry
        // the style of the position it showed before.
        if (posItem == position) {
            holder.baza.setBackgroundResource(R.drawable.select_image);
            holder.baza.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
        } else {
            holder.baza.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        // The title is the localized lookup of name_cat, turned to upper case in the default
        // locale.
        holder.title.setText(MainFemaleFt.localizable.get_locale(context, items.name_cat).toUpperCase());
        count++;

        //set FOTO by URI
        ImageLoader.getInstance().displayImage("assets://" + exercices_arraylist.get(position).foto_cat, holder.image, options, animateFirstListener);

        return row;
    }

    /**
     * Highlights row pos and clears the previous selection by working on the visible child views
     * instead of rebuilding the list. The child index is the adapter position minus the first
     * visible position: with rows 3 onward on screen, pos 5 is child 2. If the row is off screen
     * or lst is still null, the lookup throws and the exception is swallowed, so only posItem
     * changes and getView applies the style when the row is next shown.
     */
    public void changeItem(int pos) {

        try {
            View v = lst.getChildAt(pos - lst.getFirstVisiblePosition());

            RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
            TextView text = (TextView) v.findViewById(R.id.title);
            baza.setVisibility(View.VISIBLE);
            text.setTextColor(context.getResources().getColor(R.color.selected_item));
        } catch (Exception e) {
        }


        // The old row is cleared only when the selection moves, so selecting the same position
        // again keeps it highlighted. With posItem at -1 the index is negative, getChildAt returns
        // null and the caught exception skips this step.
        if (pos != posItem) {
            try {
                View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());
                RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
                TextView text = (TextView) v.findViewById(R.id.title);
                baza.setVisibility(View.INVISIBLE);
                text.setTextColor(context.getResources().getColor(R.color.text_color));
            } catch (Exception e) {
            }
        }
        // Stored last, so that both blocks above still see the previous selection.
        posItem = pos;
    }

    private class ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout baza;
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Fades a bitmap in over 500 ms only the first time its URI loads successfully, and ignores
     * null bitmaps. The list is static and shared by every instance of this adapter, so a URI that
     * has been shown once is not faded again for as long as the process lives.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
