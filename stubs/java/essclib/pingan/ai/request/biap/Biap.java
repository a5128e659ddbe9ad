/*
 * Plain stand-in for the Ping An social-security SDK's page addresses
 * (essclib.pingan.ai.request.biap.Biap): each page lies under the service address that
 * EsscSDK.init was given. See EsscSDK.
 */
package essclib.pingan.ai.request.biap;

public class Biap {

	private static final Biap INSTANCE = new Biap();

	private String baseUrl = "";

	private Biap() {
	}

	public static Biap getInstance() {
		return INSTANCE;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl == null ? "" : baseUrl;
	}

	public String getMainUrl() {
		return baseUrl + "/main";
	}

	public String getPwdValidate() {
		return baseUrl + "/pwdValidate";
	}

	public String getFaceValidate() {
		return baseUrl + "/faceValidate";
	}
}
