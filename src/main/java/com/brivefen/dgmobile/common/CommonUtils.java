/*
 * Collects static helpers for the app: image byte conversion, full-width text, date parsing and
 * time differences, device and version lookups, random codes, MD5 hex, and above all the JSON
 * request bodies sent to the server. Every Context-taking build*Params method starts from
 * buildBaseParams, which reads token and uid from the DgApplication's currentUser. Each then adds
 * page and count and a "condition" array of {key, value} objects built from selectedArray, and
 * most fill in organization defaults from the same user when the caller gave none.
 * buildSearchParams instead writes selections straight onto one flat object. The date helpers all
 * fall back to the current time when parsing fails, and the only shared mutable state is
 * usedNumbers, which nextUniqueRandom appends to.
 */
package com.brivefen.dgmobile.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.database.OrganizationDao;
import com.brivefen.dgmobile.data.TimeInfo;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.vo.UserVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * 普科大類
 */
public class CommonUtils {
    /**
     * Every number nextUniqueRandom has returned, created on its first call; this class only adds
     * to it and never removes entries, so later calls must pick around all earlier results.
     */
    private static List<Integer> usedNumbers;

    public static Bitmap bytesToBitmap(byte[] imgByte) {
        // A null array throws on imgByte.length, and bytes BitmapFactory cannot decode give null;
        // bytesToBitmapSafe is the variant that also returns null for null or empty input.
        return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output; the bytes are
        // copied out before the stream is closed.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, boas);
        byte[] byteArray = boas.toByteArray();
        try {
            boas.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteArray;
    }

    public static Bitmap bytesToBitmapSafe(byte[] imgByte) {
        // Null and zero-length arrays return null before BitmapFactory is called, so callers see
        // null both for missing and for undecodable images.
        if (imgByte != null && imgByte.length != 0) {
            return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        } else {
            return null;
        }
    }

    /**
     * Every char from 33 to 126 ('\177' is octal) is shifted by 65248 (0xFEE0), e.g. 'A'
     * (0x41) becomes 0xFF21; control chars and chars from 127 up are kept.
     */
    public static String toFullWidth(String oldStr) {
        char[] c = oldStr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }


    /**************************************
     * 請求參數 組合公用部分(Check登入者Token和UID)
     *************************************/
    public static JSONObject buildBaseParams(Context mContext) {
        // Assumes the application object is a DgApplication and currentUser is already set; otherwise
        // this throws. Every condition builder below starts from this object.
        DgApplication mApp = (DgApplication) mContext.getApplicationContext();
        JSONObject params = new JSONObject();
        params.put("token", mApp.currentUser.getToken());
        params.put("uid", mApp.currentUser.getUid());
        return params;
    }

    /**
     * fid of the logged-in user's own organization (the row of organCODE in the local organization
     * table, as AddressBookActivity reads it for its title); "" when the table has none.
     */
    public static String getFid(Context mContext) {
        DgApplication mApp = (DgApplication) mContext.getApplicationContext();
        List<ListSearchSecondInfo> organList = new OrganizationDao(mContext)
                .queryChildrenByOrgCode(mApp.currentUser.getOrganCODE());
        return (organList != null && organList.size() > 0) ? organList.get(0).getFid() : "";
    }

    /**************************************
     * 請求參數 組合查詢條件 & 選取的機關單位 請求參數(初始都是全部機關單位 除了AppGroup)
     *************************************/
    public static JSONObject buildSearchParams(ArrayList<HashMap<String, Object>> selectedArray,
                                               String columnId, int pageNo, int pageSize, UserVo userInfo) {
        // Selections become named fields on this flat object, unlike the Context-based builders
        // below that wrap them in a condition array; for example page 1, count 20, columnId "X"
        // and a keyWord selection "abc" give {"page":1,"count":20,"columnId":"X","keyWord":"abc"}.
        JSONObject searchObj = new JSONObject();
        searchObj.put("page", pageNo);
        searchObj.put("count", pageSize);
        searchObj.put("columnId", columnId);

        // 開始 組合選取結果 參數
        if (selectedArray != null && selectedArray.size() > 0) {
            String key;
            String value;

            for (int i = 0; i < selectedArray.size(); i++) {
                // Each entry needs a non-null "id"; single-value ids also need "value", and the
                // rest need a "detail" list of ListSearch_DetailInfo, because the toString calls
                // and the cast assume those.
                key = selectedArray.get(i).get("id").toString();

                if ("highArea".equals(key) || "lowArea".equals(key)
                        || "keyWord".equals(key) || "unit".equals(key)) {   // 單一參數
                    value = selectedArray.get(i).get("value").toString();
                    searchObj.put(key, value);

                } else {                                                    // 多選參數
                    // The selection id "org" is sent under the field name "orgId"; every other
                    // multi-select id keeps its own name as the field name.
                    if ("org".equals(key)) {
                        key = "orgId";
                    }

                    JSONArray valueList = new JSONArray();
                    // An entry whose detail list is null adds no field at all, while an empty list
                    // adds the key with an empty array.
                    List<ListSearch_DetailInfo> detailArray = (List<ListSearch_DetailInfo>) selectedArray.get(i).get("detail");
                    if (detailArray != null) {
                        for (int j = 0; j < detailArray.size(); j++) {
                            valueList.put(detailArray.get(j).getId()); // 抓選項的ID
                        }
                        searchObj.put(key, valueList);
                    }
                }
            }
        }

        // 組合一定要的 機關單位條件(非appGroup才需要)
        if (!"101029".equals(columnId) && (userInfo.getOrgCodeList() != null) && (userInfo.getOrgCodeList().size() > 0)) {
            searchObj.put("orgCode", userInfo.getOrgCodeList());
        }

        return searchObj;
    }

    /**************************************
     * 請求參數 組合查詢條件 請求參數(有帶機關單位參數 非同層查詢)
     *************************************/
    public static JSONObject buildOrgConditionParams(Context mContext,
                                                     ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        DgApplication mApp = (DgApplication) mContext.getApplicationContext();
        // The resulting condition array is never empty: one {key, value} object per selection in
        // input order, plus the user's own organCODE when no selection had the key orgCode.
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        JSONArray conditionArray = new JSONArray();
        boolean isOrgCodeSet = false;

        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value;
                // Every entry needs non-null "key" and "value" because toString is called on both;
                // values are therefore always sent as strings.
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();

                JSONObject filterContent = new JSONObject();
                // Both branches add the same {key, value} object; the orgCode branch only records
                // that the caller supplied an organization, which suppresses the default appended
                // below.
                if (key.equals("orgCode")) {
                    isOrgCodeSet = true;
                    filterContent.put("key", key);
                    filterContent.put("value", value);
                    conditionArray.put(filterContent);
                } else {
                    filterContent.put("key", key);
                    filterContent.put("value", value);
                    conditionArray.put(filterContent);
                }
            }

            // 預設帶入的參數
            if (!isOrgCodeSet) {
                JSONObject orgObj = new JSONObject();
                orgObj.put("key", "orgCode");
                orgObj.put("value", mApp.currentUser.getOrganCODE());
                conditionArray.put(orgObj);
            }

        } else {
            // With no selections the condition is only the single default orgCode entry holding
            // the user's own organCODE.
            JSONObject orgObj = new JSONObject();
            orgObj.put("key", "orgCode");
            orgObj.put("value", mApp.currentUser.getOrganCODE());
            conditionArray.put(orgObj);
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }

    /**************************************
     * 請求參數 組合查詢條件 請求參數(有帶機關單位參數 同層查詢 會帶入子所屬單位)
     *************************************/
    public static JSONObject buildSubOrgConditionParams(Context mContext,
                                                        ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        DgApplication mApp = (DgApplication) mContext.getApplicationContext();
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        // The defaults isSubOrg "y" and orgCode are decided independently, each added only if the
        // selections lack that key; unlike buildOrgConditionParams, orgCode goes out as a JSON
        // array and its default is the user's full getOrgCodeList rather than the single
        // organCODE.
        JSONArray conditionArray = new JSONArray();
        boolean isSubOrgSet = false;
        boolean isOrgCodeSet = false;

        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value;
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();

                JSONObject filterContent = new JSONObject();
                if (key.equals("orgCode")) {
                    isOrgCodeSet = true;
                    // A comma-separated orgCode value becomes an array with empty pieces dropped:
                    // "A,,B" gives ["A","B"], while "" or "," give an empty array, which the next
                    // step replaces with the user's own organCODE.
                    String[] valueSplit = value.split(",");
                    JSONArray valueList = new JSONArray();
                    for (int j = 0; j < valueSplit.length; j++) {
                        if (!TextUtils.isEmpty(valueSplit[j])) {
                            valueList.put(valueSplit[j]);
                        }
                    }

                    // 先檢查一下是否有抓到機關單位 沒有再帶入本單位(之後也不用在帶入)
                    if (valueList.length() < 1) {
                        valueList.put(mApp.currentUser.getOrganCODE());
                    }

                    filterContent.put("key", key);
                    filterContent.put("value", valueList);
                    conditionArray.put(filterContent);

                } else {
                    filterContent.put("key", key);
                    filterContent.put("value", value);
                    conditionArray.put(filterContent);
                }

                // 看有無帶isSubOrg所屬單位參數
                if (key.equals("isSubOrg")) {
                    // This runs after the entry was already added, so a caller-supplied isSubOrg
                    // value is sent exactly as given and only blocks the "y" default.
                    isSubOrgSet = true;
                }
            }

            // 預設會帶入的參數
            if (!isSubOrgSet) {
                JSONObject subOrgObj = new JSONObject();
                subOrgObj.put("key", "isSubOrg");
                subOrgObj.put("value", "y");
                conditionArray.put(subOrgObj);
            }

            if (!isOrgCodeSet) {
                JSONObject orgObj = new JSONObject();
                orgObj.put("key", "orgCode");
                // The fallback when no orgCode key was selected is the whole getOrgCodeList,
                // whereas an orgCode selection with no usable codes falls back to the single
                // getOrganCODE value above.
                orgObj.put("value", mApp.currentUser.getOrgCodeList());
                conditionArray.put(orgObj);
            }

        } else {  // 無帶選項參數配合 所以預設帶入本單位參數
            JSONObject subOrgObj = new JSONObject();
            subOrgObj.put("key", "isSubOrg");
            subOrgObj.put("value", "y");
            conditionArray.put(subOrgObj);

            JSONObject orgObj = new JSONObject();
            orgObj.put("key", "orgCode");
            orgObj.put("value", mApp.currentUser.getOrgCodeList());
            conditionArray.put(orgObj);
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }

    /**************************************
     * 請求參數 組合查詢條件 請求參數(須帶入精簡配合參數)
     *************************************/
    public static JSONObject buildConditionWithDefaults(Context mContext,
                                                        ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        DgApplication mApp = (DgApplication) mContext.getApplicationContext();
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        // Defaults work like buildSubOrgConditionParams, but every value, orgCode included, is
        // sent as the raw string, and the orgCode default is the single getOrganCODE value.
        JSONArray conditionArray = new JSONArray();
        boolean isSubOrgSet = false;
        boolean isOrgCodeSet = false;

        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value;
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();

                JSONObject filterContent = new JSONObject();
                filterContent.put("key", key);
                filterContent.put("value", value);
                conditionArray.put(filterContent);

                // 看有無帶isSubOrg所屬單位參數
                if (key.equals("isSubOrg")) {
                    isSubOrgSet = true;
                }

                // 看有無帶機關單位參數
                if (key.equals("orgCode")) {
                    isOrgCodeSet = true;
                }
            }

            // 預設會帶入的參數
            if (!isSubOrgSet) {
                JSONObject subOrgObj = new JSONObject();
                subOrgObj.put("key", "isSubOrg");
                subOrgObj.put("value", "y");
                conditionArray.put(subOrgObj);
            }

            // Example: selections [{isSubOrg, n}] give [{isSubOrg, n}, {orgCode, own organCODE}],
            // and [{orgCode, A}] give [{orgCode, A}, {isSubOrg, y}], since defaults are appended
            // after all selections.
            if (!isOrgCodeSet) {
                JSONObject orgObj = new JSONObject();
                orgObj.put("key", "orgCode");
                orgObj.put("value", mApp.currentUser.getOrganCODE());
                conditionArray.put(orgObj);
            }

        } else {  // 無帶選項參數配合 所以預設帶入本單位參數
            JSONObject subOrgObj = new JSONObject();
            subOrgObj.put("key", "isSubOrg");
            subOrgObj.put("value", "y");
            conditionArray.put(subOrgObj);

            JSONObject orgObj = new JSONObject();
            orgObj.put("key", "orgCode");
            orgObj.put("value", mApp.currentUser.getOrganCODE());
            conditionArray.put(orgObj);
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }

    /**************************************
     * 請求參數 組合查詢條件 請求參數(帶入所屬單位)
     *************************************/
    public static JSONObject buildConditionOrDefaultSubOrg(Context mContext,
                                                           ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        // Selections pass through unchanged with no defaults; only a null or empty list gets the
        // single entry {isSubOrg, y}, and this method never adds an orgCode of its own.
        JSONArray conditionArray = new JSONArray();

        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value;
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();

                JSONObject filterContent = new JSONObject();
                filterContent.put("key", key);
                filterContent.put("value", value);
                conditionArray.put(filterContent);
            }

        } else {  // 無帶選項參數配合 所以預設帶入所屬單位參數
            JSONObject orgObj = new JSONObject();
            orgObj.put("key", "isSubOrg");
            orgObj.put("value", "y");
            conditionArray.put(orgObj);
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }

    /**************************************
     * 請求參數 組合查詢條件 請求參數(帶入所有機關單位代碼)
     *************************************/
    public static JSONObject buildOrgCodeListParams(Context mContext,
                                                    ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        JSONArray conditionArray = new JSONArray();

        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value;
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();

                // An orgCode value is wrapped as a one-element array without splitting, so "A,B"
                // is sent as ["A,B"]; all other keys stay plain strings.
                if (key.equals("orgCode")) {
                    JSONObject filterContent = new JSONObject();
                    JSONArray valueList = new JSONArray();
                    valueList.put(value);
                    filterContent.put("key", key);
                    filterContent.put("value", valueList);
                    conditionArray.put(filterContent);

                } else {
                    JSONObject filterContent = new JSONObject();
                    filterContent.put("key", key);
                    filterContent.put("value", value);
                    conditionArray.put(filterContent);

                }
            }

        } else {  // 無帶選項參數配合 所以預設帶入所有機關單位代碼
            JSONObject orgObj = new JSONObject();
            DgApplication mApp = (DgApplication) mContext.getApplicationContext();
            JSONArray valueList = new JSONArray();
            // With no selections the condition is one orgCode entry listing every code from
            // getOrgCodeList, copied into a JSON array; that list must be non-null here because it
            // is iterated directly.
            for (String thisCode : mApp.currentUser.getOrgCodeList()) {
                valueList.put(thisCode);
            }
            orgObj.put("key", "orgCode");
            orgObj.put("value", valueList);
            conditionArray.put(orgObj);
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }

    /**************************************
     * 請求參數 組合查詢條件 請求參數(帶入本單位代碼) Default方法
     *************************************/
    public static JSONObject buildOrgCodeDefaultParams(Context mContext,
                                                       ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        JSONArray conditionArray = new JSONArray();

        // Selections pass through as plain {key, value} strings; only when there are none is the
        // user's own organCODE added, so selections lacking orgCode carry no organization filter.
        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value;
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();

                JSONObject filterContent = new JSONObject();
                filterContent.put("key", key);
                filterContent.put("value", value);
                conditionArray.put(filterContent);
            }

        } else {  // 無帶選項參數配合 所以預設帶入本單位參數
            DgApplication mApp = (DgApplication) mContext.getApplicationContext();
            JSONObject orgObj = new JSONObject();
            orgObj.put("key", "orgCode");
            orgObj.put("value", mApp.currentUser.getOrganCODE());
            conditionArray.put(orgObj);
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }


    /**************************************
     * 請求參數 組合查詢條件 請求參數(帶入link參數 無預設條件)
     *************************************/
    public static JSONObject buildLinkConditionParams(Context mContext,
                                                      ArrayList<HashMap<String, Object>> selectedArray, int pageNo, int pageSize) {
        JSONObject params = buildBaseParams(mContext); // 組合請求參數公用部分

        // 分頁設定
        params.put("page", pageNo);
        params.put("count", pageSize);

        JSONArray conditionArray = new JSONArray();


        // No defaults exist here: a null or empty selectedArray yields an empty condition array.
        if (selectedArray != null && selectedArray.size() > 0) {
            for (int i = 0; i < selectedArray.size(); i++) {
                String key, value, link;
                key = selectedArray.get(i).get("key").toString();
                value = selectedArray.get(i).get("value").toString();
                // Each entry must also hold a non-null "link", which is copied into its condition
                // object beside key and value.
                link = selectedArray.get(i).get("link").toString();     // 特殊設定

                JSONObject filterContent = new JSONObject();
                filterContent.put("key", key);
                filterContent.put("value", value);
                filterContent.put("link", link);
                conditionArray.put(filterContent);

            }
        }

        // condition 參數區塊
        params.put("condition", conditionArray);

        return params;
    }

    /**************************************
     * 日期 字串轉換 Calendar物件 yyyy-MM-dd
     *************************************/
    public static Calendar parseDateToCalendar(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // This initial value is the fallback: on a ParseException the stack trace is printed and
        // the calendar holds the current time, so bad input yields now instead of an error.
        Date dateObj = new Date();
        try {
            dateObj = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        return cal;
    }

    /**************************************
     * 日期+時間 字串轉換 Calendar物件 yyyy-MM-dd HH:mm
     *************************************/
    public static Calendar parseDateTimeToCalendar(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Same fallback to the current time; the pattern requires hours and minutes, so a string
        // with only a date part fails and gives now.
        Date dateObj = new Date();
        try {
            dateObj = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        return cal;
    }

    /**************************************
     * 日期+時間 字串轉換 Calendar物件 yyyy-MM-dd HH:mm:ss
     *************************************/
    public static Calendar parseDateTimeSecondsToCalendar(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Used by getTimeDifference and isDatePast; a string without seconds fails this pattern
        // and gives the current time.
        Date dateObj = new Date();
        try {
            dateObj = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        return cal;
    }

    /**************************************
     * 日期+時間格式 只抓日期yyyy-MM-dd HH:mm:ss
     *************************************/
    public static String formatDateTimeToDate(String dateString) {
        Date dateObj = new Date();
        SimpleDateFormat sdf_old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Drops the time part by parsing with seconds and reformatting as yyyy-MM-dd; an
            // unparseable string formats the current date instead of returning the input.
            dateObj = sdf_old.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf_new = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf_new.format(dateObj);
    }

    /**************************************
     * 移除日期-變成/           yyyy-MM-dd to yyyy/MM/dd
     *************************************/
    public static String formatDateToSlash(String dateString) {
        // 轉換回日期格式
        SimpleDateFormat sdf_old = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // A string that does not parse as yyyy-MM-dd returns the current date in slashed form, not
        // the input unchanged.
        Date dateObj = new Date();
        try {
            dateObj = sdf_old.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf_new = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return sdf_new.format(dateObj);
    }

    /**************************************
     * 取得時間差 自現在起算
     *************************************/
    public static TimeInfo getTimeDifference(String expireDate) {
        // The parsed expireDate is compared with getCalendarElapsedTime, which is current millis
        // minus DgApplication.launchTime, and only the absolute difference is kept, so the result
        // does not say which side is earlier.
        long startTime = parseDateTimeSecondsToCalendar(expireDate).getTimeInMillis();
        long endTime = getCalendarElapsedTime();
        long diffMillis;

        if (startTime > endTime) {
            diffMillis = startTime - endTime;
        } else {
            diffMillis = endTime - startTime;
        }
        // Each unit comes from truncating division minus the larger units: 90061000 ms gives day
        // 1, hour 25 − 24 = 1, min 1501 − 1440 − 60 = 1 and s 90061 − 86400 − 3600 − 60 = 1.
        long day = diffMillis / (24 * 60 * 60 * 1000); //相差幾天
        long hour = (diffMillis / (60 * 60 * 1000) - day * 24);
        long min = ((diffMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diffMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        TimeInfo timeSet = new TimeInfo();
        timeSet.setMday(day);
        timeSet.setMhour(hour);
        timeSet.setMmin(min);
        timeSet.setMsecond(s);
        return timeSet;
    }

    /**************************************
     * 日期+時間判斷大小
     *************************************/
    public static boolean isFirstDateAfter(String dateString1, String dateString2) {
        // Both strings use yyyy-MM-dd HH:mm; equal instants return false, and an unparseable
        // string counts as the current time.
        Calendar day1 = parseDateTimeToCalendar(dateString1);
        Calendar day2 = parseDateTimeToCalendar(dateString2);

        return day1.getTimeInMillis() > day2.getTimeInMillis();
    }

    /**************************************
     * 日期+時間職檢查是否超過目前時間
     *************************************/
    public static boolean isDatePast(String dateString) {
        Calendar endDate = parseDateTimeSecondsToCalendar(dateString);
        // The comparison is against getCalendarElapsedTime rather than the raw clock value; equal
        // values return false.
        long currentTime = getCalendarElapsedTime();
        return currentTime > endDate.getTimeInMillis();
    }

    /**************************************
     * 取得日期距離現在多少天
     *************************************/
    public static long getDaysFromNow(String dateString) {
        long startTime = parseDateToCalendar(dateString).getTimeInMillis();
        long endTime = getCalendarElapsedTime();
        long diffMillis;

        if (startTime > endTime) {
            diffMillis = startTime - endTime;
        } else {
            diffMillis = endTime - startTime;
        }
        // Truncating division counts only whole days: an absolute difference of 47 hours gives 1.
        long day = diffMillis / (24 * 60 * 60 * 1000); //相差幾天
        return day;
    }

    /**************************************
     * 目前時間 減去 DgApplication.launchTime
     *************************************/
    public static long getElapsedTime() {
        // Both elapsed-time helpers subtract the static DgApplication.launchTime from the current
        // time; this one reads System.currentTimeMillis, the next reads the same clock through
        // Calendar.
        return System.currentTimeMillis() - DgApplication.launchTime;
    }

    /**************************************
     * 目前時間 減去 DgApplication.launchTime Calendar版
     *************************************/
    public static long getCalendarElapsedTime() {
        return Calendar.getInstance().getTimeInMillis() - DgApplication.launchTime;
    }


    /***********************************↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 權限與版本 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓**********************************/

    /**************************************
     * 檢查某Activity是否在最上層
     *************************************/
    public static boolean isActivityTop(String taskName, Context context) {
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(Integer.MAX_VALUE); // getRunningTasks() is deprecated in 5.0
        String name = null;
        if (runningTaskInfos != null) {
            // The first entry of getRunningTasks is the foreground task; taskName must equal its
            // topActivity in ComponentName.toString form, "ComponentInfo{package/class}", for a
            // true result.
            name = runningTaskInfos.get(0).topActivity.toString();
        }
        return (name == null) ? false : name.equals(taskName);
    }


    /***********************************↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ 系統功能 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓**********************************/

    /**************************************
     * 取得裝置唯一識別碼
     *************************************/
    public static String getDeviceUniqueId(Context ctx) {
        // TelephonyManager.getDeviceId and getSimSerialNumber need the READ_PHONE_STATE
        // permission; the "" prefix turns a null result into the text "null", which still hashes.
        final String deviceId = "" + ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        final String simSerial = "" + ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        final String androidId = "" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the UUID's high 64 bits, and the device-id hash shifted left
        // 32 ORed with the SIM-serial hash fills the low 64; the same three inputs always give the
        // same "AND"-prefixed uppercase id.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerial.hashCode());
        String deviceId2 = "AND" + deviceUuid.toString().toUpperCase(Locale.ENGLISH);
        return deviceId2;
    }

    /**************************************
     * md5加密
     *************************************/
    public static String md5Hex(String src) {
        byte[] bt = null;
        try {
            bt = src.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Hashes the UTF-8 bytes; the 16-byte digest below is rendered as 32 lowercase hex
        // characters.
        md5.update(bt);
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        byte[] encodedValue = md5.digest();
        int j = encodedValue.length;
        char[] finalValue = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = encodedValue[i];
            // The byte is sign-extended to int, so >>> 4 is masked with 0xf to keep only the high
            // nibble: byte 0xAB gives 'a' here and 'b' from the low nibble on the next line.
            finalValue[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            finalValue[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(finalValue);
    }


    /**************************************
     * 普科-便利小函數
     *************************************/
    public static boolean isValidJson(String jsonString) {
        try {
            // Only a JSON object counts as valid; an array or bare value makes the JSONObject
            // constructor throw, giving false.
            new JSONObject(jsonString);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    // check pattern of String
    public static boolean matchesPattern(String regPattern, String checkString) {
        // String.matches requires the whole string to match regPattern; null or empty input
        // returns false without applying the pattern.
        return TextUtils.isEmpty(checkString) ? false : checkString.matches(regPattern);
    }

    /**
     * 產生亂數驗證碼(至少含兩個數字)
     */
    public static String randomCode(boolean onlyNumber, int len) {
        char[] codeSeq = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
        // The mixed set has 24 letters, without 'l' and 'o', plus 10 digits for 34 symbols;
        // onlyNumber uses just the 10 digits.
        if (!onlyNumber)
            codeSeq = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
                    'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u',
                    'v', 'w', 'x', 'y', 'z'};


        int N = codeSeq.length;
        SecureRandom random = new SecureRandom();
        int small = 0;
        String code = "";
        // The whole code is regenerated until it holds at least two digits, so len must be at
        // least 2 or the loop never ends; with onlyNumber every symbol is a digit and the first
        // try passes.
        do {
            small = 0;
            code = "";
            for (int i = 0; i < len; i++) {
                int r = random.nextInt(N);                              //取位 0 ~ N-1
                if ('0' <= codeSeq[r] && codeSeq[r] <= '9') small++;    //數字個數
                code += codeSeq[r];
            }
        } while (small < 2);                                            //數字少於2個,再來一次
        return code;
    }

    /**
     * Copy 機關資訊資料庫
     *
     * @throws IOException
     */
    public static void copyOrganizationDb(Context mContext) throws IOException {
        // 檢查內部存放區是否存在
        if (StorageUtils.fileExists(StorageUtils.getLocalOrgDir())) {
            // Copies only when the organization directory already exists and the database file is
            // missing, so an existing copy is never overwritten and an absent directory means
            // nothing is done.
            File orgDb_file = new File(StorageUtils.getLocalOrgDir(), "organization.db");
            if (!orgDb_file.exists()) {
                // 建立機關單位資料庫
                InputStream is = mContext.getAssets().open("organization.db");
                try {
                    OutputStream os = new FileOutputStream(new File(StorageUtils.getLocalOrgDir(), "organization.db"));
                    try {
                        // The asset is streamed in 1024-byte chunks until read returns -1; the
                        // nested finally blocks close output then input even if a write throws,
                        // and the IOException reaches the caller.
                        byte[] bytes = new byte[1024];
                        int len;
                        while ((len = is.read(bytes)) > 0) {
                            os.write(bytes, 0, len);
                        }
                        os.flush();
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
            }
        }


    }

    /**
     * 獲取版本名稱
     */
    public static String getVersionName(Context mContext) throws PackageManager.NameNotFoundException {
        // Unlike getVersionCode, a failed package lookup here reaches the caller as
        // NameNotFoundException.
        return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
    }

    /**
     * 獲取版本號碼
     */
    public static int getVersionCode(Context mContext) {
        PackageManager mPackageManager = mContext.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup prints its stack trace and yields 0.
        return mPackageInfo != null ? mPackageInfo.versionCode : 0;
    }


    /**
     * 1.XX 亂數且不重複
     */
    public static int nextUniqueRandom() {
        // max is local, so each call starts from the range 1..2 and widens it by one per collision
        // until it draws a number not yet in usedNumbers.
        int max = 2; // 流水號最大值

        //取1 ~ 2 之間得隨機值
        int r = ((int) (Math.random() * max)) + 1;

        if (usedNumbers == null) { // 1.尚未有存過任何random隨機數
            usedNumbers = new ArrayList<Integer>();
            usedNumbers.add(r);
        } else {                    // 2.有存過隨機數的紀錄，比對若重複則重新隨機，直到不重複為止
            boolean isUsed = true;
            while (isUsed) {
                isUsed = false;
                for (int i = 0; i < usedNumbers.size(); i++) {
                    // The Integer is unboxed, so == compares values. Example: with usedNumbers [1,
                    // 2] a draw of 1 collides, max becomes 3 and r is redrawn from 1..3; the list
                    // is rescanned after each redraw, so only an unused value is stored and
                    // returned.
                    if (usedNumbers.get(i) == r) {
                        isUsed = true;
                        max++;
                        r = ((int) (Math.random() * max)) + 1;
                        break;
                    }
                }
            }
            usedNumbers.add(r);     // 儲存為已使用過得亂數
        }

        return r;
    }



    /**
     * 將https轉為http 沒轉換成功原樣回傳
     * @param url
     * @return
     */
    public static String httpsToHttp(String url) {

        if (url.startsWith("https")) {
            return "http" + url.substring(5, url.length());
        }
        return url;
    }

    // ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑ 公用方法 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑
}
