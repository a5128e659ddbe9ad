/*
 * Shows an article detail page as a WebView header of a ListView. Below it can sit optional link
 * rows, a write header, a recommendation header and up to five related tender rows. onCreate reads
 * the extras, sets up Tencent sharing through ShareHelper, builds the headers according to
 * detailState and fromWhere, and posts pageUrl to load the page. Further requests (skip links,
 * invites, similar items, watchlist, coordinates) each post an action/module/paras JSON with a
 * callback built around this activity, and the public on...Response methods apply the replies.
 * Invite and similar replies refill the adapter's list in place, then loadTanderImages attaches
 * bitmaps from ImageCache or a background task.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.TanderListAdapter;
import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.share.sheet.ShareHelper;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.TanderLocationVo;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情活动
 */
public class ListDetailActivity extends BaseActivity {
	/**
	 * Created in code and added as the first list header; onDestroy destroys it.
	 */
	WebView webView;
	private View writeHeaderView;

	/**
	 * Its layout depends on detailState: requirerecommend for 1, findnear otherwise. It stays
	 * hidden until showLoadingPopup.
	 */
	View recommendHeaderView;
	private ListView listView;

	ShareHelper shareHelper;

	double longitude = 0;
	double latitude = 0;
	private boolean showMapButton = false;
	private boolean showMoreButton = false;
	String title = "";
	/**
	 * Page to load. Without a "url" extra it is built from AppConfig.cmsIpUrl, articleType and
	 * articleId.
	 */
	String pageUrl;
	private int articleType = 0;
	private String articleId;
	private ImageView addSignButton;
	private DgRightImageButton mapButton;
	private DgRightImageButton moreButton;

	TanderListAdapter tanderAdapter;
	CallbackHandler uiHandler;
	private ImageCache bitmapCache;

	ProgressBar progressBar;

	/**
	 * From the DetailState extra, -1 when absent. Value 1 shows add_sign and picks the
	 * requirerecommend header; 2 and 3 give the write header a click action and let
	 * showLoadingPopup keep it.
	 */
	int detailState = -1;
	String fid = "";
	boolean pending = false;
	/**
	 * From isFromWhere and passed to ShareHelper as the share type. A non-zero value makes
	 * onCreate fetch skip links before it adds the write and recommend headers.
	 */
	int fromWhere = 0;
	ArrayList<Integer> fromWhereList = new ArrayList<Integer>();
	private EmptyPlaceholder emptyView;

	/**
	 * Created in the constructor so that ShareHelper and onActivityResult use the same listener.
	 */
	IUiListener tencentListener;
	private Tencent tencentApi;

	public ListDetailActivity() {
		super();

		bitmapCache = ImageCache.getInstance(this);
		tencentListener = new ListDetailShareListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listdetail);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}

			if (bundle.containsKey("url")) {
				pageUrl = bundle.getString("url");
			}

			if (bundle.containsKey("latitude")) {
				latitude = bundle.getDouble("latitude");
			}

			if (bundle.containsKey("longitude")) {
				longitude = bundle.getDouble("longitude");
			}

			if (bundle.containsKey("isShowRight")) {
				showMapButton = bundle.getBoolean("isShowRight", false);
			}

			if (bundle.containsKey("isShowRight1")) {
				showMoreButton = bundle.getBoolean("isShowRight1", false);
			}

			if (bundle.containsKey("id")) {
				articleId = bundle.getString("id");
			}

			if (bundle.containsKey("fid")) {
				fid = bundle.getString("fid");
			}

			if (bundle.containsKey("type")) {
				articleType = bundle.getInt("type");
			}

			if (bundle.containsKey("DetailState")) {
				detailState = bundle.getInt("DetailState", -1);
			}

			if (bundle.containsKey("isFromWhere")) {
				fromWhere = bundle.getInt("isFromWhere");
			}
		}

		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		shareHelper = new ShareHelper(this);
		shareHelper.bindTencent(tencentApi, tencentListener);
		shareHelper.setCallback(new ListDetailRefreshCallback(this));
		shareHelper.setShareType(fromWhere);

		showBackButton();
		setTitleText(title);

		listView = (ListView) findViewById(R.id.lvShow);
		moreButton = (DgRightImageButton) findViewById(R.id.title_setupbtn1);
		mapButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
		progressBar = (ProgressBar) findViewById(R.id.loading);

		addSignButton = (ImageView) findViewById(R.id.add_sign);
		addSignButton
				.setOnClickListener(new ListDetailReleaseClickListener(this));
		if (detailState == 1) {
			addSignButton.setVisibility(View.VISIBLE);
			addSignButton.setImageResource(R.drawable.add_sign);
		} else {
			addSignButton.setVisibility(View.GONE);
		}

		moreButton.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_more3));
		moreButton.setOnClickListener(new ListDetailShareClickListener(this));

		mapButton.setImageDrawable(getResources().getDrawable(
				R.drawable.icon_map));
		mapButton.setOnClickListener(new ListDetailButtonClickListener(this));

		if (showMoreButton) {
			moreButton.setVisibility(View.VISIBLE);
		}

		if (showMapButton) {
			mapButton.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(pageUrl)) {
			pageUrl = String.format(AppConfig.cmsIpUrl, articleType,
					articleId);
		}

		// Built in code rather than from the layout because it is added as a list header.
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示当前滚动条
		webView.setVerticalScrollBarEnabled(true);
		webView.setDownloadListener(new ListDetailDownloadListener(this));
		webView.setWebViewClient(new ListDetailWebViewClient(this));
		webView.setOnLongClickListener(new ListDetailLongClickListener(this));

		if (detailState == 1) {
			recommendHeaderView = View.inflate(this,
					R.layout.requirerecommend_headerview, null);
		} else {
			recommendHeaderView = View.inflate(this,
					R.layout.findnear_headerview, null);
		}
		recommendHeaderView.setVisibility(View.GONE);
		writeHeaderView = View.inflate(this, R.layout.write_headerview, null);

		// Only detailState 3 relabels the write header with the online trade title. States 3 and 2
		// attach different click listeners; other states leave it without one.
		if (detailState == 3) {
			TextView findNearText = (TextView) writeHeaderView
					.findViewById(R.id.tv_findnear);
			findNearText.setText(R.string.onlinetrade_title);
			writeHeaderView.setOnClickListener(new OnlineTradeListClickListener(
					this));
		} else if (detailState == 2) {
			writeHeaderView.setOnClickListener(new TanderRegisterClickListener(
					this));
		}
		// Both headers start hidden; showLoadingPopup later reveals or removes them.
		writeHeaderView.setVisibility(View.GONE);
		// Headers appear in insertion order: the WebView first, then any skip link rows, then the
		// write and recommend headers.
		listView.addHeaderView(webView, null, false);
		// With a non-zero source, adding the write and recommend headers waits for
		// onSkipLinkResponse, so the link rows sit above them.
		if (fromWhereList != null && fromWhere != 0) {
			fromWhereList.add(fromWhere);
			adjustNavHeight();
		} else {
			listView.addHeaderView(writeHeaderView, null, false);
			listView.addHeaderView(recommendHeaderView, null, false);
		}
		initListAdapter();
		uiHandler = new CallbackHandler(this, new ListDetailAdapterCallback(
				this));

		// Fetches pageUrl with no request body; ListDetailWebCallback receives the result.
		HttpRequestHelper.post(this, pageUrl, null, new ListDetailWebCallback(
				this));
	}

	/**
	 * Asks querySkipLinkID for the links of articleId under type fromWhere.
	 */
	private void adjustNavHeight() {
		JSONObject request = new JSONObject();
		request.put("action", "queryArticlesListService");
		request.put("module", "querySkipLinkID");

		JSONObject paras = new JSONObject();
		paras.put("id", articleId);
		paras.put("type", fromWhere);
		request.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, request,
				new ListDetailRequestCallback(this));
	}

	/**
	 * On code 200 it adds one row per non-empty link, in the order zbgg, jygg, cjgg, and each
	 * row's listener opens its own URL. In every case it then adds the write and recommend headers
	 * that onCreate held back, so a failed reply still yields the same headers as the fromWhere 0
	 * path.
	 */
	public void onSkipLinkResponse(JSONObject result) {
		if (result.optInt("code") == 200) {
			JSONObject resultJson = result.optJSONObject("result");
			JSONObject datalistJson = resultJson.optJSONObject("datalist");
			final String transaction = datalistJson.optString("cjgg");
			final String annou = datalistJson.optString("jygg");
			final String zhaobiaoUrl = datalistJson.optString("zbgg");

			if (!StringUtils.isEmpty(zhaobiaoUrl)) {
				addBottomItem(R.drawable.icon_tander_write,
						R.string.onlinetrade_detail_zhaobiaogonggao,
						new ListDetailZhaobiaoClickListener(this, zhaobiaoUrl));
			}

			if (!StringUtils.isEmpty(annou)) {
				addBottomItem(R.drawable.icon_tander_write,
						R.string.announcement_title,
						new ListDetailAnnouncementClickListener(this, annou));
			}

			if (!StringUtils.isEmpty(transaction)) {
				addBottomItem(R.drawable.icon_tander_write,
						R.string.transaction_announcement,
						new ListDetailTransactionClickListener(this,
								transaction));
			}
			listView.addHeaderView(writeHeaderView, null, false);
			listView.addHeaderView(recommendHeaderView, null, false);
		} else {
			listView.addHeaderView(writeHeaderView, null, false);
			listView.addHeaderView(recommendHeaderView, null, false);
		}
	}

	/**
	 * Inflates one layout_web_bottom row with the given drawable and string resources and adds it
	 * as a non-selectable list header.
	 */
	private void addBottomItem(int ivIcon, int tvTitle, View.OnClickListener listener) {
		LinearLayout layout = (LinearLayout) View.inflate(this,
				R.layout.layout_web_bottom, null);
		ImageView icon = (ImageView) layout.findViewById(R.id.ivIcon);
		icon.setImageDrawable(getResources().getDrawable(ivIcon));
		TextView title = (TextView) layout.findViewById(R.id.tvTitle);
		title.setText(getString(tvTitle));

		listView.addHeaderView(layout, null, false);
		layout.setOnClickListener(listener);
	}

	/**
	 * Prepares the area below the page. The write header stays only for detailState 2 or 3 and a
	 * user role level other than 4, and the recommend header is shown. A loading placeholder is
	 * anchored to anchor, a quarter of the screen tall (480 px on a 1920 px screen) and the full
	 * screen width.
	 */
	void showLoadingPopup(View anchor) {

		if (2 == detailState || 3 == detailState) {
			if (UserRoleUtils.getRoleLevel(app.currentUser) == 4) {
				listView.removeHeaderView(writeHeaderView);
			} else {
				writeHeaderView.setVisibility(View.VISIBLE);
			}
		} else {
			listView.removeHeaderView(writeHeaderView);
		}

		recommendHeaderView.setVisibility(View.VISIBLE);
		emptyView = new EmptyPlaceholder(this, anchor);
		emptyView.setContent(R.drawable.icon_gtasks_nor,
				R.string.dialog_default_loading);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.height = screenHeight / 4;
		params.width = screenWidth;
		emptyView.getLayout().setLayoutParams(params);
		emptyView.postMessage(View.VISIBLE);
	}

	/**
	 * Requests page 1 with count 5 of the invites tied to articleId.
	 */
	final void requestInvites() {
		JSONObject request = new JSONObject();
		request.put("action", "requireInfoService");
		request.put("module", "getInvitesByRequireInfo");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", articleId);
		paras.put("page", 1);
		paras.put("count", 5);
		request.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, request,
				new ListDetailInvitesCallback(this));
	}

	/**
	 * Here the base parameters form the outer object, and action and module are added to it. paras
	 * comes from buildSearchParams with page 1 and count 5, plus ide set to articleId.
	 */
	final void requestSimilar() {
		JSONObject request = CommonUtils.buildBaseParams(this);
		request.put("action", "queryArticlesListService");
		request.put("module", "findSimilar");

		JSONObject paras = CommonUtils.buildSearchParams(null, "100598", 1, 5,
				app.currentUser);
		paras.put("ide", articleId);
		request.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, request,
				new ListDetailSimilarCallback(this));
	}

	/**
	 * Adds the record fid to the watchlist of app.currentUser, identified by username2, by posting
	 * to rmisAppRsaUrl.
	 */
	final void requestConcern() {
		JSONObject request = new JSONObject();
		request.put("action", "myWatchlistService");
		request.put("module", "concern");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("username", app.currentUser.getUsername2());
		paras.put("fid", fid);
		request.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request,
				new ListDetailConcernCallback(this));
	}

	final void requestCoordinate() {
		JSONObject request = new JSONObject();
		request.put("action", "queryArticlesListService");
		request.put("module", "queryCoordinate");

		JSONObject paras = new JSONObject();
		paras.put("id", articleId);
		request.put("paras", paras);

		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, request,
				new ListDetailCoordinateCallback(this));
	}

	/**
	 * Parses the reply with Gson; a null result does nothing. No entries shows a no-map notice,
	 * and one entry opens the map at once. Several entries list their names in an action sheet
	 * whose callback gets the full datalist to pick from.
	 */
	public void onCoordinateResponse(JSONObject data) {
		Gson gson = new Gson();
		TanderLocationVo locationVo = gson.fromJson(data.toString(),
				TanderLocationVo.class);
		TanderLocationVo.ResultVo result = locationVo.getResult();

		if (result != null) {
			List<TanderLocationVo.DatalistVo> datalist = result.getDatalist();
			if (datalist == null || datalist.size() == 0) {
				AlertViewFactory.showConfirm(this,
						getString(R.string.dialog_default_title),
						getString(R.string.tips_no_map),
						getString(R.string.dialog_default_yes_btn_name), null);
			} else {
				if (datalist.size() == 1) {
					TanderLocationVo.DatalistVo mapLocation = datalist.get(0);
					Double[] coord = parseCoordinate(mapLocation);
					openMap(mapLocation.getName(), coord[0], coord[1]);
				} else {
					String[] mapItems = new String[datalist.size()];
					for (int i = 0; i < datalist.size(); i++) {
						mapItems[i] = datalist.get(i).getName();
					}

					AlertViewFactory.showActionSheet(this,
							getString(R.string.coordinates_info), mapItems,
							new ListDetailMapSelectCallback(this, datalist));
				}
			}
		}
	}

	/**
	 * Splits coord on commas into two doubles; an empty part becomes 0, and any parse failure sets
	 * both to 0. For example, "120.5,30.2" gives 120.5 and 30.2. "120.5," splits into one element
	 * because trailing empties are dropped, so reading coords[1] throws and the result is 0, 0.
	 */
	Double[] parseCoordinate(TanderLocationVo.DatalistVo mapLocation) {
		String sCoord = mapLocation.getCoord();
		String[] coords = sCoord.split(",");
		Double[] coord = new Double[2];
		try {
			String x = StringUtils.isEmpty(coords[0]) ? "0" : coords[0];
			coord[0] = Double.parseDouble(x);

			String y = StringUtils.isEmpty(coords[1]) ? "0" : coords[1];
			coord[1] = Double.parseDouble(y);
		} catch (Exception e) {
			coord[0] = 0.0;
			coord[1] = 0.0;
		}
		return coord;
	}

	/**
	 * Treats 0, 0 as no location, which is what parseCoordinate returns on failure. BmapActivity
	 * gets x as the latitude extra and y as longitude.
	 */
	void openMap(String name, double x, double y) {
		if (x == 0 && y == 0) {
			AlertViewFactory.showConfirm(this,
					getString(R.string.dialog_default_title),
					getString(R.string.tips_no_map),
					getString(R.string.dialog_default_yes_btn_name), null);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, BmapActivity.class);
			intent.putExtra("latitude", x);
			intent.putExtra("longitude", y);
			intent.putExtra("title", name);
			startActivity(intent);
		}
	}

	/**
	 * A non-200 code shows the empty placeholder with the none icon. On success with a result and
	 * datalist, the adapter's list is replaced in place. A missing result or datalist leaves the
	 * list and placeholder as they were.
	 */
	public void onInvitesResponse(JSONObject data) {
		if (data.optInt("code") != 200) {
			emptyView.postMessage(View.VISIBLE);
			emptyView.getImage().setImageDrawable(
					getResources().getDrawable(R.drawable.icon_none));
			emptyView.getText().setText(getString(R.string.nothing));

		} else if (!data.isNull("result")) {
			JSONObject resultList = data.getJSONObject("result");

			if (!resultList.isNull("datalist")) {
				JSONArray datalist = resultList.getJSONArray("datalist");
				int total = datalist.length();
				List<TanderInfo> ins = tanderAdapter.getTanders();
				ins.clear();
				// Caps the rows at five: 8 entries become 5, and 0 entries clear the list and show
				// the empty placeholder.
				total = total > 5 ? 5 : total;
				for (int i = 0; i < total; i++) {
					JSONObject info = datalist.getJSONObject(i);
					TanderInfo ins1 = new TanderInfo();
					// Only FID, upper case here and lower case in onSimilarResponse, is read
					// conditionally; the other fields use getString.
					if (info.has("FID")) {
						ins1.setTender_id(info.getString("FID"));
					}
					ins1.setColumnArticleId(info.getString("columnArticleId"));
					ins1.setAssets_type(info.getString("assets_type"));
					ins1.setRelease_time(info.getString("release_time"));
					ins1.setTitle(info.getString("title"));
					ins1.setTown(info.getString("town"));
					ins1.setTrade_type(info.getString("trade_type"));
					// The image URL is derived from the column article id, with 1 as the first
					// format argument.
					ins1.setImage_url(String.format(AppConfig.cmsAppUrl,
							1, ins1.getColumnArticleId()));
					ins1.setState(info.getString("state"));
					ins.add(ins1);
				}

				// Sent before the count check, so it also fires for an empty result.
				uiHandler.sendEmptyMessage(1);
				if (total > 0) {
					tanderAdapter.notifyDataSetChanged();
					loadTanderImages();
					emptyView.postMessage(View.GONE);
				} else {
					emptyView.postMessage(View.VISIBLE);
					emptyView.getImage().setImageDrawable(
							getResources().getDrawable(R.drawable.icon_none));
					emptyView.getText().setText(getString(R.string.nothing));
				}
			}
		}
	}

	/**
	 * Builds the same rows as onInvitesResponse, but reads every field with opt methods, so a
	 * missing field becomes an empty string. Failure and empty cases set the none icon and nothing
	 * text through setContent.
	 */
	public void onSimilarResponse(JSONObject data) {
		if (data.optInt("code") != 200) {
			emptyView.postMessage(View.VISIBLE);
			emptyView.setContent(R.drawable.icon_none, R.string.nothing);
		} else {
			JSONObject resultJson = data.optJSONObject("result");
			JSONArray datalist = resultJson.optJSONArray("datalist");
			int total = datalist.length();
			List<TanderInfo> ins = tanderAdapter.getTanders();
			ins.clear();
			total = total > 5 ? 5 : total;
			for (int i = 0; i < total; i++) {
				JSONObject info = datalist.optJSONObject(i);
				TanderInfo ins1 = new TanderInfo();
				if (info.has("fid")) {
					ins1.setTender_id(info.optString("fid"));
				}
				ins1.setColumnArticleId(info.optString("columnArticleId"));

				ins1.setAssets_type(info.optString("assets_type"));
				ins1.setRelease_time(info.optString("release_time"));
				ins1.setTitle(info.optString("title"));
				ins1.setTown(info.optString("town"));
				ins1.setTrade_type(info.optString("trade_type"));
				ins1.setImage_url(String.format(AppConfig.cmsAppUrl, 1,
						ins1.getColumnArticleId()));
				ins1.setState(info.optString("state"));
				ins.add(ins1);
			}

			uiHandler.sendEmptyMessage(1);
			if (total > 0) {
				tanderAdapter.notifyDataSetChanged();
				loadTanderImages();
				emptyView.postMessage(View.GONE);
			} else {
				emptyView.postMessage(View.VISIBLE);
				emptyView.setContent(R.drawable.icon_none, R.string.nothing);
			}
		}
	}

	/**
	 * Only toasts; nothing on screen changes here.
	 */
	public void onConcernResponse(JSONObject result) {
		if (result.optInt("code") == 200) {
			Toaster.showToast(this, getString(R.string.tips_watch_success));
		} else {
			String message = result.optString("message");
			Toaster.showToast(this, message);
		}
	}

	/**
	 * A cached bitmap is attached at once with image state 9992, and uiHandler is notified. A
	 * cache miss submits a TenderImageLoadTask, given this activity and the tender, to the cached
	 * thread pool.
	 */
	private void loadTanderImages() {
		List<TanderInfo> tenders = tanderAdapter.getTanders();
		for (int i = 0; i < tenders.size(); i++) {
			TanderInfo data = tenders.get(i);
			Bitmap bmp = bitmapCache.get(data.getImage_url());
			if (bmp != null) {
				data.setBmp(bmp);
				data.setImage_state(9992);
				uiHandler.sendEmptyMessage(1);
			} else {
				ThreadPools.getCachedPool().execute(
						new TenderImageLoadTask(this, data));
			}
		}
	}

	/**
	 * The adapter wraps the list that onInvitesResponse and onSimilarResponse clear and refill
	 * through getTanders, so that list must stay the same instance.
	 */
	private void initListAdapter() {
		ArrayList<TanderInfo> ins = new ArrayList<TanderInfo>();
		tanderAdapter = new TanderListAdapter(this, ins);
		listView.setAdapter(tanderAdapter);
		listView.setOnItemClickListener(new ListDetailTenderItemClickListener(
				this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tencent result data is forwarded first so that SDK sharing can complete before the
		// request codes are checked.
		Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
		// After request 10086 succeeds, a user whose role level is 4 loses the write header,
		// matching showLoadingPopup.
		if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
			if (UserRoleUtils.getRoleLevel(app.currentUser) == 4) {
				listView.removeHeaderView(writeHeaderView);
			}
		}

		if (requestCode == 10088 && resultCode == Activity.RESULT_OK) {
			// When the result lacks isFromWhere it defaults to fromWhere, which keeps this page
			// open; a different value closes it.
			int fromWhereBack = data.getIntExtra("isFromWhere", fromWhere);
			if (fromWhereBack != fromWhere) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the base teardown so its resources are released.
		if (webView != null) {
			webView.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
