/*
 * Holds the id of one option, fixed when it is constructed.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

public class MyOption {
	private int id;
	public MyOption(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
}
