/*
 * Tests the profile screen reached from the person centre's user block: the profile loads through
 * findUser, and an album picture becomes the avatar by being uploaded and then saved with
 * updateHeadPortrait. Each test starts a StubServer, aims cmsIp at it and logs in with its own
 * fields; helpers read a row's shown value and the paras of the newest request for a module. The
 * second test covers a failed load and a refused avatar update, and both tests check the result
 * code the screen finishes with.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Profile: PersonInfoActivity's user block -> PersonInfoDataActivity (load, avatar from the album, upload, update). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonInfoDataTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// cmsIp is static and given a trailing slash here, so addresses built from it point at the
		// stub; the upload path check relies on this.
		AppConfig.cmsIp = server.getBaseUrl() + "/";
	}

	@After
	public void stopServer() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	private static final String PROFILE = "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{"
			+ "\"roles\":[\"股东\",\"承租人\"],\"userName\":\"张三\",\"idCard\":\"110101199003071234\",\"phone\":\"13800138000\","
			+ "\"region\":\"东村\",\"orgName\":[\"东村经济社\",\"西村经济社\"],\"preType\":\"个人\",\"headPortrait\":\"head/old.png\"}}}";

	/**
	 * The user block is driven with StandIn.touch and opens the profile for a result, hence
	 * getNextStartedActivityForResult; the returned controller is already set up.
	 */
	private ActivityController<PersonInfoDataActivity> openFromPersonInfo() {
		PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		StandIn.touch(person.findViewById(R.id.personInfoDataLin));
		Intent intent = shadowOf(person).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(PersonInfoDataActivity.class, intent).setup();
	}

	private static String value(Activity activity, int row) {
		// Each profile row shows its value in its third child, index 2.
		return ((TextView) ((LinearLayout) activity.findViewById(row)).getChildAt(2)).getText().toString();
	}

	private JsonObject paras(String module) {
		StubServer.Request request = server.getRequests().stream().filter(r -> module.equals(r.module))
				.reduce((first, last) -> last).get();
		return JsonParser.parseString(request.params).getAsJsonObject().getAsJsonObject("paras");
	}

	/** Chooses the album in the avatar's action sheet and picks a picture there. */
	private void pickFromAlbum(PersonInfoDataActivity activity) throws Exception {
		StandIn.touch(activity.findViewById(R.id.llAvatar));
		// The action sheet's album entry is found by its label text, and choosing it must start an
		// ACTION_PICK request.
		StandIn.tapInLatestDialog(activity.getString(R.string.photo_albm));
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = data.newFile();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 40 by 30 PNG is written so the picture handed back holds valid image data.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Feeding RESULT_OK with a file Uri into the activity plays the part of the user choosing
		// that picture.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void theProfileLoadsAndAnAlbumPictureBecomesTheAvatar() throws Exception {
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"role\":[\"股东\"],\"headPortrait\":\"head/old.png\"");
		server.putReply("userInfo", "findUser", PROFILE);
		server.putReply("userInfo", "updateHeadPortrait", "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"img\":\"head/new.png\"}}}");
		ActivityController<PersonInfoDataActivity> controller = openFromPersonInfo();
		final PersonInfoDataActivity activity = controller.get();
		StandIn.await(() -> "张三".equals(value(activity, R.id.user_name)));
		// List fields in the reply are joined with commas, e.g. the two roles become 股东,承租人.
		assertEquals("股东,承租人", value(activity, R.id.user_roles));
		assertEquals("东村经济社,西村经济社", value(activity, R.id.user_institution));
		assertEquals("13800138000", value(activity, R.id.user_phone));
		// With this 股东 login the pre-type row stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.user_pre_type).getVisibility());
		JsonObject find = paras("findUser");
		// u1 is not among the fields given to logIn, so the userid comes from what StandIn.logIn
		// sets up; userName is the username2 value.
		assertEquals("u1", find.get("userid").getAsString());
		assertEquals("zhang", find.get("userName").getAsString());

		pickFromAlbum(activity);
		// The stored head portrait takes condition.img from the update reply, so waiting for
		// head/new.png shows the upload and the update both ran.
		StandIn.await(() -> "head/new.png".equals(DgApplication.getInstance().currentUser.getHeadPortrait()));

		// The upload is the first recorded request carrying a file, and it must send the previous
		// portrait as oldimg.
		StubServer.Request upload = server.getRequests().stream().filter(r -> r.file != null).findFirst().get();
		assertTrue(upload.path.endsWith("/" + AppConfig.uploadPath));
		assertEquals("head/old.png", upload.fields.get("oldimg"));
		// The image path given to the update is upload/ followed by the uploaded file's name.
		assertEquals("upload/" + upload.file.getName(), paras("updateHeadPortrait").get("img").getAsString());
		activity.finish();
		// A changed avatar makes the screen finish with RESULT_OK; the refused case in the other
		// test ends with RESULT_CANCELED.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aRefusedAvatarKeepsTheOldOneAndAFailedLoadClosesTheDialog() throws Exception {
		StandIn.logIn(server, "\"username\":\"李四\",\"username2\":\"li\",\"role\":[\"管理人员\"]");
		// no findUser reply: the stand-in answers an error
		ActivityController<PersonInfoDataActivity> controller = openFromPersonInfo();
		final PersonInfoDataActivity activity = controller.get();
		// The profile load fails, so the cleared progress dialog is the only sign that the failure
		// was handled.
		StandIn.await(() -> DgApplication.getInstance().progressDialog == null);
		assertEquals("the pre-type row shows for an administrator", View.VISIBLE, activity.findViewById(R.id.user_pre_type).getVisibility());

		server.putReply("userInfo", "updateHeadPortrait", "{\"code\":101,\"state\":\"error\",\"message\":\"头像更新失败\"}");
		pickFromAlbum(activity);
		StandIn.await(() -> "头像更新失败".equals(ShadowToast.getTextOfLatestToast()));
		// The refused update leaves the head portrait as the login set it.
		assertEquals("", DgApplication.getInstance().currentUser.getHeadPortrait());
		activity.finish();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
