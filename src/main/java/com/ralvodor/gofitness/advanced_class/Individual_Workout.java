package com.ralvodor.gofitness.advanced_class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A workout of the user (table workouts) and its exercises by day (table workout_exercises).
 */
public class Individual_Workout {
	public String id, nume_workout, nmb_days;

	public Individual_Workout() {
	}

	public Individual_Workout(String id, String nume_workout, String nmb_days) {
		this.id = id;
		this.nume_workout = nume_workout;
		this.nmb_days = nmb_days;
	}

	public ArrayList<Individual_Workout> getWorkouts(Context context) {
		ArrayList<Individual_Workout> array = new ArrayList<Individual_Workout>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select id, name, nmb_days from workouts order by id", null);
		while (cursor.moveToNext()) {
			array.add(new Individual_Workout(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}

	/**
	 * Returns the id of the new workout.
	 */
	public long createWorkout(Context context, String name, int nmb_days) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("nmb_days", nmb_days);
		return write(context, "workouts", values, null, null);
	}

	public void renameWorkout(Context context, String id, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		write(context, "workouts", values, "id=?", id);
	}

	/**
	 * Deletes the workout together with its exercises.
	 */
	public void deleteWorkout(Context context, String id) {
		write(context, "workout_exercises", null, "id_workout=?", id);
		write(context, "workouts", null, "id=?", id);
	}

	public void saveCustomWorkout(Context context, String day, String id_exercise, String custom, String id_workout) {
		ContentValues values = new ContentValues();
		values.put("id_workout", id_workout);
		values.put("day", day);
		values.put("id_exercise", id_exercise);
		values.put("custom", custom);
		write(context, "workout_exercises", values, null, null);
	}

	/**
	 * Removes one exercise row of a day, by its row id.
	 */
	public void deleteDayExercise(Context context, String id) {
		write(context, "workout_exercises", null, "id=?", id);
	}

	/**
	 * The exercises of one day in the order they were added; each entry is
	 * {row id, id_exercise, custom, foto, name}.
	 */
	public ArrayList<String[]> getDayExercises(Context context, String id_workout, String day) {
		ArrayList<String[]> array = new ArrayList<String[]>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select w.id, w.id_exercise, w.custom, e.foto, e.name from workout_exercises w"
				+ " left join exercises e on e.id = w.id_exercise where w.id_workout=? and w.day=? order by w.id",
				new String[]{id_workout, day});
		while (cursor.moveToNext()) {
			array.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4)});
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}

	/**
	 * Inserts values, or updates them when given, or deletes; where/arg select the rows.
	 */
	private long write(Context context, String table, ContentValues values, String where, String arg) {
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getWritableDatabase();
		long result;
		if (where == null)
			result = db.insert(table, null, values);
		else if (values != null)
			result = db.update(table, values, where, new String[]{arg});
		else
			result = db.delete(table, where, new String[]{arg});
		db.close();
		datab.close();
		return result;
	}
}
