/*
 * Callback reporting, as a Boolean flag, whether more history exists.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ExistMoreHistory {
	void ExistHistory(Boolean exist);
}
