/*
 * Lists the user's own workouts in a RecyclerView and lets the user switch to an edit mode. From
 * it the user can open screens to add a workout, open one, or rename one. onCreate loads the
 * stored workouts into the static list, and onCreateView builds the view and then starts
 * CheckIfModify. CheckIfModify reloads the stored workouts on a background thread and pushes added
 * or renamed entries into the adapter. The adapter calls back through respponseItemClick,
 * RecyclerScrool and itemClickedFooter, while anim chooses the exit animation and intrare lets
 * back_pressed restore it.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.adapters.Fragment3_Individual_WorkoutRecycler;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ResponseFooterWorkout;
import com.ralvodor.gofitness.advanced_class.Response_itemClick_workout;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;

import java.util.ArrayList;

public class Fragment3_Individual_Workout extends Fragment implements ScroolRecyclerView,Response_itemClick_workout,ResponseFooterWorkout {

    /**
     * Static, so the list, the helper and the context are shared by every instance of this
     * fragment and replaced each time onCreate runs.
     */
    static ArrayList<Individual_Workout> array_individual;
    static Individual_Workout func_individual;
    Typeface typeface;
    TextView title;
    ImageButton add_ex_ind,edit_individual,menu;
    /**
     * Holds "no" or "yes" and survives while the view is rebuilt from the back stack, so
     * onCreateView can restore the edit button icon and the add button visibility.
     */
    String ed_individual = "no";
    static Context context;
    View view;
    RecyclerView mRecyclerView;
    Fragment3_Individual_WorkoutRecycler adapterWrite;
    private LinearLayoutManager mLayoutManager;
    /**
     * Mirrors ed_individual as a boolean and is the value the adapter receives through setEdit.
     */
    boolean edit = false;
    boolean intrare = false;
    /**
     * Set false before any forward transaction so leaving plays exit_anim_destroy; back_pressed
     * sets it true again.
     */
    boolean anim = true;



    TextView text_create;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment3_individual_workout, container, false);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");


        title = (TextView) view.findViewById(R.id.top_title);


        add_ex_ind = (ImageButton) view.findViewById(R.id.add_btn);
        add_ex_ind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim=false;
                Bundle arguments = new Bundle();
                Fragment3_Individual_Workout_add fragment = new Fragment3_Individual_Workout_add();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                fragment.setArguments(arguments);
                // Every forward move uses the back-stack name "frag_individual_workout", so
                // returning recreates this view and reruns CheckIfModify.
                transaction.replace(R.id.fragment, fragment).addToBackStack("frag_individual_workout").commit();
            }
        });

        edit_individual = (ImageButton) view.findViewById(R.id.edit_workout);
        edit_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The last setEdit call in either branch decides the adapter's mode. With workouts
                // present, the click toggles between edit and normal; with none, it always falls
                // back to normal.
                adapterWrite.setEdit(true);
                if (array_individual.size()>0){
                  if (ed_individual.equals("no")){
                      ed_individual="yes";
                      edit_individual.setImageResource(R.drawable.btn_save_selector);
                      add_ex_ind.setVisibility(View.INVISIBLE);
                      edit = true;
                  }
                  else{
                      ed_individual="no";
                      edit_individual.setImageResource(R.drawable.btn_selector_edit);
                      add_ex_ind.setVisibility(View.VISIBLE);
                      edit = false;
                  }
                    adapterWrite.setEdit(edit);

                } else{
                    ed_individual="no";
                    edit = false;
                    edit_individual.setImageResource(R.drawable.btn_selector_edit);
                    add_ex_ind.setVisibility(View.VISIBLE);
                    adapterWrite.setEdit(edit);
                }


            }
        });

        menu = (ImageButton)view.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        mRecyclerView = (RecyclerView)view. findViewById(R.id.my_recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);



        View footer_ = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment3_individual_workout_footer_3, null, false);

        text_create = (TextView)footer_.findViewById(R.id.create_);
        text_create.setTypeface(typeface);




        // A kept adapter is reattached to the new RecyclerView instead of being rebuilt, so its
        // current contents survive the return from another screen.
        if (adapterWrite == null){

            create_table_exercise();
        }
        else
        {
            mRecyclerView.setAdapter(adapterWrite);
        }



        // The edit button is hidden on an empty list, and CheckIfModify shows it again when it
        // adds a workout.
        if (array_individual.size()==0)
            edit_individual.setVisibility(View.INVISIBLE);
        else
            edit_individual.setVisibility(View.VISIBLE);


        if (ed_individual.equals("no")){
            edit_individual.setImageResource(R.drawable.btn_selector_edit);
            add_ex_ind.setVisibility(View.VISIBLE);
        }
        else{
            edit_individual.setImageResource(R.drawable.btn_save_selector);
            add_ex_ind.setVisibility(View.INVISIBLE);
        }

        // Compares the list held now with what storage returns, so workouts stored since the list
        // was loaded appear without rebuilding the adapter.
        new CheckIfModify(getContext(),array_individual).execute();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        array_individual = new ArrayList<>();
        func_individual = new Individual_Workout();
        array_individual = func_individual.getWorkouts(getActivity());
        context=getActivity();
    }


    private void create_table_exercise() {

        adapterWrite = new Fragment3_Individual_WorkoutRecycler(getContext(), array_individual,this);

        mRecyclerView.setAdapter(adapterWrite);

    }

    @Override
    public void respponseItemClick(Individual_Workout workout, int position, boolean edit_name) {
        if (!edit_name){
            // A position equal to the item count is ignored, so only indices inside
            // array_individual open a workout. Its id and nmb_days must be numeric strings,
            // because both go through Integer.parseInt.
            if (adapterWrite.getItemCount()>0 && position != adapterWrite.getItemCount()){
                adapterWrite.selectWorkout(position);

             anim=false;
            Bundle arguments = new Bundle();
            Fragment3_Individual_Workout_Create fragment = new Fragment3_Individual_Workout_Create();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            arguments.putInt("id_workout",Integer.parseInt(array_individual.get(position).id));
            arguments.putInt("nmb_days",Integer.parseInt(array_individual.get(position).nmb_days));
            arguments.putString("mode", "no_edit");
            arguments.putString("back_mode","back_no_create");
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragment, fragment).addToBackStack("frag_individual_workout").commit();


            }
        }
        else{
            // With edit_name true, the tapped workout's name and id go to the rename screen, and
            // the position is not checked.
            anim=false;
            Bundle arguments = new Bundle();
            Fragment3_Individual_Create_Name_Edit fragment = new Fragment3_Individual_Create_Name_Edit();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            arguments.putString("workout_name",workout.nume_workout);
            arguments.putInt("id_workout",Integer.parseInt(workout.id));
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragment, fragment).addToBackStack("frag_individual_workout").commit();
        }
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

    public void back_pressed(){
        if (intrare){
            anim = true;
        }
    }




    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Unlike the days screen, entering with anim true returns no animation. Entering with anim
        // false plays exit_anim_int, and a switch_cat other than "attach" gives none and is reset
        // to "attach".
        intrare = enter;
        Animation animation = null;
        if (!enter ){
            if (anim)
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
            else
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
        }
        else if (enter && anim && Constants.switch_cat.equals("attach")){
            // no enter animation here
        }
        else if ( Constants.switch_cat.equals("attach")){
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        } else{
            Constants.switch_cat = "attach";
        }



        return animation;
    }

    @Override
    public void RecyclerScrool(int pozition) {
        mRecyclerView.scrollToPosition(pozition);
    }

    @Override
    public void itemClickedFooter(Boolean scroll) {
        // The footer opens the add screen only when the adapter reports true; false does nothing.
        if (scroll){
            anim=false;
            Bundle arguments = new Bundle();
            Fragment3_Individual_Workout_add fragment = new Fragment3_Individual_Workout_add();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragment, fragment).addToBackStack("frag_individual_workout").commit();
        }
    }

    /**
     * Holds the list as loaded and a fresh read, and collects the indices that differ. Only one of
     * workout_add and workout_rename can become true, since the two comparison branches exclude
     * each other.
     */
    public class CheckIfModify extends AsyncTask<Void,Void,Void>{
        Context context;
        ArrayList<Individual_Workout> workouts_initial;
        ArrayList<Individual_Workout> workouts_probable;
        ArrayList<Integer> list_pos_modify;
        boolean want_refresh = false;
        boolean workout_rename = false;
        boolean workout_add = false;
        Individual_Workout func_workout;
        String nameW_initial,nameW_probable;

        public CheckIfModify(Context context, ArrayList<Individual_Workout> workouts_initical) {
            this.context = context;
            this.workouts_initial = workouts_initical;
            workouts_probable = new ArrayList<>();
            list_pos_modify = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            int size_initial = workouts_initial.size();
            func_workout = new Individual_Workout();
            workouts_probable = func_workout.getWorkouts(getActivity());
            int size_probable = workouts_probable.size();
            // When more workouts are stored than held, every index from size_initial upward counts
            // as added. For example, 3 held and 5 stored records positions 3 and 4. Otherwise
            // names are compared index by index, up to the stored count.
            if (size_probable > size_initial){
                want_refresh = true;
                for (int i = size_initial; i < size_probable; i++) {
                    workout_add = true;
                    list_pos_modify.add(i);
                }
            }
            else{
                // With an equal or smaller stored count, only the first size_probable names are
                // compared, and held entries past that count are left as they are. For example,
                // held names A, B, C against stored A, X give one rename at index 1.
                for (int i = 0; i < size_probable; i++) {
                    nameW_initial = workouts_initial.get(i).nume_workout;
                    nameW_probable = workouts_probable.get(i).nume_workout;

                    if (!nameW_initial.equals(nameW_probable)){
                        want_refresh = true;
                        workout_rename = true;
                        list_pos_modify.add(i);
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Every recorded position is applied: in the example above positions 3 and 4 are
            // added. Any exception thrown here is swallowed, and the list stays as shown.
            try {
                if (want_refresh){
                    for (int pos : list_pos_modify) {
                        if (workout_add){
                            // Each added workout is inserted at its stored index, and the edit
                            // button is shown because the list is no longer empty.
                            adapterWrite.add(pos, workouts_probable.get(pos));
                            edit_individual.setVisibility(View.VISIBLE);
                        }
                        // A rename passes the stored name for that index to the adapter.
                        if (workout_rename)
                            adapterWrite.rename_workout(pos,workouts_probable.get(pos).nume_workout);
                    }
                }
            }catch (Exception e){

            }


        }
    }

}
