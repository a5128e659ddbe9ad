package com.brivefen.dgmobile.common;

/**
 * 功能描述: 应用配置
 * The server settings start empty and are filled by ServerConfigCallback from the verify reply,
 * so they are not final.
 */
public class AppConfig {

	/**
	 * Intent extra key of every list, condition and selection result handed back between screens.
	 */
	public static final String EXTRA_RESULT = "ReSult";

	/**
	 * host:port of the configuration server that ServerVerifier and ServerTimeSync call.
	 */
	public static String verifyAddress = "203.0.113.10:443";

	public static boolean debug = true;
	/**
	 * 是否用未加密的rmisAppUrl代替rmisAppRsaUrl
	 */
	public static boolean useRmisAppUrl = false;
	/**
	 * 是否使用so文件里的公钥解密登录返回的publicKey
	 */
	public static boolean useSoFile = false;

	/**
	 * 是否把网页的https地址换成http再加载
	 */
	public static boolean rthnithnthner = false;

	public static String sub = "";
	public static String port = "";

	/**
	 * 未加密接口, for requests made before login.
	 */
	public static String rmisAppUrl = "";
	/**
	 * 加密接口, for requests made after login (the key comes with login).
	 */
	public static String rmisAppRsaUrl = "";

	public static String cmsApp = "";
	/**
	 * Base address of the CMS pages and images.
	 */
	public static String cmsIp = "";
	/**
	 * Fill with String.format: an int types for %d, then the id for %s.
	 */
	public static final String cmsAppSuffix = "photoCompression/compress.do?types=%d&id=%s";
	public static final String cmsIpSuffix = "article/info.do?types=%d&id=%s";
	/**
	 * Image address format, cmsIp + cmsAppSuffix.
	 */
	public static String cmsAppUrl = "";
	/**
	 * Article page address format, cmsIp + cmsIpSuffix.
	 */
	public static String cmsIpUrl = "";

	public static String wsjyApp = "";
	public static String wsjyIp = "";

	public static String wfileDownloadUrl = "";
	public static String wfileUploadUrl = "";

	public static String errorReportUrl = "";

	/**
	 * 分享链接
	 */
	public static String SHARE = "";

	// MQTT
	public static String mqttService = "";
	public static String mqttUsername = "";
	public static String mqttPassword = "";
	public static String mqttTopicPm = "";
	public static String mqttTopicWsjy = "";

	public static int version = 0;
	/**
	 * 1 forced update, 2 optional update.
	 */
	public static int updateType = 3;
	public static String updateUrl = "";

	/**
	 * Relative to external storage, as the image loader's own cache directory.
	 */
	public static final String IMAGE_CACHE_DIR = "dgmobile/cache/images/";

	// 上传头像
	public static final String uploadPath = "mobileUpdate/saveImg.shtml";
	// 服务协议
	public static final String appServiceUrl = "serviceAgreement.html";
	// 网上交易服务协议
	public static final String onlineServiceUrl = "onlineServiceAgreement.html";
	// 缴费规则说明
	public static final String mzsmUrl = "unionPayExeceptionClause.html";
	// 短信签约服务协议
	public static final String signServiceAgreement = "signAndSignCancelAgreement.html";
	// 短信解约服务协议
	public static final String signCancelServiceAgreement = "signAndSignCancelAgreement.html";
	/**
	 * 是否弹出提示窗口
	 */
	public static boolean needAlertWindows = true;
	// 帮助页面
	public static final String helpManagerUrl = "/dgyd/help.html";
	// 常见问题页面
	public static final String questionAnswerUrl = "/FAQ.html";
}
