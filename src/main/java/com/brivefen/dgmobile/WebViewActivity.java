/*
 * Shows a web page for one item and adds actions around it: sharing, a map, watching and bottom
 * links to related notices. onCreate reads many optional extras and sets up QQ sharing through
 * ShareHelper and the title-bar buttons through adjustNavHeight. It also adds bottom buttons
 * chosen by fromWhere and shows the sign-up bar according to detailState. It then loads url, or an
 * address built from type and id, through HttpRequestHelper. Moving between these pages goes
 * through start, which keeps a whereRoute list of fromWhere values. The public on…Result methods
 * handle the replies for watching, coordinates and skip links.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.share.sheet.ShareHelper;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.TanderLocationVo;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        switch (arg0.getId()) {
            case R.id.title_setupbtn1:
                shareHelper.showShareDialog(CommonUtils.httpsToHttp(url), title);
                break;

            case R.id.title_setupbtn://跳转到地图页面
                // For fromWhere 2 the coordinates come from the server, so the click sends
                // requestCoordinate and returns. In every other case the longitude and latitude
                // extras are used.
                if (fromWhere == 2) {//申请接口获取项目地点
                    requestCoordinate();
                    return;
                }
                openMap(longitude, latitude);
                break;
        }
    }

    private DgRightImageButton mapButton, moreButton, redirectButton;
    WebView webView;
    String url;
    String id;
    ProgressBar progressBar;
    /**
     * Holds the fromWhere values of the screens on the current path. onCreate appends this
     * screen's own value, and start checks the list to choose between opening a page and going
     * back.
     */
    ArrayList<Integer> routeList = new ArrayList<Integer>();
    /**
     * Both stay 0 unless passed in, and openMap treats 0,0 as no location.
     */
    double longitude = 0;
    double latitude = 0;
    private boolean showMapButton = false;
    private boolean showMoreButton = false;
    private int type = 0;
    private String title = "";
    private LinearLayout bottomLayout;
    private LinearLayout addSignLayout;
    private int fromWhere = 0;
    /**
     * Stays -1 unless passed in; only 2 and 3 show the sign-up bar.
     */
    int detailState = -1;
    String fid = "";//标的id

    boolean inProgress = false;

    private Tencent tencentApi;
    ShareHelper shareHelper;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }

            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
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
                id = bundle.getString("id");
            }

            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }

            if (bundle.containsKey("isFromWhere")) {
                fromWhere = bundle.getInt("isFromWhere");
            }

            if (bundle.containsKey("DetailState")) {
                detailState = bundle.getInt("DetailState");
            }

            if (bundle.containsKey("fid")) {
                fid = bundle.getString("fid");
            }

            if (bundle.containsKey("whereRoute")) {
                routeList = bundle.getIntegerArrayList("whereRoute");
            }
        }

        // fromWhere 0 is never added, so a screen opened without isFromWhere leaves the route
        // unchanged. Example: start with route [3] and whereFrom 13 opens a screen whose route
        // becomes [3, 13].
        if (routeList != null) {
            if (fromWhere != 0) {
                routeList.add(fromWhere);
            }
        }

        //创建一个QQ实例并建立listener
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        shareHelper = new ShareHelper(this);
        shareHelper.bindTencent(tencentApi, authListener);
        shareHelper.setCallback(new WebViewRefreshListener(this));
        // ShareHelper gets fromWhere as its share type, so the share content can differ by screen.
        shareHelper.setShareType(fromWhere);

        progressBar = (ProgressBar) findViewById(R.id.loading);

        setTitleText(title);
        showBackButton();
        adjustNavHeight();

        bottomLayout = (LinearLayout) findViewById(R.id.llWebBottom);
        // 显示招标公告按钮
        if (fromWhere == 13) {
            addBottomButton(R.drawable.icon_tander_write, R.string.onlinetrade_detail_zhaobiaogonggao, new WebViewTanderDetailClickListener(this));
        }

        // 显示招标公告、交易公告按钮
        if (fromWhere == 14) {
            addBottomButton(R.drawable.icon_tander_write, R.string.onlinetrade_detail_zhaobiaogonggao, new WebViewTanderInfoClickListener(this));
            addBottomButton(R.drawable.icon_tander_write, R.string.transaction_announcement, new WebViewTransactionClickListener(this));
        }

        // 查询详情底部跳转链接
        if (fromWhere == 3 || fromWhere == 1 || fromWhere == 2) {
            querySkipLinks();
        }

        addSignLayout = (LinearLayout) findViewById(R.id.llAddSign);
        // The click listener is set in every case; detailState alone decides whether the bar is
        // visible.
        addSignLayout.setOnClickListener(new WebViewTanderActionClickListener(this));

        if (detailState == 3 || detailState == 2) {
            addSignLayout.setVisibility(View.VISIBLE);
        } else {
            addSignLayout.setVisibility(View.GONE);
        }

        webView = (WebView) findViewById(R.id.WebView);

        //根据id和type去拼接url
        if (TextUtils.isEmpty(url)) {
            // The address is built from type and id through the cmsIpUrl format string only when
            // no url extra was given, or it was empty.
            url = String.format(AppConfig.cmsIpUrl, type, id);
        }

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        //判断监测下载
        webView.setDownloadListener(new WebViewDownloadListener(this));

        webView.setWebViewClient(new WebViewPageClient(this));

        webView.setOnLongClickListener(new WebViewLongClickListener(this));

        // The page is fetched with a POST that has no body, and WebViewHtmlCallback is handed the
        // reply; the WebView is not given the url here.
        HttpRequestHelper.post(this, url, null, new WebViewHtmlCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and only if it was found in onCreate.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    // 静态方法，用于界面跳转
    public static void start(Activity from, String title, int type, String tenderId, String url,
                             Double longitude, Double latitude, boolean isShowRight, boolean isShowRight1,
                             int whereFrom, String detailFid, String DetailState, ArrayList<Integer> whereRoute) {
        // Example: with route [1, 3] and whereFrom 3, the calling screen puts isFromWhere 3 into
        // its own intent, returns RESULT_OK and finishes instead of opening a new page.
        if (whereRoute.contains(whereFrom)) {
            // 如果跳转回目前这层界面，需要将 isFromWhere 传回，刷新外层信息
            Intent intent = from.getIntent();
            intent.putExtra("isFromWhere", whereFrom);
            from.setResult(RESULT_OK, intent);
            from.finish();
        }
        else {
            Intent intent = new Intent(from, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            intent.putExtra("id", tenderId);
            intent.putExtra("url", url);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("isShowRight", isShowRight); //会收 isShowRight 作为是否显示 地图图标
            intent.putExtra("isShowRight1", isShowRight1); //会收 isShowRight1 作为是否显示 分享图标
            intent.putExtra("isFromWhere", whereFrom); // isFromWhere 用于保存来自哪个界面
            intent.putExtra("fid", detailFid);//收藏时使用的id
            // Read back with getInt, so the text is put as its number; "" gives -1 (no sign-up bar).
            intent.putExtra("DetailState", TextUtils.isEmpty(DetailState) ? -1 : Integer.parseInt(DetailState));//详情页面是否需要显示报名页面
            intent.putIntegerArrayListExtra("whereRoute", whereRoute); // whereRoute 用于保存跳转过程历史路径

            // Request code 10088 is the one onActivityResult checks to pass a back-navigation
            // result further up.
            from.startActivityForResult(intent, 10088);
        }
    }

    // 添加下方底部按钮 iconId图标ID
    private void addBottomButton(int iconId, int titleId, View.OnClickListener listener) {
        // Each call inflates a new item and appends it, so buttons appear in call order after any
        // already in bottomLayout.
        LinearLayout item = (LinearLayout) View.inflate(this, R.layout.layout_web_bottom, null);
        ImageView btnIcon = (ImageView) item.findViewById(R.id.ivIcon);
        btnIcon.setImageDrawable(getResources().getDrawable(iconId));

        TextView btnName = (TextView) item.findViewById(R.id.tvTitle);
        btnName.setText(getString(titleId));
        bottomLayout.addView(item);

        item.setOnClickListener(listener);
    }

    // QQ回调接口
    IUiListener authListener = new WebViewEmptyAuthListener(this);

    private void adjustNavHeight() {
        // 添加右上角菜单按钮
        redirectButton = (DgRightImageButton) findViewById(R.id.title_setupbtn2);
        redirectButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_redirect));
        redirectButton.setOnClickListener(this);

        moreButton = (DgRightImageButton) findViewById(R.id.title_setupbtn1);
        moreButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_more3));
        moreButton.setOnClickListener(this);

        mapButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
        mapButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_map));
        mapButton.setOnClickListener(this);

        // Buttons are shown only when their extras ask for it; the redirect button gets no such
        // check and keeps its layout visibility.
        if (showMoreButton) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        if (showMapButton) {
            mapButton.setVisibility(View.VISIBLE);
        } else {
            mapButton.setVisibility(View.GONE);
        }
    }

    // 直接申请收藏
    final void requestWatch() {
        org.json.me.JSONObject req = new org.json.me.JSONObject();
        req.put("action", "myWatchlistService");
        req.put("module", "concern");

        org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("username", app.currentUser.getUsername2());
        paras.put("fid", fid);

        req.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new WebViewDataCallback(this));
    }

    // 收藏回调
    public void onWatchResult(org.json.me.JSONObject datas) {
        if (datas.optInt("code") == 200) { // code为200为正常
            Toaster.showToast(this, getString(R.string.tips_watch_success));
        } else { // 如果有错误信息，打印显示
            Toaster.showToast(this, datas.optString("message"));
        }
    }

    // requestCoordinate回调，显示地图地址
    public void onCoordinateResult(org.json.me.JSONObject data) {
        // Gson maps the whole reply; without a result object no dialog is shown and no map is
        // opened.
        TanderLocationVo location = new Gson().fromJson(data.toString(), TanderLocationVo.class);
        TanderLocationVo.ResultVo resultVo = location.getResult();
        if (resultVo == null) return;

        List<TanderLocationVo.DatalistVo> list = resultVo.getDatalist();

        // No coordinates shows the no-map dialog, one coordinate opens the map at once, and
        // several let the user pick by name from an action sheet that is given the whole list.
        if (list == null || list.size() == 0) { // 没有坐标，显示没有地址
            AlertViewFactory.showConfirm(this,
                    getString(R.string.dialog_default_title),
                    getString(R.string.tips_no_map),
                    getString(R.string.dialog_default_yes_btn_name), null);
        } else if (list.size() == 1) { // 获取到一个坐标，则直接跳转显示
            Double[] point = parseCoordinate(list.get(0));
            openMap(point[0], point[1]);
        } else {
            String[] items = new String[list.size()]; // 有多个坐标，弹框选择查看
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i).getName(); // 显示name
            }

            // 弹出选择框
            AlertViewFactory.showActionSheet(this, getString(R.string.coordinates_info), items, new WebViewLocationPicker(this, list));
        }
    }

    // 向services申请地址信息
    private void requestCoordinate() {
        org.json.me.JSONObject req = new org.json.me.JSONObject();
        req.put("action", "queryArticlesListService");
        req.put("module", "queryCoordinate");

        // Unlike the watch request, these paras are a new object without the base params from
        // buildBaseParams.
        org.json.me.JSONObject paras = new org.json.me.JSONObject();
        paras.put("id", id);

        req.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new WebViewListCallback(this));
    }

    // 获取到原始坐标，解析为经纬度 double 格式
    Double[] parseCoordinate(TanderLocationVo.DatalistVo data) {
        // The first number becomes ret[0], which callers pass to openMap as longitude. Example:
        // "120.5,30.2" gives longitude 120.5 and latitude 30.2.
        String[] numbers = data.getCoord().split(",");

        Double[] ret = new Double[2];

        try {
            // Empty parts become 0 without an exception. A missing second part or a number that
            // cannot be parsed throws into the catch. Example: "120.5" alone gives 0,0, so openMap
            // shows the no-map dialog.
            ret[0] = Double.parseDouble(StringUtils.isEmpty(numbers[0]) ? "0" : numbers[0]);
            ret[1] = Double.parseDouble(StringUtils.isEmpty(numbers[1]) ? "0" : numbers[1]);

        } catch (Exception e) {
            // 格式非法时使用默认坐标
            ret[0] = 0.0D;
            ret[1] = 0.0D;
        }

        return ret;
    }

    // 打开地图界面
    void openMap(double longitude, double latitude) {

        // Only exactly 0,0 counts as missing; a point with just one zero axis still opens
        // BmapActivity.
        if (latitude != 0 || longitude != 0) {
            Intent intent = new Intent();
            intent.setClass(WebViewActivity.this, BmapActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("title", getString(R.string.assets_add));

            startActivity(intent);
        } else {
            AlertViewFactory.showConfirm(this,
                    getString(R.string.dialog_default_title),
                    getString(R.string.tips_no_map),
                    getString(R.string.dialog_default_yes_btn_name), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to Tencent with authListener before the request codes are checked.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);

        // After request 10086 comes back OK, the sign-up bar is hidden when the current user's
        // role level is 4.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (UserRoleUtils.getRoleLevel(app.currentUser) == 4) {
                addSignLayout.setVisibility(View.GONE);
            }
        }

        if (requestCode == 10088 && resultCode == RESULT_OK) {
            // The returned fromWhere defaults to this screen's own. If it differs, the result is
            // passed up and this screen finishes too, so screens close one by one until the one
            // whose fromWhere matches. Example: a target of 3 closes a screen with fromWhere 13,
            // and the screen with 3 stays.
            int whereFrom = data.getIntExtra("isFromWhere", fromWhere);
            if (whereFrom != fromWhere) {
                setResult(RESULT_OK, data);
                this.finish();
            }
        }
    }

    private void querySkipLinks() {
        org.json.me.JSONObject req = new org.json.me.JSONObject();
        req.put("action", "queryArticlesListService");
        req.put("module", "querySkipLinkID");

        org.json.me.JSONObject paras = new org.json.me.JSONObject();
        paras.put("id", id);
        // Uses the same id as requestCoordinate, with fromWhere sent as type.
        paras.put("type", fromWhere);

        req.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new WebViewDetailCallback(this));
    }

    // querySkipLinks回调
    public void onSkipLinksResult(org.json.me.JSONObject data) {
        // Only code 200 adds buttons; any other reply leaves the bottom bar unchanged.
        if (data.optInt("code") == 200) {
            org.json.me.JSONObject result = data.optJSONObject("result");
            org.json.me.JSONObject links = result.optJSONObject("datalist");

            // cjgg feeds the turnover button, jygg the announcement button and zbgg the bid-notice
            // button.
            String jiaoyi = links.optString("cjgg");
            String liupai = links.optString("jygg");
            String zhaobiao = links.optString("zbgg");

            // Buttons are added only for non-empty links, in the order bid notice, announcement,
            // turnover, after any buttons added in onCreate.
            if (!StringUtils.isEmpty(zhaobiao))
                addBottomButton(R.drawable.icon_tander_write, R.string.onlinetrade_detail_zhaobiaogonggao, new WebViewBidNoticeClickListener(this, zhaobiao));

            if (!StringUtils.isEmpty(liupai))
                addBottomButton(R.drawable.icon_tander_write, R.string.announcement_title, new WebViewAnnouncementClickListener(this, liupai));

            if (!StringUtils.isEmpty(jiaoyi))
                addBottomButton(R.drawable.icon_tander_write, R.string.turnover_title, new WebViewTurnoverClickListener(this, jiaoyi));
        }
    }
}
