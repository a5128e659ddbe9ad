/*
 * Drives the interest-registration form TanderRegisterActivity1 through its three states. State 0
 * is a new registration for a busid, sent as addIntendedPerson. State 1 edits a kept record by
 * fid: it loads queryById and sends updateIntendedPerson. State 2 shows a kept record read-only.
 * In the states that request one, the sendCode reply's code appears in the form's last row. Form
 * rows are reached by label through field, or by index where two rows would be ambiguous: 9
 * partners, 10 paper type, 11 card number, 12 the next field, second-to-last the photo, last the
 * code. Sub-screens are built from the intents the form started for a result, and their results
 * are handed back with receiveResult. Every test destroys its controllers in finally.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Interest registration as the tender detail opens it (busid, state 0): the code the server
 * issues is shown, required and malformed fields are refused, a complete form is added.
 */
@RunWith(RobolectricTestRunner.class)
public class TanderRegisterTest {
	/**
	 * Each test gets its own root for the stub's data.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// Logs in through the shared login, so requests carry the session token and the CMS
		// addresses point at the stub.
		TanderListTest.login(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The input of the form row whose label is that text. */
	static EditText field(LinearLayout form, String label) {
		// Every row must contain a tvName view; a row without one would stop the scan with a
		// NullPointerException, not the AssertionError below.
		for (int i = 0; i < form.getChildCount(); i++) {
			View row = form.getChildAt(i);
			if (label.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
				return (EditText) row.findViewById(R.id.etValue);
			}
		}
		throw new AssertionError("no row " + label);
	}

	@Test
	public void theIssuedCodeShowsBadFieldsAreRefusedAndACompleteFormIsAdded() throws Exception {
		// The verification code the server issues; the form must show it and send it back as
		// valicode.
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
		// busid F1 with state 0 is a new registration, so it sends addIntendedPerson.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("busid", "F1").putExtra("state", 0);
		ActivityController<TanderRegisterActivity1> controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		// The finally block tears the activity down even when an assertion fails, so its
		// background work does not run into the next test.
		try {
			TanderRegisterActivity1 activity = controller.get();
			final LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			// The code sits in the CheckText view of the form's last row.
			final TextView code = (TextView) form.getChildAt(form.getChildCount() - 1).findViewById(R.id.CheckText);
			StandIn.await(() -> "4821".equals(code.getText().toString()));

			// the name is required
			View submit = activity.findViewById(R.id.btnRelease);
			// With every field empty, the name check fails first.
			submit.performClick();
			assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

			field(form, "名称").setText("张三");
			field(form, "联系人").setText("张三");
			// A five-digit number fails the phone format check before the card number is examined.
			field(form, "联系人电话").setText("12345");
			submit.performClick();
			assertEquals("联系人电话格式不正确", ShadowToast.getTextOfLatestToast());
			field(form, "联系人电话").setText("13800138000");
			// Reached by index because its label is not used for lookup; the same row is reused
			// below, first with a short and then with a full ID number.
			EditText cardNo = (EditText) (form.getChildAt(11)).findViewById(R.id.etValue);
			cardNo.setText("4419001234");
			((EditText) form.getChildAt(12).findViewById(R.id.etValue)).setText("2030-01-01");
			field(form, "验证码").setText("4821");
			submit.performClick();
			// Ten digits are refused while the paper type is still the ID-card default, and
			// nothing is sent.
			assertTrue(ShadowToast.getTextOfLatestToast().endsWith("格式不正确"));
			assertEquals(0, TanderListTest.sent(server, "addIntendedPerson").size());

			// Scripted only now, because the earlier submits must not reach the server.
			server.putReply("intendedPersonRegistrationService", "addIntendedPerson", "{\"code\":200,\"state\":\"success\",\"message\":\"登记成功\",\"result\":{}}");
			// An 18-character ID number passes once everything else is filled in.
			cardNo.setText("44190019900101123X");
			submit.performClick();
			StandIn.await(() -> TanderListTest.sent(server, "addIntendedPerson").size() == 1);
			StandIn.await(() -> ShadowDialog.getLatestDialog() != null
					&& OnlineBidTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登记成功") != null);
			JSONObject sent = TanderListTest.sent(server, "addIntendedPerson").get(0).getJSONObject("paras");
			assertEquals("F1", sent.getString("busid"));
			assertEquals(0, sent.getInt("type"));
			assertEquals("13800138000", sent.getString("contactPhone"));
			assertEquals("4821", sent.getString("valicode"));
			// papersType "0" is the untouched default, and hasPartner stays false when no partner
			// was added.
			assertEquals("0", sent.getString("papersType"));
			assertEquals(false, sent.getBoolean("hasPartner"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void partnersAddedOnTheirScreensAreSentWithTheForm() throws Exception {
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("busid", "F1").putExtra("state", 0);
		ActivityController<TanderRegisterActivity1> controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			TanderRegisterActivity1 activity = controller.get();
			LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			// the partner row (key hasPartner) opens the partner list
			form.getChildAt(9).performClick();
			Intent toPartners = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
			TanderRegisterPartnerActivity partners = Robolectric.buildActivity(TanderRegisterPartnerActivity.class, toPartners).setup().get();
			partners.findViewById(R.id.add_layout).performClick();
			Intent toEdit = org.robolectric.Shadows.shadowOf(partners).getNextStartedActivityForResult().intent;
			TanderRegisterPartnerEditActivity edit = Robolectric.buildActivity(TanderRegisterPartnerEditActivity.class, toEdit).setup().get();
			// typing leaves the focus in the form, as on a device
			org.robolectric.Shadows.shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.noValue));

			// both fields are needed, and the number must be an ID card's
			edit.findViewById(R.id.title_setupbtn).performClick();
			// With both fields empty, the edit screen refuses to save.
			assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
			((EditText) edit.findViewById(R.id.nameValue)).setText("李四");
			((EditText) edit.findViewById(R.id.noValue)).setText("123");
			edit.findViewById(R.id.title_setupbtn).performClick();
			// "123" is refused because a partner's number is always checked as an ID card.
			assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
			((EditText) edit.findViewById(R.id.noValue)).setText("44190019900101123X");
			edit.findViewById(R.id.title_setupbtn).performClick();
			// A valid name and number make the edit screen finish with a result.
			assertTrue(edit.isFinishing());

			// The edit screen's result code and intent are handed to the list as if the system had
			// delivered them.
			org.robolectric.Shadows.shadowOf(partners).receiveResult(toEdit, org.robolectric.Shadows.shadowOf(edit).getResultCode(),
					org.robolectric.Shadows.shadowOf(edit).getResultIntent());
			android.widget.ListView partnerRows = (android.widget.ListView) partners.findViewById(R.id.PartnerList);
			// titles reads each partner row's names view, so exactly one partner was added.
			assertEquals("李四;", TanderListTest.titles(partnerRows, R.id.names));
			partners.findViewById(R.id.title_setupbtn).performClick();
			// The partner list's result is handed on to the form, which marks the partner row as
			// chosen.
			org.robolectric.Shadows.shadowOf(activity).receiveResult(toPartners, org.robolectric.Shadows.shadowOf(partners).getResultCode(),
					org.robolectric.Shadows.shadowOf(partners).getResultIntent());
			assertEquals("是", ((TextView) form.getChildAt(9).findViewById(R.id.TextValue)).getText().toString());

			field(form, "名称").setText("张三");
			field(form, "联系人").setText("张三");
			field(form, "联系人电话").setText("13800138000");
			((EditText) form.getChildAt(11).findViewById(R.id.etValue)).setText("44190019900101123X");
			((EditText) form.getChildAt(12).findViewById(R.id.etValue)).setText("2030-01-01");
			field(form, "验证码").setText("4821");
			server.putReply("intendedPersonRegistrationService", "addIntendedPerson", "{\"code\":200,\"state\":\"success\",\"message\":\"登记成功\",\"result\":{}}");
			activity.findViewById(R.id.btnRelease).performClick();
			StandIn.await(() -> TanderListTest.sent(server, "addIntendedPerson").size() == 1);
			JSONObject sent = TanderListTest.sent(server, "addIntendedPerson").get(0).getJSONObject("paras");
			// The partner goes out in the ps array, with name and card keys.
			assertEquals(true, sent.getBoolean("hasPartner"));
			assertEquals("李四", sent.getJSONArray("ps").getJSONObject(0).getString("name"));
			assertEquals("44190019900101123X", sent.getJSONArray("ps").getJSONObject(0).getString("card"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void anotherPaperTypeIsChosenFromTheListAndItsNumberIsNotCheckedAsAnIdCard() throws Exception {
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
		server.putReply("intendedPersonRegistrationService", "addIntendedPerson", "{\"code\":200,\"state\":\"success\",\"message\":\"登记成功\",\"result\":{}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("busid", "F1").putExtra("state", 0);
		ActivityController<TanderRegisterActivity1> controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			TanderRegisterActivity1 activity = controller.get();
			LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			// the paper type row (key papersType) offers the two kinds
			form.getChildAt(10).performClick();
			Intent toTypes = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
			// the organisation database was copied on an earlier start (the build ships no assets/organization.db)
			new java.io.File(com.brivefen.dgmobile.util.StorageUtils.getLocalOrgDir(), "organization.db").createNewFile();
			ListSelectActivity types = Robolectric.buildActivity(ListSelectActivity.class, toTypes).setup().get();
			android.widget.ListView rows = (android.widget.ListView) types.findViewById(R.id.SearchList);
			// Exactly two kinds are offered.
			assertEquals(2, rows.getAdapter().getCount());
			// Position 1 is the second kind.
			rows.performItemClick(null, 1, 1);
			// AddButton confirms the selection and finishes the list with a result.
			types.findViewById(R.id.AddButton).performClick();
			org.robolectric.Shadows.shadowOf(activity).receiveResult(toTypes, org.robolectric.Shadows.shadowOf(types).getResultCode(),
					org.robolectric.Shadows.shadowOf(types).getResultIntent());
			assertEquals("其他证件", ((TextView) form.getChildAt(10).findViewById(R.id.TextValue)).getText().toString());

			field(form, "名称").setText("张三");
			field(form, "联系人").setText("张三");
			field(form, "联系人电话").setText("13800138000");
			((EditText) form.getChildAt(11).findViewById(R.id.etValue)).setText("H12345678");
			((EditText) form.getChildAt(12).findViewById(R.id.etValue)).setText("2030-01-01");
			field(form, "验证码").setText("4821");
			activity.findViewById(R.id.btnRelease).performClick();
			StandIn.await(() -> TanderListTest.sent(server, "addIntendedPerson").size() == 1);
			JSONObject sent = TanderListTest.sent(server, "addIntendedPerson").get(0).getJSONObject("paras");
			// The second kind is sent as "1", with the number under personalCardNo.
			assertEquals("1", sent.getString("papersType"));
			assertEquals("H12345678", sent.getString("personalCardNo"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aKeptRegistrationIsLoadedToEditAndUpdatedOrOnlyViewed() throws Exception {
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
		// The kept record that both screens below load by fid.
		server.putReply("intendedPersonRegistrationService", "queryById", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"type\":0,\"busid\":\"F1\",\"name\":\"张三\",\"contactUser\":\"张三\",\"contactPhone\":\"13800138000\","
				+ "\"papersType\":\"0\",\"personalCardNo\":\"44190019900101123X\",\"personalCardAdress\":\"2030-01-01\",\"hasPartner\":false}}}");
		server.putReply("intendedPersonRegistrationService", "updateIntendedPerson", "{\"code\":200,\"state\":\"success\",\"message\":\"修改成功\",\"result\":{}}");
		// from my registrations' edit button
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("state", 1).putExtra("fid", "R1");
		// State 1 with fid R1 means editing: the form loads the record before anything is typed.
		ActivityController<TanderRegisterActivity1> controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			TanderRegisterActivity1 activity = controller.get();
			final LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			// The phone field filled from queryById shows that the load has finished.
			StandIn.await(() -> "13800138000".equals(field(form, "联系人电话").getText().toString()));
			assertEquals("R1", TanderListTest.sent(server, "queryById").get(0).getJSONObject("paras").getString("fid"));
			final TextView code = (TextView) form.getChildAt(form.getChildCount() - 1).findViewById(R.id.CheckText);
			// The edit state still fetches a code, and it must be typed before saving.
			StandIn.await(() -> "4821".equals(code.getText().toString()));
			field(form, "验证码").setText("4821");
			field(form, "联系人").setText("李四");
			activity.findViewById(R.id.btnRelease).performClick();
			StandIn.await(() -> TanderListTest.sent(server, "updateIntendedPerson").size() == 1);
			JSONObject sent = TanderListTest.sent(server, "updateIntendedPerson").get(0).getJSONObject("paras");
			// The update carries the fid from the intent and the busid from the loaded record,
			// since the intent has none.
			assertEquals("R1", sent.getString("fid"));
			assertEquals("F1", sent.getString("busid"));
			assertEquals("李四", sent.getString("contactUser"));
			// Editing never adds a new registration.
			assertEquals(0, TanderListTest.sent(server, "addIntendedPerson").size());
		} finally {
			controller.pause().stop().destroy();
		}

		// from my registrations' row: shown only, with no code asked and no submit
		intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("state", 2).putExtra("fid", "R1");
		// State 2 is read-only.
		controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			TanderRegisterActivity1 activity = controller.get();
			final LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			StandIn.await(() -> "张三".equals(field(form, "名称").getText().toString()));
			assertEquals(View.GONE, activity.findViewById(R.id.btnRelease).getVisibility());
			// The code row, which is the last one, is hidden.
			assertEquals(View.GONE, form.getChildAt(form.getChildCount() - 1).getVisibility());
			// The stub's requests build up across both screens in this test, so the single
			// sendCode belongs to the edit screen and the read-only one asked for none.
			assertEquals(1, TanderListTest.sent(server, "sendCode").size());
		} finally {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void anIdPhotoFromTheAlbumIsUploadedAndShownAndAKeptOneShowsWithItsFields() throws Exception {
		server.putReply("verificationCodeService", "sendCode", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"code\":\"4821\"}}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("busid", "F1").putExtra("state", 0);
		ActivityController<TanderRegisterActivity1> controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			final TanderRegisterActivity1 activity = controller.get();
			LinearLayout form = (LinearLayout) activity.findViewById(R.id.llRelease);
			// the photo row (key idcardFilepath) comes before the code's
			View photoRow = form.getChildAt(form.getChildCount() - 2);
			// The row reacts to a touch and opens a chooser dialog, in which the album option is
			// tapped.
			StandIn.touch(photoRow);
			StandIn.tapInLatestDialog(activity.getString(R.string.photo_albm));
			ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
			// The album is started with request code 2.
			assertEquals(2, pick.requestCode);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A real 40 by 30 PNG, so that decoding the picked image succeeds.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			Uri photo = Uri.parse("content://media/external/images/media/7");
			// The content URI is registered with the PNG bytes so the activity can open it through
			// its content resolver.
			shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
			shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
			// idCardPath is read straight from the activity; a value starting with upload/ marks
			// the upload as done.
			StandIn.await(() -> activity.idCardPath.startsWith("upload/"));
			assertEquals(View.VISIBLE, photoRow.findViewById(R.id.imagelayout).getVisibility());
			// After the upload, the image layout is visible and holds the picked picture.
			assertNotNull(((ImageView) photoRow.findViewById(R.id.image)).getDrawable());
		} finally {
			controller.pause().stop().destroy();
		}

		// a kept registration with a photo, opened to read
		server.putReply("intendedPersonRegistrationService", "queryById", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
				+ "\"idcardFilepath\":\"upload/1-id.png\",\"type\":0,\"busid\":\"F1\",\"name\":\"张三\",\"contactUser\":\"张三\","
				+ "\"contactPhone\":\"13800138000\",\"papersType\":\"0\",\"personalCardNo\":\"44190019900101123X\",\"hasPartner\":false}}}");
		intent = new Intent(RuntimeEnvironment.getApplication(), TanderRegisterActivity1.class).putExtra("state", 2).putExtra("fid", "R1");
		controller = Robolectric.buildActivity(TanderRegisterActivity1.class, intent).setup();
		try {
			final LinearLayout form = (LinearLayout) controller.get().findViewById(R.id.llRelease);
			StandIn.await(() -> "13800138000".equals(field(form, "联系人电话").getText().toString()));
			assertEquals("张三", field(form, "名称").getText().toString());
			// The card number is filled from personalCardNo into row 11.
			assertEquals("44190019900101123X", ((EditText) form.getChildAt(11).findViewById(R.id.etValue)).getText().toString());
			// The photo row shows the kept picture without any picking.
			assertNotNull(((ImageView) form.getChildAt(form.getChildCount() - 2).findViewById(R.id.image)).getDrawable());
		} finally {
			controller.pause().stop().destroy();
		}
	}
}
