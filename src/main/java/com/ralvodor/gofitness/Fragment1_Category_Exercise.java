/*
 * One class serves both levels of the catalogue: onCreate loads either the category list or one
 * category's exercises, and onCreateView builds the matching adapter. The list and its adapter
 * belong to the instance, so when the fragment comes back from the back stack with a new view it
 * reuses them. Animations are chosen by two flags: the instance's anim, set by how the screen is
 * left, and the shared Constants.switch_cat, which MainFemaleFt sets when a drawer section is
 * picked. The static fm and Constants.deepCategory are refreshed on every onCreateView, so they
 * follow the screen whose view was built last.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import com.ralvodor.gofitness.adapters.Fragment1_CategoryExerciseAdapter;
import com.ralvodor.gofitness.adapters.Fragment1_ExerciseAdapter;
import com.ralvodor.gofitness.advanced_class.CategoryExercise;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;

/**
 * Exercise catalogue. Without the argument "id_type" it lists the categories; a tap opens a new
 * instance with that category ("frag_cat_exercises"), which lists its exercises; a tap there
 * opens Fragment1_Exercise_Full_new ("frag2"). Opened with "edit" = "yes" (added to the back stack
 * as "frag_catalogue_edit"), the chosen exercise is saved into a workout day.
 */
public class Fragment1_Category_Exercise extends Fragment {
    /**
     * Static so that getinitialfragment can pop without an instance; it holds the manager of the
     * screen whose view was created last.
     */
    static FragmentManager fm;
    ListView listView;
    ImageButton back;
    TextView title;
    Typeface typeface;
    Fragment1_CategoryExerciseAdapter adapterCategory;
    Fragment1_ExerciseAdapter adapterExercise;
    ArrayList<CategoryExercise> arrayList_cat;
    ArrayList<TypeExercise> arrayList_exer;
    /**
     * edit stays "no" unless the arguments say otherwise, and it is forwarded to every screen
     * opened from here, so edit mode survives the step from categories to exercises.
     */
    String id_type, name_cat, edit = "no";
    /**
     * True when this screen is left backwards, false once a row tap pushes a new screen;
     * onCreateAnimation picks the exit animation from it.
     */
    boolean anim = true;
    /**
     * Whether the last animation requested for this screen was an entering one; back_pressed only
     * resets anim in that case.
     */
    boolean intrare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            id_type = arg.getString("id_type");
            name_cat = arg.getString("categ");
            // Without this check a missing key would replace the default "no" with null, and
            // edit.equals in the back button would then throw.
            if (arg.getString("edit") != null)
                edit = arg.getString("edit");
        }
        // Loaded once per instance, before any view exists, so a view rebuilt after a return from
        // the back stack shows the same list.
        if (id_type == null)
            arrayList_cat = new CategoryExercise().getAllExercices_types(getActivity());
        else
            arrayList_exer = new TypeExercise().getAllExercices(getActivity(), id_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1_category_exercise, null);
        fm = getFragmentManager();
        // -1 marks the category level; otherwise the category id is parsed, and parseInt throws if
        // id_type is not numeric.
        Constants.deepCategory = id_type == null ? -1 : Integer.parseInt(id_type);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(typeface);
        listView = (ListView) view.findViewById(R.id.list_exercises);
        if (id_type == null) {
            title.setText(MainFemaleFt.localizable.get_locale(getActivity(), "b_exercises"));
            // onCreateView runs again when the screen returns from the back stack; the adapter
            // built the first time is kept and only rebound to the new ListView.
            if (adapterCategory == null)
                adapterCategory = new Fragment1_CategoryExerciseAdapter(getActivity(), R.layout.fragment1_item_st, arrayList_cat);
            adapterCategory.setList(listView);
            listView.setAdapter(adapterCategory);
        } else {
            // The category name is a localization key, and its text is shown upper-cased.
            title.setText(MainFemaleFt.localizable.get_locale(getActivity(), name_cat).toUpperCase());
            if (adapterExercise == null)
                adapterExercise = new Fragment1_ExerciseAdapter(getActivity(), R.layout.fragment1_item_st, arrayList_exer, listView);
            listView.setAdapter(adapterExercise);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A forward exit: the screen being replaced plays exit_anim_destroy.
                anim = false;
                Bundle args = new Bundle();
                args.putString("edit", edit);
                Fragment fragment;
                String name;
                if (id_type == null) {
                    fragment = new Fragment1_Category_Exercise();
                    args.putString("id_type", arrayList_cat.get(position).id_type_cat);
                    args.putString("categ", arrayList_cat.get(position).name_cat);
                    name = "frag_cat_exercises";
                    adapterCategory.changeItem(position);
                } else {
                    fragment = new Fragment1_Exercise_Full_new();
                    args.putString("id", arrayList_exer.get(position).id_exercise);
                    args.putString("cat", arrayList_exer.get(position).nume_exercise);
                    args.putString("type_menu", "type_menu_catalogue");
                    name = "frag2";
                    adapterExercise.changeItem(position);
                }
                fragment.setArguments(args);
                // Each level is pushed under its own name, so the back button can pop exactly to
                // it: popping "frag_cat_exercises" inclusively removes the exercise list and
                // everything pushed above it.
                getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack(name).commit();
            }
        });
        back = (ImageButton) view.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A backward exit: this screen plays exit_anim as it leaves.
                anim = true;
                // Exercises go back to the categories; the categories go back to the workout
                // day in edit mode and open the drawer otherwise.
                if (id_type != null)
                    getFragmentManager().popBackStack("frag_cat_exercises", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                else if (edit.equals("yes"))
                    getinitialfragment();
                else
                    MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        return view;
    }

    /**
     * Returns to the screen that opened the catalogue in edit mode, dropping the catalogue and
     * everything above it.
     */
    public static void getinitialfragment() {
        // Pops every entry down to and including "frag_catalogue_edit", the name under which the
        // workout-day screen pushed the catalogue; if no entry has that name, nothing is popped.
        fm.popBackStack("frag_catalogue_edit", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Example: picking the catalogue from the drawer sets switch_cat to "detach", so the first
     * screen enters with no animation and switch_cat goes back to "attach". A category tap then
     * sets anim false on the list, so it leaves with exit_anim_destroy, and the new instance
     * enters with enter_anim. On back, the old list re-enters with anim still false and plays
     * exit_anim_int.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        Animation animation;
        if (!enter) {
            if (anim)
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        } else if (anim && Constants.switch_cat.equals("attach")) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        } else if (Constants.switch_cat.equals("attach")) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        } else {
            animation = null;
            // Only the first entry after a drawer switch skips its animation.
            Constants.switch_cat = "attach";
        }
        return animation;
    }

    public void back_pressed() {
        // Reached through MainFemaleFt.onBackPressed on the shown screen; if this screen last
        // entered, the coming exit is a backward one, so it plays exit_anim.
        if (intrare)
            anim = true;
    }
}
