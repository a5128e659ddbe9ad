/*
 * Covers the compose screen in its two sending modes, against a StubServer and a rewritten copy of
 * the shipped organisation database. A new mail is not sent until a To recipient has been picked
 * in EmailSelectManActivity; the result is then fed back by hand, and the send goes out as
 * emailAdd. A reply attaches a gallery picture, waits for its upload, and then sends emailBack
 * with that file as annex data. The picker tests use openPicker, whose compose-screen setup
 * empties the picker's static selection lists. They cover select-all over the two-node tree,
 * opening a level, and adding an organisation found in search to the Cc list.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.StorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.imageio.ImageIO;

/** Writing a mail: To picked in EmailSelectManActivity, send as emailAdd; a reply with an uploaded picture as emailBack. */
@RunWith(RobolectricTestRunner.class)
public class EmailWriteTest {
	/**
	 * A fresh root for each test's stub server and its files.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/** The shipped organisation database (its table as shipped) holding the tree the pickers read: 东村 (001) and its group 一组 (001001). */
	static void writeOrganizationDb() throws Exception {
		// The local database path comes from StorageUtils, not from the temporary folder, so the
		// same file is reused across tests.
		File file = new File(StorageUtils.getLocalOrganizationDbPath());
		file.getParentFile().mkdirs();
		// REPLACE_EXISTING makes Files.copy overwrite an earlier test's copy instead of throwing
		// FileAlreadyExistsException.
		Files.copy(RuntimeEnvironment.getApplication().getAssets().open("organization.db"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Every shipped row is removed, so the tree holds just the two rows inserted below;
		// select-all's count of 2 and the level test depend on that.
		db.execSQL("DELETE FROM organization");
		// o1 has an empty pid, which makes it the root; o2 names o1 as its parent, which puts 一组
		// one level under 东村.
		db.execSQL("INSERT INTO organization (id, pid, name, bktxt, orgCode, level, superior0, superior1, superior2) VALUES"
				+ " ('o1', '', '东村', '', '001', 1, 'o1', 'o1', ''), ('o2', 'o1', '一组', '', '001001', 2, 'o1', 'o1', 'o2')");
		db.close();
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		// Runs after login so the database is ready before any test builds a picker.
		writeOrganizationDb();
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void aNewMailNeedsARecipientPickedInTheTreeAndIsSentAsEmailAdd() throws Exception {
		final EmailWriteActivity write = Robolectric.buildActivity(EmailWriteActivity.class).setup().get();
		((EditText) write.findViewById(R.id.title_edit)).setText("开会");
		((EditText) write.findViewById(R.id.content_edit)).setText("明天九点");
		// no recipient yet: the send button does nothing
		write.findViewById(R.id.title_setupbtn).performClick();
		// Runs any work the click posted, so the emptiness check below is not made too early.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sent(server, "emailAdd").isEmpty());

		// Two people in organisation 001001; the picker asks for them once it opens.
		server.putReply("mobileOA", "getPhoneBookList", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":"
				+ "{\"page\":\"1\",\"count\":\"20\",\"total\":\"2\"},\"datalist\":[{\"fid\":\"p1\",\"userName\":\"李四\","
				+ "\"orgName\":\"一组\",\"orgCode\":\"001001\"},{\"fid\":\"p2\",\"userName\":\"王五\",\"orgName\":\"一组\",\"orgCode\":\"001001\"}]}}");
		write.findViewById(R.id.receive_add).performClick();
		Intent pick = shadowOf(write).getNextStartedActivity();
		assertEquals(EmailSelectManActivity.class.getName(), pick.getComponent().getClassName());
		// The To picker is opened with gettype "get"; openPicker uses "get_copy" for Cc.
		assertEquals("get", pick.getStringExtra("gettype"));
		final EmailSelectManActivity picker = Robolectric.buildActivity(EmailSelectManActivity.class, pick).setup().get();
		// the all row, the organisation row, then the people of the user's organisation
		StandIn.await(() -> picker.adapter.getCount() == 4);
		// nodeid is the root organisation's id from the rewritten database.
		JSONObject book = paras(server, "getPhoneBookList", 0);
		assertEquals("o1", book.getString("nodeid"));
		ListView list = picker.mListView;
		// Positions count the list's header, so 3 falls on the first person, 李四 (p1), after the
		// all row and the organisation row.
		list.performItemClick(null, 3, 0);
		assertEquals("已选择1人", ((TextView) picker.findViewById(R.id.tv_state)).getText().toString());
		picker.findViewById(R.id.tvOk).performClick();
		assertTrue(picker.isFinishing());
		// Robolectric does not carry results between activities built separately, so the picker's
		// result code is delivered by hand. The picked people are kept in the picker's static
		// lists, so an empty intent is enough.
		shadowOf(write).receiveResult(pick, shadowOf(picker).getResultCode(), new Intent());
		assertEquals("收件人：李四", ((TextView) write.findViewById(R.id.receive_man)).getText().toString());

		server.putReply("mobileEmail", "emailAdd", "{\"code\":200,\"state\":\"success\",\"message\":\"已发送\"}");
		write.findViewById(R.id.title_setupbtn).performClick();
		// The dialog shows the reply's message, so its text shows that emailAdd has been answered.
		StandIn.await(() -> "已发送".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject mail = paras(server, "emailAdd", 0);
		assertEquals("开会", mail.getString("title"));
		assertEquals("明天九点", mail.getString("content"));
		assertEquals("u9", mail.getString("send_man"));
		// get_man holds just the one picked person, with type 1 and the phone book fid p1, and the
		// Cc list get_man_copy stays empty.
		JSONArray to = mail.getJSONArray("get_man");
		assertEquals(1, to.length());
		assertEquals(1, to.getJSONObject(0).getInt("type"));
		assertEquals("p1", to.getJSONObject(0).getString("id"));
		assertEquals(0, mail.getJSONArray("get_man_copy").length());
		// Confirming the dialog closes the compose screen with RESULT_OK and a state extra of 2.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(write.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
		assertEquals(2, shadowOf(write).getResultIntent().getIntExtra("state", 0));
	}

	@Test
	public void aReplyUploadsItsGalleryPictureFirstAndSendsEmailBackWithIt() throws Exception {
		// WriteState 1 opens the screen as a reply; the key emial_id is used as the code spells
		// it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailWriteActivity.class)
				.putExtra("WriteState", 1).putExtra("get_man_name", "李四").putExtra("emial_id", "e1");
		final EmailWriteActivity write = Robolectric.buildActivity(EmailWriteActivity.class, intent).setup().get();
		((EditText) write.findViewById(R.id.content_edit)).setText("收到");

		// The picture row starts a gallery pick, and the test answers it with a real file below.
		write.findViewById(R.id.piclin).performClick();
		Intent gallery = shadowOf(write).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File photo = data.newFile("photo.png");
		// A real 8×8 PNG is written so the screen can decode it as a picture.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		// The picked file's URI comes back as the gallery result and adds one thumbnail to
		// picContainer.
		shadowOf(write).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(1, write.picContainer.getChildCount());
		// The upload runs off the main thread, and annexUrl stays empty until it has finished.
		StandIn.await(() -> !write.attachments.get(0).annexUrl.isEmpty());
		StubServer.Request upload = server.getRequests().stream().filter(r -> "/wfile/upload".equals(r.path)).findFirst().get();
		// The attachment's URL ends in the name of the file the server stored for the
		// /wfile/upload request.
		assertEquals(upload.file.getName(), new File(write.attachments.get(0).annexUrl).getName());

		server.putReply("mobileEmail", "emailBack", "{\"code\":200,\"state\":\"success\",\"message\":\"已回复\"}");
		write.findViewById(R.id.title_setupbtn).performClick();
		StandIn.await(() -> "已回复".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject reply = paras(server, "emailBack", 0);
		// emailID comes from the emial_id extra given when the screen was opened.
		assertEquals("e1", reply.getString("emailID"));
		assertEquals(1, reply.getInt("type"));
		assertEquals("收到", reply.getString("content"));
		JSONArray annex = reply.getJSONArray("annex_data");
		assertEquals(1, annex.length());
		assertEquals(write.attachments.get(0).annexUrl, annex.getJSONObject(0).getString("annex_url"));
		// The annex carries the uploaded URL and picFileName, in that pairing.
		assertEquals(write.picFileName, annex.getJSONObject(0).getString("annex_name"));
	}

	/** The picker for To ("get") or Cc ("get_copy") at its first level, with no people in the book, from a fresh compose screen (which empties the picker's shared lists). */
	private EmailSelectManActivity openPicker(String gettype) throws Exception {
		server.putReply("mobileOA", "getPhoneBookList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[]}}");
		// The compose screen is only set up, not kept; its setup is what empties the shared lists,
		// so it has to come before the picker is built.
		Robolectric.buildActivity(EmailWriteActivity.class).setup();
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), EmailSelectManActivity.class).putExtra("gettype", gettype);
		return Robolectric.buildActivity(EmailSelectManActivity.class, pick).setup().get();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void selectAllPicksTheWholeTreeFromTheShippedDatabase() throws Exception {
		// The XHDPI qualifier on these picker tests gives them a fixed screen size and density.
		EmailSelectManActivity picker = openPicker("get");
		// the header, then the all row
		StandIn.touch(picker.mListView.getChildAt(1));
		// the list acts on a tap once the pressed state has shown
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Two units: both rows of the rewritten database, the root and its child.
		assertEquals("已选择2个单位", ((TextView) picker.findViewById(R.id.tv_state)).getText().toString());
		// Index 1 holds the child, 001001, after the root.
		assertEquals("001001", EmailSelectManActivity.selectedOrgs.get(1).getOrgcode());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void touchingAnOrganisationsArrowOpensItsNextLevel() throws Exception {
		EmailSelectManActivity picker = openPicker("get");
		// the header, the all row, then 东村
		StandIn.touch(picker.mListView.getChildAt(2).findViewById(R.id.level_linear));
		// currentLevel counts from 0, so 1 is the level under the root.
		assertEquals(1, picker.currentLevel);
		assertEquals("一组", ((com.brivefen.dgmobile.data.EmailSelectManInfo) picker.adapter.getItems().get(1)).getTitle());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void anOrganisationFoundInThePickersSearchIsAddedWholeAndClosesThePicker() throws Exception {
		final EmailSelectManActivity picker = openPicker("get_copy");
		// Touching the search bar starts the search screen instead of filtering in place.
		StandIn.touch(picker.findViewById(R.id.search_bar));
		Intent search = shadowOf(picker).getNextStartedActivity();
		assertEquals(EmailSelectManSearchActivity.class.getName(), search.getComponent().getClassName());
		final EmailSelectManSearchActivity finder = Robolectric.buildActivity(EmailSelectManSearchActivity.class, search).setup().get();
		// the field typed in holds the focus (Robolectric's activity reports only what is set here)
		shadowOf(finder).setCurrentFocus(finder.searchInput);
		finder.searchInput.setText("一组");
		// The search runs on the keyboard's search action.
		finder.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		// Two phone book requests: the picker's own first load and the search.
		StandIn.await(() -> sent(server, "getPhoneBookList").size() == 2);
		// the picker's own load and the search's, in either order
		assertEquals("一组", paras(server, "getPhoneBookList", 0).getString("content") + paras(server, "getPhoneBookList", 1).getString("content"));
		// One hit: the organisation 一组 from the database, with no people, because the queued reply
		// is empty.
		assertEquals(1, finder.adapter.getCount());
		// searched twice before a reply is in: only the latest reply's person follows the organisation
		server.putReply("mobileOA", "getPhoneBookList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"fid\":\"p1\",\"userName\":\"李四\",\"orgName\":\"一组\",\"orgCode\":\"001001\"}]}}");
		finder.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		finder.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		// Waits for the two extra requests and for the cached pool to go idle, so that no late
		// reply can change the adapter after the count is checked.
		StandIn.await(() -> sent(server, "getPhoneBookList").size() == 4
				&& ((java.util.concurrent.ThreadPoolExecutor) com.brivefen.dgmobile.common.ThreadPools.getCachedPool()).getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The organisation and the one person from the latest reply.
		assertEquals(2, finder.adapter.getCount());
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) finder.findViewById(R.id.mListView)).getRefreshableView();
		// Position 1 passes the list's header and picks the organisation row, which closes the
		// search.
		list.performItemClick(null, 1, 0);
		assertTrue(finder.isFinishing());

		// Unlike the compose flow, this forwards the search's own result intent, which carries the
		// chosen organisation.
		shadowOf(picker).receiveResult(search, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
		// Because the picker was opened as "get_copy", the organisation goes to copiedOrgs and
		// selectedOrgs stays empty.
		assertEquals(1, EmailSelectManActivity.copiedOrgs.size());
		assertEquals("001001", EmailSelectManActivity.copiedOrgs.get(0).getOrgcode());
		assertEquals(0, EmailSelectManActivity.selectedOrgs.size());
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}
}
