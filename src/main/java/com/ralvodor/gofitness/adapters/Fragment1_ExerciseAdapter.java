/*
 * Shows exercises as list rows, each with a custom font, a localized name keyed by id_exercise and
 * a rounded image from the assets, and keeps track of one selected row. The ListView is passed to
 * the constructor, so changeItem can restyle visible rows at once, while getView reads posItem to
 * style rows as they are built or recycled. There is only one view type, so every recycled row has
 * the same ViewHolder fields.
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

public class Fragment1_ExerciseAdapter extends ArrayAdapter<TypeExercise> {
    View row;
    Context context;
    ArrayList<TypeExercise> exercices_arraylist;
    int resLayout;
    /**
     * Selected position, which stays -1 until changeItem first runs.
     */
    int posItem = -1;
    Activity activity;
    TypeExercise items;
    DisplayImageOptions options;
    int count = 0;
    ListView lst;

    public Fragment1_ExerciseAdapter(Context context, int textViewResourceId,
                                     ArrayList<TypeExercise> exercices_arraylist, ListView lst) {
        super(context, textViewResourceId, exercices_arraylist);
        this.exercices_arraylist = exercices_arraylist;
        this.resLayout = textViewResourceId;
        this.context = context;
        // Kept for changeItem, which maps adapter positions to the list's visible children.
        this.lst = lst;
        activity = activity;
        // Image options: placeholder drawables for loading, an empty URI and a failure, caching in
        // memory and on disk, and corners rounded with a 200-pixel radius.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    // Constants defining order for items
    private static final int TYPE_ITEM1 = 0;
    /**
     * With a single view type, getItemViewType returns TYPE_ITEM1 for every position, so the
     * ListView may hand any recycled row to any position.
     */
    private static final int TYPE_MAX_COUNT = 1;

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A newly inflated row gets a ViewHolder as its tag, and the else branch reads that holder
        // back instead of searching the view tree again.
        row = convertView;
        ViewHolder holder;

        items = exercices_arraylist.get(position);
        int type = getItemViewType(position);

        if (row == null) {

            LayoutInflater ll = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = ll.inflate(R.layout.fragment1_item_st, null);
            holder = new ViewHolder();
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");

            holder.title = (TextView) row.findViewById(R.id.title);
            holder.title.setTypeface(typeFace);   // set font
            holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
            holder.image = (ImageView) row.findViewById(R.id.image_exercices);
            // These tags hold the position the row was inflated for; a recycled row keeps that
            // value, so the tags do not follow the position being bound.
            holder.title.setTag(position);
            holder.baza.setTag(position);
            holder.image.setTag(position);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        if (type == TYPE_ITEM1) {

            // Each branch resets the visibility and the title color, because a recycled row may
            // still show the selected style of its old position.
            if (posItem == position) {
                System.out.println("aici");
                holder.baza.setBackgroundResource(R.drawable.select_image);
                holder.baza.setVisibility(View.VISIBLE);
                holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));

                count++;
                ImageLoader.getInstance().displayImage("assets://" + "images/" + exercices_arraylist.get(position).foto_exercise + "1" + ".png", holder.image, options, animateFirstListener);

            } else {
                holder.baza.setVisibility(View.INVISIBLE);
                holder.title.setTextColor(context.getResources().getColor(R.color.text_color));

                count++;
                ImageLoader.getInstance().displayImage("assets://" + "images/" + exercices_arraylist.get(position).foto_exercise + "1" + ".png", holder.image, options, animateFirstListener);

            }
        }

        // The title is the localized lookup of "ex_name_" plus id_exercise; id 12 gives the key
        // ex_name_12.
        holder.title.setText(MainFemaleFt.localizable.get_locale(context, "ex_name_" + items.id_exercise));

        return row;
    }

    /**
     * Highlights row pos among the visible children, clears the previous row, then stores pos. The
     * child index is pos minus the first visible position: with position 4 first on screen, pos 6
     * is child 2. If the row is off screen, getChildAt returns null and the caught exception skips
     * the styling; getView applies it once the row is shown again.
     */
    public void changeItem(int pos) {
        int type = getItemViewType(pos);

        if (pos == TYPE_ITEM1) {
            //standart type
            type = TYPE_ITEM1;
        }
        try {
            View v = lst.getChildAt(pos - lst.getFirstVisiblePosition());
            RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
            TextView text = (TextView) v.findViewById(R.id.title);
            if (type == TYPE_ITEM1) {
                baza.setBackgroundResource(R.drawable.select_image);
                baza.setVisibility(View.VISIBLE);
            }
            text.setTextColor(context.getResources().getColor(R.color.selected_item));

        } catch (Exception e) {
        }


        // The previous row is cleared only when the selection moves. While posItem is -1 the index
        // is negative, the child is null and the exception skips this block.
        if (pos != posItem) {
            try {
                View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());
                RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
                TextView text = (TextView) v.findViewById(R.id.title);
                if (type == TYPE_ITEM1) {
                    baza.setVisibility(View.INVISIBLE);
                }
                text.setTextColor(context.getResources().getColor(R.color.text_color));
            } catch (Exception e) {
            }
        }
        posItem = pos;
    }

    private class ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout baza;
    }

    /**
     * Records each URI the first time its bitmap loads successfully, and ignores null bitmaps. The
     * static list is shared by every instance of this adapter. No fade is started here, so the
     * bitmap appears as the display options show it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
}
