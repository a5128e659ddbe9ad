/*
 * Holds an int tag starting at 0; getInstance builds a new object on every call.
 */
package com.brivefen.dgmobile.utils;

public class ImageLoadUtil {
	private int imageTag = 0;
	
	private ImageLoadUtil(){
		imageTag=0;
	}
	
	public static ImageLoadUtil getInstance(){
		return new ImageLoadUtil();
	}
	
	public int getImageTag() {
		return imageTag;
	}
	public void setImageTag(int imageTag) {
		this.imageTag = imageTag;
	}
	
}
