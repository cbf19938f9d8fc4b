package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Exercise_Details {
	public String foto_exer, text_exer;
	public int number_exer;

	public Exercise_Details() {
	}

	public Exercise_Details(String foto_exer, int number_exer, String text_exer) {
		this.foto_exer = foto_exer;
		this.number_exer = number_exer;
		this.text_exer = text_exer;
	}

	/**
	 * The photo base name, photo count and stored text of exercise id (one entry, none if the id
	 * is unknown).
	 */
	public ArrayList<Exercise_Details> getTextExercise(int id, Context context) {
		ArrayList<Exercise_Details> array = new ArrayList<Exercise_Details>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select foto, number_foto, text from exercises where id=?", new String[]{String.valueOf(id)});
		while (cursor.moveToNext()) {
			array.add(new Exercise_Details(cursor.getString(0), cursor.getInt(1), cursor.getString(2)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}

	/**
	 * As getTextExercise; custom "yes" keeps the text of the row (the user's own exercise), any
	 * other value takes the built-in text from string ex_desc_<id>.
	 */
	public ArrayList<Exercise_Details> getTextExerciseComplex(int id, Context context, String custom) {
		ArrayList<Exercise_Details> array = getTextExercise(id, context);
		if (!"yes".equals(custom)) {
			for (Exercise_Details details : array) {
				details.text_exer = new Localizable().get_locale(context, "ex_desc_" + id);
			}
		}
		return array;
	}
}
