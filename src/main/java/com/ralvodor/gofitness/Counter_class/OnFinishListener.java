/*
 * Callback that reports a finish for the given int identifier.
 */
package com.ralvodor.gofitness.Counter_class;

public interface OnFinishListener {
    void onFinish(int identificator);
}
