/*
 * Opens ListSearchFirstNewActivity and ApprovalTradingActivity against a StubServer and drives
 * their picker dialogs. A date row starts at its default, and a month row hides the day spinner
 * and starts today. A date-time field starts at its text and takes a chosen time. The zh-rCN
 * qualifier sets the locale, and one test repeats the month check under en-rUS. setUp starts the
 * server, openSearch fills the three condition rows, pick and press open and answer a dialog, and
 * tearDown restores AppConfig.useRmisAppUrl, which one test sets.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The date conditions of the trade search and the times of a trade announcement: the picker opens
 * at the field's date in the field's pattern, and confirming writes the formatted value into the
 * field whose index it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class DateTimePickerDialogTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;
	/**
	 * The search screen's condition rows, set by openSearch; value and pick read it, so they need
	 * openSearch first.
	 */
	private LinearLayout rows;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
	}

	/** The trade search, as the trade list's search button opens it, with three conditions. */
	private void openSearch() throws Exception {
		// Three rows come back; the second (isRadio 4) has a default of 2024-03-05 and the third
		// (isRadio 412) has none, and the tests pick them as the date field and the month field.
		server.putReply("ProjMService", "querySeekList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"fid\":\"s1\",\"isRadio\":2,\"name\":\"项目名称\",\"key\":\"title\",\"pid\":\"0\",\"bktxt\":\"请输入\"},"
				+ "{\"fid\":\"d1\",\"isRadio\":4,\"name\":\"开始日期\",\"key\":\"startTime\",\"pid\":\"0\",\"bktxt\":\"请选择\","
				+ "\"defaultValue\":{\"name\":\"2024-03-05\",\"key\":\"2024-03-05\"}},"
				+ "{\"fid\":\"m1\",\"isRadio\":412,\"name\":\"月份\",\"key\":\"month\",\"pid\":\"0\",\"bktxt\":\"请选择\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListSearchFirstNewActivity.class)
				.putExtra("TitleString", "搜索").putExtra("type", 999).putExtra("fromListItem", new ArrayList<Object>());
		ListSearchFirstNewActivity screen = Robolectric.buildActivity(ListSearchFirstNewActivity.class, intent).setup().get();
		rows = (LinearLayout) screen.findViewById(R.id.list_linear);
		// Rows are added only once querySeekList answers, so the count of 3 is awaited.
		StandIn.await(() -> rows.getChildCount() == 3);
	}

	@After
	public void tearDown() {
		AppConfig.useRmisAppUrl = false;
		server.stop();
	}

	/** Taps the dialog's button; the dialog hands the click on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without idling the main looper the button's listener has not yet run when the field is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The platform's year, month or day spinner of the picker. */
	private static View spinner(DatePicker picker, String name) {
		// The spinner ids belong to the platform, so they are looked up by name in the android
		// package rather than through R.
		return picker.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
	}

	private String value(int row) {
		return ((TextView) rows.getChildAt(row).findViewById(R.id.linkValue)).getText().toString();
	}

	/** Taps the row's date field; returns the picker dialog. */
	private AlertDialog pick(int row) {
		// linkLinear is the tappable area; the dialog it opens is the latest one ShadowAlertDialog
		// has recorded.
		rows.getChildAt(row).findViewById(R.id.linkLinear).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void thePickerStartsAtTheFieldsDateAndConfirmingFillsThatField() throws Exception {
		openSearch();
		assertEquals("2024-03-05", value(1));
		AlertDialog dialog = pick(1);
		DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker);
		// DatePicker months count from 0, so the default 2024-03-05 reads back as 2024-2-5.
		assertEquals("2024-2-5", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
		// Month 5 is June, so confirming gives 2024-06-09 in the field's yyyy-MM-dd pattern.
		picker.updateDate(2024, 5, 9);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("2024-06-09", value(1));
		// The month row stays empty: only the row whose index the picker was given is written.
		assertEquals("", value(2));

		// cancelling keeps the value
		dialog = pick(1);
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2020, 0, 1);
		// The picker was moved to 2020-01-01, yet the negative button leaves the earlier
		// 2024-06-09.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("2024-06-09", value(1));
	}

	@Test
	public void aMonthFieldShowsYearAndMonthOnlyAndStartsToday() throws Exception {
		openSearch();
		AlertDialog dialog = pick(2);
		DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker);
		assertEquals(View.VISIBLE, spinner(picker, "year").getVisibility());
		assertEquals(View.VISIBLE, spinner(picker, "month").getVisibility());
		// Year and month stay while the day spinner is gone.
		assertEquals(View.GONE, spinner(picker, "day").getVisibility());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// With no default the picker starts today, so confirming writes the current date as
		// yyyy-MM.
		assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()), value(2));
		// Confirming the month row leaves the date row as it was.
		assertEquals("2024-03-05", value(1));
	}

	@Test
	@Config(qualifiers = "en-rUS")
	public void aMonthFieldHidesTheDayInALocaleThatOrdersTheSpinnersOtherwise() throws Exception {
		openSearch();
		// Same checks as under zh-rCN; finding the spinners by id rather than position keeps them
		// valid whatever order the locale uses.
		DatePicker picker = (DatePicker) pick(2).findViewById(R.id.datePicker);
		assertEquals(View.VISIBLE, spinner(picker, "year").getVisibility());
		assertEquals(View.VISIBLE, spinner(picker, "month").getVisibility());
		assertEquals(View.GONE, spinner(picker, "day").getVisibility());
	}

	@Test
	public void aDateTimeFieldStartsAtItsTextAndTakesTheChosenTime() throws Exception {
		// Set for this test only; tearDown puts it back to false for the next test.
		AppConfig.useRmisAppUrl = true;
		// bidBeginTime and bidEndTime fill tvBeginTime and tvEndTime; the wait below is on the
		// begin text.
		server.putReply("mobileApproveService", "queryAnnouncement", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":"
				+ "{\"basic\":{\"name\":\"鱼塘\",\"dealAddress\":\"村委会\",\"bidBeginTime\":\"2024-03-05 09:30\",\"bidEndTime\":\"2024-03-10 17:00\"}}}}");
		// as a to-do item of a trade announcement opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalTradingActivity.class)
				.putExtra("wincode", "E_002").putExtra("fid", "T1").putExtra("cfid", "C1").putExtra("state", "initiated");
		ApprovalTradingActivity screen = Robolectric.buildActivity(ApprovalTradingActivity.class, intent).setup().get();
		TextView begin = (TextView) screen.findViewById(R.id.tvBeginTime);
		StandIn.await(() -> "2024-03-05 09:30".equals(begin.getText().toString()));

		screen.findViewById(R.id.beginLinear).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		DatePicker date = (DatePicker) dialog.findViewById(R.id.datePicker);
		TimePicker time = (TimePicker) dialog.findViewById(R.id.timePicker);
		// 09:30 reads back as hour 9 and minute 30, and the date again with its month counted from
		// 0.
		assertEquals("2024-2-5 9:30", date.getYear() + "-" + date.getMonth() + "-" + date.getDayOfMonth()
				+ " " + time.getHour() + ":" + time.getMinute());
		time.setHour(14);
		time.setMinute(5);
		// Confirming writes yyyy-MM-dd HH:mm, keeping the date and padding minute 5 to 05.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("2024-03-05 14:05", begin.getText().toString());
		// The end time is untouched: only the field that opened the picker changes.
		assertEquals("2024-03-10 17:00", ((TextView) screen.findViewById(R.id.tvEndTime)).getText().toString());
	}
}
