/*
 * Lists the guide types of one workout category: onCreate loads them through Guides for the "id"
 * argument, and onViewCreated binds them to the list through an adapter. Tapping a row opens
 * Fragment2_Training_Guide with the category id and that guide's id and name, pushed under
 * "frag2_days", and the back button pops up to and including "frag2_workwout". The anim flag,
 * false after a row tap and true after back, picks the animations in onCreateAnimation together
 * with Constants.switch_cat.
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
import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter;
import com.ralvodor.gofitness.adapters.Fragment2_Training_DaysAdapter_cycle;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Guides;

import java.util.ArrayList;

public class Fragment2_Days extends Fragment {
    Fragment2_Training_DaysAdapter adapterDays;
    Fragment2_Training_DaysAdapter_cycle adapterCycle;
    Typeface typeface;
    ListView listView_days;
    ImageButton back;
    TextView categ_name;
    String id_cat, name_cat;
    Guides guides;
    ArrayList<Guides> arrayguides;
    AdView adView;
    boolean anim = true, intrare = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2_days, null);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        listView_days = (ListView) view.findViewById(R.id.list_days);
        back = (ImageButton) view.findViewById(R.id.back_days);
        categ_name = (TextView) view.findViewById(R.id.date_txt);
        // Localized title keyed by category id, e.g. id "4" reads "work_4".
        categ_name.setText(MainFemaleFt.localizable.get_locale(getActivity(), "work_" + id_cat));
        categ_name.setTypeface(typeface);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim = true;
                back.setAlpha(0.5f);
                getFragmentManager().popBackStack("frag2_workwout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        listView_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // anim false makes this fragment leave with exit_anim_destroy.
                anim = false;
                Bundle arguments = new Bundle();
                Fragment fragment = new Fragment2_Training_Guide();
                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                arguments.putString("id_cat", id_cat);
                arguments.putString("id_guide_type", arrayguides.get(position).id);
                arguments.putString("categ", arrayguides.get(position).name);
                fragment.setArguments(arguments);
                transaction.replace(R.id.fragment, fragment)
                        .addToBackStack("frag2_days").commit();
                // commit only schedules the transaction, so the adapter's item change runs while
                // this list is still on screen.
                adapterDays.changeItem(position);
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and carry "id".
        Bundle arg = getArguments();
        id_cat = arg.getString("id");
        name_cat = arg.getString("categ");
        guides = new Guides();
        arrayguides = new ArrayList<>();
        arrayguides = guides.getGuidesTypes(getActivity(), id_cat);
    }

    public Fragment2_Days() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once per fragment instance from arrayguides and reused when the view is rebuilt
        // after returning from the back stack.
        if (adapterDays == null) {
            adapterDays = new Fragment2_Training_DaysAdapter(getActivity(), R.layout.fragment1_item, arrayguides, listView_days);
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


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        Animation animation = null;
        if (!enter) {
            if (anim)
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        } else if (enter && anim && Constants.switch_cat.equals("attach")) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        } else {
            if (Constants.switch_cat.equals("attach"))
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
            else
                Constants.switch_cat = "attach";
        }
        return animation;
    }

    public void back_pressed() {
        Log.e("Back", "Back pressed Category");
        // anim is restored only when the last animation request was an entry.
        if (intrare)
            anim = true;
    }
}
