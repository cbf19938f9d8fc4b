/*
 * Lists training entries with a separator row at every fourth position and standard rows in
 * between. getItemViewType picks the type from the position alone. getView inflates and caches the
 * matching layout through a ViewHolder, fills separators from title and standard rows from
 * id_categ and foto, and draws the row at posItem with pressed images. changeItem restyles visible
 * rows and records posItem, and setList must be called first to give it the ListView.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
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

import com.ralvodor.gofitness.MainFemaleFt;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Training;

import java.util.ArrayList;

public class Fragment2_Training_CategoryAdapter extends ArrayAdapter<Training> {
    Training items;
    View row;
    Context context;
    ArrayList<Training> arraylist;
    int resLayout;
    /**
     * Selected position, where -1 means no row is selected.
     */
    int posItem = -1;
    final int TYPE_STANDART = 0;
    private final int TYPE_SEPARATOR = 1;
    Activity activity;
    ListView lst;
    Resources resources;
    public Fragment2_Training_CategoryAdapter(Context context, int textViewResourceId,
                                              ArrayList<Training> arraylist) {
        super(context, textViewResourceId, arraylist);
        this.arraylist = arraylist;
        resLayout = textViewResourceId;
        this.context = context;
         // Cached so that getView can look drawables up by name on every bind.
         resources = context.getResources();
    }

    public void setList(ListView lst) {
        this.lst = lst;
    }

    /**
     * The type depends only on the position: 0, 4, 8 and so on are separators, and position 5
     * gives 5 % 4 = 1, a standard row.
     */
    @Override
    public int getItemViewType(int position) {
            if(position % 4 == 0)
            {
                return TYPE_SEPARATOR;
            }
            return TYPE_STANDART;
    }

    /**
     * With two types, the ListView recycles separator and standard rows separately, so a reused
     * holder always has the fields its type fills.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        row = convertView;
        items = arraylist.get(position);
        ViewHolder holder;
        int type = getItemViewType(position);

        // A new row is inflated from the layout of its type, and only that type's holder fields
        // are set; the other type's fields stay null.
        if (row == null) {
            holder = new ViewHolder();
            LayoutInflater ll = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (type) {
                case TYPE_STANDART:

                    row = ll.inflate(R.layout.fragment2_item_std, null);

                    Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/PTS55F.ttf");

                    holder.title = (TextView) row.findViewById(R.id.title);
                    holder.title.setTypeface(typeFace);   // set font

                    holder.baza = (RelativeLayout) row.findViewById(R.id.my_l);
                    holder.image = (ImageView) row.findViewById(R.id.image_exercices);
                    holder.divider = row.findViewById(R.id.divider);


                    break;
                case TYPE_SEPARATOR:
                    row = ll.inflate(R.layout.fragment3_individual_workout_item_exercise_separator, null);
                    holder.nameWork = (TextView) row.findViewById(R.id.text_separator);
                    // This tag holds the position the separator was inflated for, and a recycled
                    // row keeps that value.
                    holder.nameWork.setTag(position);
                    break;
                default:
                    break;
            }

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        switch (type) {
            case TYPE_STANDART:
                // The selected row uses the drawable named ic_g_pressed_ plus foto in lower case,
                // and other rows use ic_g_ plus foto: foto "Legs" gives ic_g_pressed_legs or
                // ic_g_legs. getIdentifier returns 0 when no drawable has that name.
                if (posItem == position) {
                    System.out.println("aici");
                    holder.baza.setBackgroundResource(R.drawable.select_image);

                    holder.title.setTextColor(context.getResources().getColor(R.color.selected_item));
                    int res_foto = resources.getIdentifier("ic_g_pressed_" + arraylist.get(position).foto.toLowerCase(), "drawable", context.getPackageName());
                    holder.image.setImageResource(res_foto);
                } else {
                    holder.title.setTextColor(context.getResources().getColor(R.color.text_color));
                    int res_foto = resources.getIdentifier("ic_g_" + arraylist.get(position).foto.toLowerCase(), "drawable", context.getPackageName());
                    holder.image.setImageResource(res_foto);

                }

                // The divider shows only when a following item exists and its id_categ is not
                // equal to the empty string. The last row, at position size - 1, takes the else
                // branch and hides it.
                if(position+1<arraylist.size()) {
                    if (arraylist.get(position + 1).id_categ.equals("")) {
                        holder.divider.setVisibility(View.INVISIBLE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.divider.setVisibility(View.INVISIBLE);
                }

                // baza is hidden on every standard row, whether selected or not, so selection
                // shows only through the title color and the image.
                holder.baza.setVisibility(View.INVISIBLE);
                // The title key is "work_" plus id_categ. Any exception from the lookup is
                // swallowed, which leaves whatever text the recycled row held.
                try {
                    holder.title.setText(MainFemaleFt.localizable.get_locale(context, "work_" + items.id_categ));
                } catch (Exception e) {

                }
                Log.e("Foto","foto==>"+arraylist.get(position).foto+".png");

                break;

            case TYPE_SEPARATOR:
                // The separator text is the localized lookup of the item's title.
                holder.nameWork.setText(MainFemaleFt.localizable.get_locale(context, items.title));
                break;
            default:
                break;
        }

        return row;
    }

    /**
     * Restyles the visible row at pos: child index is pos minus the first visible position, so
     * with row 2 first on screen, pos 3 is child 1. baza stays invisible and only the title color
     * changes, while the pressed image appears on the next getView. An off-screen row or a null
     * lst throws, and the exception is swallowed.
     */
    public void changeItem(int pos) {

        try {
            View v = lst.getChildAt(pos - lst.getFirstVisiblePosition());

            RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
            TextView text = (TextView) v.findViewById(R.id.title);
            ImageView view = (ImageView) v.findViewById(R.id.image_exercices);
            baza.setBackgroundResource(R.drawable.select_image);
            baza.setVisibility(View.INVISIBLE);
            text.setTextColor(context.getResources().getColor(R.color.selected_item));
        } catch (Exception e) {
        }

        // The previous row is reset only when the selection moves; while posItem is -1 the index
        // is negative and the caught exception skips the block.
        if (pos != posItem) {
            try {
                View v = lst.getChildAt(posItem - lst.getFirstVisiblePosition());
                RelativeLayout baza = (RelativeLayout) v.findViewById(R.id.my_l);
                TextView text = (TextView) v.findViewById(R.id.title);
                ImageView view = (ImageView) v.findViewById(R.id.image_exercices);
                baza.setVisibility(View.INVISIBLE);
                text.setTextColor(context.getResources().getColor(R.color.text_color));
            } catch (Exception e) {
            }

        }
        // Stored after both blocks, so that the clearing step still sees the old selection.
        posItem = pos;
    }

    private class ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout baza;
        TextView nameWork;
        View divider;
    }
}
