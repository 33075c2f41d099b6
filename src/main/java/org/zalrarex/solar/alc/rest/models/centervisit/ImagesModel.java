/*
 * Pairs an integer id with an image held both as an Android Bitmap and as a Uri; Questions looks
 * entries up by this id.
 */
package org.zalrarex.solar.alc.rest.models.centervisit;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImagesModel {
	private int id;
	private Bitmap bitmapimage;
	private Uri ImageUri;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Bitmap getBitmapimage() {
		return bitmapimage;
	}
	public void setBitmapimage(Bitmap bitmapimage) {
		this.bitmapimage = bitmapimage;
	}
	/**
	 * Stores both references as given, without copying them, and does not check either for null.
	 */
	public ImagesModel(int id, Bitmap bitmapimage,Uri uri) {
		super();
		this.id = id;
		this.bitmapimage = bitmapimage;
		this.ImageUri=uri;
	}
	public Uri getImageUri() {
		return ImageUri;
	}
	public void setImageUri(Uri imageuri) {
		this.ImageUri = imageuri;
	}
	
	
}
