/*
 * Lists the exercises of one guide type and opens a full exercise player for a tapped row, passing
 * a playlist built from the whole list. onCreate reads id_cat and id_guide_type, loads the
 * exercises and builds the video folder path. The click handler fills the shared playlist through
 * getArrayToPlay, sets this fragment as target with request code 300 and pushes the player under
 * "type_menu_guide". onActivityResult highlights the row given by the returned index plus
 * size_list_before. Image loading pauses while the list scrolls and resumes when it stops.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.gofitness.adapters.Fragment2_Training_GuidesAdapter;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;

public class Fragment2_Training_Guide extends Fragment {
	ListView listView_Guide;
	ImageButton back;
	String id_cat;
	String id_guide_type;
	Typeface typeface;
	String name_cat;
	TextView categ_name;
	Fragment2_Training_GuidesAdapter adapter;
	TypeExercise func_guides;
	ArrayList<TypeExercise> arrayList;
	int count;
	boolean intrare = false;
	AdView adView;
	/**
	 * True picks exit_anim when this screen leaves by going back; item clicks clear it so a
	 * forward navigation uses exit_anim_destroy.
	 */
	boolean anim = true;
	int posSelected = 0;
	String path;
	/**
	 * Offset added to the index returned in onActivityResult to get the adapter row; recomputed by
	 * each getArrayToPlay call.
	 */
	int size_list_before = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment2_guides, null);
		categ_name = (TextView) view.findViewById(R.id.textView1);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
		categ_name.setTypeface(typeface);
		listView_Guide = (ListView) view.findViewById(R.id.list_guides);
		listView_Guide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				anim = false;
				// posSelected must be set before getArrayToPlay runs, because that method
				// subtracts the selected playlist index from it to compute size_list_before.
				posSelected = position;
				// One list object is emptied and refilled on each tap, so it only holds entries
				// for the latest tap.
				playlist.clear();
				playlist.addAll(getArrayToPlay(arrayList.get(position).id_exercise,position));
				
				Bundle args = new Bundle();
				Fragment1_Exercise_Full_new fragment = new Fragment1_Exercise_Full_new();
				FragmentTransaction mFragmentTransaction = getFragmentManager()
				.beginTransaction();
				args.putString("id",arrayList.get(position).id_exercise );
				args.putString("cat",arrayList.get(position).nume_exercise );
				// This fragment becomes the target with request code 300; onActivityResult here
				// acts on any request code as long as the result is RESULT_OK.
				fragment.setTargetFragment(Fragment2_Training_Guide.this, 300);
				args.putParcelableArrayList("playlist", playlist);		
				args.putString("type_menu", "type_menu_guide");
				fragment.setArguments(args);						
				mFragmentTransaction.replace(R.id.fragment, fragment).addToBackStack("type_menu_guide").commit();
				adapter.changeItem(position);
			}
		});
		
		listView_Guide.setOnScrollListener(new AbsListView.OnScrollListener() {		
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pausing ImageLoader during touch scrolling and flinging holds back image loading
				// until the list is idle, when loading resumes.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					ImageLoader.getInstance().resume();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					ImageLoader.getInstance().pause();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					ImageLoader.getInstance().pause();
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {			
				
			}
		});
		back = (ImageButton) view.findViewById(R.id.back_guides);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				anim = true;
				back.setAlpha(0.5f);
				// The inclusive pop removes the "frag2_days" transaction that opened this
				// screen.
				getFragmentManager().popBackStack("frag2_days", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		});

		// The adapter outlives the view: on a recreated view it is set on the new ListView as is
		// instead of being rebuilt with fresh data.
		if (adapter == null) {
			adapter = new Fragment2_Training_GuidesAdapter(getActivity(),R.layout.fragment1_item, arrayList, listView_Guide);
			listView_Guide.setAdapter(adapter);
		} else {
			listView_Guide.setAdapter(adapter);

		}
		return view;
	}

	ArrayList<ItemPlay> playlist;
	/**
	 * Builds one ItemPlay per row in list order. Only the row at the given position with the given
	 * id is marked selected. Every entry gets custom false.
	 */
	public ArrayList<ItemPlay> getArrayToPlay(String id,int position){
		String path_img = "";
		boolean selected = false;
		boolean custom = false;
		ArrayList<ItemPlay> list_play = new ArrayList<ItemPlay>();
			list_play.clear();
		int pos_selected_in_playlist = 0;
		for(int i=0; i< arrayList.size(); i++){
			TypeExercise exercise = arrayList.get(i);	
			path_img = "assets://images/"+exercise.foto_exercise+"1.png";
			// Both checks are needed: a repeated id on another row stays unselected, and if the
			// row at position has a different id nothing is selected and pos_selected_in_playlist
			// stays 0.
			if(exercise.id_exercise.equals(id)  && position == i)
			{
				selected = true;
			}
			else{
				selected = false;
			}
			if(selected == true){
				// Every row is added, so this equals i. For a tap on row 3, pos_selected_in_playlist is 3.
				pos_selected_in_playlist = list_play.size();
			}
			list_play.add(new ItemPlay(exercise.id_exercise, path+exercise.id_exercise+".mp4", custom, selected, path_img));
		}
		// From the click handler posSelected equals position, so a match gives 0 (row 3 tapped: 3
		// - 3 = 0); with no match the offset equals posSelected.
		size_list_before = posSelected - pos_selected_in_playlist;
		return list_play;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
        	// The extra "asd" defaults to -1, so a result without it highlights row
        	// size_list_before - 1; the list is then redrawn to show the change.
        	adapter.changeItem(size_list_before+data.getIntExtra("asd",-1));   	
        	adapter.notifyDataSetChanged();
        }
    }	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		id_cat = arg.getString("id_cat");
		id_guide_type = arg.getString("id_guide_type");
		name_cat = arg.getString("categ");
		count = 0;
		func_guides = new TypeExercise();
		arrayList = new ArrayList<TypeExercise>();
		arrayList = func_guides.getAllExercicesGuides(getActivity(),id_cat,id_guide_type);
		// Videos are looked up in the app's folder on external storage: <external
		// storage>/Android/data/<package>/FemaleFastFitness/.
		path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Android/data/"+getActivity().getPackageName()+"/FemaleFastFitness/"; 
		playlist = new ArrayList<ItemPlay>();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
	 * Exits choose by anim; enters depend on Constants.switch_cat, and any value other than
	 * "attach" skips this one animation and resets it to "attach".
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
