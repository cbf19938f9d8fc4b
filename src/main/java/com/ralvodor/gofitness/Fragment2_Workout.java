/*
 * Shows the workout category list with two header rows and routes each tapped category to one of
 * three day screens. onCreate loads the categories and inserts the headers at rows 0 and 4, and
 * the click handler chooses the screen by row number. Rows below 5 open Fragment2_Days, except row
 * 3, which opens Fragment2_Days_cycle; later rows open Fragment2_days_other. Every forward
 * transaction is pushed under "frag2_workwout", the name Fragment2_Days_cycle pops to come back.
 * The back button opens the navigation drawer.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ralvodor.gofitness.adapters.Fragment2_Training_CategoryAdapter;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Training;
import com.ralvodor.gofitness.take_screenshot.Screen;

import java.util.ArrayList;

public class Fragment2_Workout extends Fragment {
	AdView adView;
	Fragment2_Training_CategoryAdapter adapterCategory;
	Training func_training;
	ArrayList<Training> arrayList_guides;
	ListView listView_cat;
	ImageButton back;
	TextView title;
	Typeface typeface;
	boolean anim = true;
	Screen sc;
	boolean intrare = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment2_workout, null);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
		listView_cat = (ListView) view.findViewById(R.id.guides_listview);
		title = (TextView) view.findViewById(R.id.title);
		title.setTypeface(typeface);
		listView_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// Rows with an empty id_categ do nothing on tap. With the headers at 0 and 4, rows
				// 1 and 2 go to Fragment2_Days, row 3 goes to Fragment2_Days_cycle and rows from 5
				// on go to Fragment2_days_other. Each target gets the row's id_categ as "id" and
				// its title as "categ".
				if (!arrayList_guides.get(position).id_categ.equals("")) {
					if (position < 5) {
						if (position == 3) {
							// anim is cleared before committing so that this screen leaves with
							// exit_anim_destroy.
							anim = false;
							Bundle args = new Bundle();
							Fragment2_Days_cycle fragment = new Fragment2_Days_cycle();
							FragmentTransaction mFragmentTransaction = getFragmentManager()
									.beginTransaction();
							args.putString("id",
									arrayList_guides.get(position).id_categ);
							args.putString("categ",
									arrayList_guides.get(position).title);
							fragment.setArguments(args);
							mFragmentTransaction
									.replace(R.id.fragment, fragment)
									.addToBackStack("frag2_workwout").commit();
							adapterCategory.changeItem(position);
						} else {
							anim = false;
							Bundle args = new Bundle();
							Fragment2_Days fragment = new Fragment2_Days();
							FragmentTransaction mFragmentTransaction = getFragmentManager()
									.beginTransaction();
							args.putString("id",
									arrayList_guides.get(position).id_categ);
							args.putString("categ",
									arrayList_guides.get(position).title);
							fragment.setArguments(args);
							mFragmentTransaction
									.replace(R.id.fragment, fragment)
									.addToBackStack("frag2_workwout").commit();
							adapterCategory.changeItem(position);
						}
					} else {
						anim = false;
						Bundle args = new Bundle();
						Fragment2_days_other fragment = new Fragment2_days_other();
						FragmentTransaction mFragmentTransaction = getFragmentManager()
								.beginTransaction();
						args.putString("id",
								arrayList_guides.get(position).id_categ);
						args.putString("categ",
								arrayList_guides.get(position).title);
						fragment.setArguments(args);
						mFragmentTransaction
								.replace(R.id.fragment, fragment)
								.addToBackStack("frag2_workwout").commit();
						adapterCategory.changeItem(position);
					}
				}
			}
		});
		
		back = (ImageButton) view.findViewById(R.id.back_button);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the drawer held in the static MainFemaleFt.mDrawerLayout from the left
				// edge.
				MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});

		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		func_training = new Training();
		arrayList_guides = new ArrayList<Training>();
		arrayList_guides = func_training.getAllGuidesTypes(getActivity());
		// The insert at 4 needs at least three loaded entries, otherwise the list is too short and
		// add throws IndexOutOfBoundsException. The second header lands after the first three
		// loaded categories, e.g. loaded [A,B,C,D] becomes [h1,A,B,C,h2,D].
		arrayList_guides.add(0, new Training("work_1header","",""));
		arrayList_guides.add(4, new Training("work_2header","",""));
		sc = new Screen();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is rebuilt only when it is missing or empty; setList runs every time so the
		// adapter receives the ListView of the current view.
		if (adapterCategory == null || adapterCategory.getCount()==0) {
			adapterCategory = new Fragment2_Training_CategoryAdapter(getActivity(),R.layout.fragment1_item, arrayList_guides);
		}
		adapterCategory.setList(listView_cat);
		listView_cat.setAdapter(adapterCategory);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Same choice as in Fragment2_Days_cycle: exits choose by anim, enters depend on
	 * Constants.switch_cat, and a value other than "attach" skips one animation and resets it.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		intrare = enter;
		Animation animation;
			if(!enter){
				if(anim){
					animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
				}
				else{
					animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
				}
			}
			else if(enter && anim && Constants.switch_cat.equals("attach")){
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
			}
			else if(Constants.switch_cat.equals("attach")){
				animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
			}
			else{
				animation = null;
				Constants.switch_cat ="attach";
			}
		return animation;
	}
	
	/**
	 * Rearms the back exit animation only if the latest onCreateAnimation call was for entering.
	 */
	public void back_pressed(){
		if(intrare){
			anim = true;
		}
	}
}
