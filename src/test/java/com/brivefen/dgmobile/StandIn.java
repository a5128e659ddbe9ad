package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.DesCipher;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Starts the stand-in server for a test and waits, bounded, for the app's background work. */
public class StandIn {

	/** The stand-in on 127.0.0.1 with its data in dir, the app's settings pointed at it. */
	public static StubServer start(File dir, String mqttService) throws Exception {
		StubServer server = new StubServer(dir).setFormKey(DesCipher.keyBytes).setMqttService(mqttService).start();
		AppConfig.verifyAddress = server.getAddress();
		AppConfig.sub = "127.0.0.1";
		AppConfig.rmisAppUrl = server.getBaseUrl() + "/rmis/app";
		AppConfig.rmisAppRsaUrl = server.getBaseUrl() + "/rmis/appRsa";
		AppConfig.wfileUploadUrl = server.getBaseUrl() + "/wfile/upload";
		AppConfig.wfileDownloadUrl = server.getBaseUrl() + "/wfile/download";
		AppConfig.errorReportUrl = server.getBaseUrl() + "/errorReport";
		return server;
	}

	/** Runs the main looper until done is true, for at most 60 seconds (a loaded machine is slow). */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Waits for the app to report the code 500 that the stand-in answers for module when nothing is
	 * stored (the screen's timeout path); then list must have left its refreshing state.
	 */
	public static void awaitFailedLoadEndsRefresh(StubServer server, String module, PullToRefreshBase<?> list) throws Exception {
		awaitFailed(server, module);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PullToRefreshBase.State.RESET, list.getState());
	}

	/** Waits for the app to report the code 500 that the stand-in answers for module when nothing is stored (the timeout path). */
	public static void awaitFailed(StubServer server, String module) throws Exception {
		await(() -> server.getRequests().stream().anyMatch(r -> "/errorReport".equals(r.path) && module.equals(r.fields.get("ErrModule"))));
	}

	/**
	 * Runs the main looper until done is true with the app's clock ms ahead of this machine's, as
	 * the server offset that ServerTimeSync keeps (DgApplication.launchTime) sets it. It is set on
	 * every round, since a start-up time sync still under way writes it too; a test that calls this
	 * sets it back to 0 when it ends.
	 */
	public static void awaitAhead(long ms, Callable<Boolean> done) throws Exception {
		await(() -> {
			DgApplication.launchTime = -ms;
			return done.call();
		});
	}

	/**
	 * Logs in through LoginActivity as a user does; the stand-in answers datalist (a JSON object's
	 * members, token, uid and the issued key added). AppConfig.useSoFile is set for the login only.
	 */
	public static void logIn(StubServer server, String datalist) throws Exception {
		AppConfig.useSoFile = true;
		server.putReply("mobileLogin", "login", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"token\":\"tok-1\",\"uid\":\"u1\",\"publicKey\":\"${publicKey}\"," + datalist + "}}}");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("zhang");
		((EditText) login.findViewById(R.id.et_password)).setText("pw");
		login.findViewById(R.id.login_btn).performClick();
		await(() -> login.isFinishing());
		AppConfig.useSoFile = false;
	}

	/** Taps the text label in the dialog shown last (an AlertView's button or sheet item). */
	public static void tapInLatestDialog(String label) {
		assertTrue("no " + label, tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
	}

	private static boolean tap(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tap(((ViewGroup) view).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Touches the view with a finger at its place on the screen, as a user does: scrolls it into
	 * view, then hands a press and a release at its centre to the window's root.
	 */
	public static void touch(View view) {
		scrollIntoSight(view);
		assertTrue("not shown with a size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets a second pass after a tap on a pager's tab, then steps the pager's slide to its last
	 * frame: Robolectric draws no frames, and a pager scrolls in its draw (computeScroll).
	 */
	public static void turn(View pager) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.computeScroll();
	}

	/** True when some of the view is on the window: shown, and not clipped away by a parent of no size or a page turned aside. */
	public static boolean seen(View view) {
		return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
	}

	/** True when a text view showing this text is on the activity's window. */
	public static boolean seen(Activity activity, String text) {
		return seen(ApprovalReportTest.findText(activity.getWindow().getDecorView(), text));
	}

	/** Scrolls the view into sight as a finger does (its scrolling parents move) and tells whether it is then on the window. */
	public static boolean seenOnScroll(View view) {
		scrollIntoSight(view);
		return seen(view);
	}

	private static void scrollIntoSight(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to its end and pulls it up from there, as a finger does. */
	public static void pullUp(PullToRefreshBase<?> list) {
		View content = list.getRefreshableView();
		if (content instanceof ListView) {
			((ListView) content).setSelection(((ListView) content).getCount() - 1);
		} else if (((ViewGroup) content).getChildCount() > 0) {
			content.scrollTo(0, Math.max(0, ((ViewGroup) content).getChildAt(0).getHeight() - content.getHeight()));
		}
		drag(list, list.getWidth() / 2f, list.getHeight() / 2f, -600);
	}

	/** A finger pressed on the receiver at (x, y) and dragged by `by` pixels (down, or up when negative) in ten moves. */
	public static void drag(View receiver, float x, float y, float by) {
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		receiver.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			receiver.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + by * i / 10, 0));
		}
		receiver.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + by, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
