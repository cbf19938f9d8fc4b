/*
 * Callback that receives work and rest durations plus a round count.
 */
package com.ralvodor.gofitness.Counter_class;

public interface Restart_view {
    void restart_view(long work, long rest, int rounds);
}
