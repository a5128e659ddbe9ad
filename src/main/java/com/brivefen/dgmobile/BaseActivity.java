/*
 * Base screen that the app's activities extend. It records the screen size, sizes the navigation
 * bar and wires the shared title-bar label and the left and right buttons, which subclasses set up
 * after setContentView. onStart and onStop keep the static DgApplication.pendingCount of started
 * activities, and onRestart reads it to detect a return to the foreground. When a screen starts, a
 * ScrollTopHelper attaches a toggle to the first scrollable view it finds, and on pause it hides
 * its button.
 */
package com.brivefen.dgmobile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.ui.DgLeftImageButton;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BaseActivity extends FragmentActivity {

	public DgApplication app;
	protected TextView titleLabel;
	protected TextView titleDown;
	protected DgLeftImageButton leftButton;
	protected DgRightImageButton rightButton;
	protected ScrollTopHelper guideHelper;
	public float scale = 1;
	public int screenHeight = 1;
	public int screenWidth = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (DgApplication) this.getApplication();
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		guideHelper = new ScrollTopHelper(this);
		guideHelper.setScreenWidth(screenHeight);
		guideHelper.setScreenHeight(screenWidth);
	}

	@Override
	protected void onStart() {
		
		// Incremented for each activity that starts and decremented in onStop, so it is zero only
		// when none of the app's activities is started.
		DgApplication.pendingCount++;
		if (AppConfig.debug && !CommonUtils.isActivityTop(this.getPackageName(), this))
			Log.i(this.getClass().getName(), "start foreground");

		// This runs in onStart, after the subclass's onCreate has called setContentView, so the
		// nav_title view can be found.
		adjustNavHeight();

		List<View> views = guideHelper.collectScrollableViews();
		// Only the first scrollable view gets the toggle; if none is found, nothing is attached.
		if (views.size() > 0) {
			View v = views.get(0);
			guideHelper.attach(v, new ViewToggleClickListener(this, v));
		}

		super.onStart();
	}

	@Override
	protected void onRestart() {
		// 重新进入前台
		if (DgApplication.pendingCount == 0) {
			// onRestart runs before onStart increments the count. Zero here therefore means no
			// other activity of the app is started, so the whole app is returning from the
			// background; the runnable then runs on the cached thread pool.
			ThreadPools.getCachedPool().execute(new BaseActivityRunnable(this));
		}

		if (AppConfig.debug)
			Log.i(this.getClass().getName(), "onRestart");

		super.onRestart();
	}

	@Override
	protected void onStop() {
		// Pairs with the increment in onStart.
		DgApplication.pendingCount--;
		if (AppConfig.debug && !CommonUtils.isActivityTop(this.getPackageName(), this))
			Log.i(this.getClass().getName(), "stop enter background");

		super.onStop();
	}

	@Override
	protected void onPause() {
		guideHelper.dismissButton();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏

		}
	}

	private void adjustNavHeight() {
		View v = findViewById(R.id.nav_title);
		if (v != null) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			// The nav bar height is a thirteenth of the screen height, using integer division: for
			// example, 1920 / 13 = 147 px. Layouts without nav_title are left unchanged.
			params.height = screenHeight / 13;
			v.setLayoutParams(params);
		}
	}

	protected void setTitleText(Object title) {
		setTitleAt(R.id.title_label, title);
	}

	protected void setTitleAt(int id, Object title) {
		titleLabel = (TextView) findViewById(id);
		// An Integer is treated as a string resource id and a String is shown as is; any other
		// type leaves the label text unchanged.
		if (title instanceof Integer) {
			titleLabel.setText(this.getString((Integer) title));
		} else if (title instanceof String) {
			titleLabel.setText((String) title);
		}
	}

	protected void setDownTitle(Object title) {
		setDownTitleAt(R.id.title_down, title);
	}

	protected void setDownTitleAt(int id, Object title) {
		titleDown = (TextView) findViewById(id);
		// Makes the second title line visible before setting its text, using the same type rules
		// as setTitleAt.
		titleDown.setVisibility(View.VISIBLE);;
		if (title instanceof Integer) {
			titleDown.setText(this.getString((Integer) title));
		} else if (title instanceof String) {
			titleDown.setText((String) title);
		}
	}
	protected void showBackButton() {
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.nav_back);
	}

	protected void setBackListener(View.OnClickListener listener) {
		setLeftButton(R.id.title_backbtn, R.drawable.nav_back, listener);
	}
	protected void setBackIcon(int resId) {
		// The only difference from setLeftButtonDefault is the listener class:
		// BaseActivityFinishListener here, BaseActivityCloseListener there.
		setLeftButton(R.id.title_backbtn, resId, new BaseActivityFinishListener(this));
	}

	protected void setLeftButtonDefault(int id, int resId) {
		setLeftButton(id, resId, new BaseActivityCloseListener(this));
	}

	protected void setLeftButton(int id, int resId,	View.OnClickListener onClickListener) {
		// The button is looked up on every call, and its image, visibility and listener are all
		// replaced.
		leftButton = (DgLeftImageButton) findViewById(id);
		leftButton.setImageDrawable(getResources().getDrawable(resId));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(onClickListener);
	}
	
	protected void setRightText(int resId, View.OnClickListener onClickListener) {
		initRightButton(onClickListener);
		rightButton.setText(this.getString(resId));
	}
	
	protected void setRightIcon(int resId, View.OnClickListener onClickListener) {
		initRightButton(onClickListener);
		rightButton.setImageDrawable(getResources().getDrawable(resId));
	}
	
	private void initRightButton(View.OnClickListener onClickListener) {
		// Shared by setRightText and setRightIcon. Each call rebinds the listener, so the last
		// call wins.
		rightButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(onClickListener);
	}

	


}
