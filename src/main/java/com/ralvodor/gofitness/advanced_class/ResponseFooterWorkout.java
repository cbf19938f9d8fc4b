/*
 * Callback for a click on a workout list footer, with a scroll flag.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseFooterWorkout {
	void itemClickedFooter(Boolean scroll);
}
