/*
 * Tests the reception approval screen, which loads twice. The first load is approvalDetails from
 * mobileApproveService; the second is getReceptionApproveDetail from fundSupervision, keyed by the
 * caller's cfid. The test queues both replies and waits for the two report rows and the source
 * text, then checks the fields and rows. It follows the attachment link into a real
 * AttachmentActivity and opens a downloaded image. Finally it approves and checks the Base64
 * opinion, the dialog and the OK result.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalOperationTest.dialogSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Reception approval (H_000): its two loads, the report rows, the attachments and the approval. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalLsOperationTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void aReceptionIsShownWithItsReportsAndApproved() throws Exception {
		// taskName from this reply fills tvSource, which the wait below uses to tell that the
		// first load is done.
		server.putReply("mobileApproveService", "approvalDetails", ok("{\"datalist\":{\"state\":\"initiated\",\"lastcontent\":\"同意\","
				+ "\"sdlist\":[{\"key\":\"taskName\",\"value\":\"接待审批\"}]}}"));
		// Of the two fromList rows, amount 12.5 is shown as " + 12.5", and the row with amount 0
		// hides its amount view. The single annex entry, file id A7, is what AttachmentActivity
		// lists.
		server.putReply("fundSupervision", "getReceptionApproveDetail", ok("{\"datalist\":{"
				+ "\"sdlist\":[{\"name\":\"applyOrg\",\"key\":\"申请单位\",\"value\":\"一村\"},{\"name\":\"cost\",\"key\":\"费用\",\"value\":\"300\"}],"
				+ "\"fromList\":[{\"amount\":\"12.5\",\"status\":\"已上报\",\"applyDate\":\"2020-01-02\",\"percent\":\"50\"},"
				+ "{\"amount\":\"0\",\"status\":\"未上报\",\"applyDate\":\"2020-01-03\",\"percent\":\"0\"}],"
				+ "\"annex\":[{\"annex_nam\":\"发票.jpg\",\"annex_fid\":\"A7\"}]}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalLsOperationActivity.class)
				.putExtra("fid", "F1").putExtra("cfid", "C1").putExtra("wincode", "H_000");
		final ApprovalLsOperationActivity screen = Robolectric.buildActivity(ApprovalLsOperationActivity.class, intent).setup().get();
		final LinearLayout reports = (LinearLayout) screen.findViewById(R.id.llReport);
		// Both conditions are awaited together because they come from separate loads, which may
		// finish in either order.
		StandIn.await(() -> reports.getChildCount() == 2 && "接待审批".equals(((TextView) screen.findViewById(R.id.tvSource)).getText().toString()));
		// The cfid sits inside the paras object of the decoded request, not at its top level.
		assertEquals("C1", JsonParser.parseString(last(server, "getReceptionApproveDetail").params).getAsJsonObject()
				.getAsJsonObject("paras").get("cfid").getAsString());
		assertEquals("一村", ((TextView) screen.findViewById(R.id.tvApplyOrg)).getText().toString());
		assertEquals(" + 12.5", ((TextView) reports.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
		assertEquals(android.view.View.INVISIBLE, reports.getChildAt(1).findViewById(R.id.tvAmount).getVisibility());

		// the attachments go to AttachmentActivity in an intent a device can parcel
		screen.findViewById(R.id.llAttach).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(AttachmentActivity.class.getName(), started.getComponent().getClassName());
		// The shadow hands back the intent object itself, so only this write shows whether every
		// extra can be parcelled. The parcel is recycled in finally even if writeToParcel throws.
		Parcel parcel = Parcel.obtain();
		try {
			started.writeToParcel(parcel, 0);
		} finally {
			parcel.recycle();
		}

		// AttachmentActivity lists the annex and downloads it by its file id; a jpg opens in ImageView_Activity
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		// A real 8x8 PNG is written under the server's data folder at a name built from the annex
		// file id A7. That way the file the attachment screen gets for that annex is a decodable
		// image.
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		java.io.File annex = new java.io.File(data.getRoot(), "files/_A7:1");
		annex.getParentFile().mkdirs();
		java.nio.file.Files.write(annex.toPath(), png.toByteArray());
		final AttachmentActivity files = Robolectric.buildActivity(AttachmentActivity.class, started).setup().get();
		android.widget.ListView list = (android.widget.ListView) files.findViewById(R.id.mListView);
		assertEquals(1, list.getAdapter().getCount());
		list.measure(0, 0); // the rows are drawn, which gives each file its type
		list.layout(0, 0, 1080, 1920);
		// The row click shows a confirm dialog, whose button is found by its label text and
		// pressed to start the open.
		list.performItemClick(null, 0, 0);
		ApprovalReportTest.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				files.getString(R.string.dialog_default_yes_btn_name)).performClick();
		// peekNextStartedActivity leaves the intent in the queue, so the next line can still pop
		// it.
		StandIn.await(() -> shadowOf(files).peekNextStartedActivity() != null);
		assertEquals(ImageView_Activity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());

		((EditText) screen.findViewById(R.id.etOpinion)).setText("同意接待");
		server.putReply("mobileApproveService", "approval", ok("{\"datalist\":{\"info\":\"审批完成\"}}"));
		screen.findViewById(R.id.tvSure).performClick();
		StandIn.await(() -> dialogSays("审批完成"));
		JsonObject paras = JsonParser.parseString(last(server, "approval").params).getAsJsonObject().getAsJsonObject("paras");
		// handleOption travels as Base64 of the UTF-8 opinion, so it is decoded before comparing.
		assertEquals("同意接待", new String(Base64.getDecoder().decode(paras.get("handleOption").getAsString()), StandardCharsets.UTF_8));
		assertEquals(1, paras.get("handleResult").getAsInt());
		assertEquals("H_000", paras.get("wincode").getAsString());
		// The detail reply had no usetdata, and the request is checked to carry no usetData key at
		// all.
		assertFalse(paras.has("usetData"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}
}
