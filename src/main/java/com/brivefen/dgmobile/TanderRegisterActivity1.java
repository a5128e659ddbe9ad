/*
 * Builds and drives a registration form for either an individual (type 0) or a unit (type 1): each
 * key in the matching key array becomes one inflated row, stored at the same index in infoList and
 * itemLayouts, so every lookup by index depends on those two lists staying aligned. The launch
 * extras decide the mode (state 1 edit, 2 view, otherwise new entry); edit and view first fetch
 * the saved record and refill the rows. A verification code is fetched from the server. Picker and
 * camera results come back through onActivityResult, and the ID image is uploaded on a pool
 * thread. submitForm checks the rows in order and posts them as one JSON request.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/*
 * 意向商登记
 */
public class TanderRegisterActivity1 extends BaseActivity {
	
	/**
	 * What codes RegisterHandler handles: show the progress dialog, dismiss it, and reset the
	 * ID-image row after a failed upload.
	 */
	private final static int MESSAGE_SHOWDIALOG = 0;
	private final static int MESSAGE_DISMISSDIALOG = 1;
	private final static int MESSAGE_UPLOADERROR = 2;
	
	/**
	 * Record id read from the "fid" extra; sent with queryById and, in edit mode only, with
	 * updateIntendedPerson.
	 */
	private String fid;//主键
	/**
	 * Starts from the "busid" extra, is replaced by the loaded record's busid, and is sent on
	 * every submit.
	 */
	private String busId;//业务编号
	/**
	 * Read when the camera result (request code 1) arrives, to decode and rotate the photo.
	 */
	Uri imageUri;//拍照图片地址
	/**
	 * Stays -1 unless the "state" extra is present; 1 and 2 load a record, 2 also makes the form
	 * read-only, and submitForm adds a request action only for 0 or 1.
	 */
	int state = -1;	
	/**
	 * Timestamp file name, rebuilt for each captured or picked picture.
	 */
	String imageFileName = ""; // 临时图片地址
	/**
	 * Set from the loaded record's idcardFilepath and sent under that key on submit, instead of
	 * any value stored in the row itself.
	 */
	String idCardPath = "";//身份证地址
	RegisterHandler handler;
	/**
	 * One entry per row, index-aligned with itemLayouts; cleared and rebuilt together with it.
	 */
	List<KeyValueNameInfo> infoList = new ArrayList<KeyValueNameInfo>();
	private List<LinearLayout> itemLayouts = new ArrayList<LinearLayout>();//列表
	/**
	 * Sent as "type" on submit; replaced by the record's type when a loaded record differs.
	 */
	int type = 0;//0：个人   1:单位
	/**
	 * Each entry holds a partner's name as name, ID number as value and id as key; replaced whole
	 * by the partner picker result.
	 */
	List<KeyValueNameInfo> partnerList = new ArrayList<KeyValueNameInfo>();
	
	/**
	 * 0 makes submitForm apply the ID-card pattern to card-number fields; 1 skips that check.
	 */
	private int papersTypeIndex;//证件类型
	// 验证码
	private String verifyCode;
	private LinearLayout tabLayout;
	private LinearLayout releaseLayout;
	private TextView releaseButton;//提交按钮
	
	/**
	 * Must stay index-aligned with personalLabelIds; index 9 (hasPartner) is the only row that
	 * shows the divider line.
	 */
	private String[] personalKeys = new String[]{//个人项key
			"name",//姓名
	        "contactUser",//联系人
	        "contactPhone",//联系人电话
	        "contactMobile",//联系人手机
	        "contactEmail",//联系邮箱
	        "bankName",//开户行
	        "accountNo",//帐号
	        "payer",//收款人
	        "fileSendAddr",//文件邮寄地址
	        "hasPartner",//是否有合伙人
	        "papersType",//证件类型
	        "personalCardNo",//身份证号
	        "personalCardAdress",//身份证有效期
	        "personalProxyUser",//代理人姓名
	        "personalProxyPhone",//代理人电话
	        "personalProxyCardNo",//代理人身份证号
	        "personalOtherInfo",//其他信息
	        "personalProxyStatus",//代理情况
	        "idcardFilepath",//图片保存地址
	        "valicode" //验证码
	};
	
	/**
	 * Label for the key at the same index in personalKeys; a -1 entry would leave the row unnamed.
	 */
	private Integer[] personalLabelIds = new Integer[]{//个人项缺省显示文字
			R.string.tanderregister_name,//姓名
			R.string.tanderregister_contactuser,//联系人
			R.string.tanderregister_contactphone,//联系人电话
			R.string.tanderregister_contactmobile,//联系人手机
			R.string.tanderregister_contactemail,//联系邮箱
			R.string.tanderregister_bankname,//开户行
			R.string.tanderregister_accountno,//帐号
			R.string.tanderregister_payer,//收款人
			R.string.tanderregister_filesendaddr,//文件邮递地址
			R.string.tanderregister_haspartner,//是否有合伙人
			R.string.tanderregister_paperstype,//证件类型
			R.string.tanderregister_personalcardno,//身份证号
			R.string.tanderregister_personalcardadress,//身份证有效期
			R.string.tanderregister_unitproxyuser,//代理人姓名
			R.string.tanderregister_unitproxyphone,//代理人电话
			R.string.tanderregister_personalproxycardn,//代理人身份证号
			R.string.tanderregister_personalotherinfo,//其他信息
			R.string.tanderregister_personalproxystatus,//代理情况
			R.string.tanderregister_idcardFilepath,//点击上传
			R.string.require_valicode//验证码
	};
	
	/**
	 * Unit form keys; shares its first eleven keys with the personal form, so hasPartner is again
	 * at index 9.
	 */
	private String[] unitKeys = new String[]{//单位项key
			"name",//名称
	        "contactUser",//联系人
	        "contactPhone",//联系人电话
	        "contactMobile",//联系人手机
	        "contactEmail",//联系邮箱
	        "bankName",//开户行
	        "accountNo",//帐号
	        "payer",//收款人
	        "fileSendAddr",//文件邮寄地址
	        "hasPartner",//是否有合伙人
	        "papersType",//证件类型
	        "legalUser",//法定代表人姓名
	        "legalPhone",//法定代表人电话
	        "legalCardNo",//法定代表人身份证号
	        "legalCardAdress",//法定代表人身份证有效期
	        "licenseNo",//营业执照号码
	        "licenseAdress",//营业执照有效期
	        "unitProxyUser",//代理人姓名
	        "unitProxyPhone",//代理人电话
	        "unitProxyCardNo",//代理人身份证号
	        "unitOtherInfo",//其他信息
	        "unitProxyStatus",//代理情况
	        "idcardFilepath",//图片保存地址
	        "valicode" //验证码
	};
	
	/**
	 * Labels matching unitKeys index by index.
	 */
	private Integer[] unitLabelIds = new Integer[]{//单位项缺省显示文字
			R.string.tanderregister_name,//名称
			R.string.tanderregister_contactuser,//联系人
			R.string.tanderregister_contactphone,//联系人电话
			R.string.tanderregister_contactmobile,//联系人手机
			R.string.tanderregister_contactemail,//联系邮箱
			R.string.tanderregister_bankname,//开户行
			R.string.tanderregister_accountno,//帐号
			R.string.tanderregister_payer,//收款人
			R.string.tanderregister_filesendaddr,//文件邮递地址
			R.string.tanderregister_haspartner,//是否有合伙人
			R.string.tanderregister_paperstype,//证件类型
			R.string.tanderregister_legaluser,//法定代表人姓名
			R.string.tanderregister_legalphone,//法定代表人电话
			R.string.tanderregister_legalcardno,//法定代表人身份证号
			R.string.tanderregister_legalcardadress,//法定代表人身份证有效期
			R.string.tanderregister_licenseno,//营业执照号码
			R.string.tanderregister_licenseadress,//营业执照有效期
			R.string.tanderregister_unitproxyuser,//代理人姓名
			R.string.tanderregister_unitproxyphone,//代理人电话
			R.string.tanderregister_personalproxycardn,//代理人身份证号
			R.string.tanderregister_personalotherinfo,//其他信息
			R.string.tanderregister_personalproxystatus,//代理情况
			R.string.tanderregister_idcardFilepath,//点击上传
			R.string.require_valicode//验证码
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: adjustNavHeight must set state before buildFormFields reads it, and
		// initTabs must create tabLayout before onRecordLoaded can call updateTabs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tander_register);
		
		adjustNavHeight();
		initTabs();		
		this.setBackIcon(R.drawable.icon_black_back);
		this.setTitleText(this.getString(R.string.tanderregister_title));		
		//创建个人信息项
		buildFormFields(type);
		handler = new RegisterHandler(this);
		// The dialog opened here is closed in the finally block of onRecordLoaded, whether the
		// record parses or not.
		if(state == 1 || state == 2){//编辑或查看
			//请求详情信息
			app.progressDialog = android.app.ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
			loadRecord();
		}			
		releaseButton = (TextView) findViewById(R.id.btnRelease);
		// View mode hides both the type tabs and the submit button; edit mode hides only the tabs,
		// so the form type cannot change.
		if(state == 2){//查看
			tabLayout.setVisibility(View.GONE);
			releaseButton.setVisibility(View.GONE);			
		}
		if(state == 1){//编辑
			tabLayout.setVisibility(View.GONE);
		}
		releaseButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}
	
	@Override
	public void finish(){
		super.finish();
	}
	/**
	 * 读取启动参数
	 */
	private void adjustNavHeight() {
        
		// Each value is taken only if its key is present, so a missing extra keeps the field
		// default (state -1, fid and busId null).
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			if(extras.containsKey("fid")){
				fid = extras.getString("fid");
			}
			if(extras.containsKey("busid")){
				busId = extras.getString("busid");
			}
			if(extras.containsKey("state")){
				state = extras.getInt("state");
			}
		}
		
	}
	/**
	 * 创建个人信息项
	 * @param type
	 */
	void buildFormFields(int type){
			
		// Rebuilds every row from scratch; both lists are cleared together so row i in the layout
		// always matches infoList entry i.
		releaseLayout = (LinearLayout)findViewById(R.id.llRelease);		
		releaseLayout.removeAllViews();
		itemLayouts.clear();
		infoList.clear();
		String[] keys = null;
		Integer[] labels = null;
		if(type == 0){
			keys = personalKeys;
			labels = personalLabelIds;
		}else{
			keys = unitKeys;
			labels = unitLabelIds;
		}		
		if(keys == null || labels == null){
			return;
		}
		for (int i = 0; i < keys.length; i++) {
				
			String key = keys[i];			
			final LinearLayout itemLayout = (LinearLayout) View.inflate(this, R.layout.layout_requirerelease_linear, null);
				
			View dashlineView = itemLayout.findViewById(R.id.mainline);//分隔线			
			// Index 9 is hasPartner in both key arrays, so the divider separates the contact block
			// from the partner and identity rows.
			if(i == 9){
				dashlineView.setVisibility(View.VISIBLE);
			}else{
				dashlineView.setVisibility(View.GONE);
			}
				
			final KeyValueNameInfo itemInfo = new KeyValueNameInfo();
			itemInfo.setKey(key);
			// Guards against a label array shorter than the key array; such rows keep a null name.
			if(i < labels.length){
				if(labels[i] != -1){
					itemInfo.setName(getString(labels[i]));
				}
			}	
			RelativeLayout imagelayout = (RelativeLayout) itemLayout.findViewById(R.id.imagelayout);
				
			TextView valueTextView = (TextView) itemLayout.findViewById(R.id.tvName);
			valueTextView.setText(itemInfo.getName());
			EditText editText = (EditText) itemLayout.findViewById(R.id.etValue);
			if(state == 2){//查看状态
				editText.setFocusable(false);
				editText.setHint("");
			}				
			// The hint is the generic input prompt plus the field label; some keys below replace
			// it with a version that adds the required-input suffix.
			editText.setHint(getString(R.string.app_input) + itemInfo.getName());
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
				
			TextView textValueTextView = (TextView) itemLayout.findViewById(R.id.TextValue);
				
			LinearLayout LinearCheck = (LinearLayout) itemLayout.findViewById(R.id.llCheck);
			ImageView arrowImageView = (ImageView) itemLayout.findViewById(R.id.list_enter);
				
			if(itemInfo.getKey().equals("name")
					||itemInfo.getKey().equals("bankName")
					||itemInfo.getKey().equals("payer")
					||itemInfo.getKey().equals("accountNo")
					||itemInfo.getKey().equals("fileSendAddr")
					||itemInfo.getKey().equals("legalCardNo")
					||itemInfo.getKey().equals("legalCardAdress")
					||itemInfo.getKey().equals("licenseAdress")
					||itemInfo.getKey().equals("unitProxyCardNo")
					||itemInfo.getKey().equals("personalCardNo")
					||itemInfo.getKey().equals("personalCardAdress")
					||itemInfo.getKey().equals("personalProxyCardNo")
					||itemInfo.getKey().equals("licenseNo")){//名称
				// Length caps by group: 50 for names, bank and card data, 10 for person names, 20
				// for phones and proxy status, 30 for email, 100 for other info.
				editText.addTextChangedListener(new LengthLimitWatcher(editText, itemInfo.getName(), 50));
			}else if(itemInfo.getKey().equals("contactUser")
					||itemInfo.getKey().equals("legalUser")
					||itemInfo.getKey().equals("unitProxyUser")
					||itemInfo.getKey().equals("personalProxyUser")){//联系人
				editText.addTextChangedListener(new LengthLimitWatcher(editText, itemInfo.getName(), 10));
			}else if(itemInfo.getKey().equals("contactPhone")
					||itemInfo.getKey().equals("contactMobile")
					||itemInfo.getKey().equals("legalPhone")
					||itemInfo.getKey().equals("unitProxyPhone")
					||itemInfo.getKey().equals("personalProxyPhone")
					||itemInfo.getKey().equals("unitProxyStatus")
					||itemInfo.getKey().equals("personalProxyStatus")){//联系电话
				editText.addTextChangedListener(new LengthLimitWatcher(editText, itemInfo.getName(), 20));
			}else if(itemInfo.getKey().equals("contactEmail")){//联系邮箱
				editText.addTextChangedListener(new LengthLimitWatcher(editText, itemInfo.getName(), 30));
			}else if(itemInfo.getKey().equals("unitOtherInfo")
					||itemInfo.getKey().equals("personalOtherInfo")){//其他
				editText.addTextChangedListener(new LengthLimitWatcher(editText, itemInfo.getName(), 100));
			}
				
				
			//设置  输入类型
			if(itemInfo.getKey().equals("contactMobile")
					||itemInfo.getKey().equals("accountNo")
					||itemInfo.getKey().equals("unitProxyPhone")
					||itemInfo.getKey().equals("personalProxyPhone")){//手机 or 帐号
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if(itemInfo.getKey().equals("personalProxyCardNo")
					||itemInfo.getKey().equals("unitProxyCardNo")){//身份证
				// setRawInputType only changes the keyboard shown and keeps the plain text key
				// listener, unlike setInputType used for the phone fields.
				editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
			}else if(itemInfo.getKey().equals("contactPhone")
					||itemInfo.getKey().equals("legalPhone")){//联系电话
				editText.setInputType(InputType.TYPE_CLASS_PHONE);
				editText.setHint(getString(R.string.app_input) + itemInfo.getName() + getString(R.string.require_needinput));
			}else if(itemInfo.getKey().equals("personalCardNo")
					||itemInfo.getKey().equals("legalCardNo")
					||itemInfo.getKey().equals("licenseNo")){//证件号
				editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
				editText.setHint(getString(R.string.app_input) + itemInfo.getName() + getString(R.string.require_needinput));
			}
			else if(itemInfo.getKey().equals("contactEmail")){
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}else if(itemInfo.getKey().equals("name")
					||itemInfo.getKey().equals("contactUser")
					||itemInfo.getKey().equals("personalCardAdress")
					||itemInfo.getKey().equals("legalUser")
					||itemInfo.getKey().equals("legalCardAdress")
					||itemInfo.getKey().equals("licenseAdress")){//名称 or 联系人 or 证件有效期 or 法定代表人 or 发证有效期 or 营业执照有效期
				editText.setHint(getString(R.string.app_input) + itemInfo.getName() + getString(R.string.require_needinput));
			}else if(itemInfo.getKey().equals("valicode")){
				// The verification row shows a code already held in verifyCode (for example after
				// a form rebuild); it requests a new one only when none is held and the form is
				// editable.
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setHint(getString(R.string.app_input) + itemInfo.getName() + getString(R.string.require_needinput));
				
				LinearCheck.setVisibility(View.VISIBLE);
				LinearCheck.setOnClickListener(new RegisterCheckClickListener(this));
				if(!TextUtils.isEmpty(verifyCode)){
					TextView textView = (TextView) itemLayout.findViewById(R.id.CheckText);
					textView.setText(verifyCode);
				}else{
					if(state != 2){
						requestVerifyCode();
					}
				}
				
			}else if(itemInfo.getKey().equals("papersType")){
				if(state == 2){
					arrowImageView.setVisibility(View.GONE);
				}else{
					arrowImageView.setVisibility(View.VISIBLE);
				}
				editText.setVisibility(View.GONE);
				textValueTextView.setVisibility(View.VISIBLE);
				// New forms default the document type to "0", shown as the mainland ID card, with
				// the ID-pattern check enabled.
				itemInfo.setValue("0");
				textValueTextView.setText("中国居民身份证");
				papersTypeIndex = 0;
				// The row index is stored as the tag so click listeners can identify the row;
				// picker results come back with an index into infoList.
				itemLayout.setTag(i);
				itemLayout.setOnClickListener(new RegisterIdTypeClickListener(this));
			}else if(itemInfo.getKey().equals("hasPartner")){
				arrowImageView.setVisibility(View.VISIBLE);
				editText.setVisibility(View.GONE);
				textValueTextView.setVisibility(View.VISIBLE);
				// "F" means no partner; submitForm sends true only when the value is "T".
				itemInfo.setValue("F");
				textValueTextView.setText("否");
				itemLayout.setTag(i);
				itemLayout.setOnClickListener(new RegisterPartnerOpenListener(this));
			}else if(itemInfo.getKey().equals("idcardFilepath")){
				// The image area stays hidden until showIdCardImage receives a picture or a saved
				// path.
				imagelayout.setVisibility(View.GONE);
				arrowImageView.setVisibility(View.VISIBLE);
				editText.setVisibility(View.GONE);
				textValueTextView.setVisibility(View.VISIBLE);
				textValueTextView.setText(getString(R.string.app_click_upload));
				itemLayout.setTag(i);
				itemLayout.setOnClickListener(new RegisterPhotoPickClickListener(this));
			}
						
			if(state == 2){//查看
				// View mode hides the verification row entirely.
				if(itemInfo.getKey().equals("valicode")){
					itemLayout.setVisibility(View.GONE);
				}
			}					
			releaseLayout.addView(itemLayout);
			itemLayouts.add(itemLayout);
			infoList.add(itemInfo);				
		}		
	}
	
	/**
	 * 获取验证码
	 */
	final void requestVerifyCode(){
		
		// The reply goes to TanderRegisterCodeCallback; onVerifyCodeResponse reads a code from
		// result.datalist.code.
		JSONObject actions = new JSONObject();
		actions.put("action", "verificationCodeService");
		actions.put("module", "sendCode");
		actions.put("paras", CommonUtils.buildBaseParams(this));
		
		HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl, actions, new TanderRegisterCodeCallback(this));
	}
	
	/**
	 * 获取手机验证码回调
	 * @param node
	 */
	public void onVerifyCodeResponse(JSONObject node){
		// Returns without change when result or datalist.code is missing; otherwise the code goes
		// into the row's label, the row value and verifyCode, and only the first valicode row is
		// updated.
		if (!node.has("result") || node.isNull("result")) {
			return;
		}
		
		JSONObject result = node.optJSONObject("result");
		JSONObject datalist = result.optJSONObject("datalist");
		
		if (datalist == null || !datalist.has("code")) {
			return;
		}
		for(int i = 0; i < infoList.size(); i++){
			KeyValueNameInfo item = infoList.get(i);
			if(item.getKey().equals("valicode")){
				LinearLayout itemLayout = itemLayouts.get(i);
				TextView textView = (TextView)itemLayout.findViewById(R.id.CheckText);
				textView.setText(datalist.optString("code"));
				
				item.setValue(datalist.optString("code"));
				verifyCode = datalist.optString("code");
				break;
			}
		}		
	}
	
	/**
	 * 提交
	 */
	final void submitForm(){
		
		// Rows are checked in order and the first failure shows a toast and returns without
		// sending; the progress dialog is shown only after every row passes.
		JSONObject jsonObject = new JSONObject();
		if(state == 1){
			jsonObject.put("action", "intendedPersonRegistrationService");
			jsonObject.put("module", "updateIntendedPerson");
		}else if(state == 0){
			jsonObject.put("action", "intendedPersonRegistrationService");
			jsonObject.put("module", "addIntendedPerson");
		}
		JSONObject params = CommonUtils.buildBaseParams(this);
		if(state == 1){
			params.put("fid", fid);
		}
		
		params.put("busid", busId);
		params.put("type", type);
		
		for (int i = 0; i < infoList.size(); i++) {
			KeyValueNameInfo item = infoList.get(i);
			// Sends "0" or "1" as stored in the row, not the display text.
			if(item.getKey().equals("papersType")){//证件类型 0：中国居民身份证  1：其他证件 
				params.put(item.getKey(), item.getValue());
			}else if(item.getKey().equals("idcardFilepath")){
				params.put(item.getKey(), idCardPath);
			}else if(item.getKey().equals("hasPartner")){
				// For "T", the partners go out as the "ps" array of {name, card}, with id added
				// only in edit mode so the server can match existing partners.
				if(item.getValue().equals("T")){//是
					params.put(item.getKey(), true);
					//采集的合伙人
					JSONArray partnerArray = new JSONArray();// 合伙人信息
					for (int j = 0; j < partnerList.size(); j++) {
						KeyValueNameInfo partnerNode = partnerList.get(j);
						JSONObject partner = new JSONObject();
						partner.put("name", partnerNode.getName());
						partner.put("card", partnerNode.getValue());
						if(state == 1){
							partner.put("id", partnerNode.getKey());
						}
						partnerArray.put(partner);
					}
					params.put("ps", partnerArray);
				}else{
					params.put(item.getKey(), false);
				}
			}else{
				// Every other row is sent as its EditText text, even when empty.
				View itemView = itemLayouts.get(i);
				EditText editText = (EditText)itemView.findViewById(R.id.etValue);
				params.put(item.getKey(), editText.getText().toString());
				// These keys are required; for example an empty contactUser shows the input prompt
				// for its label and stops the submit.
				if(item.getKey().equals("name")
						||item.getKey().equals("contactUser")
						||item.getKey().equals("contactPhone")
						||item.getKey().equals("valicode")
						||item.getKey().equals("personalCardNo")
						||item.getKey().equals("personalCardAdress")
						||item.getKey().equals("legalUser")
						||item.getKey().equals("legalPhone")
						||item.getKey().equals("legalCardNo")
						||item.getKey().equals("legalCardAdress")
						||item.getKey().equals("licenseNo")
						||item.getKey().equals("licenseAdress")){
					if(TextUtils.isEmpty(editText.getText().toString())){
						app.dismissProgressDialog();
						Toaster.showToast(this, getString(R.string.app_input) + item.getName());
						return;
					}
				}
				// Phone fields are optional but, when filled, must match one of two phone
				// patterns; an empty contactMobile passes, and a filled one matching neither
				// pattern stops the submit.
				if((item.getKey().equals("contactMobile")
						||item.getKey().equals("contactPhone")
						||item.getKey().equals("legalPhone")
						||item.getKey().equals("unitProxyPhone")
						||item.getKey().equals("personalProxyPhone"))
						&& !TextUtils.isEmpty(editText.getText().toString()) 
						&& (!CommonUtils.matchesPattern(getString(R.string.regular_phone1), editText.getText().toString()) 
						&& !CommonUtils.matchesPattern(getString(R.string.regular_phone3), editText.getText().toString()))){					
					Toaster.showToast(this, String.format(getString(R.string.tips_phone_param), item.getName()));
					return;
				}
				// Card-number fields are checked against the ID-card pattern only while the
				// document type is the ID card (papersTypeIndex 0).
				if((item.getKey().equals("legalCardNo")
						||item.getKey().equals("unitProxyCardNo")
						||item.getKey().equals("personalCardNo")
						||item.getKey().equals("personalProxyCardNo"))
						&& papersTypeIndex == 0
						&& !TextUtils.isEmpty(editText.getText().toString())
						&& !CommonUtils.matchesPattern(getString(R.string.regular_id_card), editText.getText().toString())){
					Toaster.showToast(this, String.format(getString(R.string.tips_id_card_param), item.getName()));
					return;
				}
			}
		}
		jsonObject.put("paras", params);
		
		// Sent through the handler so showProgress runs on the handler's looper.
		handler.sendEmptyMessage(MESSAGE_SHOWDIALOG);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonObject, new RegisterUpdateCallback(this));
	}
	
	/**
	 * 提交回调 
	 * @param node
	 */
	public void onSubmitResponse(JSONObject node){
		// Success needs both state "success" and code 200; anything else shows the server message
		// and requests a fresh verification code.
		app.dismissProgressDialog();
		String status = node.optString("state");
		int code = node.getInt("code");
		if(status.equals("success") && code == 200){//提交成功
			String message = node.optString("message");
			DialogHelper.showMessageDialogWithListener(this, message,
					"提交成功", new RegisterFinishDialogListener(this));
		}else{//提交失败
			String message = node.optString("message");
			DialogHelper.showMessageDialog(this, message, "提交失败");
			requestVerifyCode();
		}
	}
	
	/*
	 * 请求记录
	 */
	private void loadRecord(){
		// Asks for the record by fid; the reply is handled by RegisterStepCallback.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("action", "intendedPersonRegistrationService");
		jsonObject.put("module", "queryById");
		JSONObject params = CommonUtils.buildBaseParams(this);
		params.put("fid", fid);
		jsonObject.put("paras", params);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonObject, new RegisterStepCallback(this));
	}
	
	/**
	 * 请求记录回调
	 * @param node
	 */
	public void onRecordLoaded(JSONObject node){
		// Any exception while parsing is swallowed, and the finally block always closes the
		// progress dialog opened in onCreate.
		try {
			if (!node.has("result") || node.get("result") == null) {
				return;
			}			
			JSONObject result = node.optJSONObject("result");		
			JSONObject datalist = result.optJSONObject("datalist");			
			// A unit record loaded into the default personal form rebuilds the rows first, because
			// the unit key set (legal and license fields) differs.
			int ctype = datalist.getInt("type");
			if(ctype != type){//改变类型
				updateTabs(ctype);
				//创建个人信息项
				buildFormFields(ctype);
				type = ctype;
			}		
			for (Iterator<String> it = datalist.keys(); it.hasNext();) {
				String key = it.next();
				String value = datalist.optString(key);
				
				// busid has no form row, so it is captured here before the row search.
				if(key.equals("busid")){
					busId = value;
				}
				
				// Each response key fills at most one row, the first whose key matches; keys with
				// no matching row are ignored.
				for (int i = 0; i < infoList.size(); i++) {
					KeyValueNameInfo item = infoList.get(i);
					if(item.getKey().equals(key)){
						// A saved path shows the placeholder image at once and starts a background
						// load of the picture; an empty path resets the row to its upload prompt.
						if(key.equals("idcardFilepath")){
							idCardPath = value;//身份证路径
							//显示图片
							if(!TextUtils.isEmpty(idCardPath)){							
								showIdCardImage(null, true);
								recognizeIdCard();
							}else{
								showIdCardImage(null, false);							
							}
							break;
						}else if(key.equals("hasPartner")){
							// The server sends partner numbers under "idCard", whereas submit
							// sends them under "card"; partners are appended to partnerList.
							if(datalist.optBoolean("hasPartner")){//有合伙人
								JSONArray partnerArray = datalist.optJSONArray("ps");
								for(int j = 0; j < partnerArray.length(); j++){
									JSONObject partnerNode = partnerArray.optJSONObject(j);
									KeyValueNameInfo partnerInfo = new KeyValueNameInfo();
									partnerInfo.setName(partnerNode.optString("name"));
									partnerInfo.setValue(partnerNode.optString("idCard"));
									partnerInfo.setKey(partnerNode.optString("id"));
									partnerList.add(partnerInfo);
								}
								item.setValue("T");
								View itemView = itemLayouts.get(i);
								TextView textView = (TextView)itemView.findViewById(R.id.TextValue);
								textView.setText("是");
							}
							break;
						}else if(key.equals("papersType")){//证件类型
							// Only "0" and "1" are recognised; any other value leaves the default
							// ID-card selection.
							if(value.equals("0")){
								item.setValue(value);
								View itemView = itemLayouts.get(i);
								TextView textView = (TextView)itemView.findViewById(R.id.TextValue);
								textView.setText("中国居民身份证");
								papersTypeIndex = 0;
							}else if(value.equals("1")){
								item.setValue(value);
								View itemView = itemLayouts.get(i);
								TextView textView = (TextView)itemView.findViewById(R.id.TextValue);
								textView.setText("其他证件");
								papersTypeIndex = 1;
							}
							break;
						}else{
							View itemView = itemLayouts.get(i);
							EditText editText = (EditText)itemView.findViewById(R.id.etValue);
							// setText runs the row's LengthLimitWatcher, so over-long saved values
							// are trimmed like typed ones.
							editText.setText(value);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			
		}finally{
			app.dismissProgressDialog();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request codes handled: 2345 document-type picker, 3463 partner picker, 1 camera, 2
		// gallery; results other than RESULT_OK are ignored.
		if(resultCode == Activity.RESULT_OK){			     
			if(requestCode == 2345){//证件类型
				Bundle extras = data.getExtras(); 
				if(extras != null){
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> listData = (ArrayList<HashMap<String, Object>>) extras.getSerializable(AppConfig.EXTRA_RESULT);
					if(listData != null && listData.size() > 0){
						HashMap<String, Object> listItem = listData.get(0);
						// The index returned by the picker is used as a row index into infoList
						// and itemLayouts, and is checked against the list size.
						int index = (Integer)listItem.get("index");
						String value = listItem.get("name").toString();
						if(infoList.size() > index){
							KeyValueNameInfo item = infoList.get(index);
							if(item.getKey().equals("papersType")){
								// Only the exact text "其他证件" selects type 1; any other picked name
								// selects the ID card (0), and the picked name becomes the
								// displayed text.
								if(value.equals("其他证件")){
									papersTypeIndex = 1;
									item.setValue("1");
								}else{
									papersTypeIndex = 0;
									item.setValue("0");
								}
							}else{
								item.setValue(value);
							}
							
							View itemView = itemLayouts.get(index);
							TextView textView = (TextView)itemView.findViewById(R.id.TextValue);
							textView.setText(value);
						}
					}
				}
			}
			if(requestCode == 3463){//合伙人
				// The previous partner list is replaced, so an empty or missing result clears all
				// partners and sets hasPartner back to "F".
				partnerList = new ArrayList<KeyValueNameInfo>();
				Bundle extras = data.getExtras(); 
				if(extras != null){
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> listData = (ArrayList<HashMap<String, Object>>) extras.getSerializable(AppConfig.EXTRA_RESULT);
					if(listData != null && listData.size() > 0){
						for(int i = 0; i < listData.size(); i++){
							HashMap<String, Object> listItem = listData.get(i);
							
							String name = listItem.get("name").toString();
							String no = listItem.get("no").toString();
							String fkey = listItem.get("id").toString();
							
							KeyValueNameInfo partner = new KeyValueNameInfo();
							partner.setName(name);
							partner.setValue(no);
							partner.setKey(fkey);
							partnerList.add(partner);
						}
					}
				}
				for(int i = 0; i < infoList.size(); i++){
					KeyValueNameInfo item = infoList.get(i);
					if(item.getKey().equals("hasPartner")){
						View itemView = itemLayouts.get(i);
						TextView textView = (TextView)itemView.findViewById(R.id.TextValue);
						if(partnerList != null && partnerList.size() > 0){//有合伙人
							item.setValue("T");
							textView.setText("是");
						}else{
							item.setValue("F");
							textView.setText("否");
						}
						break;
					}
				}				
			}
			//照相
			if(requestCode == 1){
				
				// Camera results are processed only with mounted external storage, since the image
				// is written under StorageUtils.getImageDir().
				if(!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)){
					Log.i("TestFile", "SD card is not avaiable/writeable right now.");
					return;
				}
				showProgress();
				
				// "kk" is the 24-hour field. For example, 13:05:09 gives yyyyMMdd_130509.jpg, not
				// the same name as 01:05:09.
				imageFileName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
				
				Bitmap bitmap = null;
				ContentResolver resolver = getContentResolver();
				try {
					// A missing file leaves bitmap null, which later closes the dialog without
					// preview or upload.
					bitmap = StorageUtils.decodeAndClose(resolver, imageUri);
				} catch (FileNotFoundException exception) {					
					exception.printStackTrace();
				}
	            	
				if(bitmap != null){
					// The bitmap is rotated by the stored orientation and shrunk before it is
					// written and shown.
					int degree = StorageUtils.getImageRotation(this, resolver, imageUri);
					bitmap = StorageUtils.shrinkBitmap(bitmap, degree);	
	            }
				
	            FileOutputStream outputStream = null;
	            String strPath = StorageUtils.getImageDir() + imageFileName;
		        try {
		        	outputStream = new FileOutputStream(strPath);
		        	if(bitmap != null){
		        		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		        	}
		        } catch (FileNotFoundException e) {
		        	e.printStackTrace();
		        } finally {
		            try {
		            	if(outputStream != null){
		            		outputStream.flush();
		            		outputStream.close();
		            	}
		            } catch (IOException e) {
		            	e.printStackTrace();
		            }
		        }

	            // Preview and upload happen only for a decoded bitmap; the upload runnable then
	            // takes over the progress dialog.
	            if(bitmap != null){
	            	showIdCardImage(bitmap, true);
	            	uploadIdCardImage(strPath);
	            }else{
	            	dismissProgress();
	            }
	            
			}
			
			//相册
			if(requestCode == 2){		
					
				showProgress();
				// Gallery results carry the image URI in the intent data, unlike the camera path
				// that uses imageUri.
				Uri originalUri = data.getData();
				Bitmap bitmap = null;
				ContentResolver resolver = getContentResolver();
	            try {
	            	bitmap = StorageUtils.decodeAndClose(resolver, originalUri);
	            	if(bitmap != null){
	            		int degree = StorageUtils.getImageRotation(this, resolver, originalUri);
	            		bitmap = StorageUtils.shrinkBitmap(bitmap, degree);
	            	}
	            	imageFileName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";	        		
					
	        		FileOutputStream outputStream = null;        		
	        		String strPath = StorageUtils.getImageDir() + imageFileName;
	            
	        		try {
	        			outputStream = new FileOutputStream(strPath);
	        			if(bitmap != null){
	        				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
	        			}
	                } catch (FileNotFoundException e) {
	                	e.printStackTrace();
	                } finally {
	                    try {
	                    	if(outputStream != null){
	                    		outputStream.flush();
	                    		outputStream.close();
	                    	}
	                    } catch(IOException ne) {
	                    	ne.printStackTrace();
	                    }
	                }
	                	
	                if(bitmap != null){
	                	showIdCardImage(bitmap, true);
	                	uploadIdCardImage(strPath);
	                }else{
	                	dismissProgress();
	                }
	            } catch (FileNotFoundException e) {
	            	e.printStackTrace();
	            	dismissProgress();
	            }        		
	        }
		}
	}
	/**
	 * 显示身份证图片
	 * @param bitmap
	 * @param flag
	 */
	void showIdCardImage(Bitmap bitmap, boolean flag){
		// Works on the first idcardFilepath row. A true flag shows the image area: a real bitmap
		// becomes a clickable preview, while null shows a placeholder with no preview click. A
		// false flag shows text instead ("nothing" in view mode, otherwise the upload prompt).
		for(int i = 0; i < infoList.size(); i++){
			KeyValueNameInfo item = infoList.get(i);
			if(item.getKey().equals("idcardFilepath")){
				LinearLayout itemView = itemLayouts.get(i);
				RelativeLayout relativeLayout = (RelativeLayout)itemView.findViewById(R.id.imagelayout);
				EditText editText = (EditText)itemView.findViewById(R.id.etValue);
				TextView textView = (TextView)itemView.findViewById(R.id.TextValue);
				ImageView arrowImageView = (ImageView) itemView.findViewById(R.id.list_enter);
				
				ImageView imageView = (ImageView)itemView.findViewById(R.id.image);
				ImageView deleteImageView = (ImageView) itemView.findViewById(R.id.deleteimage);
				
				if(flag){
					editText.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
					arrowImageView.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);
					if(bitmap != null){						
						imageView.setImageBitmap(bitmap);
						imageView.setTag(bitmap);
						imageView.setOnClickListener(new RegisterImagePreviewClickListener(this));
					}else{
						imageView.setImageResource(R.drawable.home_list_image);
					}
					if(state == 2){
						deleteImageView.setVisibility(View.GONE);
					}else{
						deleteImageView.setVisibility(View.VISIBLE);
					}
					// The delete listener is attached even when the delete icon is hidden in view
					// mode.
					deleteImageView.setOnClickListener(new RegisterClearClickListener(this));
				}else{
					editText.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
					if(state == 2){
						textView.setText(getString(R.string.nothing));
						arrowImageView.setVisibility(View.GONE);
					}else{
						textView.setText(getString(R.string.app_click_upload));
						arrowImageView.setVisibility(View.VISIBLE);
					}
					relativeLayout.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	/**
	 * 初始化tabs
	 */
	private void initTabs(){
		
		// Adds two tabs, individual then unit; each tab's view id is its string resource id, which
		// is what tells the tabs apart.
		tabLayout = (LinearLayout)findViewById(R.id.llTab);
		List<Integer> items = new ArrayList<Integer>();
		items.add(R.string.individual);
		items.add(R.string.employer);
		for(Integer item : items){
			View tabView = View.inflate(this, R.layout.tab_textview_sec, null);
			TextView textView = (TextView)tabView.findViewById(R.id.title);
			textView.setText(getString(item));
			tabView.setId(item);
			tabView.setOnClickListener(new RegisterRoleSwitchClickListener(this));
			tabLayout.addView(tabView);
		}
		
		// Tab 0 starts selected, matching the initial type 0.
		updateTabs(0);
	}
	/**
	 * 选中Tab
	 * @param index
	 */
	void updateTabs(int index){
		// The selected tab gets a bordered drawable with white text and the others a filled
		// drawable with red text; the drawable shape depends on left, right or middle position.
		// For two tabs with index 1: tab 0 gets tab_full_left in red and tab 1 gets
		// tab_boder_right in white.
		int size = tabLayout.getChildCount();
		for(int i = 0; i < size; i++){
			// Assumes each tab is a LinearLayout whose first child is the TextView, as inflated in
			// initTabs.
			LinearLayout view = (LinearLayout) tabLayout.getChildAt(i);			
			TextView tabView = (TextView) view.getChildAt(0);				
			if(i == index){
				/* 当前点击 */
				/* 左边 */
				if(i == 0){
					tabView.setBackgroundResource(R.drawable.tab_boder_left);
					tabView.setTextColor(this.getResources().getColor(R.color.white));
				}
				/* 最右边 */
				else if(i == size - 1){
					tabView.setBackgroundResource(R.drawable.tab_boder_right);
					tabView.setTextColor(this.getResources().getColor(R.color.white));
				}
				/* 中间 */
				else{
					tabView.setBackgroundResource(R.drawable.tab_boder_middle);
					tabView.setTextColor(this.getResources().getColor(R.color.white));
				}
			}else{
				/* 未点击 */
				/* 左边 */
				if(i == 0){
					tabView.setBackgroundResource(R.drawable.tab_full_left);
					tabView.setTextColor(this.getResources().getColor(R.color.tab_red));
				}
				/* 最右边 */
				else if(i == size - 1){
					tabView.setBackgroundResource(R.drawable.tab_full_right);
					tabView.setTextColor(this.getResources().getColor(R.color.tab_red));
				}
				/* 中间 */
				else{
					tabView.setBackgroundResource(R.drawable.tab_full_middle);
					tabView.setTextColor(this.getResources().getColor(R.color.tab_red));
				}
			}
			/* 只有一个时 */
			if(index == 0 && size == 1){
				tabView.setBackgroundResource(R.drawable.tab_boder_corners);
				tabView.setTextColor(this.getResources().getColor(R.color.white));
			}
		}
	}	
	
	private void recognizeIdCard(){
		// Loads the saved ID image on a cached pool thread, keeping network or disk work off the
		// UI thread.
		ThreadPools.getCachedPool().execute(new RegisterPhotoLoadRunnable(this));
	}
	
	private void uploadIdCardImage(String path){
		// Uploads the saved file off the UI thread; a failure is reported back through
		// MESSAGE_UPLOADERROR.
		ThreadPools.getCachedPool().execute(new RegisterIdCardUploadRunnable(this, path));
	}
	
	/*
	 * 显示进度框
	 */
	
	private void showProgress(){
		// Closes any open dialog first so only one progress dialog is held in app.progressDialog
		// at a time.
		dismissProgress();//先取消显示框
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
	}
	
	private void dismissProgress(){
		if(app.progressDialog != null && app.progressDialog.isShowing()){
        	app.dismissProgressDialog();
        }
	}
	
	
	
	/**
	 * Handles messages on the looper of the thread that created it (onCreate, so the main thread),
	 * and holds the activity only weakly so queued messages do not keep it alive.
	 */
	static class RegisterHandler extends Handler{
		
		WeakReference<TanderRegisterActivity1> activityReference;
		
		RegisterHandler(TanderRegisterActivity1 activity){
			this.activityReference = new WeakReference<TanderRegisterActivity1>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TanderRegisterActivity1 activity = activityReference.get();
			if (msg.what == MESSAGE_SHOWDIALOG) {//显示
				activity.showProgress();
			}else if(msg.what == MESSAGE_DISMISSDIALOG){//取消
				activity.dismissProgress();
			}else if(msg.what == MESSAGE_UPLOADERROR){//上传失败
				// After a failed upload the row goes back to its upload prompt before the failure
				// toast is shown.
				activity.showIdCardImage(null, false);
				Toaster.showResultToast(false, activity, activity.getString(R.string.tips_upload_failure));
				activity.dismissProgress();
			}
		}		
	}
	
	/**
	 * Caps an EditText at maxLength characters: when an edit makes the text too long, it shows a
	 * toast with the field name and limit and deletes the character just before the cursor.
	 */
	private class LengthLimitWatcher implements TextWatcher{

		private CharSequence previous;
		private EditText editText;
		private int maxLength;
		private String fieldName;
		private int selectionStart;
		private int selectionEnd;
		
		public LengthLimitWatcher(EditText editText, String fieldName, int maxLength){
			this.editText = editText;
			this.maxLength = maxLength;
			this.fieldName = fieldName;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Keeps the CharSequence seen before the edit; afterTextChanged checks its length
			// against maxLength.
			this.previous = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		
			// Cursor positions are read before the text is modified, because deleting and setText
			// both move the cursor.
			this.selectionStart = editText.getSelectionStart();
            this.selectionEnd = editText.getSelectionEnd();
			if (previous.length() > maxLength){
				Toaster.showToast(TanderRegisterActivity1.this, String.format(getString(R.string.require_name_laster_str), fieldName,  maxLength));
                // With maxLength 10 and an 11th character typed at the end, the cursor is at 11,
                // so delete(10, 11) removes that character and the text is back to 10.
                s.delete(selectionStart - 1, selectionEnd);
                // setText 会再次触发本监听，先保存光标位置
                int tempSelection = selectionStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
		}
		
	}


}
