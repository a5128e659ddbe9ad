/*
 * Fills a menu's request template through UrlParamBuilder.buildRequestWithParams. The template
 * uses $name$ placeholders for page, count, state, keyword, organisation, user and menu code. The
 * call takes the current user from DgApplication, a list of selections, the menu code and the
 * page. The result is checked field by field, including the condition array built from the
 * selections and the token and uid added to paras.
 */
package com.brivefen.dgmobile.util;

import static org.junit.Assert.assertEquals;

import com.brivefen.dgmobile.DgApplication;

import org.json.me.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** UrlParamBuilder fills a menu's request template with the user, page and selections. */
@RunWith(RobolectricTestRunner.class)
public class UrlParamBuilderTest {

	@Test
	public void templatePlaceholdersAreFilledAndSelectionsBecomeConditions() {
		DgApplication app = DgApplication.getInstance();
		app.currentUser.setToken("tok");
		app.currentUser.setUid("u1");
		app.currentUser.setUsername2("zhang");
		app.currentUser.setOrganCODE("440101");
		app.currentUser.setOrgCodeList(Arrays.asList("440101", "440102"));
		String template = "{\"action\":\"mobileMessage\",\"module\":\"list\",\"paras\":{\"page\":\"$page$\",\"count\":\"$count$\","
				+ "\"state\":\"$state$\",\"keyword\":\"$keyword$\",\"org\":\"$orgCode$\",\"orgs\":[\"$org_code$\"],"
				+ "\"user\":\"$userName$\",\"name\":\"$username$\",\"code\":\"$code$\",\"owner\":\"$uid$\"}}";
		HashMap<String, Object> choice = new HashMap<String, Object>();
		choice.put("key", "status");
		choice.put("value", "2");
		choice.put("link", "eq");

		JSONObject request = UrlParamBuilder.buildRequestWithParams(template, app,
				new ArrayList<HashMap<String, Object>>(Arrays.asList(choice)), "M9", "3");
		assertEquals("mobileMessage", request.optString("action"));
		JSONObject paras = request.optJSONObject("paras");
		assertEquals("3", paras.optString("page"));
		// count and state come out as 20 and 1, though no argument carries them.
		assertEquals("20", paras.optString("count"));
		assertEquals("1", paras.optString("state"));
		assertEquals("", paras.optString("keyword"));
		assertEquals("440101", paras.optString("org"));
		// The one-element array holding $org_code$ becomes the whole org list.
		assertEquals("[\"440101\",\"440102\"]", paras.optJSONArray("orgs").toString());
		assertEquals("zhang", paras.optString("user"));
		// Both $userName$ and $username$ are filled from username2.
		assertEquals("zhang", paras.optString("name"));
		assertEquals("M9", paras.optString("code"));
		assertEquals("u1", paras.optString("owner"));
		assertEquals("[{\"key\":\"status\",\"value\":\"2\",\"link\":\"eq\"}]", paras.optJSONArray("condition").toString());
		assertEquals("tok", paras.optString("token"));
		assertEquals("u1", paras.optString("uid"));
	}
}
