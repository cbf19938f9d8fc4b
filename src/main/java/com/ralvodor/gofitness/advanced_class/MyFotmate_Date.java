package com.ralvodor.gofitness.advanced_class;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyFotmate_Date {

	// "17-12-2026" -> "Dec 17, 2026" in the locale of the screen; an unreadable date is returned as it came
	public String get_my_date_format(String date, Context context) {
		try {
			return DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale)
					.format(new SimpleDateFormat("dd-MM-yyyy").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
