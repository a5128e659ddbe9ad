/*
 * Checks how CommonUtils.buildSearchParams turns a screen's selections, a column id, paging and
 * the user into one org.json.me request object. selection() builds each selection as a map with an
 * id and a value, plus a detail list when ids are given. The test then checks the result key by
 * key: plain values go as text, choices go as id lists, and an empty selection is not sent at all.
 * The user's organization codes are added except for one column.
 */
package com.brivefen.dgmobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.vo.UserVo;

import org.json.me.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The search conditions CommonUtils.buildSearchParams makes from a screen's selections. */
public class CommonUtilsParamsTest {

	/**
	 * A selection with detail ids gets a detail list of ListSearch_DetailInfo carrying only those
	 * ids. Without ids there is no detail key at all, as with use below.
	 */
	private static HashMap<String, Object> selection(String id, String value, String... detailIds) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("id", id);
		item.put("value", value);
		if (detailIds.length > 0) {
			ArrayList<ListSearch_DetailInfo> details = new ArrayList<ListSearch_DetailInfo>();
			for (String detailId : detailIds) {
				ListSearch_DetailInfo detail = new ListSearch_DetailInfo();
				detail.setId(detailId);
				details.add(detail);
			}
			item.put("detail", details);
		}
		return item;
	}

	@Test
	public void searchParamsSendSingleValuesAsTextChoicesAsIdListsAndTheUsersOrgs() {
		UserVo user = new UserVo();
		user.setOrgCodeList(Arrays.asList("440101", "440102"));
		ArrayList<HashMap<String, Object>> selected = new ArrayList<HashMap<String, Object>>(Arrays.asList(
				selection("keyWord", "鱼塘"), selection("lowArea", "10"),
				selection("org", null, "o1", "o2"), selection("type", null, "t1"), selection("use", null)));

		JSONObject params = CommonUtils.buildSearchParams(selected, "101001", 2, 20, user);
		assertEquals(2, params.optInt("page"));
		assertEquals(20, params.optInt("count"));
		assertEquals("101001", params.optString("columnId"));
		assertEquals("鱼塘", params.optString("keyWord"));
		assertEquals("10", params.optString("lowArea"));
		// The org selection is sent under orgId, not under its own id.
		assertEquals("[\"o1\",\"o2\"]", params.optJSONArray("orgId").toString());
		assertFalse(params.has("org"));
		assertEquals("[\"t1\"]", params.optJSONArray("type").toString());
		assertFalse(params.has("use"));
		assertEquals("[\"440101\",\"440102\"]", params.optJSONArray("orgCode").toString());

		// the app group's column searches without the user's organizations
		assertFalse(CommonUtils.buildSearchParams(null, "101029", 1, 20, user).has("orgCode"));
	}
}
