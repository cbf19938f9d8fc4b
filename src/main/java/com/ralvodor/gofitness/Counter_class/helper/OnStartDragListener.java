/*
 * Callback asked to begin dragging the given RecyclerView row.
 */
package com.ralvodor.gofitness.Counter_class.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
