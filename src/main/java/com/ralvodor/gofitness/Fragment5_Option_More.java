/*
 * The list is built in code with one row, whose text comes from resources and whose key is
 * "download". A tap marks the row through the adapter and starts a new DownloadVideoArchive with
 * the title font and Constants.arhive_url_videos, which MainFemaleFt may have replaced from a
 * system property. Back opens the drawer, since this is a section root.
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

import com.ralvodor.gofitness.adapters.Fragment5_Option_MoreAdapter;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DownloadVideoArchive;
import com.ralvodor.gofitness.advanced_class.My_More_Option;

import java.util.ArrayList;

/**
 * The "more" section. Its one row downloads the video archive and unzips it into
 * FemaleFastFitness/.
 */
public class Fragment5_Option_More extends Fragment {
	Fragment5_Option_MoreAdapter adapter;
	ArrayList<My_More_Option> arrayList;
	ListView listView;
	Typeface typeface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment5_option_more, null);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setTypeface(typeface);
		arrayList = new ArrayList<My_More_Option>();
		arrayList.add(new My_More_Option(getString(R.string.download_videos), "download"));
		adapter = new Fragment5_Option_MoreAdapter(getActivity(), R.layout.fragment5_item, arrayList);
		listView = (ListView) view.findViewById(R.id.more_listview);
		adapter.setList(listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.changeItem(position);
				// The position is not checked: with a single row, any tap starts the download, and
				// each tap creates a new task.
				new DownloadVideoArchive(getActivity(), typeface).execute(Constants.arhive_url_videos);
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
}
