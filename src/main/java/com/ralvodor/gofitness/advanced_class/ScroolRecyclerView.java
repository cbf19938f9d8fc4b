/*
 * Callback that scrolls a list to a position; AdapterCell calls it on focus.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ScroolRecyclerView {
	void RecyclerScrool(int position);
}
