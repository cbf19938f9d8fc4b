/*
 * Reads the default display's size in pixels through the activity's window manager.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;

public class ScreenResolution {

	// width and height of the screen in pixels
	public static Pair<Integer, Integer> getResolution(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// first is the width and second is the height.
		return new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);
	}
}
