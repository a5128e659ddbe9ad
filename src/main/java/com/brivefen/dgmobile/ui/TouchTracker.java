/*
 * Turns raw MotionEvents into scroll, fling and pinch-scale callbacks on a TouchTrackerListener,
 * picking an implementation by API level. The three levels are single-pointer tracking,
 * pointer-aware tracking, and pointer-aware tracking plus a ScaleGestureDetector. Each subclass
 * does its own bookkeeping and then delegates to its parent, so the basic drag and fling logic
 * runs at every level.
 */
package com.brivefen.dgmobile.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchTracker {
	TouchTrackerListener listener;

	public static TouchTracker create(Context context,
			TouchTrackerListener listener) {
		TouchTracker result;
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < 5) {
			result = new BasicTouchTracker(context);
		} else if (sdk < 8) {
			result = new MultiTouchTracker(context);
		} else {
			result = new ScaleTouchTracker(context);
		}
		// The listener is assigned here rather than passed to constructors, so it is set before
		// any touch event can arrive.
		result.listener = listener;
		return result;
	}

	public abstract boolean isInProgress();

	public abstract boolean onTouchEvent(MotionEvent event);

	public interface TouchTrackerListener {
		void onFling(float startX, float startY, float velocityX,
				float velocityY);

		void onScale(float scaleFactor, float focusX, float focusY);

		void onScroll(float distanceX, float distanceY);
	}

	private static class BasicTouchTracker extends TouchTracker {
		private boolean isDragging;
		float lastX;

		float lastY;

		final float minFlingVelocity;

		private VelocityTracker velocityTracker;

		final float touchSlop;

		public BasicTouchTracker(Context context) {
			ViewConfiguration viewConfiguration = ViewConfiguration
					.get(context);
			minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
			touchSlop = viewConfiguration.getScaledTouchSlop();
		}

		float extractX(MotionEvent event) {
			return event.getX();
		}

		float extractY(MotionEvent event) {
			return event.getY();
		}

		@Override
		public boolean isInProgress() {
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			// A fresh VelocityTracker is taken on each press, and UP and CANCEL recycle it, so
			// each one lives for a single gesture.
			case MotionEvent.ACTION_DOWN: {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				lastX = extractX(event);
				lastY = extractY(event);
				isDragging = false;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				float x = extractX(event), y = extractY(event);
				float dX = x - lastX, dY = y - lastY;
				// Dragging latches on once the distance from the press point reaches touchSlop;
				// with a slop of 8, a move of (6, 6) gives about 8.49 and starts the drag. Until
				// then lastX/lastY stay at the press point, so the first scroll delta includes the
				// whole slop travel.
				if (!isDragging) {
					isDragging = FloatMath.sqrt((dX * dX) + (dY * dY)) >= touchSlop;
				}
				if (isDragging) {
					listener.onScroll(dX, dY);
					lastX = x;
					lastY = y;
					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (isDragging && velocityTracker != null) {
					lastX = extractX(event);
					lastY = extractY(event);
					velocityTracker.addMovement(event);
					// 1000 gives velocities in pixels per second, the same units as the scaled
					// minimum fling velocity.
					velocityTracker.computeCurrentVelocity(1000);
					float vX = velocityTracker.getXVelocity(), vY = velocityTracker
							.getYVelocity();
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
						// Velocities are passed negated, so a rightward swipe measured at 1200
						// px/s arrives as -1200.
						listener.onFling(lastX, lastY, -vX, -vY);
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			}
			// Every event is reported as consumed, including action codes that no case handles.
			return true;
		}
	}

	@TargetApi(5)
	private static class MultiTouchTracker extends BasicTouchTracker {
		private int activePointerId = -1, activePointerIndex = 0;

		public MultiTouchTracker(Context context) {
			super(context);
		}

		@Override
		float extractX(MotionEvent event) {
			try {
				return event.getX(activePointerIndex);
			} catch (Exception e) {
				return event.getX();
			}
		}

		@Override
		float extractY(MotionEvent event) {
			try {
				return event.getY(activePointerIndex);
			} catch (Exception e) {
				return event.getY();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				activePointerId = event.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				activePointerId = -1;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// Takes the index of the lifted pointer out of the action code.
				int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointerId = event.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// When the active pointer lifts, the other of the first two takes over. Its
					// position becomes lastX/lastY, so the next move delta does not jump across
					// the gap between fingers.
					int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = event.getPointerId(newPointerIndex);
					lastX = event.getX(newPointerIndex);
					lastY = event.getY(newPointerIndex);
				}
				break;
			}
			}
			// The index is resolved before super handles the event, so extractX/extractY read the
			// active pointer. If reading at this index throws, they fall back to getX()/getY().
			activePointerIndex = event
					.findPointerIndex(activePointerId != -1 ? activePointerId
							: 0);
			return super.onTouchEvent(event);
		}
	}

	@TargetApi(8)
	private static class ScaleTouchTracker extends MultiTouchTracker {
		private final ScaleGestureDetector scaleDetector;
		private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new TouchTrackerScaleListener(this);

		public ScaleTouchTracker(Context context) {
			super(context);
			scaleDetector = new ScaleGestureDetector(context, scaleListener);
		}

		@Override
		public boolean isInProgress() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The scale detector sees each event before the drag logic, so both act on the same
			// gesture. isInProgress lets callers tell when a pinch is running.
			scaleDetector.onTouchEvent(event);
			return super.onTouchEvent(event);
		}
	}
}
