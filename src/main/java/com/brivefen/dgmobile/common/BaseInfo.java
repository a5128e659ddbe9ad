/*
 * Holds app-wide settings in static fields: request key names, server address parts, storage
 * paths, feature flags, image states, page paths and update values. Final strings built only from
 * literals, such as URL_SM, are compile-time constants, so javac copies their values into calling
 * classes and a change needs those classes recompiled. The non-final strings that start empty
 * carry no address until some other code assigns them. All fields are shared process-wide with no
 * synchronization.
 */
package com.brivefen.dgmobile.common;

import android.os.Environment;

/**
 * 功能描述: 基本信息
 */
public class BaseInfo {

	public static String INTENT_RESULT = "ReSult";

	public static final String module = "module";
	public static final String action = "action";
	/**
	 * The Java name and the wire key differ: params sends "paras" while params_full sends
	 * "params", so the two are not interchangeable.
	 */
	public static final String params = "paras";
	public static final String params_full = "params";

	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	public static final String COLON = ":";

	public static final String SM_IP = "service.example";
	public static final String SM_PORT = "8843";

	/**
	 * Joined as scheme, host, ":", port and then the path, giving an https address on port 8843
	 * that ends in /verify.
	 */
	public final static String URL_SM = HTTPS + SM_IP + COLON + SM_PORT +"/verify";

	/**
	 * Resolved once when the class initializes, so unlike URL_SM it is not a compile-time
	 * constant. Each derived path ends in "/" so a file name can be appended directly.
	 */
	public final static String SD_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public final static String BASE_PATH = SD_PATH + "/Dgmobile/";
	public final static String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";

	public static boolean ISLOG = true;
	/**
	 * 是否上传17000数据到9443数据库,否:不上传数据库(保存本地) 是:上传到数据库
	 */
	public static boolean IS9443 = false;
	public static boolean rthnithnthner = false;
	/**
	 * 是否用cs通知替换jpns通知
	 */
	public static boolean cs_notice = false;
	
	/**
	 * 是否使用custom程序包里面的so文件
	 */
	public static boolean UseSoFile = false;
	
	public static String RMIS_IP = "";
	public static String RMIS_PORT = "";

	public static String URL_RMIS_APP = "";
	public static String URL_RMIS_APP_RSA = "";
	public static String URL_CMS_APP = "";
	public static String URL_CMS_IP = "";

	public static String URL_WSJY_APP = "";
	public static String URL_WSJY_IP = "";

	public static String URL_ERROR_REPORTED = "";

	/**
	 * A String.format template whose single %s receives the tiop query value; the host and port
	 * are fixed when the class loads.
	 */
	public static String URL_TIME_SERVLET = HTTPS + SM_IP + COLON + SM_PORT
			+ "/TimeServlet?tiop=%s";

	public static String WFILE_DOWNLOAD_URL = "";
	public static String WFILE_UPLOAD_URL = "";
	public static String CMS_IMAGE_URL = "";
	public static String CMS_DETAIL_URL = "";
	/**
	 * Both templates take an int for %d and then a string id for %s. Passing a String for %d makes
	 * String.format throw IllegalFormatConversionException.
	 */
	public static String CMS_IMAGE = "photoCompression/compress.do?types=%d&id=%s";
	public static String CMS_DETAIL = "article/info.do?types=%d&id=%s";

	// MQTT
	public static String MQTT_PASSWORD = "";
	public static String MQTT_SERVICE = "";
	public static String MQTT_USERNAME = "";
	public static String MQTT_TOPIC_WSJY = "";
	public static String MQTT_TOPIC_PM = "";
	public static String DB_URL = "";

	public static String CACHE_VERSION = "";

	/**
	 * These image states differ from ImageCache.HAVE_IMAGE (1) and NO_IMAGE (2), so the two
	 * sets must not be mixed.
	 */
	public static final int have_image = 9992;
	public static final int no_image = 9990;
	public static final int image_loading = 9991;
	public static boolean needAlertWindows = true;
	// 常见问题页面
	public static String FAQ = "/FAQ.html";
	// 充值页面问题
	public static String PAY_FAQ = "/PAY_FAQ.html";
	// 上传头像
	public static String HeadPortraitUpLoad = "mobileUpdate/saveImg.shtml";
	// 服务协议
	public static String ServiceAgreement = "serviceAgreement.html";
	// 缴费规则说明
	public static String mzsmUrl = "unionPayExeceptionClause.html";
	// 用户免责说明
	public static String mzsmUrl2 = "dgyd/disclaimerByUser.html";
	// 短信签约服务协议
	public static String SignServiceAgreement = "signAndSignCancelAgreement.html";
	// 短信签约解约服务协议
	public static String SignCancelServiceAgreement = "signAndSignCancelAgreement.html";
	// 免责声明
	public static String Disclaimer = "disclaimer.html";
	// 帮助页面
	public static String HelpManager = "/dgyd/help.html";

	public static int VERSION = 0;
	public static int UPDATE_TYPE = 3;
	public static String UPDATE_URL = "";
	public static String APP_PAY_CALLBACK = "";
	public static String SHARE = "";

}
