/*
 * Reads the guide types of one training category from the guides table, opening a database helper
 * for the call and closing it afterwards.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Guides {
	public String id, name;

	public Guides() {
	}

	public Guides(String id, String name) {
		this.id = id;
		this.name = name;
	}

	// The guide types of one training category, ordered by id.
	public ArrayList<Guides> getGuidesTypes(Context context, String id_cat) {
		ArrayList<Guides> array = new ArrayList<Guides>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		// id_cat is bound as a parameter; an unknown category gives an empty list.
		Cursor cursor = db.rawQuery("select id, name from guides where id_cat=? order by id", new String[]{id_cat});
		while (cursor.moveToNext()) {
			array.add(new Guides(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}
}
