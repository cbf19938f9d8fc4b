/*
 * Reads and writes exercise history. Table history holds one row per exercise and day, and
 * history_data holds one row per set, linked to its day by id_history. Reads turn the stored kg
 * weights into Constants.unit with toUnit, and writes turn them back with toKg. Each method opens
 * its own helper and closes it before it returns.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * One set (or one day) of an exercise's history. Weights are stored in kg and read and written in
 * Constants.unit (1 kg = 2.20462 lbs).
 */
public class History_exercise {
	/**
	 * weight and repetitions are kept as text; once read, weight is in Constants.unit.
	 */
	public String id, data, weight, repetitions;
	private static final double LBS = 2.20462;
	// newest day first; data is "dd-MM-yyyy"
	private static final String BY_DATE = " order by substr(h.data,7,4) desc, substr(h.data,4,2) desc, substr(h.data,1,2) desc";

	public History_exercise() {
	}

	public History_exercise(String id, String weight, String repetitions) {
		this.id = id;
		this.weight = weight;
		this.repetitions = repetitions;
	}

	public History_exercise(String id, String data, String weight, String repetitions) {
		this.id = id;
		this.data = data;
		this.weight = weight;
		this.repetitions = repetitions;
	}

	/**
	 * Rounds half-up to the given places, then drops trailing zeros. For example, 80.0 becomes
	 * 80.00, then 8E+1, and toPlainString turns that into "80"; 2.5 stays "2.5".
	 */
	private static String round(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	// stored kg -> Constants.unit, to 2 places
	private static String toUnit(String kg) {
		// Example in lbs: a stored "50" gives 50 × 2.20462 = 110.231, shown as "110.23". In kg the
		// value is only rounded. A stored weight that is not a number throws
		// NumberFormatException.
		return round(Double.parseDouble(kg) * (Constants.unit.equals("lbs") ? LBS : 1), 2);
	}

	// Constants.unit -> kg to store; 3 places, so a weight typed in lbs converts back as typed
	private static String toKg(String weight) {
		// Example: a typed "110.23" gives 110.23 / 2.20462 = 49.9995…, which rounds to 50.000 and
		// is stored as "50". In kg the typed text is stored without being parsed.
		return Constants.unit.equals("lbs") ? round(Double.parseDouble(weight) / LBS, 3) : weight;
	}

	public boolean historyExists(Context context, String id_exercise, String date) throws ParseException {
		// Parsing and formatting again normalises the text, so "5-3-2024" becomes "05-03-2024" and
		// matches the stored form; text that cannot be parsed throws ParseException.
		date = new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("dd-MM-yyyy").parse(date));
		return !getHistoryID(context, date, id_exercise).equals("-1");
	}

	public String getHistoryID(Context context, String date, String id_exercise) {
		String id = "-1";
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		// When several day rows match, the lowest id wins; "-1" is returned when none does.
		Cursor cursor = db.rawQuery("select id from history where id_exercise=? and data=? order by id limit 1",
				new String[]{id_exercise, date});
		if (cursor.moveToFirst()) {
			id = cursor.getString(0);
		}
		cursor.close();
		db.close();
		datab.close();
		return id;
	}

	// the sets of one day: id = row id
	public ArrayList<History_exercise> getHistoryData(Context context, String history_id) {
		ArrayList<History_exercise> array = new ArrayList<History_exercise>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select id, data, weight, repetitions from history_data where id_history=? order by id",
				new String[]{history_id});
		while (cursor.moveToNext()) {
			// Each set keeps its own row id, so the caller can later update or delete exactly that
			// set.
			array.add(new History_exercise(cursor.getString(0), cursor.getString(1), toUnit(cursor.getString(2)), cursor.getString(3)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}

	// the days of an exercise: id = history id, data = date
	public ArrayList<History_exercise> getHistoryById(Context context, String id_exercise) {
		ArrayList<History_exercise> array = new ArrayList<History_exercise>();
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		// Sorting by year, then month, then day puts "05-03-2024" before "28-02-2024", although
		// plain text order would put it after.
		Cursor cursor = db.rawQuery("select h.id, h.data from history h where h.id_exercise=?" + BY_DATE,
				new String[]{id_exercise});
		while (cursor.moveToNext()) {
			// Weight and repetitions are left empty, because these entries carry only the day's id
			// and date.
			array.add(new History_exercise(cursor.getString(0), cursor.getString(1), "", ""));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}

	// all sets of the histories "a, b, c": id = history id, rows of one history next to each other
	public ArrayList<History_exercise> getHistorynew(Context context, String ids) {
		ArrayList<History_exercise> array = new ArrayList<History_exercise>();
		// A blank id list returns an empty result without opening the database.
		if (ids.trim().length() == 0) {
			return array;
		}
		// "12, 15" becomes the args {"12","15"} and the marks "?,?", so each id is bound as a
		// parameter.
		String[] args = ids.split(",");
		String marks = "";
		for (int i = 0; i < args.length; i++) {
			args[i] = args[i].trim();
			marks += (i == 0 ? "?" : ",?");
		}
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select h.id, h.data, d.weight, d.repetitions from history_data d join history h on h.id=d.id_history where h.id in ("
				+ marks + ")" + BY_DATE + ", h.id, d.id", args);
		while (cursor.moveToNext()) {
			array.add(new History_exercise(cursor.getString(0), cursor.getString(1), toUnit(cursor.getString(2)), cursor.getString(3)));
		}
		cursor.close();
		db.close();
		datab.close();
		return array;
	}

	// a weight within 0.01 of the stored one (in Constants.unit) keeps the stored kg value
	public void updateHistoryData(Context context, String row_id, String weight, String repetitions) {
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getWritableDatabase();
		String kg = toKg(weight);
		Cursor cursor = db.rawQuery("select weight from history_data where id=?", new String[]{row_id});
		// Example in lbs: a stored "45.3456" is shown as "99.97". Saving "99.97" unchanged keeps
		// "45.3456" instead of the round-trip "45.346". When the row is missing, the converted
		// typed value is used and the update changes no row.
		if (cursor.moveToFirst() && Math.abs(Double.parseDouble(toUnit(cursor.getString(0))) - Double.parseDouble(weight)) < 1E-2) {
			kg = cursor.getString(0);
		}
		cursor.close();
		ContentValues values = new ContentValues();
		values.put("weight", kg);
		values.put("repetitions", repetitions);
		db.update("history_data", values, "id=?", new String[]{row_id});
		db.close();
		datab.close();
	}

	// deletes a set, and its day once the day holds no set
	public void delete_history_data(Context context, String row_id) {
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getWritableDatabase();
		db.delete("history_data", "id=?", new String[]{row_id});
		// Removes every day row that is left with no sets, not only the day this set belonged to.
		db.delete("history", "id not in (select id_history from history_data)", null);
		db.close();
		datab.close();
	}

	public void insertHistoryData(Context context, String history_id, String weight, String repetitions, String date) {
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id_history", history_id);
		values.put("weight", toKg(weight));
		values.put("repetitions", repetitions);
		// The date is stored on the set as well as on its day row.
		values.put("data", date);
		db.insert("history_data", null, values);
		db.close();
		datab.close();
	}

	public void insertNewHistory(Context context, String id_exercise, String date) {
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id_exercise", id_exercise);
		values.put("data", date);
		db.insert("history", null, values);
		db.close();
		datab.close();
	}

	public String getLastHistoryId(Context context) {
		String id = "-1";
		DataBase datab = new DataBase(context);
		SQLiteDatabase db = datab.getReadableDatabase();
		Cursor cursor = db.rawQuery("select max(id) from history", null);
		// max(id) is NULL on an empty table; isNull catches that, so "-1" is returned.
		if (cursor.moveToFirst() && !cursor.isNull(0)) {
			id = cursor.getString(0);
		}
		cursor.close();
		db.close();
		datab.close();
		return id;
	}
}
