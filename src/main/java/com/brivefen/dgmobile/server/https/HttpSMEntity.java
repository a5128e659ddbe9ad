/*
 * Holds the server settings document that ServerConfigCallback parses with Gson and copies into
 * AppConfig. Gson matches JSON keys to these field names exactly, case included, so renaming a
 * field stops its key from being read. Because the class has a no-argument constructor, keys
 * missing from the JSON keep the initial values below: empty strings, 0 and 3.
 */
package com.brivefen.dgmobile.server.https;

import java.io.Serializable;

public class HttpSMEntity implements Serializable {
	private String RMIS_APP = "";//rmis调用app 未加密 
	/**
	 * Path appended the same way to form AppConfig.rmisAppRsaUrl; requests to that URL have their
	 * JSON encrypted.
	 */
	private String RMIS_APP_RSA = "";//rmis调用app 加密
	private String WSJY_APP = "";
	private String WSJY_IP = "";
	private String WFILE = "";
	private String CMS_APP = "";
	/**
	 * Copied into AppConfig.cmsIp; it is trimmed before the CMS suffixes are appended.
	 */
	private String CMS_IP = "";
	/**
	 * Host part of every https URL built from this object, and the server name sent in error
	 * reports.
	 */
	private String sub = "";
	/**
	 * Kept as text and placed after the colon in those URLs.
	 */
	private String port = "";
	/**
	 * Copied whole into AppConfig.errorReportUrl, with no host or port added.
	 */
	private String ERROR_REPORTED = "";
	private String MQTT_SERVICE = "";
	private String MQTT_USERNAME = "";
	private String MQTT_PASSWORD = "";
	private String MQTT_TOPIC_PM = "";
	private String MQTT_TOPIC_WSJY = "";
	/**
	 * WFILE_DOWNLOAD and WFILE_UPLOAD are paths joined after sub and port, like RMIS_APP.
	 */
	private String WFILE_DOWNLOAD = "";
	private String WFILE_UPLOAD = "";
	/**
	 * VERSION, UPDATE_TYPE and UPDATE_URL are copied unchanged into AppConfig before
	 * MainActivity's checkUpdateAndLogin runs.
	 */
	private int VERSION= 0;
	private int UPDATE_TYPE= 3;
	private String UPDATE_URL= "";
	
	
	public String getERROR_REPORTED() {
		return ERROR_REPORTED;
	}
	public void setERROR_REPORTED(String error_reported) {
		this.ERROR_REPORTED = error_reported;
	}
	public String getWSJY_APP() {
		return WSJY_APP;
	}
	public void setWSJY_APP(String wsjy_app) {
		this.WSJY_APP = wsjy_app;
	}
	public String getWFILE() {
		return WFILE;
	}
	public void setWFILE(String wfile) {
		this.WFILE = wfile;
	}
	public String getCMS_APP() {
		return CMS_APP;
	}
	public void setCMS_APP(String cms_app) {
		this.CMS_APP = cms_app;
	}
	public String getSub() {
		return sub;
	}
	public void setSub(String sub) {
		this.sub = sub;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getRMIS_APP() {
		return RMIS_APP;
	}
	public void setRMIS_APP(String rMIS_APP) {
		this.RMIS_APP = rMIS_APP;
	}
	public String getRMIS_APP_RSA() {
		return RMIS_APP_RSA;
	}
	public void setRMIS_APP_RSA(String rMIS_APP_RSA) {
		this.RMIS_APP_RSA = rMIS_APP_RSA;
	}
	public String getWSJY_IP() {
		return WSJY_IP;
	}
	public void setWSJY_IP(String wSJY_IP) {
		this.WSJY_IP = wSJY_IP;
	}
	public String getCMS_IP() {
		return CMS_IP;
	}
	public void setCMS_IP(String cMS_IP) {
		this.CMS_IP = cMS_IP;
	}
	public String getMQTT_SERVICE() {
		return MQTT_SERVICE;
	}
	public void setMQTT_SERVICE(String MQTT_SERVICE) {
		this.MQTT_SERVICE = MQTT_SERVICE;
	}
	public String getMQTT_USERNAME() {
		return MQTT_USERNAME;
	}
	public void setMQTT_USERNAME(String MQTT_USERNAME) {
		this.MQTT_USERNAME = MQTT_USERNAME;
	}
	public String getMQTT_PASSWORD() {
		return MQTT_PASSWORD;
	}
	public void setMQTT_PASSWORD(String MQTT_PASSWORD) {
		this.MQTT_PASSWORD = MQTT_PASSWORD;
	}
	public String getMQTT_TOPIC_PM() {
		return MQTT_TOPIC_PM;
	}
	public void setMQTT_TOPIC_PM(String MQTT_TOPIC_PM) {
		this.MQTT_TOPIC_PM = MQTT_TOPIC_PM;
	}
	public String getMQTT_TOPIC_WSJY() {
		return MQTT_TOPIC_WSJY;
	}
	public void setMQTT_TOPIC_WSJY(String MQTT_TOPIC_WSJY) {
		this.MQTT_TOPIC_WSJY = MQTT_TOPIC_WSJY;
	}
	public String getWFILE_DOWNLOAD() {
		return WFILE_DOWNLOAD;
	}
	public void setWFILE_DOWNLOAD(String WFILE_DOWNLOAD) {
		this.WFILE_DOWNLOAD = WFILE_DOWNLOAD;
	}
	public String getWFILE_UPLOAD() {
		return WFILE_UPLOAD;
	}
	public void setWFILE_UPLOAD(String WFILE_UPLOAD) {
		this.WFILE_UPLOAD = WFILE_UPLOAD;
	}
	public int getVERSION() {
		return VERSION;
	}
	public void setVERSION(int VERSION) {
		this.VERSION = VERSION;
	}
	public int getUPDATE_TYPE() {
		return UPDATE_TYPE;
	}
	public void setUPDATE_TYPE(int UPDATE_TYPE) {
		this.UPDATE_TYPE = UPDATE_TYPE;
	}
	public String getUPDATE_URL() {
		return UPDATE_URL;
	}
	public void setUPDATE_URL(String UPDATE_URL) {
		this.UPDATE_URL = UPDATE_URL;
	}
}
