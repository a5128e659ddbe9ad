/*
 * Drives the vote detail screen against a stub server that each test primes with a getVoteDetails
 * reply, then checks what the screen shows and what it sends. Set-up logs in and writes the vote's
 * page under the temporary data root. open() puts the reply built by detail(), starts the activity
 * for fid v1 and waits until the title is filled in, so the reply has been applied before any
 * assertion. The start state and voted flag passed to open() choose the case: doing and not voted
 * casts a vote, doing and voted or before refuses with a toast, and after shows the shares.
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A vote's detail: its page and options show, a tapped option is cast; the state rules for voted, coming and ended votes. */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailTest {
	/**
	 * A fresh folder for each test holds the stub server's files and the vote page, so nothing
	 * carries from one test into the next.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		File page = new File(data.getRoot(), "cms/vote/v1.html");
		page.getParentFile().mkdirs();
		Files.write(page.toPath(), "<p>鱼塘承包方案</p>".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		// AppConfig fields are static, so this flag is put back before the next test runs in the
		// same process.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * Builds the detail reply, where only start and voted vary. The two options 同意 (k1, 3 votes)
	 * and 反对 (k2, 9 votes) add up to the 12 actual votes, which the after case turns into shares,
	 * and the end time lies far ahead.
	 */
	private String detail(String start, boolean voted) {
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"title\":\"鱼塘承包\",\"pubdate\":\"2020-01-01\","
				+ "\"startTime\":\"2020-01-02\",\"endTime\":\"2099-01-01 00:00:00\",\"voteNumber\":12,\"actualVoteNumber\":12,"
				+ "\"start\":\"" + start + "\",\"isvoted\":" + voted + ",\"content\":\"" + server.getBaseUrl() + "/vote/v1.html\","
				+ "\"resultdata\":[{\"name\":\"同意\",\"key\":\"k1\",\"value\":\"3\"},{\"name\":\"反对\",\"key\":\"k2\",\"value\":\"9\"}]}}}";
	}

	private VoteDetailActivity open(String start, boolean voted) throws Exception {
		server.putReply("mobileVoteService", "getVoteDetails", detail(start, voted));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class).putExtra("fid", "v1");
		final VoteDetailActivity activity = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.title);
		// The title is set only from the reply, so waiting on it means the load has finished.
		StandIn.await(() -> "鱼塘承包".equals(title.getText().toString()));
		return activity;
	}

	@Test
	public void aTappedOptionIsCastAndTheScreenClosesOnSuccess() throws Exception {
		final VoteDetailActivity activity = open("doing", false);
		assertEquals("v1", paras(server, "getVoteDetails", 0).getString("fid"));
		StandIn.await(() -> shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL().data.contains("鱼塘承包方案"));

		ViewGroup options = (ViewGroup) activity.findViewById(R.id.llVoteIng);
		assertEquals(4, options.getChildCount());          // a divider above each option
		options.getChildAt(3).performClick();              // 反对
		// The cast reply is put only now, just before the vote button is tapped, because that tap
		// is what sends getVoteAction.
		server.putReply("mobileVoteService", "getVoteAction", "{\"code\":200,\"state\":\"success\",\"message\":\"投票成功\"}");
		activity.findViewById(R.id.llVoteBtn).performClick();
		StandIn.await(() -> "投票成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JSONObject vote = paras(server, "getVoteAction", 0);
		assertEquals("v1", vote.getString("fid"));
		assertEquals("k2", vote.getString("typeid"));
		// Confirming the success dialog is what closes the screen. Idling the main looper runs the
		// queued finish, so isFinishing and the OK result can be checked; the list screen reloads
		// on that result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aVotedOrComingVoteIsNotCastAndAnEndedOneShowsItsShares() throws Exception {
		VoteDetailActivity activity = open("doing", true);
		ViewGroup options = (ViewGroup) activity.findViewById(R.id.llVoteIng);
		int toasts = ShadowToast.shownToastCount();
		// A vote already cast answers a tap on an option with the already-voted tip instead of
		// selecting it.
		options.getChildAt(3).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());     // one tip per tap, not one per option
		assertEquals(activity.getString(R.string.tips_vote_do), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.llVoteBtn).performClick();
		assertEquals(activity.getString(R.string.tips_vote_do), ShadowToast.getTextOfLatestToast());

		activity = open("before", false);
		// A vote that has not started refuses the button with its own tip. Idling the looper then
		// lets any queued request go out, so the empty getVoteAction list proves nothing was sent.
		activity.findViewById(R.id.llVoteBtn).performClick();
		assertEquals(activity.getString(R.string.tips_vote_notindoingstate), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sent(server, "getVoteAction").isEmpty());

		activity = open("after", false);
		// In the ended case the options block hides and the share rows show. Row 3 is 反对 after its
		// divider: 9 votes of 12 gives 9 / 12 = 0.75, shown as 75.0%.
		assertEquals(View.GONE, activity.findViewById(R.id.llVoteOptions).getVisibility());
		ViewGroup shares = (ViewGroup) activity.findViewById(R.id.llVoteOver);
		assertEquals(4, shares.getChildCount());
		View against = shares.getChildAt(3);
		assertEquals("9票", ((TextView) against.findViewById(R.id.tvCount)).getText().toString());
		assertEquals("75.0%", ((TextView) against.findViewById(R.id.tvPercentage)).getText().toString());
	}
}
