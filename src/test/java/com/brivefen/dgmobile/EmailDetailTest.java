/*
 * Opens EmailDetailActivity for mail e1 against a StubServer after logging in through
 * EmailListTest.login. It checks the detail request, the read mark, the attachment download and
 * thumbnail, the menu's reply and reply-all, and a refused then accepted delete. setUp puts the
 * detail and read replies and writes a 4x4 PNG at files/mail/a.png in the data folder, matching
 * the attachment's annex_url. tearDown clears AppConfig.useSoFile, which login sets, and stops the
 * server. open waits for the title, so each test starts on a filled screen.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.clickInLatestDialog;
import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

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

import javax.imageio.ImageIO;

/** Reading a mail: it shows, is marked read, its attachment downloads; reply and delete from its menu. */
@RunWith(RobolectricTestRunner.class)
public class EmailDetailTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		server.putReply("mobileEmail", "getEmailDetails", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"title\":\"开会通知\",\"email_date\":\"2020-05-01\",\"send_man_name\":\"李四\",\"content\":\"明天九点开会\","
				+ "\"get_man_name_copy\":\"王五\",\"annex_data\":[{\"annex_url\":\"mail/a.png\",\"annex_name\":\"a.png\"}]}}}");
		server.putReply("mobileEmail", "emailDetailRead", "{\"code\":200,\"state\":\"success\"}");
		File png = new File(data.getRoot(), "files/mail/a.png");
		// The parent folders are made first, since ImageIO.write does not create missing folders
		// for the file.
		png.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	private EmailDetailActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailDetailActivity.class)
				.putExtra("email_id", "e1").putExtra("state", 1);
		final EmailDetailActivity activity = Robolectric.buildActivity(EmailDetailActivity.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.tv_title);
		// The shown title is the sign the detail reply has been applied.
		StandIn.await(() -> "开会通知".equals(title.getText().toString()));
		return activity;
	}

	@Test
	public void aReceivedMailShowsIsMarkedReadAndItsAttachmentOpens() throws Exception {
		final EmailDetailActivity activity = open();
		assertEquals("e1", paras(server, "getEmailDetails", 0).getString("email_id"));
		assertEquals("李四", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("明天九点开会", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
		// The read mark goes out after the detail loads, so it is awaited; get_man carries u9, the
		// uid from the login reply.
		StandIn.await(() -> !sent(server, "emailDetailRead").isEmpty());
		JSONObject read = paras(server, "emailDetailRead", 0);
		assertEquals("e1", read.getString("email_id"));
		assertEquals("u9", read.getString("get_man"));

		// The thumbnail is set once the download comes back; that request's params are parsed with
		// org.json.me's JSONObject to read its url, which equals annex_url.
		StandIn.await(() -> activity.annexItems.get(0).thumbnail != null);
		assertEquals("mail/a.png", new org.json.me.JSONObject(server.getRequests().stream()
				.filter(r -> "/wfile/download".equals(r.path)).findFirst().get().params).optString("url"));
		// The attachment view is found by its tag, 0, the index of its entry in annexItems.
		activity.annexLayout.findViewWithTag(0).performClick();
		assertEquals(ImageView_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// the read mark's answer leaves the screen open
		assertFalse(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aReplyTouchedInTheMenuTakesTheMailsTitle() throws Exception {
		EmailDetailActivity activity = open();
		StandIn.touch(activity.findViewById(R.id.bottom_linear));
		// clickInLatestDialog picks the menu entry whose text equals the reply label exactly.
		clickInLatestDialog(activity.getString(R.string.inside_email_reply));
		Intent write = shadowOf(activity).getNextStartedActivity();
		EmailWriteActivity reply = Robolectric.buildActivity(EmailWriteActivity.class, write).setup().get();
		// The write screen built from the started intent puts the reply prefix before the mail's
		// title.
		assertEquals("回复：开会通知", ((TextView) reply.findViewById(R.id.title_edit)).getText().toString());
	}

	@Test
	public void replyOpensTheWriteScreenAndAConfirmedDeleteSendsEmailDelayAndReturnsTheState() throws Exception {
		final EmailDetailActivity activity = open();
		activity.findViewById(R.id.bottom_linear).performClick();
		clickInLatestDialog(activity.getString(R.string.inside_email_replyall));
		Intent write = shadowOf(activity).getNextStartedActivity();
		assertEquals(EmailWriteActivity.class.getName(), write.getComponent().getClassName());
		// WriteState 2 comes with reply-all; the sender and copy names and the mail id go as
		// extras, the id under the key emial_id.
		assertEquals(2, write.getIntExtra("WriteState", 0));
		assertEquals("李四", write.getStringExtra("get_man_name"));
		assertEquals("王五", write.getStringExtra("get_copy_man_name"));
		assertEquals("e1", write.getStringExtra("emial_id"));

		// a refused delete shows the server's message and keeps the screen
		server.putReply("mobileEmail", "emailDelay", "{\"code\":101,\"state\":\"fail\",\"message\":\"无权删除\"}");
		activity.findViewById(R.id.bottom_linear).performClick();
		clickInLatestDialog(activity.getString(R.string.inside_email_deleteemail));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The confirm's positive button sends emailDelay; the refusal then comes back as the
		// message of a new alert dialog.
		StandIn.await(() -> !sent(server, "emailDelay").isEmpty());
		StandIn.await(() -> "无权删除".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// After code 101 the screen stays open.
		assertFalse(activity.isFinishing());

		server.putReply("mobileEmail", "emailDelay", "{\"code\":200,\"state\":\"success\",\"message\":\"已删除\"}");
		activity.findViewById(R.id.bottom_linear).performClick();
		clickInLatestDialog(activity.getString(R.string.inside_email_deleteemail));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> "已删除".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// Index 1, because the refused delete was request 0.
		JSONObject delete = paras(server, "emailDelay", 1);
		assertEquals("e1", delete.getString("email_id"));
		// The state sent is the 1 the screen was opened with.
		assertEquals(1, delete.getInt("state"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only the success dialog's positive button finishes the screen, and idling runs its
		// listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertNotNull(shadowOf(activity).getResultIntent());
		// The result names state 1, which is what EmailListTest's second test feeds back to reload
		// the inbox.
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("state", 0));
	}
}
