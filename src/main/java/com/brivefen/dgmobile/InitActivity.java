/*
 * Shows the launch screen. On the first run, or after an app version upgrade, it rebuilds the
 * local tables, deletes the cached organization file and hands over to the guide screen. Otherwise
 * it asks the server at AppConfig.cmsApp for type-1 ad banners and plays them as a timed slideshow
 * before opening the main screen. Banner bitmaps come from the local banner store when cached and
 * are otherwise downloaded on a cached thread pool and saved back. A background loop posts work to
 * the UI thread once per second to rotate banners and count down, and the shared isbreak flag ends
 * that loop and lets an exit to another screen happen at most once.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.server.https.ServerVerifier;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.database.BannerStore;
import com.brivefen.dgmobile.database.TableResetter;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.BannerVo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 初始化界面
 */
public class InitActivity extends Activity {

    private TextView  tv_skip, tvVersion;
    private RelativeLayout  rlLayout;//欢迎页背景布局
    private ImageView   middle_iv, init_middle;
    private LinearLayout   lin_skip;
    private BannerStore bannerDao;
    //是否更新
    private boolean isUpdate = false;
    /**
     * Set when an exit to another screen starts, and in finish and onDestroy. It turns later
     * GoToMain calls and banner taps into no-ops and ends the countdown loop.
     */
    private boolean isbreak = false;
    /**
     * Banners of the first type-1 ad entry, replaced wholesale by RefreshAdData. They are shown
     * from first to last as index falls from the list size to 1.
     */
    private List<BannerVo.Banner> brList = new ArrayList<>();
    //更换时间
    private double ReTime = 0;
    //总时间
    private double TotalTime = 0;
    /**
     * Slot of the banner on screen. It starts at brList.size() and drops by one per ReTime
     * seconds, so brList.get(size - index) is the current banner and 0 means none.
     */
    private int index = 0;

    public float density = 1;
    public int screenHeight = 1, screenWidth = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("【输出】InitActivity", "onCreate()");

        setContentView(R.layout.activity_init);

        bannerDao = new BannerStore(this);

        //如果版本大于就删除sqlite
        int versioncode = SharedPrefs.getInt2(this, "TableVersion", -1);
        // A stored -1 means no version was saved yet, i.e. a first launch, and a higher installed
        // version code means an upgrade. Both rebuild the tables and store the current code, so
        // this runs once per version.
        if (versioncode == -1 || CommonUtils.getVersionCode(this) > versioncode) {
            TableResetter deleteTableDao = new TableResetter(this);
            deleteTableDao.recreateTables();
            //删除组织架构缓存文件
            StorageUtils.deleteRecursively(new File(StorageUtils.getLocalOrgDir(), "organization.db"));
            isUpdate = true;
            SharedPrefs.putValue(this, "TableVersion", CommonUtils.getVersionCode(this));
        }

        //首次启动或版本更新后，先进入功能引导页
        if (isUpdate) {
            // The rest of onCreate still runs after finish(), including the ad request. With
            // isbreak raised, its callbacks cannot also start MainActivity.
            isbreak = true;
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
        }

        rlLayout = findViewById(R.id.rlLayout);
        middle_iv = findViewById(R.id.middle_iv);
        middle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check skips taps before any banner list arrives and after the count
                // reaches 0. size - index maps the slot to a list position; for example, 3 banners
                // with index 3 open brList.get(0).
                if (index > 0 && index <= brList.size()) {
                    BannerVo.Banner banner = brList.get(brList.size() - index);
                    // Banners without a link ignore taps. isbreak stops a second tap, or an exit
                    // already made by the countdown, from opening another screen.
                    if (!StringUtils.isBlank(banner.getUrl()) && !isbreak) {
                        isbreak = true;
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MainActivity.class);
                        intent.putExtra("intent_url", banner.getUrl());
                        intent.putExtra("intent_url_name", banner.getTitle());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });


        init_middle = findViewById(R.id.init_middle);

        lin_skip = findViewById(R.id.lin_skip);
        lin_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToMain();
            }
        });

        tv_skip = findViewById(R.id.tv_skip);
        // Stays hidden until the countdown loop starts, so it only appears once banners were
        // received.
        tv_skip.setVisibility(View.GONE);

        //获取版本号
        tvVersion = findViewById(R.id.tvVersion);
        try {
            // Any exception from the version lookup only leaves the label as laid out.
            tvVersion.setText("v" + CommonUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // A failed connection, a request timeout or a thrown exception each skip the ads and
            // go to the main screen. After the upgrade path has left, these calls do nothing
            // because isbreak is already set.
            ConnectUtil.Connect(this, false, 0, new ConnectUtil.ConnectCallback() {
                @Override
                public void success() {
                    //请求广告内容
                    JSONObject requestObject = new JSONObject();
                    // Asks for the ad image list filtered to type 1, the same type RefreshAdData
                    // later picks out of the reply.
                    requestObject.put("action", "adimg");
                    requestObject.put("module", "getADImgList");
                    JSONObject pm = new JSONObject();
                    List<Integer> typess = new ArrayList<>();
                    typess.add(1);
                    pm.put("types", typess);
                    requestObject.put("paras", pm);

                    //发送
                    HttpRequestHelper.post(InitActivity.this, AppConfig.cmsApp, requestObject, new HttpResponseCallback() {
                        @Override
                        public void onSuccess(Context context, Object response) {
                            super.onSuccess(context, response);
                            Log.i("【输出】InitActivity", "onSuccess");
                            //解析返回内容，更新广告页
                            RefreshAdData(response.toString());
                        }

                        @Override
                        public void onSendOverTime(Context context, Object response) {
                            super.onSendOverTime(context, response);
                            Log.i("【输出】InitActivity", "onSendOverTime");
                            //超时则直接进入主页面
                            GoToMain();
                        }
                    });
                }

                @Override
                public void fail() {
                    Log.i("【输出】InitActivity", "fail");
                    //连接不成功则 直接进入主页面
                    GoToMain();
                }
            });
        } catch (Exception e) {
            //直接进入主页面
            Log.i("【输出】InitActivity", "Exception");
            GoToMain();
        }
    }

    @Override
    public void finish() {
        // Raising isbreak before finishing ends the countdown loop on its next check and turns
        // later GoToMain calls and banner taps into no-ops.
        isbreak = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        isbreak = true;
        super.onDestroy();
    }

    //根据返回的数据，创建广告集合，刷新广告页
    private void RefreshAdData(String retun_str) {

        Gson gson = new Gson();
        BannerVo bannerVo = new BannerVo();
        try {
            bannerVo = gson.fromJson(retun_str, BannerVo.class);
        } catch (Exception e) {
            GoToMain();
            return;
        }
        // Gson yields null for an empty body, and a parse exception means a malformed one; both
        // skip the ads.
        if (bannerVo == null) {
            GoToMain();
            return;
        }
        List<BannerVo.DataList> datalist = bannerVo.getResult().getDatalist();
        if (datalist != null && datalist.size() > 0) {
            for (BannerVo.DataList data : datalist) {
                // Only the first entry with type 1 is used, and the break stops the scan there.
                // Its time is the seconds per banner, so 3 banners at 5 seconds give a 15-second
                // countdown.
                if (data.getType() == 1) {
                    List<BannerVo.Banner> banners = data.getList();
                    if (banners != null && banners.size() > 0) {
                        brList = banners;
                        //更换间隔
                        ReTime = data.getTime();
                        //总时间
                        TotalTime = (data.getTime()) * (banners.size());
                        ReAD();
                    } else {
                        GoToMain();
                    }
                    break;
                }
            }
        } else {
            GoToMain();
        }
    }

    private void ReAD() {
        // Starting index at the list size puts the slideshow on the first banner; the countdown
        // loop then lowers it.
        index = brList.size();
        if (brList != null && brList.size() > 0) {
            for (final BannerVo.Banner banner : brList) {
                // The stored banners of type "3" are reloaded for each banner and matched by full
                // image URL. A match reuses the stored bitmap instead of downloading it.
                List<BannerInfo> datas = bannerDao.loadBanners("3");
                Bitmap getbitmap = null;
                for (BannerInfo data : datas) {
                    if (data.getBanner_id().equals(AppConfig.cmsIp + banner.getImg())) {
                        getbitmap = data.getImg();
                    }
                }
                if (getbitmap != null) {
                    banner.setBm(getbitmap);
                    banner.setIsgetimage(true);
                } else {
                    // The download runs off the UI thread and only sets fields on the banner. The
                    // countdown loop picks up the bitmap on a later tick and shows the welcome
                    // background until then.
                    ThreadPools.getCachedPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().loadImage(AppConfig.cmsIp + banner.getImg(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view)
                                {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason)
                                {
                                    banner.setIsgetimage(false);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap)
                                {
                                    if (bitmap != null)
                                    {
                                        banner.setBm(bitmap);
                                        banner.setIsgetimage(true);
                                        BannerInfo bannerInfo = new BannerInfo();
                                        bannerInfo.setImg(bitmap);
                                        bannerInfo.setBanner_id(AppConfig.cmsIp + banner.getImg());
                                        bannerInfo.setType("3");
                                        // Storing the bitmap under the full URL with type "3" lets
                                        // the lookup above find it on a later launch.
                                        bannerDao.saveBanner(bannerInfo);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view)
                                {

                                }
                            });
                        }
                    });
                }
            }
        }

        // Each pass posts two UI tasks and then sleeps one second, so one pass is one countdown
        // second. It repeats until isbreak is set by an exit, finish or onDestroy.
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                while (!isbreak) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_skip.getVisibility() == View.GONE || tv_skip.getVisibility() == View.INVISIBLE) {
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                            if (index > 0) {
                                // qq is the slot the remaining time falls in. With 3 banners at 5
                                // seconds, TotalTime 15 to 11 gives qq 3 and shows brList.get(0).
                                // At 10, qq becomes 2 and differs from index, so only index moves;
                                // from 9 the match shows brList.get(1). A banner is re-applied on
                                // every tick of its slot. If ReTime is 0, TotalTime is 0 too, qq
                                // is NaN, the match fails and index becomes 0.
                                double qq = Math.ceil(TotalTime / ReTime);
                                if (qq == index) {
                                    BannerVo.Banner banner2 = brList.get(brList.size() - (int) qq);
                                    if (!banner2.getisshow()) {
                                        // A banner with no loaded bitmap, or one flagged as shown,
                                        // falls back to the welcome background with the version
                                        // label and centre image visible.
                                        if (banner2.getisgetimage() && banner2.getBm() != null) {
                                            rlLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                            tvVersion.setVisibility(View.GONE);
                                            init_middle.setVisibility(View.GONE);
                                            middle_iv.setImageBitmap(banner2.getBm());
                                        } else {
                                            rlLayout.setBackgroundResource(R.drawable.bg_welcome);
                                            tvVersion.setVisibility(View.VISIBLE);
                                            init_middle.setVisibility(View.VISIBLE);
                                            middle_iv.setImageBitmap(null);
                                        }
                                    } else {
                                        rlLayout.setBackgroundResource(R.drawable.bg_welcome);
                                        tvVersion.setVisibility(View.VISIBLE);
                                        init_middle.setVisibility(View.VISIBLE);
                                        middle_iv.setImageBitmap(null);
                                    }
                                }
                                index = (int) qq;
                            }
                        }
                    });
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This task runs after the slot task of the same pass, so the slot
                            // uses the time before this decrement. Reaching 0 after the last
                            // banner's seconds opens the main screen, and the label shows the
                            // whole seconds left.
                            if (TotalTime == 0) {
                                tv_skip.setText(getString(R.string.init_skip_skip));
                                GoToMain();
                            } else {
                                tv_skip.setText(String.format(getString(R.string.init_skip), (int) TotalTime));
                                TotalTime = TotalTime - 1;
                            }
                        }
                    });
                    try {
                        // An exception from sleep is ignored, and the loop just checks isbreak
                        // again.
                        Thread.sleep(1000);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    private void GoToMain() {
        // The first caller wins. Later calls from the skip button, the network callbacks or the
        // countdown do nothing.
        if (!isbreak) {
            isbreak = true;
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            Log.i("【输出】InitActivity", "GoToMain()");
            finish();
        }

    }


    private void LoadAd() {
    }
}
