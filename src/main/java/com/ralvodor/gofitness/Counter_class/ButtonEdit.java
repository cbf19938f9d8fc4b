/*
 * Callback that hands one visibility flag to its implementer.
 */
package com.ralvodor.gofitness.Counter_class;

public interface ButtonEdit {
    void visible(boolean visible);
}
