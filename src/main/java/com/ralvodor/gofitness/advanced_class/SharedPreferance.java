package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings kept in the app's preferences (keys such as "unit", "day", "id_workouts").
 */
public class SharedPreferance {
	static final String PREFS = "gofitness";

	public String GetSharedPreferences(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public void SalveazaSharedPreferences(String key, String value, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.apply();
	}
}
