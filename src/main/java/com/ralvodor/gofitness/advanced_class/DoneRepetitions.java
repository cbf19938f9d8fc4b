/*
 * Callback for a finished set; AdapterCell calls it on the Done action.
 */
package com.ralvodor.gofitness.advanced_class;

public interface DoneRepetitions {
	void RepetionFinish();
}
