/*
 * Keeps the logged-in user both in a static in-memory cache and as Gson JSON in preferences.
 * saveUser fills both, getLoginUser reads the cache and falls back to preferences, and setLogout
 * clears both.
 */
package com.brivefen.dgmobile.preferences;

import android.content.Context;

import com.brivefen.dgmobile.utils.SharedPreferencesUtil;
import com.brivefen.dgmobile.vo.UserVo;
import com.google.gson.Gson;

public class UserInfoPreference {
    
    /**
     * Shared by all callers in the process; null means the user has not been loaded yet or has
     * logged out.
     */
    private static UserVo userVo;
    
    private UserInfoPreference(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    
    /**
     * 数据的存储
     * 
     * @param context
     *            context
     * @param userVo
     *            userVo
     */
    public static void saveUser(Context context, UserVo userVo) {
        UserInfoPreference.userVo = userVo;
        Gson gsonEntity = new Gson();
        String strEntity = gsonEntity.toJson(userVo);
        SharedPreferencesUtil.save(context, "key_user_object", strEntity);
    }
    
    /**
     * 获得当前登录用户vo  当未登录时返回值为空
     * @param context
     * @return
     */
    public static UserVo getLoginUser(Context context){
        if(userVo == null) {
            String str = SharedPreferencesUtil.getString(context, "key_user_object", "");
            Gson gsonLogin = new Gson();
            // Gson returns null for an empty string, so with nothing stored the cache stays null
            // and the next call reads preferences again.
            userVo = gsonLogin.fromJson(str, UserVo.class);
        }
        return userVo;
    }
    
    public static void setLogout(Context context) {
        userVo = null;
        SharedPreferencesUtil.remove(context, "key_user_object");
    }
    
}
