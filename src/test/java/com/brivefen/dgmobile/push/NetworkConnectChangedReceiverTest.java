/*
 * Checks the toast from the connectivity receiver. change builds a NetworkInfo in the given state,
 * sends it to the app in the system's connectivity broadcast, idles the main looper and reads the
 * latest toast. DgApplication.pendingCount is a static count the receiver consults. The test sets
 * it to 1 to get a toast and to 0 to get none, and tearDown resets it for other tests.
 */
package com.brivefen.dgmobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A connectivity change toasts the network type, or no network, while one screen is in front. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

	@After
	public void tearDown() {
		DgApplication.pendingCount = 0;
	}

	/** The system's broadcast for a network in this state; returns the toast shown, or null. */
	private String change(NetworkInfo.DetailedState state, int type) {
		// Clearing earlier toasts makes a change that shows no toast return null instead of the
		// previous text.
		ShadowToast.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Subtype 0 and available. Connected is true only for CONNECTED, so DISCONNECTED reads as
		// no network.
		NetworkInfo info = ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName())
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theToastNamesTheNetworkOnlyWhileOneScreenIsInFront() {
		Application app = RuntimeEnvironment.getApplication();
		DgApplication.pendingCount = 1;
		assertEquals(app.getString(R.string.app_network_wifi), change(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI));
		assertEquals(app.getString(R.string.app_network_mobile), change(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE));
		assertEquals(app.getString(R.string.app_network_no), change(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI));

		DgApplication.pendingCount = 0;
		assertNull(change(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI));
	}
}
