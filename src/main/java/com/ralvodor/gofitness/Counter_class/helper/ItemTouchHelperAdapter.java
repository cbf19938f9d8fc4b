/*
 * Receives a move between two adapter positions and returns whether it was applied.
 */
package com.ralvodor.gofitness.Counter_class.helper;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}
