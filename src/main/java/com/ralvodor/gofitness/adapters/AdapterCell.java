/*
 * Binds a list of History_exercise sets to editable cells, and typing in a cell writes the weight
 * or repetitions text straight back into the bound item. Because of that, the list returned by
 * getmDataset holds what was typed. Focusing either field asks the fragment to scroll to that
 * cell, and the keyboard's Done action on repetitions tells the fragment the set is finished. The
 * text watchers fire on every setText, so onBindViewHolder has to set holder.item before filling
 * the fields.
 */
package com.ralvodor.gofitness.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvodor.gofitness.Fragment1_Exercise_making_timer;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.History_exercise;

import java.util.ArrayList;

/**
 * The entry cells of the log screen: each cell edits the weight and repetitions of one set
 * straight into its History_exercise.
 */
public class AdapterCell extends RecyclerView.Adapter<AdapterCell.CellHolder> {
    /**
     * This is the list itself, not a copy: the watchers change its elements in place, and swap
     * replaces it.
     */
    private ArrayList<History_exercise> mDataset;
    private Fragment1_Exercise_making_timer fragment;

    public class CellHolder extends RecyclerView.ViewHolder {
        EditText weight, repetitions;
        History_exercise item;

        public CellHolder(View itemView) {
            super(itemView);
            weight = (EditText) itemView.findViewById(R.id.cell_weight);
            repetitions = (EditText) itemView.findViewById(R.id.cell_repetitions);
            // The listeners are created once per holder and survive rebinding, so they write into
            // whatever item the holder holds at that moment.
            weight.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    item.weight = s.toString();
                }
            });
            repetitions.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    item.repetitions = s.toString();
                }
            });
            // One listener serves both fields. getAdapterPosition gives NO_POSITION when the cell
            // has no current place in the data, for example after notifyDataSetChanged and before
            // the next layout, so no scroll is asked then.
            View.OnFocusChangeListener focus = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        fragment.RecyclerScrool(getAdapterPosition());
                    }
                }
            };
            weight.setOnFocusChangeListener(focus);
            repetitions.setOnFocusChangeListener(focus);
            // Returning true consumes Done, so the keyboard's default action does not run; any
            // other action returns false and passes through.
            repetitions.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        fragment.RepetionFinish();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Lets the two field watchers override only afterTextChanged.
     */
    private abstract class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public AdapterCell(ArrayList<History_exercise> mDataset, Fragment1_Exercise_making_timer fragment) {
        this.mDataset = mDataset;
        this.fragment = fragment;
    }

    /**
     * Redraws every cell from the new list; the old list keeps whatever was typed into it before
     * the swap.
     */
    public void swap(ArrayList<History_exercise> data) {
        mDataset = data;
        notifyDataSetChanged();
    }

    public ArrayList<History_exercise> getmDataset() {
        return mDataset;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // This must come before setText: the watchers fire on setText and would otherwise copy
        // this position's values into the item the holder showed before.
        holder.item = mDataset.get(position);
        holder.weight.setText(holder.item.weight);
        holder.repetitions.setText(holder.item.repetitions);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
