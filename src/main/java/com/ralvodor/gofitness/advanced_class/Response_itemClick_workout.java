/*
 * Callback for a clicked workout, its list position and name-edit mode.
 */
package com.ralvodor.gofitness.advanced_class;

public interface Response_itemClick_workout {
	void respponseItemClick(Individual_Workout workout, int position, boolean edit_name);
}
