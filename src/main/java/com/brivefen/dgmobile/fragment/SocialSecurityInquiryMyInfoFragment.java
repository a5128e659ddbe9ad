/*
 * Loads a villager's account details from the server by fid and shows them in two sections, a
 * social security account and a payment account, each with a status line and action buttons.
 * getMyAccountInfoData posts a villagerInfo request, and the reply goes through
 * refrushMyAccountInfoData, which checks the status, into refrushMyAccountInfoData2, which fills
 * the text views and sets each button's label and visibility from a numeric signing status. A
 * sign/cancel tap goes through SignAndSignCancel, which reads the button's current label to choose
 * a villagerSigning or villagerSignCancel request; every reply then reloads the account data with
 * the stored villagerFid. villagerFid is set only by getMyAccountInfoData, so that call must come
 * before any button action. A ScrollTopHelper attached to svScroll adds a scroll-to-top button
 * that follows the fragment's visibility and lifetime.
 */
package com.brivefen.dgmobile.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.PaymentAccountEditActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.adapter.PhotoPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.AssetContractVo;
import com.brivefen.dgmobile.vo.UserVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * Shows a villager's social security account and payment account, with sign, cancel and edit
 * actions for each. setCurrentUser and setApp must be called before getMyAccountInfoData or
 * any button handler runs, because every request reads both fields.
 */
public class SocialSecurityInquiryMyInfoFragment extends Fragment {

	/**
	 * Request code passed to startActivityForResult when ChangeAccount opens
	 * PaymentAccountEditActivity.
	 */
	private static final int startForComType01 = 8866;

	/**
	 * Holds the shared progress dialog: each request stores its new dialog in app.progressDialog,
	 * and the callbacks close it through app.dismissProgressDialog.
	 */
	private DgApplication app;
	/**
	 * Its uid and token go into the paras of every request this fragment sends.
	 */
	private UserVo currentUser;
	
	/**
	 * Social security section, filled by refrushMyAccountInfoData2 from the name,
	 * socialSecurityAccount, socialSecurityBank and socialSecuritySigning fields; the jieyue view
	 * is the sign/cancel button.
	 */
	private TextView social_security_iquiry_name_tv;
	private TextView social_security_iquiry_sbzh_tv;
	private TextView social_security_iquiry_khh_tv;
	private TextView social_security_iquiry_jieyue_tv;
	private TextView social_security_iquiry_signing_tv;
	
	/**
	 * Payment account section, filled from paymentUserName, paymentAccount, paymentBank and
	 * paymentSigning; the jieyue view is again the sign/cancel button.
	 */
	private TextView fukuan_zhanghu_name_tv;
	private TextView fukuan_zhanghu_zhanghu_tv;
	private TextView fukuan_zhanghu_khh_tv;
	private TextView fukuan_zhanghu_jieyue_tv;
	private TextView fukuan_zhanghu_signing_tv;
	
	/**
	 * Edit button that opens the payment account editor; the payment status decides whether it is
	 * shown.
	 */
	private TextView fukuan_zhanghu_xiugai_tv;

	private LinearLayout list_linear;
	/**
	 * Outer container of both sections: hidden when the server reports failure and made visible
	 * again at the start of every successful refresh.
	 */
	private LinearLayout social_security_iquiry_linearLayout_all;
	private LinearLayout social_security_iquiry_linearLayout01;
	private LinearLayout social_security_iquiry_linearLayout02;
	private LinearLayout fukuan_zhanghu_linearLayout01;
	private LinearLayout fukuan_zhanghu_linearLayout02;
	private TextView contract_note;
	private LinearLayout tlist_linear;
	private LinearLayout rem_linear;

	/** 列表适配器 */
	private KeyValueNameAdapter adapter;
	private InsideListview list;
	private InsideListview tlist;

	private String json_str = "";

	/**
	 * Empty until getMyAccountInfoData stores it; Sign, SignCancel, ChangeAccount and the reload
	 * after each sign reply all read it.
	 */
	private String villagerFid = "";

	private TextView tvCount;

	/** 包裹图片的ViewPager */
	private AutoScrollViewPager photoPager;
	/** 包裹图片的ViewPager的Adapter */
	private PhotoPagerAdapter photoAdapter;
	private List<BannerInfo> photoinfolist = new ArrayList<BannerInfo>();
	/** 适配器 */
	private KeyValueNameAdapter tadapter;
	private AssetContractVo.AssetContractDetailVo aContractDetailVo;
	private AssetContractVo aContractVo;
	/** true：显示图片 */
	private boolean isShowImage = false;
	public int isGetImage_Tag = 0;

	private View svScroll;

	/**
	 * 回到顶部popupwindow工具类
	 */
	private ScrollTopHelper canScrollTopUtil = null;

	/**
	 * Inflates the layout, binds the views and click handlers through init, then attaches the
	 * scroll-to-top helper to svScroll. The casts to BaseActivity mean the host activity must be a
	 * BaseActivity, or a ClassCastException is thrown here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_social_security_inquiry_my_info, container,
				false);
		this.init(view);
		canScrollTopUtil = new ScrollTopHelper(getActivity());
		canScrollTopUtil
				.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
		canScrollTopUtil
				.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
		svScroll = view.findViewById(R.id.svScroll);
		// Tapping the floating button scrolls svScroll back to the top and then hides the button.
		canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				canScrollTopUtil.scrollToTop(svScroll);
				canScrollTopUtil.setTopButtonVisible(false);
			}
		});

		return view;
	}

	/**
	 * In a pager the visibility hint can arrive before onCreateView, when canScrollTopUtil is
	 * still null, so both branches check for null. Becoming visible attaches the scroll-to-top
	 * button again, and becoming hidden dismisses it, so a page that is out of view shows no
	 * button.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (canScrollTopUtil != null) {
				canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						canScrollTopUtil.scrollToTop(svScroll);
						canScrollTopUtil.setTopButtonVisible(false);

					}
				});
			}
		} else {
			if (canScrollTopUtil != null) {
				canScrollTopUtil.dismissButton();
			}
		}
	}

	public void setCurrentUser(UserVo currentUser) {
		this.currentUser = currentUser;
	}

	public void setApp(DgApplication app) {
		this.app = app;
	}

	/**
	 * Dismisses the floating button before the fragment goes away, so it is not left on screen.
	 */
	@Override
	public void onDestroy() {
		if (canScrollTopUtil != null) {
			canScrollTopUtil.dismissButton();
		}
		super.onDestroy();
	}

	/**
	 * Finds every view by id and wires the three buttons. The two sign/cancel buttons pass 0 for
	 * the social security account and 1 for the payment account, and that number is sent to the
	 * server as type.
	 */
	private void init(View view) {

		social_security_iquiry_linearLayout_all = (LinearLayout) view
				.findViewById(R.id.social_security_iquiry_linearLayout_all);
		social_security_iquiry_linearLayout01 = (LinearLayout) view
				.findViewById(R.id.social_security_iquiry_linearLayout01);
		social_security_iquiry_linearLayout02 = (LinearLayout) view
				.findViewById(R.id.social_security_iquiry_linearLayout02);

		fukuan_zhanghu_linearLayout01 = (LinearLayout) view
				.findViewById(R.id.fukuan_zhanghu_linearLayout01);
		fukuan_zhanghu_linearLayout02 = (LinearLayout) view
				.findViewById(R.id.fukuan_zhanghu_linearLayout02);

		social_security_iquiry_name_tv = (TextView) view
				.findViewById(R.id.social_security_iquiry_name_tv);
		social_security_iquiry_sbzh_tv = (TextView) view
				.findViewById(R.id.social_security_iquiry_sbzh_tv);
		social_security_iquiry_khh_tv = (TextView) view
				.findViewById(R.id.social_security_iquiry_khh_tv);
		social_security_iquiry_signing_tv = (TextView) view
				.findViewById(R.id.social_security_iquiry_signing_tv);

		social_security_iquiry_jieyue_tv = (TextView) view
				.findViewById(R.id.social_security_iquiry_jieyue_tv);
		social_security_iquiry_jieyue_tv
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// An exception thrown while the request is being built, for example when
						// app or currentUser has not been set, is caught here and shown as a short
						// toast instead of a crash.
						try {
							SignAndSignCancel(0);
						} catch (Exception e) {
							Toast.makeText(getActivity(), "请稍后...",
									Toast.LENGTH_SHORT).show();
						}

					}

				});

		fukuan_zhanghu_name_tv = (TextView) view
				.findViewById(R.id.fukuan_zhanghu_name_tv);
		fukuan_zhanghu_zhanghu_tv = (TextView) view
				.findViewById(R.id.fukuan_zhanghu_zhanghu_tv);
		fukuan_zhanghu_khh_tv = (TextView) view
				.findViewById(R.id.fukuan_zhanghu_khh_tv);
		fukuan_zhanghu_signing_tv = (TextView) view
				.findViewById(R.id.fukuan_zhanghu_signing_tv);

		fukuan_zhanghu_xiugai_tv = (TextView) view
				.findViewById(R.id.fukuan_zhanghu_xiugai_tv);
		fukuan_zhanghu_xiugai_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ChangeAccount();
			}

		});

		fukuan_zhanghu_jieyue_tv = (TextView) view
				.findViewById(R.id.fukuan_zhanghu_jieyue_tv);
		fukuan_zhanghu_jieyue_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					SignAndSignCancel(1);
				} catch (Exception e) {
					Toast.makeText(getActivity(), "请稍后...", Toast.LENGTH_SHORT)
							.show();
				}

			}

		});

	}

	/**
	 * Shows a progress dialog, stores fid for later actions, and posts {action, module:
	 * villagerInfo, paras: {fid, uid, token}} to AppConfig.rmisAppRsaUrl. On success the reply
	 * text is parsed as JSON and passed to refrushMyAccountInfoData; on a timeout the dialog is
	 * closed, the event is logged, and the views keep what they showed before.
	 */
	public void getMyAccountInfoData(String fid) {

		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// close it with back while the request is still running.
		app.progressDialog = ProgressDialog.show(getActivity(), null,
				this.getString(R.string.app_geting), true, true);

		Log.i("【输出】", "getMyAccountInfoData");

		villagerFid = fid;

		JSONObject paramObject = new JSONObject();
		paramObject.put("action", "mobileVillagerService");
		paramObject.put("module", "villagerInfo");

		JSONObject paras = new JSONObject();

		paras.put("fid", fid);
		paras.put("uid", currentUser.getUid());
		paras.put("token", currentUser.getToken());
		paramObject.put("paras", paras);
		// 拼装post的数据
		HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl,
				paramObject, new HttpResponseCallback() {
					@Override
					public void onSuccess(Context context, Object result) {
						super.onSuccess(context, result);
						app.dismissProgressDialog();
						JSONObject myInfoJosn = new JSONObject(
								result.toString());
						refrushMyAccountInfoData(myInfoJosn);
					}

					@Override
					public void onSendOverTime(Context context, Object result) {
						super.onSendOverTime(context, result);
						app.dismissProgressDialog();
						Log.i("【输出】", "onSendOverTime");
					}
				});

	}

	/**
	 * Goes on only when state is "success" and code is 200. For example, state "success" with code
	 * 500 shows the server message as a toast and hides the whole account area. Any exception
	 * here, including one from refrushMyAccountInfoData2 for a missing key, is only logged, so the
	 * views can be left half updated.
	 */
	public void refrushMyAccountInfoData(JSONObject json) {

		Log.i("【输出】", "refrushMyAccountInfoData");

		try {
			String state = json.getString("state");
			int code = json.getInt("code");
			String message = json.getString("message");

			if (!state.equals("success") || code != 200) {

				Toaster.showToast(getActivity(), message);
				Log.i("【输出】", "暂无村民账户信息");

				social_security_iquiry_linearLayout_all.setVisibility(View.GONE);

				return;
			}

			JSONObject jObject = json.getJSONObject("result");
			refrushMyAccountInfoData2(jObject);

		} catch (Exception e) {

			Log.i("【输出】", "Exception is " + e.getMessage());
		}

	}

	/**
	 * Starts by making the container and all three buttons visible again, because an earlier
	 * refresh may have hidden them; the account and status checks below then hide only what the
	 * new data calls for.
	 */
	public void refrushMyAccountInfoData2(JSONObject json) {

		social_security_iquiry_linearLayout_all.setVisibility(View.VISIBLE);
		social_security_iquiry_jieyue_tv.setVisibility(View.VISIBLE);
		fukuan_zhanghu_jieyue_tv.setVisibility(View.VISIBLE);
		fukuan_zhanghu_xiugai_tv.setVisibility(View.VISIBLE);

		Log.i("【输出】", "result = " + json.toString());

		new JSONObject(json);

		String socialSecurityAccount = json.getString("socialSecurityAccount");

		// An empty social security account hides its sign/cancel button. The detail rows are only
		// ever made visible in this method, never hidden, so while no account exists they keep the
		// visibility the layout gives them.
		if (socialSecurityAccount.isEmpty() || socialSecurityAccount == "") {

			social_security_iquiry_jieyue_tv.setVisibility(View.GONE);
			Log.i("【输出】", "无社保账号");

		} else {

			social_security_iquiry_linearLayout01
					.setVisibility(View.VISIBLE);
			social_security_iquiry_linearLayout02
					.setVisibility(View.VISIBLE);
			Log.i("【输出】", "有社保账号");
		}

		String paymentAccount = json.getString("paymentAccount");

		// An empty payment account hides both the sign/cancel and the edit button.
		if (paymentAccount.isEmpty() || paymentAccount == "") {

			fukuan_zhanghu_jieyue_tv.setVisibility(View.GONE);
			fukuan_zhanghu_xiugai_tv.setVisibility(View.GONE);
			Log.i("【输出】", "无付款账号");

		} else {

			fukuan_zhanghu_linearLayout01.setVisibility(View.VISIBLE);
			fukuan_zhanghu_linearLayout02.setVisibility(View.VISIBLE);
			Log.i("【输出】", "有付款账号");
		}
		
		social_security_iquiry_name_tv.setText(json.getString("name"));

		social_security_iquiry_sbzh_tv.setText(json.getString("socialSecurityAccount"));
		
		social_security_iquiry_khh_tv.setText(json.getString("socialSecurityBank"));


		// Maps the social security status to a status text and a button label. Codes 0, 3, 5 and 6
		// set the label to "签约", code 2 sets "解约", and codes 1 and 4 hide the button while a
		// request is still pending. For example, code 2 shows "签约成功" with a "解约" button, and a tap
		// on it sends villagerSignCancel with type 0. Any other code shows "未知" and hides the
		// button.
		int socialSecuritySigning = json.getInt("socialSecuritySigning");

		String socialSecuritySigning2 = "未知";

		switch (socialSecuritySigning) {

		case 0:
			socialSecuritySigning2 = "新建";
			social_security_iquiry_jieyue_tv.setText("签约");
			break;
		case 1:
			socialSecuritySigning2 = "签约中";
			social_security_iquiry_jieyue_tv.setVisibility(View.GONE);
			break;
		case 2:
			socialSecuritySigning2 = "签约成功";
			social_security_iquiry_jieyue_tv.setText("解约");
			break;
		case 3:
			socialSecuritySigning2 = "签约失败";
			social_security_iquiry_jieyue_tv.setText("签约");
			break;
		case 4:
			socialSecuritySigning2 = "解约中";
			// The label is set even though the button is hidden right after, so it only takes
			// effect if a later refresh shows the button without setting a new label.
			social_security_iquiry_jieyue_tv.setText("解约");
			social_security_iquiry_jieyue_tv.setVisibility(View.GONE);
			break;
		case 5:
			socialSecuritySigning2 = "解约成功";
			social_security_iquiry_jieyue_tv.setText("签约");
			break;
		case 6:
			socialSecuritySigning2 = "解约失败";
			social_security_iquiry_jieyue_tv.setText("签约");
			break;
		default:
			socialSecuritySigning2 = "未知";
			social_security_iquiry_jieyue_tv.setText("签约");
			social_security_iquiry_jieyue_tv.setVisibility(View.GONE);
			break;
		}

		social_security_iquiry_signing_tv.setText(socialSecuritySigning2);

		fukuan_zhanghu_name_tv.setText(json.getString("paymentUserName"));

		fukuan_zhanghu_zhanghu_tv.setText(json.getString("paymentAccount"));
		
		fukuan_zhanghu_khh_tv.setText(json.getString("paymentBank"));
		

		int paymentSigning = json.getInt("paymentSigning");

		String paymentSigning2 = "未知";

		// Same codes for the payment account, which also control the edit button: it is shown with
		// "修改" for 0, 3, 5 and 6, and hidden for 1, 2 and 4. With no default case, an unknown code
		// leaves the status text at "未知" and both buttons visible, with whatever labels they
		// already had.
		switch (paymentSigning) {

		case 0:
			paymentSigning2 = "新建";
			fukuan_zhanghu_jieyue_tv.setText("签约");
			fukuan_zhanghu_xiugai_tv.setText("修改");
			break;
		case 1:
			paymentSigning2 = "签约中";
			fukuan_zhanghu_jieyue_tv.setVisibility(View.GONE);
			fukuan_zhanghu_xiugai_tv.setVisibility(View.GONE);
			break;
		case 2:
			paymentSigning2 = "签约成功";
			fukuan_zhanghu_jieyue_tv.setText("解约");
			fukuan_zhanghu_xiugai_tv.setVisibility(View.GONE);
			break;
		case 3:
			paymentSigning2 = "签约失败";
			fukuan_zhanghu_jieyue_tv.setText("签约");
			fukuan_zhanghu_xiugai_tv.setText("修改");
			break;
		case 4:
			paymentSigning2 = "解约中";
			fukuan_zhanghu_jieyue_tv.setVisibility(View.GONE);
			fukuan_zhanghu_xiugai_tv.setVisibility(View.GONE);
			break;
		case 5:
			paymentSigning2 = "解约成功";
			fukuan_zhanghu_jieyue_tv.setText("签约");
			fukuan_zhanghu_xiugai_tv.setText("修改");
			break;
		case 6:
			paymentSigning2 = "解约失败";
			fukuan_zhanghu_jieyue_tv.setText("签约");
			fukuan_zhanghu_xiugai_tv.setText("修改");
			break;
		}

		fukuan_zhanghu_signing_tv.setText(paymentSigning2);

	}

	/**
	 * The current button label is the only state that decides the action: the exact label "签约"
	 * sends a signing request, and any other label sends a cancel request, for type 0 (social
	 * security) or 1 (payment).
	 */
	private void SignAndSignCancel(int type) {

		if (type == 0) {
			if ("签约".equals(social_security_iquiry_jieyue_tv.getText().toString())) {
				Sign(0);
			} else {
				SignCancel(0);
			}

		} else {
			if ("签约".equals(fukuan_zhanghu_jieyue_tv.getText().toString())) {
				Sign(1);
			} else {
				SignCancel(1);
			}

		}

	}

	/**
	 * Posts module villagerSigning with the stored villagerFid, uid, token and the account type,
	 * and passes the reply to refrushSignAndSignCancel. A timeout only closes the dialog.
	 */
	private void Sign(int type) {

		app.progressDialog = ProgressDialog.show(getActivity(), null,
				this.getString(R.string.app_applying), true, true);

		JSONObject paramObject = new JSONObject();
		paramObject.put("action", "mobileVillagerService");
		paramObject.put("module", "villagerSigning");

		JSONObject paras = new JSONObject();

		paras.put("fid", villagerFid);
		paras.put("uid", currentUser.getUid());
		paras.put("token", currentUser.getToken());
		paras.put("type", type);
		paramObject.put("paras", paras);
		// 拼装post的数据
		HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl,
				paramObject, new HttpResponseCallback() {
					@Override
					public void onSuccess(Context context, Object result) {
						super.onSuccess(context, result);
						app.dismissProgressDialog();
						JSONObject myInfoJosn = new JSONObject(
								result.toString());
						refrushSignAndSignCancel(myInfoJosn);
					}

					@Override
					public void onSendOverTime(Context context, Object result) {
						app.dismissProgressDialog();
						super.onSendOverTime(context, result);

					}
				});

	}

	/**
	 * Same request shape as Sign but with module villagerSignCancel; the reply goes to the same
	 * handler.
	 */
	private void SignCancel(int type) {
		app.progressDialog = ProgressDialog.show(getActivity(), null,
				this.getString(R.string.app_applying), true, true);

		JSONObject paramObject = new JSONObject();
		paramObject.put("action", "mobileVillagerService");
		paramObject.put("module", "villagerSignCancel");

		JSONObject paras = new JSONObject();

		paras.put("fid", villagerFid);
		paras.put("uid", currentUser.getUid());
		paras.put("token", currentUser.getToken());
		paras.put("type", type);
		paramObject.put("paras", paras);
		// 拼装post的数据
		HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl,
				paramObject, new HttpResponseCallback() {
					@Override
					public void onSuccess(Context context, Object result) {
						super.onSuccess(context, result);
						app.dismissProgressDialog();
						JSONObject myInfoJosn = new JSONObject(
								result.toString());
						refrushSignAndSignCancel(myInfoJosn);
					}

					@Override
					public void onSendOverTime(Context context, Object result) {
						app.dismissProgressDialog();
						super.onSendOverTime(context, result);

					}
				});

	}

	/**
	 * Success (state "success" and code 200) shows "操作成功！", and any other reply shows the server's
	 * message. Either way the account data is loaded again, so the buttons show the server's new
	 * status rather than a guessed one.
	 */
	private void refrushSignAndSignCancel(JSONObject json) {

		String state = json.getString("state");
		int code = json.getInt("code");
		String message = json.getString("message");

		if (state.equals("success") && code == 200) {

			Toaster.showToast(getActivity(), "操作成功！");

			getMyAccountInfoData(villagerFid);

			return;
		}

		Toaster.showToast(getActivity(), message);
		Log.i("HTTP onSuccess ==", "暂无村民账户信息");
		
		getMyAccountInfoData(villagerFid);		
		
	}

	/**
	 * Opens the payment account editor, passing the current villagerFid as the "fid" extra and
	 * startForComType01 as the request code.
	 */
	private void ChangeAccount() {

		Intent intent = new Intent();
		intent.putExtra("fid", villagerFid);
		intent.setClass(getActivity(), PaymentAccountEditActivity.class);
		startActivityForResult(intent, startForComType01);

	}

	/**
	 * 设置图片是否可见
	 * 
	 * @param isFlag
	 *            为true，则为显示图片
	 */
	public void setShowImage(boolean isFlag) {
		this.isShowImage = isFlag;
	}

	/** 刷新图片的Handler */
	static class onImageHandler extends Handler {
		/**
		 * Weak reference, so messages still waiting in the handler's queue do not keep the
		 * fragment in memory.
		 */
		WeakReference<SocialSecurityInquiryMyInfoFragment> mActivity;

		onImageHandler(SocialSecurityInquiryMyInfoFragment activity) {
			mActivity = new WeakReference<SocialSecurityInquiryMyInfoFragment>(
					activity);
		}

		/**
		 * Every message, whatever it contains, pushes the current photoinfolist into photoAdapter.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SocialSecurityInquiryMyInfoFragment theActivity = mActivity.get();
			// 刷新图片数据
			theActivity.photoAdapter.refreshData(theActivity.photoinfolist);
		}
	}

}
