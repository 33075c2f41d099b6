/*
 * Holds the id of one text option, fixed at construction.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class TextOption {
	private int id;
	public TextOption(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
}
