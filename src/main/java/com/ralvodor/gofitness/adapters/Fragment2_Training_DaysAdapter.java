/*
 * Lists guides as rows, each with a custom font, a localized title keyed by id and an image from
 * the guides_type assets folder, and keeps track of one selected row. getView builds or recycles
 * rows through a ViewHolder and picks the image by whether the row is at posItem. changeItem uses
 * the ListView given to the constructor to restyle the titles of visible rows, then records
 * posItem for later getView calls.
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
import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Training_DaysAdapter extends ArrayAdapter<Guides> {
    Guides items;
    View row;
    Context context;
    ArrayList<Guides> arraylist;
    int resLayout;
    /**
     * Selected position, where -1 means no row is selected.
     */
    int posItem = -1;
    Activity activity;
    DisplayImageOptions options;
    ListView lst;

    public Fragment2_Training_DaysAdapter(Context context, int textViewResourceId,
                                          ArrayList<Guides> arraylist, ListView lst) {
        super(context, textViewResourceId, arraylist);
        this.arraylist = arraylist;
        resLayout = textViewResourceId;
        this.context = context;
        this.lst = lst;

        // Placeholder drawables for loading, an empty URI and a failure, with caching in memory
        // and on disk; no rounding displayer is set, unlike the other image adapters.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with the ViewHolder in its tag; otherwise the row is inflated
        // and its child views are cached once.
        row = convertView;
        items = arraylist.get(position);
        ViewHolder holder;
        int type = getItemViewType(position);

        if (row == null) {

            LayoutInflater ll = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = ll.inflate(R.layout.fragment1_item_stds, null);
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


        // Selected and unselected rows load differently named images from guides_type, both built
        // from the item id. Both branches set the title color, because a recycled row keeps its
        // old color.
        if (posItem == position) {
            System.out.println("aici");
            holder.baza.setBackgroundResource(R.drawable.select_image);
            holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
            ImageLoader.getInstance().displayImage("assets://" + "guides_type/" + arraylist.get(position).id + "v1" + ".png", holder.image,
                    options, animateFirstListener);

        } else {

            holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
            ImageLoader.getInstance().displayImage("assets://" + "guides_type/" + arraylist.get(position).id + "_v1" + ".png", holder.image,
                    options, animateFirstListener);
        }
        // baza is hidden on every row, so selection shows only through the title color and the
        // image.
        holder.baza.setVisibility(View.INVISIBLE);

        // The title key is "ex_guide_" plus id; id 3 gives ex_guide_3.
        holder.title.setText(MainFemaleFt.localizable.get_locale(context, "ex_guide_" + items.id));
        return row;
    }

    /**
     * Recolors the title of the visible row at pos, where the child index is pos minus the first
     * visible position: with row 5 first on screen, pos 7 is child 2. baza stays invisible, as in
     * getView, and the image changes only on the next getView. Off-screen rows throw, and the
     * exception is swallowed.
     */
    public void changeItem(int pos) {

        try {
            View v = lst.getChildAt(pos - lst.getFirstVisiblePosition());

            RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);

            TextView text = (TextView) v.findViewById(R.id.title);
            baza.setBackgroundResource(R.drawable.select_image);
            baza.setVisibility(View.INVISIBLE);
            text.setTextColor(context.getResources().getColor(R.color.selected_item));

        } catch (Exception e) {
        }


        // The previous row is reset only when the selection moves; while posItem is -1 the child
        // is null and the block is skipped.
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
        // Stored last, so that both blocks above see the previous selection.
        posItem = pos;
    }

    private class ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout baza;
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Marks each URI on its first successful load and calls the fade with a 0 ms duration, so no
     * visible fade occurs. Null bitmaps are ignored, and the static list is shared by every
     * instance of this adapter.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
}
