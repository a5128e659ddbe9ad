/*
 * Fills $name$ placeholders in a URL or JSON request template with values from the logged-in user,
 * the device and the caller. resetApprovalJSON runs replaceUrl with state fixed to "1", parses the
 * result, and writes condition, token and uid into its "paras" object.
 */
package com.brivefen.dgmobile.utils;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class UrlReplaceUtil {
	private final static String codeString = "$code$";
	private final static String tokenString = "$token$";
	private final static String pageString = "$page$";
	private final static String countString = "$count$";
	private final static String uidString = "$uid$";
	private final static String deidString = "$deid$";
	private final static String stateString = "$state$";
	private final static String keywordString = "$keyword$";
	private final static String orgCodeString = "$orgCode$";
	/**
	 * Matches the placeholder together with its brackets and quotes, so the whole one-element JSON
	 * array literal is swapped for a real array.
	 */
	private final static String org_CodeString = "[\"$org_code$\"]";
	private final static String usernameString = "$username$";
	private final static String userNameString = "$userName$";

	/**
	 * Each placeholder is replaced at every occurrence; count is always "10" and keyword always
	 * empty. A null value for a placeholder that is present makes String.replace throw a
	 * NullPointerException.
	 */
	public static String replaceUrl(String url, DgApplication mApp, String code,
			String status, final String page) {
		if (url.contains(pageString))
			url = url.replace(pageString, page);

		if (url.contains(countString))
			url = url.replace(countString, "10");

		if (url.contains(uidString))
			url = url.replace(uidString, mApp.userinfo.getUid());

		if (url.contains(deidString))
			url = url.replace(deidString,
					Common.getDeviceID(mApp.getApplicationContext()));

		if (url.contains(stateString))
			url = url.replace(stateString, status);

		if (url.contains(keywordString))
			url = url.replace(keywordString, "");

		if (url.contains(orgCodeString))
			url = url.replace(orgCodeString, mApp.userinfo.getOrganCODE());

		// For org codes A and B this builds ["A","B"]; an empty list gives [].
		if (url.contains(org_CodeString)) {
			List<String> orgCodeList = mApp.userinfo.getOrgCodeList();
			int count = orgCodeList.size();
			String string = "[";
			for (int i = 0; i < count; i++) {
				if (count - 1 == i) {
					string += "\"" + orgCodeList.get(i) + "\"";
				} else {
					string += "\"" + orgCodeList.get(i) + "\",";
				}
			}
			string += "]";
			url = url.replace(org_CodeString, string);
		}
		if (url.contains(usernameString))
			url = url.replace(usernameString, mApp.userinfo.getUsername2());
		// Both spellings of the user-name placeholder get the same getUsername2 value.
		if (url.contains(userNameString))
			url = url.replace(userNameString, mApp.userinfo.getUsername2());
		if (url.contains(tokenString))
			url = url.replace(tokenString, mApp.userinfo.getToken());

		if (url.contains(codeString))
			url = url.replace(codeString, code);
		return url;
	}

	public static JSONObject resetApprovalJSON(String str,
			DgApplication mApplication,
			ArrayList<HashMap<String, Object>> urlList, String code) {
		// The argument named code is passed in the page position and an empty string as code, so
		// $code$ is replaced with nothing and $page$ takes this value.
		return resetApprovalJSON(str, mApplication, urlList, "", code);

	}

	public static JSONObject resetApprovalJSON(String str,
			DgApplication mApplication,
			ArrayList<HashMap<String, Object>> urlList, String code, String page) {
		str = UrlReplaceUtil.replaceUrl(str, mApplication, code, "1", page);

		// Throws if the filled template is not valid JSON, and getJSONObject throws if it has no
		// "paras" object.
		JSONObject js = new JSONObject(str);

		JSONObject paras = js.getJSONObject("paras");
		JSONArray data = new JSONArray();
		// A null or empty list gives an empty condition array; each map must hold key, value and
		// link, or toString throws a NullPointerException.
		if (null != urlList && urlList.size() > 0) {
			for (int i = 0; i < urlList.size(); i++) {

				String key = urlList.get(i).get("key").toString();
				String value = urlList.get(i).get("value").toString();
				String link = urlList.get(i).get("link").toString();
				JSONObject subObj = new JSONObject();
				subObj.put("key", key);
				subObj.put("value", value);
				subObj.put("link", link);
				data.put(subObj);
			}
		}
		// Overwrites any condition, token or uid already in the template's paras.
		paras.put("condition", data);
		paras.put("token", mApplication.userinfo.getToken());
		paras.put("uid", mApplication.userinfo.getUid());

		return js;
	}
}
