package com.ralvodor.gofitness.advanced_class;

import android.content.Context;

/**
 * Looks a text up by the name of its string resource, e.g. "ex_name_12". An unknown name throws
 * Resources.NotFoundException.
 */
public class Localizable {

	public String get_locale(Context context, String key) {
		int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
		return context.getString(id);
	}
}
