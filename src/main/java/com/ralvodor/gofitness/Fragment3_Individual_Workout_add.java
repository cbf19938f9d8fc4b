/*
 * The NumberPicker offers 1 to 7 days. The workout is written first, and its returned id, narrowed
 * to int, is what the editor loads. The editor is pushed as "frag_create" on top of this screen,
 * so this screen stays on the back stack beneath it.
 */
package com.ralvodor.gofitness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.ralvodor.gofitness.advanced_class.Individual_Workout;

/**
 * Takes the name and the number of days of a new workout. Saving stores it and opens
 * Fragment3_Individual_Workout_Create for it in edit mode.
 */
public class Fragment3_Individual_Workout_add extends Fragment {
    EditText name;
    NumberPicker days;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3_individual_workout_add, container, false);
        name = (EditText) view.findViewById(R.id.name_workout);
        days = (NumberPicker) view.findViewById(R.id.days_picker);
        // The picker starts at its minimum, so an untouched picker gives 1 day.
        days.setMinValue(1);
        days.setMaxValue(7);
        ((ImageButton) view.findViewById(R.id.back_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.save_workout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                // An empty name is not saved.
                if (text.length() == 0) {
                    Toast.makeText(getActivity(), R.string.e_empty_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // createWorkout returns the new row id as a long.
                long id = new Individual_Workout().createWorkout(getActivity(), text, days.getValue());
                Bundle arguments = new Bundle();
                Fragment3_Individual_Workout_Create fragment = new Fragment3_Individual_Workout_Create();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                arguments.putInt("id_workout", (int) id);
                // The same picker value goes to the editor, so it shows exactly that many day
                // headers.
                arguments.putInt("nmb_days", days.getValue());
                arguments.putString("mode", "edit");
                // Marks the opener, so that system back in the editor also leaves this screen.
                arguments.putString("back_mode", "back_create");
                fragment.setArguments(arguments);
                transaction.replace(R.id.fragment, fragment).addToBackStack("frag_create").commit();
            }
        });
        return view;
    }
}
