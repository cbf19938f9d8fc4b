/*
 * Shows the saved interval timers (work time, rest time, rounds) as a list whose rows are either
 * plain, tap-to-select rows or edit rows with a delete button and a drag handle, depending on the
 * edit flag. Every row uses the same view type, so calling setEdit rebinds the whole list in the
 * other layout. Selecting a row updates the in-memory list and the database through
 * Intervals_Query, then passes the row's values to the Restart_view callback. Deleting removes the
 * database row before the list entry, and the ButtonEdit callback is told whether any rows remain.
 * The same Intervals_Timer instance serves as the drag, restart and edit-visibility listener.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.Counter_class.helper.ItemTouchHelperAdapter;
import com.ralvodor.gofitness.Counter_class.helper.OnStartDragListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Collections;

public class TimerRecyclerAdapter extends RecyclerView.Adapter
        implements ItemTouchHelperAdapter {
    private Context context;
    /**
     * Position of the row currently marked as selected. onBindViewHolder rewrites it whenever it
     * binds a row whose selected flag is 1, and selectWorkout uses it to find the row to unselect.
     */
    private int posItem;
    private final OnStartDragListener mDragStartListener;
    private Restart_view set_new_data;
    private ButtonEdit responseEdit;
    private Intervals_Query query;
    private Time_Format time_format;
    /**
     * This list is shared with the caller (getmDataset hands it back) and is changed in place by
     * select, add, remove and move.
     */
    private ArrayList<Item_Intervals> intervalses;

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EDIT = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Picks the layout for every row: false gives VIEW_TYPE_NORMAL and true gives VIEW_TYPE_EDIT.
     * Change it through setEdit so the list is redrawn.
     */
    boolean edit = false;


    /**
     * The single Intervals_Timer argument is stored three times, as the drag-start, restart-view
     * and edit-visibility listener, so it must implement all three interfaces.
     */
    public TimerRecyclerAdapter(Context context, ArrayList<Item_Intervals> intervalses, Intervals_Timer listener_response) {
        this.context = context;
        this.intervalses = intervalses;
        mDragStartListener = listener_response;
        set_new_data = listener_response;
        responseEdit = listener_response;
        time_format = new Time_Format();
        query = new Intervals_Query();
    }

    public class ViewHolder_Normal extends RecyclerView.ViewHolder {
        private TextView work_rest;
        private TextView rounds;
        private View selected;

        public ViewHolder_Normal(View itemView) {
            super(itemView);
            selected = itemView.findViewById(R.id.select_time);
            work_rest = (TextView) itemView.findViewById(R.id.work_rest);
            rounds = (TextView) itemView.findViewById(R.id.rounds);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag that onBindViewHolder put on work_rest, so
                    // it follows the row's last binding.
                    int pos = (int) work_rest.getTag();
                    selectWorkout(pos);
                    // After the selection changes, the timer is restarted with this row's work and
                    // rest times (cast to long) and its round count.
                    set_new_data.restart_view((long) intervalses.get(pos).work_time, (long) intervalses.get(pos).rest_time, intervalses.get(pos).rounds);
                }
            });
        }
    }

    public class ViewHolder_Edit extends RecyclerView.ViewHolder {
        private TextView work_rest;
        private TextView rounds;
        private Button delete;
        private ImageView drag_handle;
        private View selected;

        public ViewHolder_Edit(View itemView) {
            super(itemView);
            work_rest = (TextView) itemView.findViewById(R.id.work_rest);
            rounds = (TextView) itemView.findViewById(R.id.rounds);
            delete = (Button) itemView.findViewById(R.id.delete_btn);
            selected = itemView.findViewById(R.id.select_time);
            delete.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Log.e("ITEM_RECYCLE", "ITEM click Delete==>"+delete.getTag());
                    // The database row is deleted by the item's id before the entry leaves the
                    // list. The position is read from getAdapterPosition, not from the tag.
                    query.delete_intervals_data(context, intervalses.get(getAdapterPosition()).id);
                    remove(getAdapterPosition());
                }
            });
            drag_handle = (ImageView)itemView.findViewById(R.id.drag_handle);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns NORMAL or EDIT, so these two cases cover every row that is
        // created.
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                holder = new ViewHolder_Normal(LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_item_normal, parent, false));
                break;

            case VIEW_TYPE_EDIT:
                holder = new ViewHolder_Edit(LayoutInflater.from(parent.getContext()).inflate(R.layout.timer_item_edit, parent, false));
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NORMAL:
                ViewHolder_Normal viewHolder_normal = (ViewHolder_Normal) holder;

                // Each row's position is stored as a view tag so that the click listener can find
                // the item later.
                viewHolder_normal.work_rest.setTag(position);
                viewHolder_normal.work_rest.setText(time_format.formatMinSec((long) intervalses.get(position).work_time) + " - " + time_format.formatMinSec((long) intervalses.get(position).rest_time));
                viewHolder_normal.rounds.setTag(position);
                viewHolder_normal.rounds.setText(intervalses.get(position).rounds + " " + context.getResources().getString(R.string.roundsKey));

                viewHolder_normal.selected.setTag(position);
                // A selected row shows its marker and red round text, and it also updates posItem
                // so that the next selection can clear it.
                if (intervalses.get(position).selected == 1) {
                    posItem = position;
                    viewHolder_normal.selected.setVisibility(View.VISIBLE);
                    viewHolder_normal.rounds.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    viewHolder_normal.selected.setVisibility(View.INVISIBLE);
                    viewHolder_normal.rounds.setTextColor(context.getResources().getColor(R.color.digits_interval));
                }
                Log.e("ITEM_R", "ITEM NORMAL position=>" + position);
                break;

            case VIEW_TYPE_EDIT:
                ViewHolder_Edit viewHolder_edit = (ViewHolder_Edit) holder;

                viewHolder_edit.work_rest.setTag(position);
                viewHolder_edit.work_rest.setText(time_format.formatMinSec((long) intervalses.get(position).work_time) + " - " + time_format.formatMinSec((long) intervalses.get(position).rest_time));
                viewHolder_edit.rounds.setTag(position);
                viewHolder_edit.rounds.setText(intervalses.get(position).rounds + " " + context.getResources().getString(R.string.roundsKey));

                viewHolder_edit.delete.setTag(position);

                viewHolder_edit.drag_handle.setTag(position);
                viewHolder_edit.drag_handle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Pressing down on the handle starts a drag at once through the listener,
                        // without waiting for a long press.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            mDragStartListener.onStartDrag(holder);
                        }
                        // Returning false leaves the touch event unconsumed.
                        return false;
                    }
                });


                if (intervalses.get(position).selected == 1) {
                    posItem = position;
                    viewHolder_edit.selected.setVisibility(View.VISIBLE);
                    viewHolder_edit.rounds.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    viewHolder_edit.selected.setVisibility(View.INVISIBLE);
                    viewHolder_edit.rounds.setTextColor(context.getResources().getColor(R.color.digits_interval));
                }
                Log.e("ITEM_R", "ITEM EDIT position=>" + position);
                break;

        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (!edit) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EDIT;
        }
    }

    /**
     * Clears the old selection, then marks the new one. posItem must be set to the new position
     * before the second select_unselect call, because that method writes at posItem. For example,
     * moving from row 0 to row 2 clears row 0, sets posItem to 2, then marks row 2.
     */
    public void selectWorkout(int position) {
         /*Unselect Item*/
        select_unselect(posItem, 0);
        notifyItemChanged(posItem);
        /*Select Item*/
        posItem = position;
        select_unselect(position, 1);
        notifyItemChanged(position);
    }

    /**
     * Copies the row's fields into a new Item_Intervals with the given selected flag and saves
     * that flag in the database by id.
     */
    public void select_unselect(int position, int select_item) {
        int id = intervalses.get(position).id;
        double work_time = intervalses.get(position).work_time;
        double rest_time = intervalses.get(position).rest_time;
        int rounds = intervalses.get(position).rounds;
        int order_list = intervalses.get(position).order_list;
        // The replacement is stored at posItem rather than at position, so the two values must be
        // equal when this is called, as they are in both calls from selectWorkout.
        intervalses.set(posItem, new Item_Intervals(id, work_time, rest_time, rounds, select_item, order_list));
        query.select_unselectTimer(context, id, select_item);
    }

    /**
     * notifyDataSetChanged is needed because every row's view type changes together.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return intervalses.size();
    }

    /**
     * The item is appended to the end of the list, and the edit control is then shown because the
     * list is no longer empty.
     */
    public void add(int position, Item_Intervals item) {
        intervalses.add(item);
        notifyItemInserted(position);
        getVisibleEdit();
    }

    /**
     * Rows after the removed one are rebound so their position tags shift down.
     */
    public void remove(int position) {
        // If the selected row is deleted, the selection pointer falls back to row 0.
        if (intervalses.get(position).selected == 1) posItem = 0;
        intervalses.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
        getVisibleEdit();
    }


    /**
     * Shows the edit control only while at least one interval exists, and hides it when the list
     * becomes empty.
     */
    public void getVisibleEdit() {
        if (getItemCount() > 0) {
            responseEdit.visible(true);
        } else
            responseEdit.visible(false);
    }

    public ArrayList<Item_Intervals> getmDataset() {
        return intervalses;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves one step at a time: each drag step swaps two neighbouring entries in memory only
        // and tells the list to animate the move.
        Collections.swap(intervalses, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


}
