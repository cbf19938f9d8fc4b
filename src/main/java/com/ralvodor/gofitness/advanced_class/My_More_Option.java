/*
 * Holds a title and a photo name for one option entry.
 */
package com.ralvodor.gofitness.advanced_class;

public class My_More_Option {
	public String title, foto;

	public My_More_Option(String title, String foto) {
		this.title = title;
		this.foto = foto;
	}
}
