/*
 * The arguments id_workout, nmb_days, mode and back_mode are read in onCreate and must be present.
 * show() rebuilds the whole list from storage each time: a header for each day from 1 to nmb_days,
 * followed by that day's rows from Individual_Workout.getDayExercises. Each row is a String[] in
 * which index 0 is the row id used for deletion, 1 the exercise id, 2 the custom flag, 3 the image
 * name and 4 a custom name. Adding passes the day and workout to the catalogue through shared
 * preferences. Playing sets this screen as the target fragment so that the exercise screen can
 * report the row it ended on.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

import java.util.ArrayList;

/**
 * Shows each day of a workout with its exercises. In mode "edit" a day takes exercises from the
 * catalogue and an exercise can be removed; otherwise a tap plays the exercise's day.
 */
public class Fragment3_Individual_Workout_Create extends Fragment {
    /**
     * The screen last created, reloaded by refreshlista after an exercise was saved into a day.
     */
    static Fragment3_Individual_Workout_Create instance;
    int id_workout, nmb_days;
    /**
     * Any mode other than "edit" hides the add and remove buttons and makes a tap play the
     * exercise.
     */
    String mode, back_mode, path;
    /**
     * The day last played and the playlist row reported back from the exercise screen.
     */
    int play_day = -1, posSelected = -1;
    LinearLayout days_list;
    ImageButton edit_btn;
    Individual_Workout func_workout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        id_workout = arg.getInt("id_workout");
        nmb_days = arg.getInt("nmb_days");
        mode = arg.getString("mode");
        back_mode = arg.getString("back_mode");
        func_workout = new Individual_Workout();
        // The folder of downloaded videos; each playlist entry points at "<exercise id>.mp4"
        // inside it.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/";
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3_individual_workout_create, container, false);
        days_list = (LinearLayout) view.findViewById(R.id.days_list);
        view.findViewById(R.id.back_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops inclusively to "frag_individual_workout", so this screen and anything
                // pushed after that entry close in one step.
                getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        edit_btn = (ImageButton) view.findViewById(R.id.edit_create);
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between "edit" and "no_edit" and redraws; mode must not be null.
                mode = mode.equals("edit") ? "no_edit" : "edit";
                show();
            }
        });
        show();
        return view;
    }

    public static void refreshlista() {
        // getView() is null while the screen sits on the back stack without a view; in that case
        // the reload is left to onCreateView, which calls show() itself.
        if (instance != null && instance.getView() != null)
            instance.show();
    }

    void show() {
        boolean edit = mode.equals("edit");
        edit_btn.setImageResource(edit ? R.drawable.btn_save_selector : R.drawable.btn_selector_edit);
        // Everything is rebuilt from scratch, so each show() reads storage again.
        days_list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int d = 1; d <= nmb_days; d++) {
            // Days are numbered from 1 and passed to storage as strings.
            final String day = String.valueOf(d);
            View day_row = inflater.inflate(R.layout.fragment3_individual_workout_create_day, days_list, false);
            ((TextView) day_row.findViewById(R.id.day_name)).setText(getString(R.string.e_day, d));
            View add = day_row.findViewById(R.id.add_day);
            add.setVisibility(edit ? View.VISIBLE : View.GONE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCatalogue(day);
                }
            });
            days_list.addView(day_row);
            // One query per day: a 7-day workout makes 7 reads on every redraw.
            final ArrayList<String[]> exercises = func_workout.getDayExercises(getActivity(), String.valueOf(id_workout), day);
            for (int i = 0; i < exercises.size(); i++) {
                final String[] ex = exercises.get(i);
                final int position = i;
                final int day_nr = d;
                View row = inflater.inflate(R.layout.fragment3_individual_workout_create_item, days_list, false);
                TextView name = (TextView) row.findViewById(R.id.exercise_name);
                name.setText(exerciseName(ex));
                // Only the row matching both the played day and the reported index is red.
                // Example: play_day 2 and posSelected 1 mark the second row of day 2, while the
                // second row of day 1 keeps the normal color.
                name.setTextColor(getResources().getColor(d == play_day && i == posSelected ? R.color.red : R.color.text_color));
                View remove = row.findViewById(R.id.remove_ex);
                remove.setVisibility(edit ? View.VISIBLE : View.GONE);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the row by its row id ex[0], then redraws the whole list.
                        func_workout.deleteDayExercise(getActivity(), ex[0]);
                        show();
                    }
                });
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode is checked at tap time; in edit mode a tap does nothing.
                        if (!mode.equals("edit"))
                            play(day_nr, exercises, position);
                    }
                });
                days_list.addView(row);
            }
        }
    }

    /**
     * Built-in exercises (custom "0") take their name from the strings, the user's own from their row.
     */
    String exerciseName(String[] ex) {
        // Index 2 holds "0" for a built-in exercise; any other value marks the user's own
        // exercise.
        if (ex[2].equals("0"))
            return MainFemaleFt.localizable.get_locale(getActivity(), "ex_name_" + ex[1]);
        return ex[4];
    }

    void openCatalogue(String day) {
        SharedPreferance sh = new SharedPreferance();
        // The target day and workout go through shared preferences; the catalogue itself only
        // receives "edit" = "yes", which it forwards from level to level.
        sh.SalveazaSharedPreferences("day", day, getActivity());
        sh.SalveazaSharedPreferences("id_workouts", String.valueOf(id_workout), getActivity());
        Bundle arguments = new Bundle();
        arguments.putString("edit", "yes");
        Fragment1_Category_Exercise fragment = new Fragment1_Category_Exercise();
        fragment.setArguments(arguments);
        // "frag_catalogue_edit" is the entry that Fragment1_Category_Exercise.getinitialfragment
        // pops to return here.
        getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack("frag_catalogue_edit").commit();
    }

    /**
     * Opens the exercise with its whole day as the playlist.
     */
    void play(int day, ArrayList<String[]> exercises, int position) {
        // Remembered so that the played row can be marked red when the result comes back.
        play_day = day;
        posSelected = position;
        ArrayList<ItemPlay> playlist = new ArrayList<ItemPlay>();
        for (int i = 0; i < exercises.size(); i++) {
            String[] ex = exercises.get(i);
            playlist.add(new ItemPlay(ex[1], path + ex[1] + ".mp4", !ex[2].equals("0"), i == position, "assets://images/" + ex[3] + "1.png"));
        }
        String[] ex = exercises.get(position);
        Bundle args = new Bundle();
        Fragment1_Exercise_Full_new fragment = new Fragment1_Exercise_Full_new();
        args.putString("id", ex[1]);
        args.putString("cat", exerciseName(ex));
        if (!ex[2].equals("0"))
            args.putString("my_custom_exer", "yes");
        args.putString("type_menu", "type_menu_individual");
        args.putParcelableArrayList("playlist", playlist);
        // With this target and request code 400, the exercise screen can deliver a result to
        // onActivityResult here.
        fragment.setTargetFragment(this, 400);
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment).addToBackStack("type_menu_individual").commit();
    }

    /**
     * "asd" is the playlist row the exercise screen showed last; it is marked in the played day.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // data must be non-null when the result is OK; a missing extra gives -1, which matches
            // no row.
            posSelected = data.getIntExtra("asd", -1);
            // The result can arrive while the screen has no view; the show() in onCreateView then
            // uses the new value.
            if (getView() != null)
                show();
        }
    }

    /**
     * A new workout was opened from the add screen: the system back then leaves that screen too.
     */
    public void back_pressed() {
        // back_mode must not be null. This queues a pop before MainFemaleFt's own back pop, so two
        // entries go: this screen and the add screen beneath it.
        if (back_mode.equals("back_create"))
            getFragmentManager().popBackStack();
    }
}
