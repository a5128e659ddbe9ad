/*
 * Opens NormalWebViewActivity on the help address built from AppConfig.cmsIp, then checks its
 * WebViewClient and share button. cmsIp is static, so the test sets it and tearDown clears it. An
 * https link is not loaded in place: shouldOverrideUrlLoading returns true and starts a new viewer
 * with the same title. A tel: link becomes an ACTION_VIEW intent. The share button opens a dialog
 * whose grid holds three targets.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.brivefen.dgmobile.common.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The help page (menu 206): it loads the given page, every link opens a new viewer, phone links go to the system, it can be shared. */
@RunWith(RobolectricTestRunner.class)
public class NormalWebViewTest {

	@After
	public void tearDown() {
		AppConfig.cmsIp = "";
	}

	@Test
	public void linksOpenANewViewerPhonesGoToTheSystemAndThePageIsShared() throws Exception {
		// Only the URL handed to the WebView is read, so an unreachable port is enough here.
		AppConfig.cmsIp = "https://127.0.0.1:1/cms";
		String help = AppConfig.cmsIp + AppConfig.helpManagerUrl;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
				.putExtra("url", help).putExtra("title", "帮助").putExtra("share", true);
		NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.WebView);
		assertEquals(help, shadowOf(web).getLastLoadedUrl());

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://127.0.0.1:1/cms/faq.html"));
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(NormalWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://127.0.0.1:1/cms/faq.html", next.getStringExtra("url"));
		assertEquals("帮助", next.getStringExtra("title"));

		// The tel: link is handed to the system as a view intent on the same URI, not opened in a
		// new viewer.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:075512345678");
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:075512345678", call.getDataString());

		page.findViewById(R.id.title_setupbtn).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		assertEquals(3, grid.getCount());              // friends, moments, QQ: no collect here
	}
}
