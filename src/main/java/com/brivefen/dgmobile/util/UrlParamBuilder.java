/*
 * Fills placeholder tokens such as $uid$ and $token$ in a request template with the current user's
 * and device's values. buildRequestWithParams then parses the filled template as JSON and adds
 * filter conditions and credentials to its "paras" object. buildRequest does the same with an
 * empty meta code, and both pass "1" as the state.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.CommonUtils;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrlParamBuilder {

	/**
	 * Each token is replaced everywhere it occurs, and tokens missing from the template are left
	 * alone. String.replace throws if the value for a token that is present is null, for example
	 * page when $page$ appears.
	 */
	public static String replaceParams(String url, DgApplication application, String metaCode, String state, String page) {
		if (url.contains("$page$")) {
			url = url.replace("$page$", page);
		}
		if (url.contains("$count$")) {
			// The page size is fixed at 20.
			url = url.replace("$count$", "20");
		}
		if (url.contains("$uid$")) {
			url = url.replace("$uid$", application.currentUser.getUid());
		}
		if (url.contains("$deid$")) {
			url = url.replace("$deid$", CommonUtils.getDeviceUniqueId(application.getApplicationContext()));
		}
		if (url.contains("$state$")) {
			url = url.replace("$state$", state);
		}
		
		// $keyword$ is always replaced with empty text.
		url = url.replace("$keyword$", "");
		
		if (url.contains("$orgCode$")) {
			url = url.replace("$orgCode$", application.currentUser.getOrganCODE());
		}
		
		// Only the quoted form ["$org_code$"] matches, and the whole array is replaced. Codes A
		// and B give ["A","B"], and an empty list gives [].
		if (url.contains("[\"$org_code$\"]")) {
			List<String> li = application.currentUser.getOrgCodeList();
			int size = li.size();
			String orgCodeStr = "[";
			for (int i = 0; i < size; i++) {
				if (size-1 == i) {
					orgCodeStr += ("\"" + li.get(i) + "\"");
				} else {
					orgCodeStr += ("\"" + li.get(i) + "\"" + ",");
				}
			}
			orgCodeStr += "]";
			url = url.replace("[\"$org_code$\"]", orgCodeStr);
		}
		
		// Both spellings take the same getUsername2 value.
		if (url.contains("$username$")) {
			url = url.replace("$username$", application.currentUser.getUsername2());
		}

		if (url.contains("$userName$")) {
			url = url.replace("$userName$", application.currentUser.getUsername2());
		}
		
		if (url.contains("$token$")) {
			url = url.replace("$token$", application.currentUser.getToken());
		}
		
		if (url.contains("$code$")) {
			url = url.replace("$code$", metaCode);
		}

		return url;
	}
	
	public static JSONObject buildRequest(String url, DgApplication application, ArrayList<HashMap<String, Object>> selection, String page) {
		return buildRequestWithParams(url, application, selection, "", page);
	}
	
	/**
	 * The filled url must be JSON object text that contains a "paras" object; otherwise parsing or
	 * getJSONObject throws.
	 */
	public static JSONObject buildRequestWithParams(String url, DgApplication application, ArrayList<HashMap<String, Object>> selection, String metaCode, String page) {
		url = replaceParams(url, application, metaCode, "1", page);
		
		JSONObject params;
		JSONObject urlParam = new JSONObject(url);
		
		params = urlParam.getJSONObject("paras");
		
		JSONArray conditionJSONArray = new JSONArray();
		if (selection != null && selection.size() > 0) {
			for(int index = 0; index < selection.size(); index++){
				// Each selection map needs non-null key, value and link entries, because toString
				// is called on each one.
				String key = selection.get(index).get("key").toString();
				String value = selection.get(index).get("value").toString();
				String link = selection.get(index).get("link").toString();
				JSONObject selectJSON = new JSONObject();
				selectJSON.put("key", key);
				selectJSON.put("value", value);
				selectJSON.put("link", link);
				conditionJSONArray.put(selectJSON);
			}
		}
		// condition is always set, as an empty array when there is no selection. token and uid
		// overwrite any values the template put in paras.
		params.put("condition", conditionJSONArray); 
		
		params.put("token", application.currentUser.getToken());
		params.put("uid", application.currentUser.getUid());
		
		// The whole parsed object is returned, with paras changed in place.
		return urlParam;
	}
}
