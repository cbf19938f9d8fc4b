/*
 * Shows the days of one workout category and opens the exercise guide for a tapped day. onCreate
 * loads the category's guide types before any view exists. onCreateView wires the title, the back
 * button and the item clicks, and onViewCreated attaches an adapter that is reused when the view
 * is recreated. The anim flag is cleared on forward navigation and set on back, and it picks the
 * exit animation in onCreateAnimation; back_pressed sets it again only after an enter animation
 * request.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter_cycle;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;

public class Fragment2_Days_cycle extends Fragment {
	AdView adView;
	String id_cat;
	String name_cat;
	ArrayList<Guides> arrayguides;
	ListView listView_days;
	Typeface typeface;
	Guides guides;
	TextView categ_name;
	Fragment2_Training_DaysAdapter_cycle adapterDays;
	ImageButton back;
	/**
	 * True picks exit_anim (going back) and false picks exit_anim_destroy (moving forward) when
	 * this screen leaves; each item click clears it before committing its transaction.
	 */
	boolean anim=true;
	boolean intrare = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment2_days_other, null);
  		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
		listView_days = (ListView) view.findViewById(R.id.list_days);
		back = (ImageButton) view.findViewById(R.id.back_days);
		categ_name = (TextView) view.findViewById(R.id.date_txt);
		// The title is a localized string keyed by category id, e.g. id_cat "4" reads key
		// "work_4"; onCreate has already set id_cat by the time this runs.
		categ_name.setText(MainFemaleFt.localizable.get_locale(getActivity(), "work_"+id_cat));
		categ_name.setTypeface(typeface);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anim = true;
				back.setAlpha(0.5f);
				// The inclusive pop also undoes the "frag2_workwout" transaction added by
				// Fragment2_Workout, so the workout list returns.
				getFragmentManager().popBackStack("frag2_workwout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});

		listView_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						// Rows marked "111" in onCreate reach the guide screen with type "11", the
						// id they had before marking; other rows pass their own id. Both branches
						// push under "frag2_days", the name Fragment2_Training_Guide's back button
						// pops.
						if(arrayguides.get(position).id.equals("111")){					
						anim =false;
						Bundle args = new Bundle();
						Fragment2_Training_Guide fragment = new Fragment2_Training_Guide();
						FragmentTransaction mFragmentTransaction = getFragmentManager()
								.beginTransaction();
						args.putString("id_cat", id_cat);
						args.putString("id_guide_type", "11");
						args.putString("categ", arrayguides.get(position).name);
						fragment.setArguments(args);						
						mFragmentTransaction.replace(R.id.fragment, fragment).addToBackStack("frag2_days").commit();
						adapterDays.changeItem(position);
		
					}
					else {							
						anim =false;
						Bundle args = new Bundle();
						Fragment2_Training_Guide fragment = new Fragment2_Training_Guide();
						FragmentTransaction mFragmentTransaction = getFragmentManager()
								.beginTransaction();
						args.putString("id_cat", id_cat);
						args.putString("id_guide_type", arrayguides.get(position).id);
						args.putString("categ", arrayguides.get(position).name);
						fragment.setArguments(args);						
						mFragmentTransaction.replace(R.id.fragment, fragment).addToBackStack("frag2_days").commit();
						adapterDays.changeItem(position);
		
					}
			}
		});
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		id_cat = arg.getString("id");
		name_cat = arg.getString("categ");
		guides = new Guides();
		arrayguides = new ArrayList<Guides>();
		arrayguides = guides.getGuidesTypes(getActivity(),id_cat);
		// Each entry with id "11" is replaced by a new Guides with id "111" and the same name, so
		// the list and its adapter hold "111" in its place.
		for(int i=0;i<arrayguides.size();i++){
			Guides guide = arrayguides.get(i);
			if(guide.id.equals("11")){
				arrayguides.set(i, new Guides("111",guide.name));
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Built once per fragment instance; when the view is recreated after a back-stack return,
		// the same adapter and data are set on the new ListView.
		if (adapterDays == null) {
			adapterDays = new Fragment2_Training_DaysAdapter_cycle(getActivity(),R.layout.fragment1_item_st, arrayguides, listView_days);
		
		}
		listView_days.setAdapter(adapterDays);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Exits use anim to choose exit_anim or exit_anim_destroy. Enters with Constants.switch_cat
	 * equal to "attach" play enter_anim when anim is true, else exit_anim_int. Any other
	 * switch_cat value gives no animation and resets switch_cat to "attach", so just that one
	 * request goes unanimated.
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
