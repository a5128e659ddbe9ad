package com.brivefen.dgmobile.common;

import android.app.Activity;

/**
 * An open screen and its class name, as kept in DgApplication.activityStack.
 */
public class ActivityInfo {

	private Activity activity;
	private String classname;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
}
