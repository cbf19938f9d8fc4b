package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's database. onCreate builds the schema and the seed data from the SQL file in assets,
 * one statement per ";" at a line end.
 */
public class DataBase extends SQLiteOpenHelper {
	static final String DB_NAME = "gofitness.db";
	static final String SEED = "db.sql";
	Context context;

	public DataBase(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream in = context.getAssets().open(SEED);
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
			while (scanner.hasNext()) {
				String statement = scanner.next().trim();
				if (statement.length() > 0)
					db.execSQL(statement);
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
