/*
 * Shows the detail screen for one online trade project, named by the projId intent extra. It loads
 * the project from the server and fills the title, price header, attribute lists, bid list and
 * banners, and a bottom action button chosen by tradeStatus, subStatus and payStatus. Two loops on
 * the shared cached pool drive it. A one-second tick sends to StatusHandler, which recomputes the
 * status from startTime and endTime and reloads when that status changes. A two-second poll checks
 * the sub-account while subStatus is "7". Price updates and reloads apply only when their
 * pricounts is not behind the last accepted one, and finish or onDestroy clear the flags that end
 * both loops.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.ActivityInfo;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.data.TimeInfo;
import com.brivefen.dgmobile.push.PushManager;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.OnlineBidVo;
import com.brivefen.dgmobile.vo.OnlineBidVo.BidRoundVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class OnlineTradeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows are rebuilt from each project load; price updates change only the delay-times row in
     * place.
     */
    private InsideListview basicInfoList;
    private com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter basicInfoAdapter;
    private AutoScrollViewPager photoPager;
    private TextView titleView;
    private LinearLayout topNoticeLayout;
    private TextView topNoticeText;
    private TextView startTimeView;
    private TextView nowPriceView;
    private TextView numberView;
    private TextView hitsView, realBidPersonView;
    private TextView nowPriceTitle;

    /**
     * Row 0 is a header built from string resources, and at most four bid rows follow it.
     */
    private InsideListview bidListView;
    private com.brivefen.dgmobile.adapter.BidRoundAdapter bidAdapter;

    /**
     * Shows the server's attributeslist entries except the one with id remark, which goes to
     * remarkLayout instead.
     */
    private InsideListview proInfoList;
    private com.brivefen.dgmobile.adapter.KeyValueNameAdapter proInfoAdapter;
    private LinearLayout remarkLayout;
    private TextView remarkName, remarkValue;
    private LinearLayout bottomLayout;
    private TextView bottomButton;

    /**
     * Page links taken from each project load and opened in WebViewActivity by onClick; they stay
     * null until a load has been applied.
     */
    private String tenderNoticeUrl;
    private String offerRecordUrl;
    private String resultNoticeUrl;
    private String helpUrl;

    com.brivefen.dgmobile.adapter.BannerPagerAdapter bannerAdapter;
    TextView countView;
    /**
     * Any message, whatever its what value, makes the banner adapter redraw.
     */
    ImageRefreshHandler imageHandler;
    private StatusHandler statusHandler;
    /**
     * Set to 0 when a banner load starts and to 2 when the screen finishes or is destroyed.
     */
    int state = 0;
    /**
     * Static, so it counts open instances of this screen across the process; onCreate adds one and
     * onDestroy takes one away.
     */
    private static int openCount = 0;
    /**
     * Holds the last countdown that refreshStatus computed, against either startTime or endTime.
     */
    private TimeInfo timeInfo = new TimeInfo();

    /**
     * Coordinates parsed from inviteCoord; 0 means none were received or parsing failed. Only the
     * tender-notice link passes them on.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a closed
     * screen reachable.
     */
    static class ImageRefreshHandler extends Handler {
        WeakReference<OnlineTradeDetailActivity> activityRef;

        ImageRefreshHandler(OnlineTradeDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activityRef.get().bannerAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    }

    /**
     * Stays an empty string when the intent has no projId extra; it is sent with every request and
     * compared with the id of price updates.
     */
    String projId = "";
    /**
     * Compared with string resources such as onlinetrade_stute_jjjt, zzjt, jsjt, wcjy and lb.
     * refreshStatus can advance it from the clock before the server reports the change.
     */
    private String tradeStatus = "";
    private String subStatus = "";
    private String payStatus = "";
    private boolean firstBannerLoad = true; // 只允许加载一次轮播图

    private String startTime = ""; // 开始时间
    private String endTime = "";     // 结束时间

    /**
     * Order matters: the first project request is sent before the tick and poll threads start.
     * bottomLayout starts hidden, and updateBottomButton, run from refreshStatus, decides its
     * visibility afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlinetradedetail);

        boolean addActivity = true;
        // Registers this screen in app.activityStack at most once per class name, however
        // many instances are open.
        if (app.activityStack != null && app.activityStack.size() > 0) {
            for (int i = 0; i < app.activityStack.size(); i++) {
                if (app.activityStack.get(i).getClassname().equals(this.getClass().getName())) {
                    addActivity = false;
                    break;
                }
            }
        }

        if (addActivity) {
            ActivityInfo activity = new ActivityInfo();
            activity.setActivity(this);
            activity.setClassname(this.getClass().getName());
            app.activityStack.add(activity);
        }
        // Counted even when registration is skipped, so onDestroy removes the stack entry only
        // once the count falls back to 0.
        openCount++;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("projId"))
                projId = bundle.getString("projId");
        }

        // 进度条
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);

        setTitleText(Integer.valueOf(R.string.onlinetrade_detail_title));
        setBackIcon(R.drawable.icon_black_back);
        adjustNavHeight();

        imageHandler = new ImageRefreshHandler(this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        topNoticeLayout = (LinearLayout) findViewById(R.id.TopNoticeLin);
        topNoticeText = (TextView) findViewById(R.id.TopNoticeTv);
        startTimeView = (TextView) findViewById(R.id.tvStartTime);
        nowPriceTitle = (TextView) findViewById(R.id.tvNowPriceTitle);
        nowPriceView = (TextView) findViewById(R.id.tvNowPrice);
        numberView = (TextView) findViewById(R.id.tvNo);
        hitsView = (TextView) findViewById(R.id.tvHits);
        realBidPersonView = (TextView) findViewById(R.id.tvRealBidPersonSize);
        remarkLayout = (LinearLayout) findViewById(R.id.llRemark);
        remarkName = (TextView) findViewById(R.id.tvRemarkName);
        remarkValue = (TextView) findViewById(R.id.tvRemarkValue);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        bottomButton = (TextView) findViewById(R.id.tvBottom);
        bottomButton.setOnClickListener(this);

        bottomLayout.setVisibility(View.GONE);
        initListViews();

        // isFirst true sends numberState true; later reloads from the tick handler and from
        // onActivityResult send false.
        loadProject(true);

        // Each row layout must contain a tvName child; clicks on all five go to onClick.
        bindEntry(R.id.llTander, R.string.onlinetrade_detail_zhaobiaogonggao);
        bindEntry(R.id.llOffer, R.string.onlinetrade_detail_chujiajilu);
        bindEntry(R.id.llResult, R.string.onlinetrade_detail_jieguogonggao);
        bindEntry(R.id.llHelp, R.string.onlinetrade_detail_help);
        bindEntry(R.id.llGuide, R.string.onlinetrade_detail_guide);

        // Created before the threads start, and TickRunnable also skips sending while it is null.
        // Both runnables run on pool threads, not the UI thread.
        statusHandler = new StatusHandler(this);
        ThreadPools.getCachedPool().execute(new TickRunnable());// 计时及刷新状态
        ThreadPools.getCachedPool().execute(new PollRunnable());
    }

    /**
     * Sends a message with what 1 once a second until running goes false. Exceptions, including an
     * interrupted sleep, are swallowed and the loop goes on.
     */
    private class TickRunnable implements Runnable {
        @Override
        public void run() {
            while(running) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    if (statusHandler != null) statusHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Built on the UI thread in onCreate, so it uses the main looper and handleMessage may touch
     * views. Each tick runs refreshStatus, and when that reports a change or a needed reload it
     * asks the server again.
     */
    static class StatusHandler extends Handler {
        WeakReference<OnlineTradeDetailActivity> activityRef;

        StatusHandler(OnlineTradeDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OnlineTradeDetailActivity activity = activityRef.get();

            // refreshStatus redraws the countdown, notice bar and bottom button on every tick,
            // whatever it returns.
            if (activity.refreshStatus()) {
                activity.loadProject(false);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Set false by showStartNotice, onDestroy and finish to end PollRunnable.
     */
    private boolean polling = true;

    /**
     * polling is checked again after the sleep, so a stop during the wait skips the request. An
     * interrupt leaves the loop for good, and subStatus values other than "7" only make it sleep
     * again.
     */
    private class PollRunnable implements Runnable {
        @Override
        public void run() {
            try {
                while(polling) {
                    Thread.sleep(2000L);
                    if (!"7".equals(subStatus)) continue;
                    if (polling) {
                        querySubAccount();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bodies that CommonUtils.isValidJson rejects are dropped. Valid ones are parsed on the
     * calling thread and handed to a TradeDetailJsonTask on the UI thread, which runOnUiThread
     * runs at once if already on it.
     */
    public void handleJsonString(String body) {
        if (CommonUtils.isValidJson(body)) {
            JSONObject jsonObject = new JSONObject(body);
            runOnUiThread(new TradeDetailJsonTask(this, jsonObject));
        }
    }

    /**
     * 初始化广告轮播
     */
    private void adjustNavHeight() {
        // The adapter starts empty and onProjectLoaded fills it once. Pages change every 5000 ms
        // and wrap around, countView reads 0/0 until banners arrive, and page changes go to a
        // TradePageChangeListener.
        photoPager = (AutoScrollViewPager) findViewById(R.id.photoPager);
        countView = (TextView) findViewById(R.id.tvCount);

        photoPager.setFocusable(true);
        photoPager.setFocusableInTouchMode(true);
        // Starts at 1; onProjectLoaded raises it to the banner count plus one.
        photoPager.setOffscreenPageLimit(1);

        bannerAdapter = new com.brivefen.dgmobile.adapter.BannerPagerAdapter(
                this, new ArrayList<>());
        photoPager.setAdapter(bannerAdapter);
        photoPager.setInterval(5000);
        photoPager.setSlideBorderMode(0);
        photoPager.setCycle(true);
        photoPager.setBorderAnimation(true);
        photoPager.setBackgroundResource(R.drawable.home_list_image);

        countView.setText("0/0");
        photoPager.setOnPageChangeListener(new TradePageChangeListener(this));
    }

    /**
     * 绑定列表项
     * @param id 列表项id
     * @param strId 显示的字符资源id
     * @return 列表项控件
     */
    private LinearLayout bindEntry(Integer id, Integer strId) {
        // onClick tells the rows apart by view id. onCreate does not use the returned layout.
        LinearLayout entryLayout = (LinearLayout) findViewById(id);
        TextView tvName = (TextView) entryLayout.findViewById(R.id.tvName);
        tvName.setText(getString(strId));
        entryLayout.setOnClickListener(this);
        return entryLayout;
    }

    /**
     * Runs on PollRunnable's pool thread while subStatus is "7". It sends module chkSubAccount
     * with the user name and projId to the RSA endpoint, and the reply goes to a
     * TradeDetailResponseCallback.
     */
    private void querySubAccount() {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("action", "mobileAuctionService");
        jsonObject.put("module", "chkSubAccount");
        JSONObject parasObject = CommonUtils.buildBaseParams(this);
        parasObject.put("userName", app.currentUser.getUsername2());
        parasObject.put("projId", projId);
        jsonObject.put("paras", parasObject);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonObject, new TradeDetailResponseCallback(this));
    }

    /**
     * Stops polling and shows datalist.message only when datalist.start is true. A missing result
     * or datalist, or start false, leaves polling running, so the check repeats two seconds later.
     */
    public void showStartNotice(JSONObject json) {
        // StartNotice
        JSONObject result = json.getJSONObject("result");
        if (result == null || !result.has("datalist")) return;
        JSONObject dataList = result.getJSONObject("datalist");
        if (dataList == null || !dataList.getBoolean("start")) return;
        polling = false;
        String message = dataList.getString("message");
        DialogHelper.showMessageDialogWithListener(this, message, "", new TradeDetailDialogCancelListener(this));
    }

    /**
     * 加载标的信息
     *
     * @param isFirst 是否是首次加载
     */
    void loadProject(boolean isFirst) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("action", "ProjMService");
        jsonObject.put("module", "queryProj");
        JSONObject parasObject = CommonUtils.buildBaseParams(this);
        parasObject.put("numberState", isFirst);
        parasObject.put("userName", app.currentUser.getUsername2());
        parasObject.put("projId", projId);
        jsonObject.put("paras", parasObject);
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonObject, new TradeDetailLoadCallback(this));
    }

    /**
     * Rebuilds the screen from a queryProj response in this order: attributes, bid list, status
     * fields, price header, base rows, links, coordinates, banners. Status fields are stored
     * before refreshStatus runs, so the countdown, notice bar and button use the new values.
     */
    public void onProjectLoaded(JSONObject json) {
        // 关闭进度条
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            // Dismissed before the count check below, so an ignored response still clears the wait
            // dialog.
            app.dismissProgressDialog();
        }
        JSONObject result = json.getJSONObject("result");

        // Guard shared with onPriceUpdated: with priceCount 12, pricounts 10 is dropped and 12 or
        // more is applied. priceCount 0 accepts any count, and a response without pricounts skips
        // the check.
        if (result.has("pricounts")) {
            int pricounts = result.getInt("pricounts");
            if (priceCount != 0 && pricounts < priceCount) return;
            priceCount = result.getInt("pricounts");
        }

        JSONArray attrList = result.getJSONArray("attributeslist");
        // An empty list leaves the previous attribute rows in place.
        if (attrList != null && attrList.length() > 0) {

            List<KeyValueNameInfo> proInfoItems = proInfoAdapter.getItems();
            proInfoItems.clear();

            for (int i = 0; i < attrList.length(); i++) {
                JSONObject attributeObj = attrList.getJSONObject(i);

                // The remark layout is made visible here and never hidden again by this method.
                if ("remark".equals(attributeObj.optString("id"))) {
                    remarkLayout.setVisibility(View.VISIBLE);
                    StringUtils.setText(remarkName, attributeObj.getString("name"));
                    StringUtils.setText(remarkValue, attributeObj.getString("value"));
                    continue;
                }
                proInfoAdapter.addItem(proInfoItems, attributeObj.getString("name"), attributeObj.getString("value"));
            }
            proInfoAdapter.notifyDataSetChanged();
        }

        // Rebuilt as a new list: the header row, then each record in server order, or one row
        // marked with setNothing(1) when there are no records.
        JSONArray bidRecords = result.optJSONArray("bidRecord");
        bidRounds = bidAdapter.getRounds();
        bidRounds = new ArrayList<>();

        BidRoundVo roundTitle = new OnlineBidVo().new BidRoundVo();
        roundTitle.setBidNo(getString(R.string.online_bid_num));
        roundTitle.setPrice(getString(R.string.bid));
        roundTitle.setOfferTime(getString(R.string.time));
        bidRounds.add(roundTitle);


        if (bidRecords.length() > 0) {
            for (int k = 0; k < bidRecords.length(); k++) {

                BidRoundVo bidRoundvo = new OnlineBidVo().new BidRoundVo();
                bidRoundvo.setPrice(bidRecords.optJSONObject(k).optString("price"));
                bidRoundvo.setState(bidRecords.optJSONObject(k).optString("state"));
                bidRoundvo.setBidNo(bidRecords.optJSONObject(k).optString("bidNo"));
                bidRoundvo.setOfferTime(bidRecords.optJSONObject(k).optString("offerTime"));

                bidRounds.add(bidRoundvo);
            }
        } else {
            BidRoundVo bidRoundvo = new OnlineBidVo().new BidRoundVo();
            bidRoundvo.setNothing(1);
            bidRounds.add(bidRoundvo);
        }

        // Keeps the header plus the first four records; with eight records, nine entries are cut
        // to five.
        if (bidRounds.size() > 5) {
            bidRounds.subList(5, bidRounds.size()).clear();
        }

        bidAdapter.setRounds(bidRounds);

        // refreshStatus below may move tradeStatus past the server's value when startTime or
        // endTime has already gone by.
        tradeStatus = result.getString("state");
        subStatus = result.optString("state2");
        payStatus = result.optString("state3");
        startTime = result.getString("startTime");
        endTime = result.getString("endTime");

        refreshStatus();

        titleView.setText(CommonUtils.toFullWidth(result.optString("title")));
        // Before the status leaves onlinetrade_stute_jjjt, the header shows the start-price title
        // and the real-bidder count is hidden.
        if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
            nowPriceTitle.setText(R.string.onlinetrade_detail_startPrice1);
            realBidPersonView.setVisibility(View.GONE);
        } else {
            nowPriceTitle.setText(R.string.onlinetrade_detail_nowpricetitle);
            realBidPersonView.setVisibility(View.VISIBLE);
        }

        String nowPriceStr = result.optString("nowPrice");
        SpannableString nowPricess = new SpannableString(nowPriceStr);
        // The enlarged run starts one character after where the money-type string begins and ends
        // where priceUnit begins. Example: the one-character money-type string at index 0, then
        // 1200, then the unit at index 5; indices 1 to 4 are drawn 1.6 times larger.
        nowPricess.setSpan(new RelativeSizeSpan(1.6f), nowPriceStr.indexOf(getString(R.string.online_money_type)) + 1, nowPriceStr.indexOf(result.optString("priceUnit")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        nowPriceView.setText(nowPricess);
        numberView.setText(String.format(getString(R.string.onlinetrade_detail_no), result.optString("no")));
        hitsView.setText(String.format(getString(R.string.onlinetrade_wgcount), result.optInt("hits")));
        realBidPersonView.setText(String.format(getString(R.string.onlinetrade_realBidPersonSize), result.optInt("realBidPersons")));

        // Cleared and refilled with ten fixed rows. onPriceUpdated finds the delay-times row by
        // its label, so that label must stay the onlinetrade_detail_nowRoundDelayTimes string.
        List<KeyValueNameInfo> baseInfoItems = basicInfoAdapter.getRawItems();
        baseInfoItems.clear();
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_limitRegisterTime), result.optString("limitRegisterTime"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_limitPayTime), result.optString("limitPayTime"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.approval_trading_begin_time), startTime);
        // Money rows wrap the amount in the online_money_type string and a unit: priceUnit for
        // prices, online_money_unit for the deposit.
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_startPrice), getString(R.string.online_money_type) + result.optString("startPrice") + result.optString("priceUnit"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_MinAddPrice), getString(R.string.online_money_type) + result.optString("minAddPrice") + result.optString("priceUnit"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_Deposit), getString(R.string.online_money_type) + result.optString("deposit") + getString(R.string.online_money_unit));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_tDelayMin), result.optString("tdelayMin"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_MaxDelay), result.optString("maxDelay"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_nowRoundDelayTimes), result.getString("nowRounddelayTimes"));
        basicInfoAdapter.addItem(baseInfoItems, getString(R.string.onlinetrade_detail_dealingType), result.optString("dealingType"));
        basicInfoAdapter.notifyDataSetChanged();

        tenderNoticeUrl = result.optString("zbggurl");
        offerRecordUrl = result.optString("cjjlurl");
        resultNoticeUrl = result.optString("jgggurl");
        helpUrl = result.optString("helpurl");

        // Expects latitude then longitude split by a comma: 30.5,114.3 gives latitude 30.5 and
        // longitude 114.3.
        if (result.has("inviteCoord")) {
            String inviteCoord = result.getString("inviteCoord");
            if (!TextUtils.isEmpty(inviteCoord)) {
                String[] coords = inviteCoord.split(",");
                // Fewer than two parts leaves the previous coordinates unchanged; a part that is
                // not a number resets both to 0.
                if (coords != null && coords.length > 1) {
                    try {
                        latitude = Double.parseDouble(coords[0]);
                        longitude = Double.parseDouble(coords[1]);
                    } catch (Exception e) {
                        latitude = 0;
                        longitude = 0;
                    }
                }
            }
        }

        JSONArray bannerList = result.optJSONArray("piclists");

        // Banners are built only from the first non-empty piclists, so reloads from the tick leave
        // the pager and its pages alone.
        if (bannerList != null && bannerList.length() > 0 && firstBannerLoad) {

            firstBannerLoad = false;

            List<BannerInfo> bannerItems = bannerAdapter.getBanners();

            for (int i = 0; i < bannerList.length(); i++) {

                JSONObject bannerObj = bannerList.optJSONObject(i);

                BannerInfo bannerInfo = new BannerInfo();
                // Each image URL gets the GET~ suffix, and banner ids are the list positions 0, 1,
                // 2 and so on.
                bannerInfo.setImageurl(bannerObj.optString("url") + "GET~");
                bannerInfo.setBanner_id(String.valueOf(i));

                bannerItems.add(bannerInfo);
            }
            bannerAdapter.notifyDataSetChanged();
            // With three banners the offscreen limit becomes 4 and the counter starts at 1/3.
            photoPager.setOffscreenPageLimit(bannerList.length() + 1);
            countView.setText("1/" + bannerList.length());
            loadBanners();
        }

        // Runs after every applied load, not only the first.
        PushManager.getInstance().startPush(this);
    }

    /**
     * Highest pricounts accepted so far, from either a load or a price update.
     */
    private int priceCount = 0;

    /**
     * Applies one price update to the price header, hits, delay-times row and bid list without a
     * full reload. A code other than 200 shows the server's message as a toast when there is one;
     * a null result changes nothing.
     */
    public void onPriceUpdated(JSONObject json) {
        int code = json.optInt("code");
        if (code == 200) {
            if (!json.isNull("result")) {
                JSONObject result = json.optJSONObject("result");

                int pricounts = 0;
                if (result.has("pricounts")) pricounts = result.getInt("pricounts");

                // Needs a matching id and a count above priceCount, or priceCount 0. With
                // priceCount 12, an update with 12 is dropped and one with 13 is applied and
                // stored; onProjectLoaded, by contrast, accepts an equal count.
                if (!TextUtils.isEmpty(result.optString("id")) && projId.equals(result.optString("id")))
                    if (pricounts > priceCount || priceCount == 0) {
                        priceCount = pricounts;
                    } else {
                        return;
                    }
                else return;

                // The unit is appended before the span is set, so the enlarged run ends where unit
                // starts.
                String nowPriceStr = result.optString("nowPrice") + result.optString("unit");
                SpannableString nowPricess = new SpannableString(nowPriceStr);
                nowPricess.setSpan(new RelativeSizeSpan(1.6f), nowPriceStr.indexOf(getString(R.string.online_money_type)) + 1, nowPriceStr.indexOf(result.optString("unit")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nowPriceView.setText(nowPricess);
                numberView.setText(String.format(getString(R.string.onlinetrade_detail_no), result.optString("nowNo")));
                hitsView.setText(String.format(getString(R.string.onlinetrade_wgcount), result.optInt("hits")));

                // Only endTime is taken from the update; startTime and the stored status codes
                // stay, and refreshStatus then counts down to the new end.
                endTime = result.optString("endTime");

                refreshStatus();
                if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt)))
                    nowPriceTitle.setText(R.string.onlinetrade_detail_startPrice1);
                else
                    nowPriceTitle.setText(R.string.onlinetrade_detail_nowpricetitle);

                // Only the row labelled with the delay-times string changes; other base rows keep
                // their loaded values.
                List<KeyValueNameInfo> baseInfoItems = basicInfoAdapter.getItems();
                for (KeyValueNameInfo baseItem : baseInfoItems) {
                    if (getString(R.string.onlinetrade_detail_nowRoundDelayTimes).equals(baseItem.getName())) {
                        baseItem.setValue(result.optString("nowRounddelayTimes"));
                    }
                }
                basicInfoAdapter.notifyDataSetChanged();

                int size = bidAdapter.getCount();
                bidRounds = bidAdapter.getRounds();
                // Removes the no-records placeholder, if it sits right after the header, before
                // the new bid goes in.
                if (bidRounds.size() > 1 && bidRounds.get(1).getNothing() != 0) {
                    bidRounds.remove(1);
                }

                // Either way the new bid goes to index 1, under the header, so the newest bid is
                // listed first; this branch also drops the last row first.
                if (size > 5) {
                    BidRoundVo bidRoundvo = new OnlineBidVo().new BidRoundVo();
                    bidRoundvo.setPrice(result.optString("nowPrice"));
                    bidRoundvo.setState(result.optString("state"));
                    bidRoundvo.setBidNo(result.optString("nowNo"));
                    bidRoundvo.setOfferTime(result.optString("time"));
                    bidRounds.remove(bidRounds.size() - 1);
                    bidRounds.add(1, bidRoundvo);// 插入到表头之后
                } else {
                    BidRoundVo bidRoundvo = new OnlineBidVo().new BidRoundVo();
                    bidRoundvo.setPrice(result.optString("nowPrice"));
                    bidRoundvo.setState(result.optString("state"));
                    bidRoundvo.setBidNo(result.optString("nowNo"));
                    bidRoundvo.setOfferTime(result.optString("time"));
                    bidRounds.add(1, bidRoundvo);// 插入到表头之后
                }

                // With the header and four bids, inserting a fifth gives six rows, and the oldest
                // bid is cut.
                if (bidRounds.size() > 5) {
                    bidRounds.subList(5, bidRounds.size()).clear();
                }
                bidAdapter.setRounds(bidRounds);
            }
        } else {
            if (json.has("message")) {
                com.brivefen.dgmobile.util.Toaster.showToast(this, json.optString("message"));
            }
        }
    }

    /**
     * Set false by finish and onDestroy to end TickRunnable.
     */
    private boolean running = true;
    /**
     * onlinetrade_stute_jjjt becomes zzjt once startTime has passed, and zzjt becomes jsjt once
     * endTime has passed; both steps can happen in one call. Returns true when the status changed
     * or a reload is wanted, and StatusHandler answers that with loadProject(false).
     */
    private boolean refreshStatus() {
        boolean reload = false;
        String oldTradeStatus = tradeStatus;
        if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
            if (CommonUtils.isDatePast(startTime)) {
                tradeStatus = getString(R.string.onlinetrade_stute_zzjt);
                reload = true;
            }
        }

        // With zzjt and an empty endTime this asks for a reload on every call, so the tick reloads
        // each second until an endTime arrives.
        if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
            if (!TextUtils.isEmpty(endTime)) {
                if (CommonUtils.isDatePast(endTime)) {
                    tradeStatus = getString(R.string.onlinetrade_stute_jsjt);
                    reload = true;
                }
            } else {
                reload = true;
            }
        }

        // Before the start, the badge counts down to startTime on green; during the trade it
        // counts down to endTime on red. TimeInfo splits the gap into day, hour, minute and second
        // fields for the format string.
        if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
            timeInfo = CommonUtils.getTimeDifference(startTime);
            startTimeView.setText(String.format(
                    getString(R.string.onlinetrade_startTime_title),
                    timeInfo.getMday(), timeInfo.getMhour(), timeInfo.getMmin(), timeInfo.getMsecond()));

            startTimeView.setBackground(getResources().getDrawable(R.drawable.bg_circle_green));
            startTimeView.setVisibility(View.VISIBLE);
        } else if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
            timeInfo = CommonUtils.getTimeDifference(endTime);
            startTimeView.setText(String.format(
                    getString(R.string.onlinetrade_endTime_title),
                    timeInfo.getMday(), timeInfo.getMhour(), timeInfo.getMmin(), timeInfo.getMsecond()));

            startTimeView.setBackground(getResources().getDrawable(R.drawable.bg_circle_red));
            startTimeView.setVisibility(View.VISIBLE);
        } else if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jsjt))) {
            startTimeView.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));
            startTimeView.setText(tradeStatus + " " + endTime);
            startTimeView.setVisibility(View.VISIBLE);
        } else if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_wcjy))) {
            startTimeView.setText(tradeStatus + " " + endTime);
            startTimeView.setVisibility(View.VISIBLE);
            startTimeView.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));
        } else if (tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_lb))) {
            startTimeView.setText(tradeStatus + " " + endTime);
            startTimeView.setVisibility(View.GONE);
            startTimeView.setBackground(getResources().getDrawable(R.drawable.bg_circle_gray));
        }

        // Both run on every call, so they track subStatus and payStatus from loads and price
        // updates too.
        updateNoticeBar();
        updateBottomButton();
        return !tradeStatus.equals(oldTradeStatus) || reload;
    }

    /**
     * Handed to BidRoundAdapter in initListViews. onProjectLoaded passes a new list through
     * setRounds, while onPriceUpdated edits the list returned by getRounds.
     */
    private List<BidRoundVo> bidRounds = new ArrayList<>();


    /**
     * Creates the three adapters with empty lists; the bid adapter starts with the bidRounds
     * field's list.
     */
    private void initListViews() {
        basicInfoList = (InsideListview) findViewById(R.id.lvBasicInfo);
        basicInfoAdapter = new com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter(this, new ArrayList<>());
        basicInfoList.setAdapter(basicInfoAdapter);

        proInfoList = (InsideListview) findViewById(R.id.lvProInfo);
        proInfoList.setOnItemClickListener(null); // 取消点击效果
        proInfoList.setEnabled(false); // 使其点击无效
        proInfoList.setClickable(false);
        proInfoList.setFocusable(false);
        proInfoAdapter = new com.brivefen.dgmobile.adapter.KeyValueNameAdapter(this, new ArrayList<>());
        proInfoList.setAdapter(proInfoAdapter);

        bidListView = (InsideListview) findViewById(R.id.lvBidInfo);
        bidAdapter = new com.brivefen.dgmobile.adapter.BidRoundAdapter(this, bidRounds);
        bidListView.setAdapter(bidAdapter);
    }

    /**
     * Clearing both flags ends TickRunnable and PollRunnable after their current sleep. Push stops
     * only when app.activityStack is null or empty.
     */
    @Override
    protected void onDestroy() {
        polling = false;
        running = false;
        state = 2;
        // Removes only the first entry with this class name, which matches the single entry
        // onCreate registers, and only once the last open instance of this screen closes.
        if (--openCount <= 0 && app.activityStack != null && app.activityStack.size() > 0) {
            for (int i = 0; i < app.activityStack.size(); i++) {
                if (app.activityStack.get(i).getClassname().equals(this.getClass().getName())) {
                    app.activityStack.remove(i);
                    break;
                }
            }
        }
        if (app.activityStack == null || app.activityStack.size() <= 0) {
            com.brivefen.dgmobile.push.PushManager.getInstance().stopPush(this);
        }
        super.onDestroy();
    }

    /**
     * Stops the loops as soon as finish is called, before onDestroy runs, so no new ticks or
     * sub-account checks start while the screen closes.
     */
    @Override
    public void finish() {
        polling = false;
        running = false;
        state = 2;
        super.finish();
    }

    /**
     * The five entry rows open their stored link or the guide list. For the bottom button, the
     * subStatus and tradeStatus pairs match those behind updateBottomButton's labels, and screens
     * that can change the project use request code 10086 so onActivityResult reloads.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.llTander:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", tenderNoticeUrl);
                intent.putExtra("title", getString(R.string.onlinetrade_detail_zhaobiaogonggao));
                // Only this link passes the coordinates and the two isShowRight flags to
                // WebViewActivity.
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("isShowRight", true);
                intent.putExtra("isShowRight1", true);
                startActivity(intent);
                break;
            case R.id.llOffer:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", offerRecordUrl);
                intent.putExtra("title", getString(R.string.onlinetrade_detail_chujiajilu));
                startActivity(intent);
                break;
            case R.id.llResult:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", resultNoticeUrl);
                intent.putExtra("title", getString(R.string.onlinetrade_detail_jieguogonggao));
                startActivity(intent);
                break;
            case R.id.llHelp:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", helpUrl);
                intent.putExtra("title", getString(R.string.onlinetrade_detail_help));
                startActivity(intent);
                break;
            case R.id.llGuide:
                intent.setClass(this, OnlineGuideListActivity.class);
                intent.putExtra("title", getString(R.string.onlinetrade_detail_guide));
                startActivity(intent);
                break;
            case R.id.tvBottom:
                // A signed-out user goes to LoginActivity; coming back with RESULT_OK reloads the
                // project under the new login.
                if (!app.currentUser.getIslogin()) {
                    intent.setClass(this, LoginActivity.class);
                    startActivityForResult(intent, 10086);
                } else if ("0".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                    // payStatus "0" only shows a toast; any other value asks for confirmation, and
                    // the confirm button goes to a TradeDetailMarginChoiceListener holding the
                    // prepared intent.
                    if ("0".equals(payStatus)) {
                        Toaster.showToast(this, getString(R.string.tips_time_out));
                    } else {
                        AlertViewFactory.showConfirmWithCancel(this, getString(R.string.dialog_default_title),
                                getString(R.string.tips_sign_up),
                                getString(R.string.sure_report), new TradeDetailMarginChoiceListener(this, intent),
                                getString(R.string.dialog_default_no_btn_name), new TradeDetailAlertCancelListener(this));
                    }
                } else if ("1".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                    intent.setClass(this, OnlineMarginActivity.class);
                    intent.putExtra("projId", projId);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", getString(R.string.onlinetrade_detail_get_subaccount));
                    startActivityForResult(intent, 10086);
                } else if ("2".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                    intent.setClass(this, OnlineMarginActivity.class);
                    intent.putExtra("projId", projId);
                    intent.putExtra("type", 2);
                    intent.putExtra("title", getString(R.string.onlinetrade_detail_show_subaccount));
                    startActivityForResult(intent, 10086);
                } else if ("8".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
                    intent.setClass(this, OnlineBidCheckActivity.class);
                    intent.putExtra("projId", projId);
                    startActivityForResult(intent, 10086);
                } else if ("4".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
                    intent.setClass(this, OnlineBidActivity.class);
                    intent.putExtra("projId", projId);
                    intent.putExtra("title", titleView.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any request-code-10086 child returning RESULT_OK triggers a reload with isFirst false; other
     * results are only passed to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            loadProject(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a notice only for signed-in users whose role level is not 4, while the status is
     * onlinetrade_stute_jjjt and subStatus is "7", "1" or "2". Each code adds its own message
     * after the notices prefix; every other case hides the bar.
     */
    private void updateNoticeBar() {
        if (app.currentUser.getIslogin()) {
            if (UserRoleUtils.getRoleLevel(app.currentUser) == 4) {
                topNoticeLayout.setVisibility(View.GONE);
            } else if ("0".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                topNoticeLayout.setVisibility(View.GONE);

            } else if ("7".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                topNoticeLayout.setVisibility(View.VISIBLE);
                topNoticeText.setText(getString(R.string.onlinetrade_detail_notices) + getString(R.string.onlinetrade_detail_gettingaccountfrombank));
            } else if ("1".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                topNoticeLayout.setVisibility(View.VISIBLE);
                topNoticeText.setText(getString(R.string.onlinetrade_detail_notices) + getString(R.string.onlinetrade_detail_nounderaccount));
            } else if ("2".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                topNoticeLayout.setVisibility(View.VISIBLE);
                topNoticeText.setText(getString(R.string.onlinetrade_detail_notices) + getString(R.string.onlinetrade_detail_nofulldeposit));
            } else {
                topNoticeLayout.setVisibility(View.GONE);
            }
        } else {
            topNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A signed-out user always sees the login label. A signed-in user whose role level is not 4
     * sees a label for "0", "1" or "2" under onlinetrade_stute_jjjt and for "4" or "8" under zzjt;
     * payStatus "0" with subStatus "0" hides the button.
     */
    private void updateBottomButton() {
        if (app.currentUser.getIslogin()) {
            if (UserRoleUtils.getRoleLevel(app.currentUser) == 4){
                bottomLayout.setVisibility(View.GONE);
            } else if ("0".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                if ("0".equals(payStatus)) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomButton.setText(getString(R.string.sign_get_deposit));
                }
            } else if ("1".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomButton.setText(getString(R.string.onlinetrade_detail_get_subaccount));
            } else if ("2".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_jjjt))) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomButton.setText(getString(R.string.trade_record));
            } else if ("4".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomButton.setText(getString(R.string.place_bid));
            } else if ("8".equals(subStatus) && tradeStatus.equals(getResources().getString(R.string.onlinetrade_stute_zzjt))) {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomButton.setText(getString(R.string.place_bid_check));
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomButton.setText(getString(R.string.please_login));
        }

        // refreshStatus calls this on every tick, so the ImageLoader memory cache is cleared about
        // once a second.
        ImageLoader.getInstance().clearMemoryCache();
    }


    /**
     * Called from the first banner load in onProjectLoaded; hands the adapter's own banner list to
     * a BannerImageLoadTask on the cached pool.
     */
    private void loadBanners() {
        List<BannerInfo> bannerList = bannerAdapter.getBanners();
        state = 0;
        ThreadPools.getCachedPool().execute(new BannerImageLoadTask(this, bannerList));
    }
}
