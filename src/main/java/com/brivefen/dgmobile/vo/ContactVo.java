/*
 * Holds one record made of three CharSequence texts (letter, name and orgName), a headPortrait
 * string, a uid, an image_state int and an optional Bitmap. It is Serializable, but the Bitmap
 * field is transient, so a copy produced by Java serialization comes back with bmp null and must
 * obtain its image again.
 */
package com.brivefen.dgmobile.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 通讯录
 */

public class ContactVo implements Serializable
{

	/**
	 * CharSequence fields accept styled text as well as String. Serializing the record requires
	 * whatever is stored here to be serializable; the String defaults are.
	 */
	private CharSequence letter;
	private CharSequence name;
	private CharSequence orgName;
	private String headPortrait;
	private String uid;
	private int image_state;
	private transient Bitmap bmp;
	
	public ContactVo()
	{
        letter = "";
        name = "";
        orgName = "";
        headPortrait = "";
        uid = "";
        // Starts at 9991 rather than 0, so this value is what an entry reports until
        // setImage_state is called.
        image_state = 9991;
		bmp = null;
	}
   public CharSequence getLetter() {
		return letter;
	}
	public void setLetter(CharSequence letter) {
		this.letter = letter;
	}
	public CharSequence getName() {
		return name;
	}
	public void setName(CharSequence name) {
		this.name = name;
	}
	public CharSequence getOrgName() {
		return orgName;
	}
	public void setOrgName(CharSequence orgName) {
		this.orgName = orgName;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public int getImage_state() {
		return image_state;
	}
	public void setImage_state(int image_state) {
		this.image_state = image_state;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public Bitmap getBmp() {
		return bmp;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	
	
}
