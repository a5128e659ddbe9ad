/*
 * Holds one user's session and profile state as a plain bean: login name and password, token, role
 * and organization lists, login flags and user-type markers. It implements Serializable, so an
 * instance can be written out and read back with all its fields, including pwd and token. Most
 * strings start as "" and lists start empty, so they can be read without null checks; tel is the
 * exception.
 */
package com.brivefen.dgmobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserVo implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts streams written before fields were added or
	 * removed; fields missing from such a stream come back as null or false, not as the
	 * initializers below.
	 */
	private static final long serialVersionUID = 1L;

	private String username = "";
	private String username2 = "";
	private String pwd = "";
	private String token = "";
	private List<String> role = new ArrayList<String>();
	private String deid = ""; // 用户部门id
	private String organCODE = ""; //当前登录的委办局
	private String organCODEName = ""; //当前登录的委办局名字
	/**
	 * orgCodeList and orgCodeListName are separate lists; nothing here ties an index in one to the
	 * same index in the other.
	 */
	private List<String> orgCodeList = new ArrayList<String>(); //用户属于的委办局
	private List<String> orgCodeListName = new ArrayList<String>(); //用户属于的委办局名字
	private String uid = "";
	private boolean islogin = false;
	private String publicKey="";
	private String headPortrait="";
	/**
	 * Has no initializer, so tel stays null until setTel is called, unlike the other string
	 * fields.
	 */
	private String tel;
	private boolean loginStateChange = false;
	private String loginType = ""; // 用户类型 (登录返回的userType)
	private boolean villager = false; // 是否村民
	private boolean shareholder = false; // 是否股东

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public boolean getVillager() {
		return villager;
	}

	public void setVillager(boolean villager) {
		this.villager = villager;
	}

	public boolean getShareholder() {
		return shareholder;
	}

	public void setShareholder(boolean shareholder) {
		this.shareholder = shareholder;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	/**
	 * Although declared among the methods, this is an ordinary field, set to false like the others
	 * when an instance is created.
	 */
	private boolean updatePermission = false; // 升级权限

	public String getUsername2() {
		return username2;
	}

	public void setUsername2(String username2) {
		this.username2 = username2;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<String> getRole() {
		return role;
	}

	/**
	 * Keeps the caller's list object instead of copying it, so later changes to that list are
	 * visible through getRole.
	 */
	public void setRole(List<String> role) {
		this.role = role;
	}

	public String getDeid() {
		return deid;
	}

	public void setDeid(String deid) {
		this.deid = deid;
	}

	public String getOrganCODE() {
		return organCODE;
	}

	public void setOrganCODE(String organCODE) {
		this.organCODE = organCODE;
	}

	public String getOrganCODEName() {
		return organCODEName;
	}

	public void setOrganCODEName(String organCODEName) {
		this.organCODEName = organCODEName;
	}

	public List<String> getOrgCodeList() {
		return orgCodeList;
	}

	public void setOrgCodeList(List<String> orgCodeList) {
		this.orgCodeList = orgCodeList;
	}

	public List<String> getOrgCodeListName() {
		return orgCodeListName;
	}

	public void setOrgCodeListName(List<String> orgCodeListName) {
		this.orgCodeListName = orgCodeListName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Boolean accessors here mix the getX and isX forms (getIslogin versus isLoginStateChange);
	 * code that finds properties by accessor name depends on these exact names.
	 */
	public boolean getIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public boolean isLoginStateChange() {
		return loginStateChange;
	}

	public void setLoginStateChange(boolean loginStateChange) {
		this.loginStateChange = loginStateChange;
	}

	public boolean getUpdatePermission() {
		return updatePermission;
	}

	public void setUpdatePermission(boolean updatePermission) {
		this.updatePermission = updatePermission;
	}
}
