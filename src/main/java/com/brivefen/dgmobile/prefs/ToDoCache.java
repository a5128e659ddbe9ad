package com.brivefen.dgmobile.prefs;

import android.content.Context;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ToDoVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办信息
 */

public class ToDoCache {

    /**
     * The text is stored as given, without validation; its validity is checked only when loading.
     */
    public static void saveToDoList(Context context, String jo) {
        clearToDoList(context);
        SharedPrefs.putValue(context, "key_todo_list", jo);
    }

    /**
     * Returns an empty list, never null, when nothing is stored, when the text is not valid JSON,
     * when code is not 200, or when result or datalist is missing. For example,
     * {"code":200,"result":{"datalist":[{...},{...}]}} yields two items.
     */
    public static List<ToDoVo> loadToDoList(Context context) {
        Gson gson = new Gson();
        String content = (String) SharedPrefs.getValue(context, "key_todo_list", "");
        List<ToDoVo> list;
        if (StringUtils.isEmpty(content) || !CommonUtils.isValidJson(content)) {
            list = new ArrayList<>();
        } else {
            org.json.me.JSONObject job = new org.json.me.JSONObject(content);
            org.json.me.JSONArray datalist = null;
            try {
                if (job.has("code") && job.getInt("code") == 200) {
                    if (job.has("result")) {
                        org.json.me.JSONObject jor = job.optJSONObject("result");
                        if (jor.has("datalist")) {
                            datalist = jor.optJSONArray("datalist");
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (datalist == null) {
                datalist = new org.json.me.JSONArray();
            }
            list = new ArrayList<>();
            for (int i = 0; i < datalist.length(); i++) {
                ToDoVo vo = gson.fromJson(datalist.optJSONObject(i).toString(), ToDoVo.class);
                list.add(vo);
            }
        }
        return list;
    }

    public static void clearToDoList(Context context) {
        SharedPrefs.remove(context, "key_todo_list");
    }
}
