/*
 * Shows a list of workout history entries, one row per inner list of full_data_history. Each row
 * holds a formatted date, a line of weight cells and a line of repetition cells, with one cell per
 * set. getView inflates a new row on every call and builds two TableRows from a shared row layout.
 * It fills them through makeCell and appends them to the row's two LinearLayouts. The status given
 * to the constructor sets the text color and size of every cell through TextViewCustom.
 */
package com.ralvodor.gofitness.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.History_exercise;
import com.ralvodor.gofitness.advanced_class.MyFotmate_Date;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public class HistoryDataSetsGraphAdapter extends ArrayAdapter<ArrayList<History_exercise>> {
	Activity activity;
	ArrayList<History_exercise> arrayHist;
	int resLayout;
	Context context;
	ListView lst;
	History_exercise item;
	History_exercise history;
	LayoutInflater ll;
	View weightRowView, repetitionsRowView;
	TableRow tableRow_w, tableRow_r;
	int status;
	/**
	 * One inner list per displayed row, and getCount returns its size; each inner list holds the
	 * sets shown left to right.
	 */
	ArrayList<ArrayList<History_exercise>> full_data_history;
	MyFotmate_Date formate;
	/**
	 * Counts getView calls over the adapter's life and is read only by the log line below.
	 */
	int count = 0;
	DisplayMetrics dm;

	public HistoryDataSetsGraphAdapter(Context context, int textViewResourceId,
			ListView lst, DisplayMetrics dm,
			ArrayList<ArrayList<History_exercise>> full_data_history, int status) {
		super(context, textViewResourceId, full_data_history);
		this.full_data_history = full_data_history;
		this.resLayout = textViewResourceId;
		this.context = context;
		this.lst = lst;
		this.status = status;
		history = new History_exercise();
		arrayHist = new ArrayList<History_exercise>();
		this.dm = dm;
		this.full_data_history = full_data_history;
		formate = new MyFotmate_Date();

	}

	@Override
	public int getCount() {
		return full_data_history.size();
	}

	/**
	 * Shared across calls; getView overwrites it with each new row before returning it.
	 */
	View row;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		row = convertView;
		ViewHolder holder = null;
		Log.e("pos", "position ==> " + position);
		// A fresh row is always inflated; convertView is not reused.
		if (true) {
			ll = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = ll.inflate(resLayout, parent, false);
			holder = new ViewHolder();

			holder.lin_weight = (LinearLayout) (row.findViewById(R.id.tableLayout));
			holder.lin_repet = (LinearLayout) (row.findViewById(R.id.tableLayout2));

			holder.data = (TextView) (row.findViewById(R.id.data));

			// A fresh copy of this position's list is made on each call, so no cells carry over
			// from an earlier row.
			arrayHist = new ArrayList<History_exercise>();
			// Two separate inflations give the weight line and the repetition line their own
			// TableRow instances, though both come from the same layout id.
			weightRowView = ll.inflate(R.layout.fragment1_body_row2, null);
			repetitionsRowView = ll.inflate(R.layout.fragment1_body_row2, null);
			tableRow_w = (TableRow) weightRowView.findViewById(R.id.my_row);
			tableRow_r = (TableRow) repetitionsRowView.findViewById(R.id.my_row);
			arrayHist.addAll(full_data_history.get(position));
			for (int i = 0; i < arrayHist.size(); i++) {

				try {

					// rounded to the 4 digits that fit the cell's 5 characters: 220.46 -> 220.5
					tableRow_w.addView(makeCell(new BigDecimal(arrayHist.get(i).weight)
							.round(new MathContext(4)).stripTrailingZeros().toPlainString(), context));

					tableRow_r.addView(makeCell(arrayHist.get(i).repetitions,
							context));

				} catch (Exception breakPointException) {

					// Reached when weight does not parse as a BigDecimal, for example "abc" or
					// null, so the raw weight string is shown. The repetitions cell is added here
					// because the try ended before adding it.
					tableRow_w.addView(makeCell(arrayHist.get(i).weight, context));

					tableRow_r.addView(makeCell(arrayHist.get(i).repetitions,
							context));

				}

			}

			count++;
			Log.e("item", "item this===>"
					+ full_data_history.get(position).get(0).id + " ,count ===>"
					+ count + " position ==>" + position);
			holder.lin_weight.addView(tableRow_w);
			holder.lin_repet.addView(tableRow_r);

		} else {
			holder = (ViewHolder) row.getTag();
		}

		// get(0) needs at least one set in this position's list; an empty list throws
		// IndexOutOfBoundsException.
		holder.data.setText(formate.get_my_date_format(
				full_data_history.get(position).get(0).data, context));
		return row;
	}

	/**
	 * Builds one table cell; the "" + text concatenation turns a null text into the string "null"
	 * instead of throwing.
	 */
	private TextViewCustom makeCell(String text, Context context) {

		TextViewCustom textview = new TextViewCustom(context);
		textview.setText("" + text);

		textview.clearFocus();
		textview.setPadding(0, 0, 0, 0);
		textview.setFocusable(true);
		textview.requestFocus();
		textview.setBackgroundResource(R.drawable.my_new_cell);
		textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		return textview;
	}

	/**
	 * Cell text whose look follows the adapter's status: 1 gives white 19sp text and any other
	 * value red 16sp. The LengthFilter is set before makeCell calls setText, so longer text is cut
	 * to its first 5 characters, e.g. "1234.5" shows as "1234.".
	 */
	public class TextViewCustom extends TextView {

		public TextViewCustom(Context context) {
			super(context);

			if (status == 1) {
				setTextColor(getResources().getColor(R.color.white));
				setTextSize(19);
			} else {
				setTextColor(getResources().getColor(R.color.red));
				setTextSize(16);
			}

			setFocusableInTouchMode(true);
			setSingleLine();
			setGravity(Gravity.CENTER);

			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(5);
			this.setFilters(FilterArray);

		}
	}

	/**
	 * Holds the views looked up in a new row; it is never stored with setTag, so each getView
	 * builds its own.
	 */
	private class ViewHolder {

		LinearLayout lin_weight, lin_repet;
		ImageView image;
		TextView data;

	}
}
