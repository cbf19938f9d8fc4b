/*
 * Loads every row of the trainings table into Training objects, opening and closing its own
 * database helper on each call.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Training {
	public String title, id_categ, foto;

	public Training() {
	}

	public Training(String title, String id_categ, String foto) {
		this.title = title;
		this.id_categ = id_categ;
		this.foto = foto;
	}

	// One row per training, ordered by id; title is the string key "work_<id>".
	public ArrayList<Training> getAllGuidesTypes(Context context) {
		ArrayList<Training> array = new ArrayList<Training>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select id, foto from trainings order by id", null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(0);
			// The id fills both the title key and id_categ: id 3 gives the title "work_3" and the
			// id_categ "3".
			array.add(new Training("work_" + id, id, cursor.getString(1)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}
}
