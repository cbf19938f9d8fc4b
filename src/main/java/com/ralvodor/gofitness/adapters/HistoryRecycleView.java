/*
 * RecyclerView adapter that shows workout history, one item per inner list of full_data_history.
 * Each item has a formatted date and a row of weight cells over a row of repetition cells.
 * onCreateViewHolder picks the item layout by status, and each CustomViewHolder inflates its own
 * pair of TableRows once. onBindViewHolder clears those rows, refills them from the position's
 * sets through makeCell and adds them to the holder's containers. CheckHistory reports to the
 * ExistMoreHistory callback whether more than one entry exists.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.ExistMoreHistory;
import com.ralvodor.gofitness.advanced_class.History_exercise;
import com.ralvodor.gofitness.advanced_class.MyFotmate_Date;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public class HistoryRecycleView extends RecyclerView.Adapter {
    private ArrayList<History_exercise> mDataset;
    private Context context;
    /**
     * Each inner list is one history entry: its first element supplies the date, and each element
     * supplies one weight/repetition column.
     */
    ArrayList<ArrayList<History_exercise>> full_data_history;
    private int status;
    private ExistMoreHistory existMoreHistory;
    private MyFotmate_Date formate;
    /**
     * Scratch list shared by every bind; onBindViewHolder clears it before each refill so one
     * position's sets never mix with another's.
     */
    private ArrayList<History_exercise> arrayHist;

    // Holds the views of one history item: the date and the weight and
    // repetition rows
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lin_weight, lin_repet;
        private TextView data;
        private TableRow tableRow_w, tableRow_r;
        private LayoutInflater ll;
        private View weightRowView, repetitionsRowView;

        public CustomViewHolder(View itemView) {
            super(itemView);


            lin_weight = (LinearLayout) (itemView
                    .findViewById(R.id.tableLayout));
            lin_repet = (LinearLayout) (itemView
                    .findViewById(R.id.tableLayout2));

            data = (TextView) (itemView.findViewById(R.id.data));

            // Uses the adapter's context field, so holders can only be built after the constructor
            // has set it.
            ll = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Each holder owns its two TableRows, inflated once here and refilled on every bind
            // rather than inflated again.
            weightRowView = ll.inflate(R.layout.fragment1_body_row2, null);
            repetitionsRowView = ll.inflate(R.layout.fragment1_body_row2, null);
            tableRow_w = (TableRow) weightRowView.findViewById(R.id.my_row);
            tableRow_r = (TableRow) repetitionsRowView.findViewById(R.id.my_row);


        }
    }

    public HistoryRecycleView(Context context,
                              ArrayList<ArrayList<History_exercise>> full_data_history,
                              int status, ExistMoreHistory existMoreHistory) {
        this.mDataset = mDataset;
        this.full_data_history = full_data_history;
        this.context = context;
        this.status = status;
        this.existMoreHistory = existMoreHistory;
        formate = new MyFotmate_Date();
        arrayHist = new ArrayList<History_exercise>();
        Log.e("SizeHistory", "Size History ==>" + full_data_history.size());
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // status 1 selects item_hisory and any other value selects item_history_old; viewType is
        // ignored, so all items share one layout.
        return status == 1 ? new CustomViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_hisory, parent,
                false)) : new CustomViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_history_old, parent,
                false));
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {


        final CustomViewHolder viewHolder = (CustomViewHolder) holder;
        // Each view is tagged with the position it currently shows, overwritten on every rebind.
        viewHolder.lin_weight.setTag(position);
        viewHolder.lin_repet.setTag(position);
        viewHolder.data.setTag(position);
        // get(0) needs a non-empty list for this position; an empty list throws here, before the
        // try below.
        viewHolder.data.setText(formate.get_my_date_format(
                full_data_history.get(position).get(0).data, context));
        try {
            // Holders are recycled, so without clearing, the cells of the previously bound
            // position would stay in the rows.
            viewHolder.tableRow_r.removeAllViews();
            viewHolder.tableRow_w.removeAllViews();
            arrayHist.clear();

            arrayHist.addAll(full_data_history.get(position));
            Log.e("ControlRecycle",
                    " item <" + position + "> size history =>"
                            + arrayHist.size());
            for (int i = 0; i < arrayHist.size(); i++) {
                try {
                    // rounded to the 4 digits that fit the cell's 5 characters: 220.46 -> 220.5
                    viewHolder.tableRow_w.addView(makeCell(new BigDecimal(arrayHist.get(i).weight)
                            .round(new MathContext(4)).stripTrailingZeros().toPlainString(), context));
                    viewHolder.tableRow_r.addView(makeCell(
                            arrayHist.get(i).repetitions, context));
                } catch (Exception breakPointException) {
                    // Reached when weight does not parse as a number, e.g. "abc" throws
                    // NumberFormatException, so the raw string is shown instead; the repetitions
                    // cell is added here because the try ended first.
                    viewHolder.tableRow_w.addView(makeCell(arrayHist.get(i).weight,
                            context));
                    viewHolder.tableRow_r.addView(makeCell(
                            arrayHist.get(i).repetitions, context));
                }
            }


            // On a recycled holder the TableRows are still attached from the previous bind, so
            // addView throws IllegalStateException. The outer catch absorbs it, and the refilled
            // rows stay in place.
            viewHolder.lin_weight.addView(viewHolder.tableRow_w);
            viewHolder.lin_repet.addView(viewHolder.tableRow_r);
        } catch (Exception e) {
        }

    }

    // Return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return full_data_history.size();
    }

    /**
     * Builds a non-focusable cell; status 1 uses the cell_history background and any other value
     * uses my_new_cell.
     */
    private TextViewCustom makeCell(String text, Context context) {

        TextViewCustom textview = new TextViewCustom(context);
        textview.setText("" + text);

        textview.clearFocus();
        textview.setPadding(0, 0, 0, 0);
        textview.setFocusable(false);
        if (status == 1)
            textview.setBackgroundResource(R.drawable.cell_history);
        else
            textview.setBackgroundResource(R.drawable.my_new_cell);
        textview.setInputType(InputType.TYPE_CLASS_NUMBER);
        return textview;
    }

    /**
     * Cell text colored by status, digits_history for 1 and red otherwise, always 16sp and not
     * focusable. The 5-character LengthFilter is in place before setText, so longer text is cut to
     * its first 5 characters.
     */
    public class TextViewCustom extends TextView {

        public TextViewCustom(Context context) {
            super(context);

            if (status == 1) {
                setTextColor(getResources().getColor(R.color.digits_history));
            } else {

                setTextColor(getResources().getColor(R.color.red));
            }
            setTextSize(16);

            setFocusableInTouchMode(false);
            setSingleLine();
            setGravity(Gravity.CENTER);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(5);
            this.setFilters(FilterArray);

        }
    }

    /**
     * Reports true only when there are at least two entries; 0 or 1 entries report false.
     */
    public void CheckHistory() {
        if (getItemCount() > 1) {
            existMoreHistory.ExistHistory(true);
        } else {
            existMoreHistory.ExistHistory(false);
        }
    }

}
