package com.brivefen.dgmobile.preferences;

import android.content.Context;

import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.utils.SharedPreferencesUtil;
import com.brivefen.dgmobile.utils.StringUtil;
import com.brivefen.dgmobile.vo.ToDoVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ToDoListPreference {

	private ToDoListPreference() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 数据的存储
	 */
	public static void save(Context context, String content) {
		// Removes the old entry first, so the key holds only the latest string.
		remove(context);
		SharedPreferencesUtil.save(context, "key_todo_list", content);
	}

	/**
	 * 获取数据
	 */
	public static List<ToDoVo> get(Context context) {

		Gson gson = new Gson();
		String jsonstr = SharedPreferencesUtil.getString(context, "key_todo_list", "");
		// Blank text, or text that Common.isJson rejects, gives an empty list without any parsing.
		if(StringUtil.isBlank(jsonstr) || !Common.isJson(jsonstr)) {
			return new ArrayList<ToDoVo>();
		}
		JSONObject joResult = new JSONObject(jsonstr);
		JSONArray jatodolist = null;
		// Exceptions from the nested lookups are swallowed and leave jatodolist null; {"code":500}
		// or a missing "result" ends the same way, with an empty list.
		try {
			if(joResult.has("code")) {
				if(joResult.getInt("code") == 200) {
					if(joResult.has("result")) {
						JSONObject joData = joResult.optJSONObject("result");
						if(joData.has("datalist")) {
							jatodolist = joData.optJSONArray("datalist");
						}
					}
				}

			}
		} catch(Exception e) {
		}
		if(jatodolist == null) {
			jatodolist = new JSONArray();
		}
		List<ToDoVo> todolist = new ArrayList<ToDoVo>();
		for(int i = 0; i < jatodolist.length(); i++) {
			ToDoVo todo = gson.fromJson(jatodolist.optJSONObject(i).toString(), ToDoVo.class);
			todolist.add(todo);
		}
		return todolist;
	}

	/**
	 * 删除数据
	 */
	public static void remove(Context context) {
		SharedPreferencesUtil
				.remove(context, "key_todo_list");

	}
}
