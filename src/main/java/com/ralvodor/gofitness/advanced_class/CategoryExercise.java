/*
 * Holds one exercise category, made of a name, an image path and a type id. It loads up to nine
 * categories for the current locale from the exercices_types table, ordered by id_type.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CategoryExercise {
	public String name_cat, foto_cat, id_type_cat;

	public CategoryExercise() {
	}

	public CategoryExercise(String name_cat, String foto_cat, String id_type_cat) {
		this.name_cat = name_cat;
		this.foto_cat = foto_cat;
		this.id_type_cat = id_type_cat;
	}

	public ArrayList<CategoryExercise> getAllExercices_types(Context context) {
		System.out.println("lang is  " + Constants.locale);
		ArrayList<CategoryExercise> array = new ArrayList<CategoryExercise>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		String query = "select * from exercices_types where lang=? order by id_type limit 9";
		// Constants.locale is bound as the lang parameter. Columns are read by index: 1 is the
		// name, 2 the image base name and 4 the type id.
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(Constants.locale)});
		while (cursor.moveToNext()) {

			String nume = cursor.getString(1);
			String foto = cursor.getString(2);
			String id_type = cursor.getString(4);
			// The image base name becomes a path, e.g. "chest" gives "cat/chest.png".
			array.add(new CategoryExercise(nume, "cat/" + foto + ".png", id_type));
			System.out.println("categ " + nume);

		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}
}
