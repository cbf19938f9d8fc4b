/*
 * Reads exercise rows into TypeExercise objects of id, name and photo. Three public queries differ
 * only in their SQL and bound arguments, and all of them go through one private helper that opens,
 * reads and closes the database on each call.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class TypeExercise {
	public String id_exercise, nume_exercise, foto_exercise;

	public TypeExercise() {
	}

	public TypeExercise(String id_exercise, String nume_exercise, String foto_exercise) {
		this.id_exercise = id_exercise;
		this.nume_exercise = nume_exercise;
		this.foto_exercise = foto_exercise;
	}

	/**
	 * The exercises of category id_type, by id.
	 */
	public ArrayList<TypeExercise> getAllExercices(Context context, String id_type) {
		return query(context, "select id, name, foto from exercises where id_type=? order by id", new String[]{id_type});
	}

	/**
	 * The exercises of guide id_guide_type of category id_cat, by position.
	 */
	public ArrayList<TypeExercise> getAllExercicesGuides(Context context, String id_cat, String id_guide_type) {
		// The join takes the guide's order from g.position but still returns the exercise's own
		// id, name and photo.
		return query(context, "select e.id, e.name, e.foto from guide_exercises g join exercises e on e.id=g.id_exercise"
				+ " where g.id_cat=? and g.id_guide=? order by g.position", new String[]{id_cat, id_guide_type});
	}

	/**
	 * The exercises with at least one history row, each once, by id.
	 */
	public ArrayList<TypeExercise> getExercisesWithHistory(Context context) {
		return query(context, "select id, name, foto from exercises where id in (select id_exercise from history) order by id", null);
	}

	/**
	 * Each query passed here must select id, name and photo in that order, because rows are read
	 * by column index 0 to 2. A null args array is accepted for queries without placeholders.
	 */
	private ArrayList<TypeExercise> query(Context context, String query, String[] args) {
		ArrayList<TypeExercise> array = new ArrayList<TypeExercise>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, args);
		while (cursor.moveToNext()) {
			array.add(new TypeExercise(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}
}
