/*
 * Covers two cache-clearing paths, using files written into the app's storage folders. One path is
 * the settings screen's cache row, which shows a size and, after a confirm dialog, clears the
 * folders and the cached menu table. The other is login, which asks whether to delete downloaded
 * files. The stub server starts in setUp, and tearDown resets the static AppConfig flags the tests
 * change so they do not carry into other tests. Dialog buttons are found by walking the latest
 * dialog's view tree for a label.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.SettingsInfo;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Clearing the cache from the settings screen, and the downloaded files at login. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		AppConfig.useRmisAppUrl = true;
	}

	@After
	public void tearDown() {
		AppConfig.useRmisAppUrl = false;
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Writes a 2048-byte file of zeros, creating parent folders, so each file adds exactly 2 KB to
	 * the size shown.
	 */
	static File put(String dir, String name) throws Exception {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[2048]);
		return file;
	}

	/** Clicks the button with this label on the dialog in front. */
	static void tap(String label) {
		// If no view carries the label, button is null and the click throws.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView button = find(dialog.getWindow().getDecorView(), label);
		button.performClick();
	}

	/** True when the dialog in front shows this text. */
	static boolean showing(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
	}

	/** The TextView under view showing this label, or null. */
	static TextView find(View view, String label) {
		// contentEquals compares against the view's CharSequence as it is. The search is
		// depth-first and returns the first match.
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The settings row the screen tagged with this code. */
	static View row(SettingsActivity screen, int code) {
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.llSettings);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Rows are matched by the code of the SettingsInfo held in each row's tag.
			if (((SettingsInfo) rows.getChildAt(i).getTag()).getCode() == code) {
				return rows.getChildAt(i);
			}
		}
		// A missing code fails the test and names the code, rather than returning null.
		throw new AssertionError("no row " + code);
	}

	@Test
	public void clearingTheCacheDeletesTheFoldersAndCachedRowsAndShowsTheNewSize() throws Exception {
		File file = put(StorageUtils.getFileDirPath(), "a.doc");
		File image = put(StorageUtils.getImageDirPath(), "b.png");
		File cache = put(StorageUtils.getCacheDirPath(), "c/d.bin");
		File txt = put(StorageUtils.getTxtDirPath(), "e.txt");
		// organization.db sits in the app root, outside the four cleared folders, and must survive
		// the clearing.
		File other = put(StorageUtils.getAppRootPath(), "organization.db");
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Opens the database the app uses and seeds one MuneInfo row, so the test can check that
		// clearing empties the table.
		SQLiteDatabase db = screen.openOrCreateDatabase("DGmobileDB", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS MuneInfo(ID integer PRIMARY KEY AUTOINCREMENT,name text,rid text,icon text,code text,pid text,role integer)");
		db.execSQL("INSERT INTO MuneInfo(name) VALUES('资产')");
		// the menu request is answered (with the stand-in's error) before the rows are used
		StandIn.await(() -> server.getRequests().stream().anyMatch(r -> "/errorReport".equals(r.path)));
		final TextView size = (TextView) row(screen, 999).findViewById(R.id.tvVersion);
		// Four 2048-byte files in the cleared folders make 8192 bytes, shown as 8.00KB.
		// organization.db is not counted.
		assertEquals("8.00KB", size.getText().toString());

		// Clicking row 999 only opens the confirm dialog; nothing is deleted until yes is tapped.
		row(screen, 999).performClick();
		tap(screen.getString(R.string.dialog_default_yes_btn_name));
		// Clearing finishes after the click returns, so the test waits for the size text to reach
		// 0.00B.
		StandIn.await(() -> "0.00B".equals(size.getText().toString()));
		// c/d.bin is gone too, so nested folders are cleared along with their files.
		assertFalse(file.exists() || image.exists() || cache.exists() || txt.exists());
		assertTrue(other.exists());
		try (Cursor rows = db.rawQuery("SELECT * FROM MuneInfo", null)) {
			// The seeded MuneInfo row is deleted as part of clearing.
			assertEquals(0, rows.getCount());
		}
	}

	@Test
	public void atLoginConfirmingDeletesTheDownloadedFilesOnly() throws Exception {
		File file = put(StorageUtils.getFileDirPath(), "a.doc");
		File image = put(StorageUtils.getImageDirPath(), "b.png");
		// This test needs the opposite flags from setUp, and tearDown puts both back.
		AppConfig.useRmisAppUrl = false;
		AppConfig.useSoFile = true;
		server.putReply("mobileLogin", "login", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"token\":\"tok-9\",\"uid\":\"u9\",\"username\":\"张三\",\"username2\":\"zhang\",\"publicKey\":\"${publicKey}\"}}}");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("zhang");
		((EditText) login.findViewById(R.id.et_password)).setText("pw");
		// The login request goes to the stub, and the question dialog comes only after its reply.
		login.findViewById(R.id.login_btn).performClick();
		String question = login.getString(R.string.app_isdeletedownloadfile);
		StandIn.await(() -> showing(question));
		// While the question is unanswered, the login screen stays open.
		assertFalse(login.isFinishing());

		tap(login.getString(R.string.dialog_default_yes_btn_name));
		// Confirming finishes the login screen and deletes the file in the file folder.
		StandIn.await(() -> login.isFinishing() && !file.exists());
		// The image folder is kept, so at login only the downloaded files are removed.
		assertTrue(image.exists());
	}
}
