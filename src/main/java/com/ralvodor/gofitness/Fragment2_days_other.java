/*
 * Shows the workout-guide types of one category in a list and opens a Fragment2_Training_Guide for
 * the tapped type. onCreate reads the category id from the arguments and loads the types.
 * onCreateView wires the back button and the list clicks, and onViewCreated attaches the adapter,
 * reusing it when the view is rebuilt. The anim flag is set false before moving forward and true
 * on back, and onCreateAnimation uses it to pick the exit animation. back_pressed restores the
 * flag after the fragment has last entered.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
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
import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter_other;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;

public class Fragment2_days_other extends Fragment {

    ImageButton back;
    String id_cat,name_cat;
    Fragment2_Training_DaysAdapter_other adapterDays;
    Guides guides;
    ArrayList<Guides> arrayguides;

    Typeface typeface;
    TextView categ_name;
    AdView adView;

    /**
     * True makes leaving play exit_anim and lets entering play enter_anim; false, set before
     * opening a guide, makes leaving play exit_anim_destroy.
     */
    boolean anim=true;
    /**
     * Holds the enter argument of the latest onCreateAnimation call, which back_pressed reads.
     */
    boolean intrare = false;
    ListView listView_days;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment2_days_other, null);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        listView_days = (ListView) view.findViewById(R.id.list_days);
        back = (ImageButton) view.findViewById(R.id.back_days);
        categ_name = (TextView) view.findViewById(R.id.date_txt);

        // The title is looked up under "work_" followed by the category id, so id_cat must already
        // be set by onCreate, which runs before this method.
        categ_name.setText(MainFemaleFt.localizable.get_locale(getActivity(), "work_" + id_cat));
        categ_name.setTypeface(typeface);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim=true;
                back.setAlpha(0.5f);
                // Pops every entry down to and including the one named "frag2_workwout", so the
                // screen returns to its state before that transaction.
                getFragmentManager().popBackStack("frag2_workwout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        listView_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                // An id of "111" exists only because onCreate rewrote "11", and the guide is
                // opened with type "11". The next screen therefore receives the type as loaded
                // from storage.
                if (arrayguides.get(position).id.equals("111")){
                    anim=false;
                    Bundle arguments = new Bundle();
                    Fragment2_Training_Guide fragment = new Fragment2_Training_Guide();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    arguments.putString("id_cat", id_cat);
                    arguments.putString("id_guide_type","11");
                    arguments.putString("categ", arrayguides.get(position).name);
                    fragment.setArguments(arguments);
                    // Named "frag2_days" so the guide screen can be popped back to this list.
                    transaction.replace(R.id.fragment, fragment).addToBackStack("frag2_days").commit();
                    adapterDays.changeItem(position);

                }else {
                    anim=false;
                    Bundle arguments = new Bundle();
                    Fragment2_Training_Guide fragment = new Fragment2_Training_Guide();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    arguments.putString("id_cat", id_cat);
                    arguments.putString("id_guide_type", arrayguides.get(position).id);
                    arguments.putString("categ", arrayguides.get(position).name);
                    fragment.setArguments(arguments);
                    transaction.replace(R.id.fragment, fragment).addToBackStack("frag2_days").commit();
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
        // The arguments must carry "id" as a numeric string, because onViewCreated passes it to
        // Integer.parseInt.
        id_cat = arg.getString("id");
        name_cat = arg.getString("categ");

        guides = new Guides();
        arrayguides = new ArrayList<>();

        arrayguides = guides.getGuidesTypes(getActivity(),id_cat);

        // Type "11" is renamed to "111", keeping its name, in every category except "4"; the click
        // handler maps it back. For category "4" the entry keeps "11" and goes through the
        // ordinary branch.
        for (int i = 0; i < arrayguides.size(); i++) {
            Guides item = arrayguides.get(i);
            if (item.id.equals("11") && !id_cat.equals("4")){
                arrayguides.set(i, new Guides("111", item.name));
                Log.e("Type","Type guide Picioare id_cat==>"+id_cat);
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment instance outlives its view while on the back stack, so a returning view
        // gets the existing adapter and list. Category "4" uses the fragment1_item_stds row
        // layout, and all others use fragment1_item_st.
        if(adapterDays==null){
            adapterDays = new Fragment2_Training_DaysAdapter_other(getActivity(), id_cat.equals("4") ? R.layout.fragment1_item_stds : R.layout.fragment1_item_st, arrayguides,listView_days,Integer.parseInt(id_cat));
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
    public void onResume(){

        super.onResume();

    }




    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering with anim false and switch_cat at "attach" plays exit_anim_int. Entering while
        // switch_cat holds anything else plays nothing and resets it to "attach" for the next
        // transition.
        intrare = enter;
        Animation animation = null;
        if (!enter ){
            if (anim)
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        }
        else if (enter && anim && Constants.switch_cat.equals("attach")){
            animation = AnimationUtils.loadAnimation(getActivity(),R.anim.enter_anim);
        }
        else if ( Constants.switch_cat.equals("attach")){
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        } else{
            Constants.switch_cat = "attach";
        }


        return animation;
    }






    /**
     * Only when the last transition was an entry is anim reset, so the next exit plays exit_anim
     * again.
     */
    public void back_pressed(){
        if (intrare){
            anim = true;
        }
    }




}
