/*
 * Reads and writes simple values in one private preferences file, "share_data", which every method
 * here uses. putValue and getValue choose the typed SharedPreferences call from the runtime class
 * of the value or of the default. Each write ends in EditorCompat, which calls apply when the
 * editor type has it and commit otherwise.
 */
package com.brivefen.dgmobile.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences工具类
 */

public class SharedPrefs {

    /**
     * 获取保存的Int类型数据
     */
    public static int getInt2(Context context, String key, int defValue) {
        // Reading a key stored under another type throws ClassCastException, for example getInt2
        // on a key saved as a String.
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /**
     * 获取保存的Boolean类型数据
     */
    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 获取保存的String类型数据
     */
    public static String getString2(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 保存基本类型数据
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // null fails every instanceof test, so it reaches the remove branch. Any other unlisted
        // object goes through toString, so a Double 1.5 is stored as the string "1.5".
        if (value instanceof String) {

            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {

            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {

            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {

            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {

            editor.putLong(key, (Long) value);
        } else if (value == null) {

            // Passing null deletes the key instead of storing a value.
            editor.remove(key);
        } else {

            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 提取基本类型数据
     */
    public static Object getValue(Context context, String key, Object defaultObject) {

        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // The class of the default picks the getter, so a null default returns null without
        // reading anything. A default of any other type also returns null, even for a key putValue
        // saved through toString.
        if (defaultObject instanceof String) {

            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {

            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {

            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {

            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {

            return sp.getLong(key, (Long) defaultObject);
        } else {

            return null;
        }
    }

    /**
     * 移除key指定数据
     */
    public static void remove(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);
        EditorCompat.applyOrCommit(editor);

    }

    /**
     * 其兼容方法，使得低版本也能保存
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first initialized, so reflection does not run on
         * every write.
         */
        private static final Method applyMethod = findApplyMethod();

        //如果SharedPreferences.Editor有apply方法则不为空，否则为空
        private static Method findApplyMethod() {
            Method method = null;
            try {
                // getMethod throws when the editor type has no apply method. The field then stays
                // null and every write uses commit.
                method = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // ignore
            }
            return method;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // apply writes to disk asynchronously. If reflection fails, control falls through to
            // commit, which writes on the calling thread.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
            editor.commit();
        }
    }
}
