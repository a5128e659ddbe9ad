/*
 * Robolectric tests of SettingsActivity, reached the way the app does: by clicking the system
 * settings row in PersonInfoActivity and starting the intent it fires. Before each test a
 * StubServer is started and a user is logged in. row() finds a settings row by the code in its
 * SettingsInfo tag, and paras() reads the paras object of the latest request to a module. The
 * tests cover how the querySetMenu reply is split between the two layouts and ordered, the
 * auto-login switch and the message settings result, clearing the image cache after a confirm, and
 * the version check with and without a newer version.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.SettingsInfo;
import com.brivefen.dgmobile.download.ApkDownloadService;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StorageUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings: PersonInfo's row -> SettingsActivity (server rows, switches, clear cache, version check). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"role\":[\"股东\"]");
	}

	@After
	public void stopServer() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	private static SettingsActivity openFromPersonInfo() {
		PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		person.findViewById(R.string.system_settings).performClick();
		// Starts SettingsActivity with the exact intent PersonInfo fired, so the screen gets
		// whatever extras that intent carries.
		Intent intent = shadowOf(person).getNextStartedActivity();
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	/** The row of settingsLayout or newMessageLayout whose tag has this code. */
	private static View row(SettingsActivity activity, int code) {
		// Searches llSettings before llNewMessage and returns the first row whose tag code
		// matches, or null when none does. The cast holds only if every child's tag is a
		// SettingsInfo.
		for (int layout : new int[] {R.id.llSettings, R.id.llNewMessage}) {
			LinearLayout rows = (LinearLayout) activity.findViewById(layout);
			for (int i = 0; i < rows.getChildCount(); i++) {
				if (((SettingsInfo) rows.getChildAt(i).getTag()).getCode() == code) {
					return rows.getChildAt(i);
				}
			}
		}
		return null;
	}

	private JsonObject paras(String module) {
		StubServer.Request request = server.getRequests().stream().filter(r -> module.equals(r.module))
				.reduce((first, last) -> last).get();
		// Returns only the paras object inside the request params. The reduce keeps the latest
		// request, and get() fails the test if none was sent.
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras");
	}

	@Test
	public void serverRowsComeBeforeTheLocalOnesAndTheSwitchesWork() throws Exception {
		// Types 0 places a row under llNewMessage and types 1 under llSettings, so code 100 goes
		// to the first and codes 102 and 103 go to the second.
		server.putReply("mobilePush", "querySetMenu", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"code\":100,\"name\":\"新消息通知\",\"types\":0,\"switch\":1,\"isuorgcode\":0},"
				+ "{\"code\":102,\"name\":\"服务器的自动登录\",\"types\":1,\"switch\":1,\"isuorgcode\":0},"
				+ "{\"code\":103,\"name\":\"推送声音\",\"types\":1,\"switch\":0,\"isuorgcode\":0}]}}");
		final SettingsActivity activity = openFromPersonInfo();
		final LinearLayout settings = (LinearLayout) activity.findViewById(R.id.llSettings);
		// Waits until llSettings has 4 children; the two server rows must come first, 103 ahead of
		// 102, the reverse of their order in the reply.
		StandIn.await(() -> settings.getChildCount() == 4);
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llNewMessage)).getChildCount());
		assertEquals(103, ((SettingsInfo) settings.getChildAt(0).getTag()).getCode());
		// tvSwitch's selected state follows the row's switch value, which is 0 for code 103, so it
		// is not selected.
		assertFalse(settings.getChildAt(0).findViewById(R.id.tvSwitch).isSelected());
		assertEquals(102, ((SettingsInfo) settings.getChildAt(1).getTag()).getCode());
		// For code 102 the label shown differs from the name the server sent.
		assertEquals("自动登录", ((TextView) settings.getChildAt(1).findViewById(R.id.tvName2)).getText().toString());
		JsonObject sent = paras("querySetMenu");
		assertEquals("zhang", sent.get("username").getAsString());
		assertEquals(0, sent.get("pid").getAsInt());

		// Reads the current preference first so the test holds whichever way it starts; one click
		// must flip both the stored value and the switch.
		boolean auto = SharedPrefs.getBoolean2(activity, "IsAutoLogin", false);
		row(activity, 102).performClick();
		assertEquals(!auto, SharedPrefs.getBoolean2(activity, "IsAutoLogin", false));
		assertEquals(!auto, row(activity, 102).findViewById(R.id.tvSwitch).isSelected());

		row(activity, 100).performClick();
		Intent message = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MessageSettingsActivity.class.getName(), message.getComponent().getClassName());
		SettingsInfo info = (SettingsInfo) message.getSerializableExtra("message_info");
		assertEquals(1, info.getSwitchs());
		info.setSwitchs(0);
		// The result comes back with request code 1009; the returned SettingsInfo must replace the
		// row's tag, so its switch then reads 0.
		shadowOf(activity).receiveResult(message, 1009, new Intent().putExtra("message_info", info));
		assertEquals(0, ((SettingsInfo) row(activity, 100).getTag()).getSwitchs());
	}

	@Test
	public void clearingTheCacheEmptiesItsFoldersAfterTheConfirm() throws Exception {
		File image = new File(StorageUtils.getImageDir(), "a.png");
		// 2048 zero bytes make the cache size 2048 / 1024 = 2.00KB when the screen opens.
		Files.write(image.toPath(), new byte[2048]);
		final SettingsActivity activity = openFromPersonInfo();
		final TextView size = (TextView) row(activity, 999).findViewById(R.id.tvVersion);
		assertEquals("2.00KB", size.getText().toString());

		row(activity, 999).performClick();
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		// The clear ends with 0.00B shown and the shared progress dialog set to null; both are
		// awaited so the file check runs after the work is done.
		StandIn.await(() -> "0.00B".equals(((TextView) row(activity, 999).findViewById(R.id.tvVersion)).getText().toString())
				&& DgApplication.getInstance().progressDialog == null);
		assertFalse(image.exists());
	}

	@Test
	public void theVersionCheckOffersTheDownloadOnlyForANewerVersion() throws Exception {
		final SettingsActivity activity = openFromPersonInfo();
		// An empty datalist means there is no update, which gives the up-to-date toast.
		server.putReply("mobileUpdateService", "detection", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{}}}");
		row(activity, 998).performClick();
		StandIn.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject sent = paras("detection");
		assertEquals("AND", sent.get("type").getAsString());
		assertEquals(CommonUtils.getVersionCode(activity), sent.get("version").getAsInt());

		// Clears the recorded toast so the next wait can pass only on a newly shown one.
		ShadowToast.reset();
		// UpdateType 3 with an empty url must also end in the up-to-date toast.
		server.putReply("mobileUpdateService", "detection", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"updateType\":3,\"url\":\"\"}}}");
		row(activity, 998).performClick();
		StandIn.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// The download url points at the stub server, and the started service must carry it
		// unchanged.
		String url = server.getBaseUrl() + "/update/dgmobile.apk";
		server.putReply("mobileUpdateService", "detection", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"updateType\":2,\"url\":\"" + url + "\"}}}");
		// UpdateType 2 with a url offers the download in a dialog, and confirming it starts
		// ApkDownloadService.
		row(activity, 998).performClick();
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing());
		StandIn.tapInLatestDialog(activity.getString(R.string.dialog_default_yes_btn_name));
		StandIn.await(() -> shadowOf(activity).peekNextStartedService() != null);
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(ApkDownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(url, service.getStringExtra("url"));
		// Every detection request must have been sent with its rsa flag set.
		assertTrue(server.getRequests().stream().filter(r -> "detection".equals(r.module)).allMatch(r -> r.rsa));
	}
}
