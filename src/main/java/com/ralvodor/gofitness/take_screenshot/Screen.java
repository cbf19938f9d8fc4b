/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.ralvodor.gofitness.take_screenshot;

public class Screen {
}
