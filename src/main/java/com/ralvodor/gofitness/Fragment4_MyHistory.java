/*
 * The exercises with saved history come from TypeExercise.getExercisesWithHistory. A tap fills the
 * second list on the same screen rather than opening a new one. showSets makes two queries: first
 * the history entries of the exercise, then the detail rows for all of their ids at once, which it
 * splits into one group per day. Back opens the drawer, since this is a section root.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodor.gofitness.adapters.Fragment4_MyHistoryDetailsAdapter;
import com.ralvodor.gofitness.adapters.HistoryDataSetsGraphAdapter;
import com.ralvodor.gofitness.advanced_class.History_exercise;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;

/**
 * The history section: the exercises that have saved sets; a tap shows that exercise's sets, one
 * row per day.
 */
public class Fragment4_MyHistory extends Fragment {
	Fragment4_MyHistoryDetailsAdapter adapter;
	ArrayList<TypeExercise> arrayList;
	ListView listView, listView_sets;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment4_my_history, null);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setTypeface(typeface);
		listView = (ListView) view.findViewById(R.id.history_listview);
		listView_sets = (ListView) view.findViewById(R.id.sets_listview);
		arrayList = new TypeExercise().getExercisesWithHistory(getActivity());
		adapter = new Fragment4_MyHistoryDetailsAdapter(getActivity(), R.layout.fragment1_item_st, arrayList, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.changeItem(position);
				showSets(arrayList.get(position).id_exercise);
			}
		});
		ImageButton back = (ImageButton) view.findViewById(R.id.back_button);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		return view;
	}

	/**
	 * Groups the rows of the exercise's histories by history id, one list per day.
	 */
	private void showSets(String id_exercise) {
		History_exercise func_History = new History_exercise();
		ArrayList<History_exercise> days = func_History.getHistoryById(getActivity(), id_exercise);
		// Builds a comma-separated id list: ids 4, 9 and 15 give "4, 9, 15".
		String list_id = "";
		for (int i = 0; i < days.size(); i++) {
			list_id += (i == 0 ? "" : ", ") + days.get(i).id;
		}
		ArrayList<ArrayList<History_exercise>> full_data_history = new ArrayList<ArrayList<History_exercise>>();
		// With no history the second query is skipped, and the adapter gets an empty list, which
		// clears the sets shown for the previous exercise.
		if (days.size() > 0) {
			ArrayList<History_exercise> rows = func_History.getHistorynew(getActivity(), list_id);
			for (int i = 0; i < rows.size(); i++) {
				// A new group starts whenever the id differs from the previous row, so rows that
				// share an id must come back next to each other. Example: ids 4, 4, 9 become [[4,
				// 4], [9]].
				if (i == 0 || !rows.get(i).id.equals(rows.get(i - 1).id)) {
					full_data_history.add(new ArrayList<History_exercise>());
				}
				full_data_history.get(full_data_history.size() - 1).add(rows.get(i));
			}
		}
		// A new adapter on each tap replaces the one for the previous exercise.
		listView_sets.setAdapter(new HistoryDataSetsGraphAdapter(getActivity(), R.layout.fragment4_sets_row,
				listView_sets, getResources().getDisplayMetrics(), full_data_history, 0));
	}
}
