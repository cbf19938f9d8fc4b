/*
 * Expects the arguments "workout_name" and an int "id_workout". The field starts with the current
 * name; on save the text is trimmed, an empty result is refused with a toast and the screen stays
 * open, and any other text is written through Individual_Workout before the screen pops.
 */
package com.ralvodor.gofitness;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvodor.gofitness.advanced_class.Individual_Workout;

/**
 * Renames a workout; the list picks the new name up through CheckIfModify.
 */
public class Fragment3_Individual_Create_Name_Edit extends Fragment {
    EditText name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3_individual_create_name_edit, container, false);
        final Bundle arg = getArguments();
        name = (EditText) view.findViewById(R.id.edit_name_workout);
        // getArguments() must be set by the opener, or this throws.
        name.setText(arg.getString("workout_name"));
        view.findViewById(R.id.back_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back discards the edit; nothing is written.
                getFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = name.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(getActivity(), R.string.e_empty_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The int id is stored as a string; getInt returns 0 when the key is missing.
                new Individual_Workout().renameWorkout(getActivity(), String.valueOf(arg.getInt("id_workout")), text);
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }
}
