/*
 * Callback that receives a time in milliseconds with an int identifier.
 */
package com.ralvodor.gofitness.Counter_class;

public interface Return_time {
    void my_time(long millis, int identificator);
}
