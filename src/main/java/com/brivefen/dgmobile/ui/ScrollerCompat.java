/*
 * Puts a platform scroller behind one fling interface: Scroller below API level 9 and OverScroller
 * from 9 on, since OverScroller exists only from that level. Callers start a fling, then call
 * computeScrollOffset and read getCurrX/getCurrY until it returns false. forceFinished stops the
 * motion early.
 */
package com.brivefen.dgmobile.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerCompat {

	/**
	 * The implementation is chosen once, here, and the returned object keeps it for its lifetime.
	 */
	public static ScrollerCompat create(Context context) {
		return (Build.VERSION.SDK_INT < 9 ? new ScrollerImpl(context)
				: new OverScrollerImpl(context));
	}

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX,
			int velocityY, int minX, int maxX, int minY, int maxY, int overX,
			int overY);

	public abstract void forceFinished(boolean finished);

	public abstract int getCurrX();

	public abstract int getCurrY();

	private static class ScrollerImpl extends ScrollerCompat {

		private Scroller scroller;

		public ScrollerImpl(Context context) {
			scroller = new Scroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return scroller.computeScrollOffset();
		}

		/**
		 * Scroller takes no overscroll arguments, so overX and overY are dropped and the fling
		 * stays within the min and max bounds.
		 */
		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		}

		@Override
		public void forceFinished(boolean finished) {
			scroller.forceFinished(finished);
		}

		@Override
		public int getCurrX() {
			return scroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return scroller.getCurrY();
		}

	}

	/**
	 * TargetApi marks this class for API 9 and above for lint, and create only builds it at that
	 * level.
	 */
	@TargetApi(9)
	private static class OverScrollerImpl extends ScrollerCompat {

		private OverScroller overScroller;

		public OverScrollerImpl(Context context) {
			overScroller = new OverScroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return overScroller.computeScrollOffset();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY,
				int minX, int maxX, int minY, int maxY, int overX, int overY) {
			overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY, overX, overY);
		}

		@Override
		public void forceFinished(boolean finished) {
			overScroller.forceFinished(finished);
		}

		@Override
		public int getCurrX() {
			return overScroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return overScroller.getCurrY();
		}

	}
}
