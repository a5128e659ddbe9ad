/*
 * Runs the home screen: it fills the banner pager, advert pager, menu grid and a list that depends
 * on the user's role from local stores first, then refreshes each of them from the server.
 * onCreate wires the views, the CallbackHandler instances and the cached content. onStart and
 * onActivityResult decide when to run refreshByRole, which picks the visible layout, and
 * adjustNavHeight, which sends the network requests. Each response handler rewrites its local
 * store and then posts a Message to the matching CallbackHandler, so list and pager updates reach
 * the views through those handlers. The menuLoaded and listLoaded flags are shared by the request
 * and response methods, and checkLoadComplete closes the application-wide wait dialog only when
 * both are true.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.data.MainTanderInfo;
import com.brivefen.dgmobile.data.SHMainListInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.adapter.BannerPagerAdapter;
import com.brivefen.dgmobile.adapter.AdvertPagerAdapter;
import com.brivefen.dgmobile.adapter.MenuAdapter;
import com.brivefen.dgmobile.adapter.ShMainListAdapter;
import com.brivefen.dgmobile.adapter.TanderListAdapter;
import com.brivefen.dgmobile.adapter.ToDoListAdapter;
import com.brivefen.dgmobile.database.BannerStore;
import com.brivefen.dgmobile.database.DealListStore;
import com.brivefen.dgmobile.database.GuessListStore;
import com.brivefen.dgmobile.database.MenuDao;
import com.brivefen.dgmobile.database.NewsListDao;
import com.brivefen.dgmobile.database.NoticeListDao;
import com.brivefen.dgmobile.database.TanderListDao;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.prefs.ToDoCache;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.server.https.ServerVerifier;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.CirclePageIndicator;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.ui.InsideGridView;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.LoginInfoLoader;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.TabBar;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.MenuVo;
import com.brivefen.dgmobile.vo.ToDoVo;
import com.brivefen.dgmobile.vo.UserVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，负责加载相应数据及显示
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shown by refreshByRole for role levels 3, 4, 5 and 6, and hidden for levels 1 and 2, where
	 * shareholdersLayout is shown instead.
	 */
	LinearLayout merchLayout; //看点布局
	private RelativeLayout bannerLayout;//轮播布局
	private RelativeLayout advertLayout;//广告布局
	/**
	 * Built in initEmptyView at a quarter of the screen height, then shown or hidden through
	 * postMessage by the three set*Visibility methods according to the list size.
	 */
	private EmptyPlaceholder emptyView;	//空数据伪装界面
	
	/**
	 * Local stores, each created in onCreate with this activity. The response handlers clear and
	 * refill them, so the next launch can show cached rows before the server answers; banners and
	 * adverts share bannerStore and are told apart by type "1" and "2".
	 */
	BannerStore bannerStore;
	TanderListDao tenderStore; 
	GuessListStore likeTenderStore;
	private MenuDao menuStore;
	DealListStore shMainStore;
	NoticeListDao shSecondStore;
	private NewsListDao appStore;
	
	private RelativeLayout leftTitleLayout;
	private DgRightImageButton setupButton;	//右侧按钮
	
	/**
	 * Each CallbackHandler wraps a different callback object built in initHandlers. A response
	 * handler picks the handler that matches the content it produced, and the Message what code
	 * picks the action inside it.
	 */
	CallbackHandler bannerHandler;	//轮播Handler
	CallbackHandler mainHandler;
	CallbackHandler tenderHandler;	//项目列表Handler
	CallbackHandler shTenderHandler;	//股东项目列表Handler
	CallbackHandler shMainHandler;	//股东交易Handler
	CallbackHandler shSecondHandler;	//股东公示Handler
	private CallbackHandler menuHandler;
	/**
	 * Created in initHandlers; it holds the activity only weakly, so a message still queued after
	 * the screen is gone is dropped.
	 */
	MainHandler activityHandler;
	
	/**
	 * Shared by the tender/guess list and the to-do list; whichever of showTenderList or
	 * showToDoList ran last owns its adapter and item click listener.
	 */
	private InsideListview tenderListView;
	InsideListview shListView;
	/**
	 * These adapters are replaced on each call of the show methods, so a reference kept from an
	 * earlier call no longer drives the list on screen.
	 */
	ToDoListAdapter toDoAdapter;
	TanderListAdapter tenderAdapter;
	private TabBar tabHelper;
	
	/**
	 * Starts in Mode.BOTH in onCreate; refreshByRole narrows it to PULL_FROM_START for every role
	 * level except 3, 5 and 6.
	 */
	PullToRefreshScrollView refreshScrollView;
	
	AutoScrollViewPager bannerPager;    //轮播图片
	CirclePageIndicator bannerIndicator;
	
	AutoScrollViewPager advertPager;    //广告图片
	CirclePageIndicator advertIndicator;
	
	private InsideGridView menuGrid;	//菜单
	MenuAdapter menuAdapter;
	
	private TextView moreView;
	
	/**
	 * These stay null until initShList runs, which refreshByRole does only for role levels 1 and
	 * 2; loadShMain and loadShSecond read them without a check, so they must run only after that.
	 */
	ShMainListAdapter shMainAdapter = null;
	ShMainListAdapter shSecondAdapter = null;
    
	BannerPagerAdapter bannerAdapter = null;
	AdvertPagerAdapter advertAdapter = null;
	
	private LinearLayout shareholdersLayout = null;
	
	/**
	 * The server's "condition.page" overwrites this value in handleTenderResponse, and it is reset
	 * to 1 whenever a login change reloads the screen.
	 */
	int tenderPage = 1;	//项目请求分页
	int likePage = 1;	//猜你喜欢请求分页
	private int toDoPage = 1;
	
	boolean hasMoreTender = false;
	boolean hasMoreLike = false;
	
	private TextView titleText;
	
	/**
	 * Holds the last value given to switchToShTab: 1, 2 or 3, where 3 belongs to the first tab.
	 */
	int selectedTab = 3;
	/**
	 * The request methods clear these flags before they post, and the response handlers set them
	 * again; checkLoadComplete needs both set before it dismisses the wait dialog.
	 */
	boolean menuLoaded = false;  //菜单数据加载状态
	boolean listLoaded = false; //列表数据加载状态
	
	/**
	 * Sent as the sh info payload when switchToShTab(3) posts to shTenderHandler.
	 */
	List<TanderInfo> tenderList = new ArrayList<>();
	/**
	 * Replaced wholesale by handleShMainResponse and handleShSecondResponse; switchToShTab
	 * re-sends them without a new request.
	 */
	private List<SHMainListInfo.DatalistVo> shList = new ArrayList<>();
	private List<SHMainListInfo.DatalistVo> shSecondList = new ArrayList<>();
	
	/**
	 * Builds the whole screen from local data before any request goes out; the network refresh
	 * itself waits for onStart, onActivityResult or checkUpdateAndLogin.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.activity_main);
		
		// The stores are created before any init method, because initMenu, initBanner, initAdvert
		// and refreshByRole read from them straight away.
		bannerStore = new BannerStore(this);
		tenderStore = new TanderListDao(this);
		likeTenderStore = new GuessListStore(this);
		menuStore = new MenuDao(this);
		shMainStore = new DealListStore(this);
		shSecondStore = new NoticeListDao(this);
		appStore = new NewsListDao(this);
		shareholdersLayout = (LinearLayout)findViewById(R.id.llShareholders);
		merchLayout = (LinearLayout)findViewById(R.id.llMerch);
		bannerLayout = (RelativeLayout)findViewById(R.id.rlBanner);
		advertLayout = (RelativeLayout)findViewById(R.id.rlAdvert);
		titleText = (TextView)findViewById(R.id.tvMerch);
		moreView = (TextView)findViewById(R.id.tvMore);
		moreView.setOnClickListener(this);
		
	    // The banner area is a quarter of the screen height; for example 1920 pixels gives 480.
	    ViewGroup.LayoutParams topParams = bannerLayout.getLayoutParams();
	    topParams.height = screenHeight/4;
	    bannerLayout.setLayoutParams(topParams);
	    
	    //设置广告高度
	    ViewGroup.LayoutParams topParams2 = advertLayout.getLayoutParams();
	    // Integer division sets the advert height to one seventh of the screen: 1920 / 7 gives 274
	    // pixels.
	    topParams2.height = screenHeight/7;
	    advertLayout.setLayoutParams(topParams2);
	    
	    // refreshScrollView has to be found here, before refreshByRole runs, because refreshByRole
	    // calls setMode on it.
	    refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.main_scrollview);
	    refreshScrollView.setMode(Mode.BOTH);
	    refreshScrollView.setOnRefreshListener(new MainRefreshListener(this));
	    
	    // The order matters: showToDoList, reached through refreshByRole, calls setToDoVisibility,
	    // which needs emptyView, and every handler must exist before anything can post to it.
	    initEmptyView();
	    initHandlers(); 
	    initMenu();
	    initBanner();
	    initAdvert();
	    refreshByRole();
	    initSetupButton();
	    initTabs();
	    
		// The server check runs last, after the screen is fully built from cached data.
		ServerVerifier.verify(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Both static flags are used once: pushEnabled triggers an automatic login from saved
	 * preferences, networkReady triggers one full reload, and each is cleared after use so the
	 * next start skips it.
	 */
	@Override
	protected void onStart() {
		
		if(DgApplication.pushEnabled){
			boolean autoLogin = SharedPrefs.getBoolean2(this, "IsAutoLogin", false);
			String name = SharedPrefs.getString2(this, "LoginUsername", "");
			String pwd = SharedPrefs.getString2(this, "LoginPassword", "");
			if (autoLogin && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
				login(name, pwd);
			}
			DgApplication.pushEnabled = false;
		}
		if (DgApplication.networkReady) {
    		refreshByRole();
    		adjustNavHeight();
    		app.currentUser.setLoginStateChange(false);
    		DgApplication.networkReady = false;
    	}
		// Runs on every start, so the left title view is found again and given a fresh click
		// listener each time.
		initLeftTitle();
		super.onStart();
	}
	
	/**
	 * The tab cases compare the view id with the same string resource ids that initTabs passes to
	 * TabBar.buildTabs. Tab index 0 maps to switchToShTab(3), index 1 to 1 and index 2 to 2.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.string.inform_tander: //切换为招投标页
			tabHelper.select(0);
			switchToShTab(3);
			break;
		case R.string.turnover_title: //切换为政企页
			tabHelper.select(1);
			switchToShTab(1);
			break;
		case R.string.inform_village: //切换为公告页
			tabHelper.select(2);
			switchToShTab(2);
			break;
		case R.id.tvMore:
			startActivity(new Intent(this, MessageListActivity.class));
			break;
		}
	}

    /**
     * Request code 10086 reloads only when the user's login state has changed, and the logged-in
     * branch also resets paging to page 1. Code 1002 with RESULT_OK re-fetches the current to-do
     * page. Code 1011 forwards a returned barcode to ContractPayActivity.
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
    	
    	if (requestCode == 10086) {
    		if(app.currentUser.getIslogin() && app.currentUser.isLoginStateChange()){
    			toDoPage = 1;
    			tenderPage = 1;
        		refreshByRole();
        		adjustNavHeight();
        		app.currentUser.setLoginStateChange(false);
        		DgApplication.networkReady = false;
        	}
    		// Logging out keeps the current page numbers; adjustNavHeight then asks for page 1 of
    		// the deal list by itself, since the user is no longer logged in.
    		if(!app.currentUser.getIslogin() && app.currentUser.isLoginStateChange()){
        		refreshByRole();
        		adjustNavHeight();
        		app.currentUser.setLoginStateChange(false);
        		DgApplication.networkReady = false;
        	}
		}
    	
    	if (requestCode == 1002 && resultCode == RESULT_OK) {
    		requestToDoList(toDoPage);
    	}
    	
    	// A missing extras bundle ends the method at the return below, before
    	// super.onActivityResult is called.
    	if(requestCode == 1011 && resultCode == RESULT_OK && data != null){//判断条形码不为空则进行跳转
            Bundle bundle = data.getExtras();
            if(bundle == null){
                return ;
            }
            if(bundle.containsKey("barcode")) {
                Intent intent = new Intent();
                intent.setClass(this, ContractPayActivity.class);
                intent.putExtra("code", bundle.getString("barcode"));
                intent.putExtra("title", getString(R.string.contract_pay));
                startActivity(intent);
            }
        }
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * The placeholder is sized to the full screen width and a quarter of the screen height, on a
	 * white background, and is only built here; showing and hiding it is left to the
	 * set*Visibility methods.
	 */
	private void initEmptyView() {
		
		emptyView = new EmptyPlaceholder(this);
		emptyView.setContent(R.drawable.icon_not, R.string.nothing); 
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		linearParams.height = screenHeight/4;
		linearParams.width = screenWidth;
		emptyView.getLayout().setLayoutParams(linearParams);
		emptyView.getLayout().setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	/**
	 * Each list, the banner area and the menu get their own CallbackHandler, so a response can be
	 * sent to the one that redraws that part of the screen.
	 */
	private void initHandlers() {
		
		activityHandler = new MainHandler(this);
		mainHandler = new CallbackHandler(this, new ReloadMessageCallback(this));
		bannerHandler = new CallbackHandler(this, new MainMessageHandler(this));
		tenderHandler = new CallbackHandler(this, new TanderMessageHandler(this));
		shTenderHandler = new CallbackHandler(this, new MainActivityHandler(this));
		shMainHandler = new CallbackHandler(this, new MainListHandler(this));
		shSecondHandler = new CallbackHandler(this, new MainSecondListHandler(this));
		menuHandler = new CallbackHandler(this, new MainSideListHandler(this));
		
	}
	
	/**
	 * 初始化Tab条
	 */
	private void initTabs() {
		// The order of this list sets the tab indexes 0, 1 and 2 that onClick passes to
		// tabHelper.select.
		List<Integer> tabs = new ArrayList<>();
		
		tabs.add(R.string.inform_tander);
		tabs.add(R.string.turnover_title);
		tabs.add(R.string.inform_village);
		
		tabHelper = new TabBar(this);
		tabHelper.buildTabs(R.id.llTab, tabs, this);
	}
	
	/**
	 * 初始化左侧标题按钮
	 */
	private void initLeftTitle() {
		
		// The view is looked up again on each call because this method runs from onStart rather
		// than onCreate.
		leftTitleLayout = (RelativeLayout)findViewById(R.id.rlLeftTitle);
		leftTitleLayout.setVisibility(View.VISIBLE);
		leftTitleLayout.setOnClickListener(new MainMessageClickListener(this));
	}
	
	/**
	 * 初始化设置按钮
	 */
	private void initSetupButton() {
		setupButton = (DgRightImageButton)findViewById(R.id.title_setupbtn);
		setupButton.setOnClickListener(new MainUserClickListener(this));	
	}
	
	//循环获取轮播图片
	final void loadBanners() {
		
		// For every banner in the adapter, an empty image URL is written back to bannerStore with
		// state 9990 and posted at once to bannerHandler as what 3; any other URL is loaded on the
		// shared cached thread pool by a BannerLoadRunnable. The runnable gets the item's state,
		// URL, random index, id and type.
		List<BannerInfo> banners = bannerAdapter.getBanners();
		
		for (int i = 0; i < banners.size(); i++) {
			
			BannerInfo item = banners.get(i);
			
			String imageUrl = item.getImageurl();
			int state = item.getImage_state();
			int index = item.getIndex();
			String typeId = item.getBanner_id();
			String typeDesc = item.getType();
			
			if(StringUtils.isEmpty(imageUrl)){
				BannerInfo info = new BannerInfo();
				info.setImage_state(9990);
				info.setIndex(index);
				info.setBanner_id(typeId);
				info.setType(typeDesc);
				bannerStore.updateBannerImage(info);
				
				Message message = new Message();
				message.what = 3;
				message.obj = info;
				bannerHandler.sendMessage(message);
			} else {
				ThreadPools.getCachedPool().execute(new BannerLoadRunnable(this, state, imageUrl, index, typeId, typeDesc));
			}
			
		}
	}
	
	//循环获取广告图片
		final void loadAdverts() {
			
			// Same as loadBanners for the advert pager, except that empty URLs are posted as what
			// 4 and loading is done by AdvertLoadRunnable; adverts are written to bannerStore too.
			List<BannerInfo> banners = advertAdapter.getBanners();
			
			for (int i = 0; i < banners.size(); i++) {
				
				BannerInfo item = banners.get(i);
				
				String imageUrl = item.getImageurl();
				int state = item.getImage_state();
				int index = item.getIndex();
				String typeId = item.getBanner_id();
				String typeDesc = item.getType();
				
				if(StringUtils.isEmpty(imageUrl)){
					BannerInfo info = new BannerInfo();
					info.setImage_state(9990);
					info.setIndex(index);
					info.setBanner_id(typeId);
					info.setType(typeDesc);
					bannerStore.updateBannerImage(info);
					
					Message message = new Message();
					message.what = 4;
					message.obj = info;
					bannerHandler.sendMessage(message);
				} else {
					ThreadPools.getCachedPool().execute(new AdvertLoadRunnable(this, state, imageUrl, index, typeId, typeDesc));
				}
				
			}
		}
	
	final void loadTenders() {

		// There is no empty-URL branch here: every tender item gets its own TanderLoadRunnable on
		// the cached pool, keyed by its index and columnArticleId.
		List<TanderInfo> tenders = tenderAdapter.getTanders();
		
		for (int i = 0; i < tenders.size(); i++) {
			
			TanderInfo item = tenders.get(i);
			
			String imageUrl = item.getImage_url();
			int state = item.getImage_state();
			int index = item.getIndex();
			String tenderId = item.getColumnArticleId();
			
			ThreadPools.getCachedPool().execute(new TanderLoadRunnable(this, state, imageUrl, index, tenderId));
			
		}
	}
	
	final void loadLikeTenders() {

		// Guess items are read from tenderAdapter as well, because showTenderList fills that
		// adapter from likeTenderStore when the role level is 6.
		List<TanderInfo> tenders = tenderAdapter.getTanders();
		
		for (int i = 0; i < tenders.size(); i++) {
			
			TanderInfo item = tenders.get(i);
			
			String imageUrl = item.getImage_url();
			int state = item.getImage_state();
			int index = item.getIndex();
			String tenderId = item.getColumnArticleId();
			
			ThreadPools.getCachedPool().execute(new LikeTanderLoadRunnable(this, state, imageUrl, index, tenderId));
			
		}
	}
	
	//股东|政企
	final void loadShMain() {

		// The main sh list takes its image from image_url and its id from columnArticleId, which
		// handleShMainResponse fills in.
		List<SHMainListInfo.DatalistVo> tenders = shMainAdapter.getItems();
		
		for (int i = 0; i < tenders.size(); i++) {
			
			SHMainListInfo.DatalistVo item = tenders.get(i);
			
			String imageUrl = item.getImage_url();
			int state = item.getImage_state();
			int index = item.getIndex();
			String tenderId = item.getColumnArticleId();
			
			ThreadPools.getCachedPool().execute(new MainListLoadRunnable(this, state, imageUrl, index, tenderId));
			
		}
	}
	
	//公告
	final void loadShSecond() {

		// The notice list takes its image from PICTURE and its id from FID, the fields the server
		// sends, since handleShSecondResponse sets no image_url.
		List<SHMainListInfo.DatalistVo> tenders = shSecondAdapter.getItems();
		
		for (int i = 0; i < tenders.size(); i++) {
			
			SHMainListInfo.DatalistVo item = tenders.get(i);
			
			String imageUrl = item.getPICTURE();
			int state = item.getImage_state();
			int index = item.getIndex();
			String tenderId = item.getFID();
			
			ThreadPools.getCachedPool().execute(new MainNoticeLoadRunnable(this, state, imageUrl, index, tenderId));
			
		}
	}
	
	private void initShList() {
		// Both adapters are built together but only the main one is attached at first; the last
		// constructor argument, 1 or 2, is the only difference between them.
		shListView = (InsideListview)findViewById(R.id.shMainList);
		shListView.setFocusable(false);
		shMainAdapter = new ShMainListAdapter(this, new ArrayList<SHMainListInfo.DatalistVo>(), 1);
		shSecondAdapter = new ShMainListAdapter(this, new ArrayList<SHMainListInfo.DatalistVo>(), 2);
		shListView.setAdapter(shMainAdapter);	
		shListView.setOnItemClickListener(new MainListItemClickListener(this));
	}
	
	/**
	 * 初始化主列表
	 */
	private void showTenderList() {
		
		// Role level 6 gets the guess title and rows from likeTenderStore; every other role that
		// reaches here gets the tender title and rows from tenderStore. A null store result
		// becomes an empty list, and the "more" link is hidden.
		if(UserRoleUtils.getRoleLevel(app.currentUser) == 6){
			titleText.setText(getString(R.string.new_like_info));
		} else {
			titleText.setText(getString(R.string.new_tander_info));
		}
		moreView.setVisibility(View.GONE);
		tenderListView = (InsideListview)findViewById(R.id.MainList);
		tenderListView.setFocusable(false);
		
		List<TanderInfo> local = null;
		if(UserRoleUtils.getRoleLevel(app.currentUser) == 6){
			local = likeTenderStore.loadGuesses();
		} else {
			local = tenderStore.getAllTander();
		}
		List<TanderInfo> items = local == null ? new ArrayList<TanderInfo>() : local;
		
		tenderAdapter = new TanderListAdapter(this, items);
		tenderListView.setAdapter(tenderAdapter);
		tenderAdapter.notifyDataSetChanged();
		tenderListView.setOnItemClickListener(new TanderItemClickListener(this));
	}
	
	/**
	 * 初始化待办列表
	 */
	private void showToDoList() {
		
		titleText.setText(getString(R.string.message_todo));
		moreView.setVisibility(View.VISIBLE);
		tenderListView = (InsideListview)findViewById(R.id.MainList);
		tenderListView.setFocusable(false);
		
		List<ToDoVo> items = ToDoCache.loadToDoList(this);
		
		toDoAdapter = new ToDoListAdapter(this, items);
		tenderListView.setAdapter(toDoAdapter);
		toDoAdapter.notifyDataSetChanged();
		tenderListView.setOnItemClickListener(new ToDoItemClickListener(this));
		setToDoVisibility(items.size());
	}
	
	/**
	 * 根据角色调整数据显示
	 */
	private void refreshByRole() {
		
		// Levels 1 and 2 get the same shareholder layout; 3, 5 and 6 get the tender list with
		// adverts and two-way pull refresh; 4 gets the to-do list. Any other level leaves the
		// views as they were.
		if(UserRoleUtils.getRoleLevel(app.currentUser) == 2){
			initShList();
			advertLayout.setVisibility(View.GONE);
			merchLayout.setVisibility(View.GONE);
			shareholdersLayout.setVisibility(View.VISIBLE);
			refreshScrollView.setMode(Mode.PULL_FROM_START);
		} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 1){
			initShList();
			advertLayout.setVisibility(View.GONE);
			merchLayout.setVisibility(View.GONE);
			shareholdersLayout.setVisibility(View.VISIBLE);
			refreshScrollView.setMode(Mode.PULL_FROM_START);
		} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 3 || UserRoleUtils.getRoleLevel(app.currentUser) == 5 || UserRoleUtils.getRoleLevel(app.currentUser) == 6){
			showTenderList();
			advertLayout.setVisibility(View.VISIBLE);
			merchLayout.setVisibility(View.VISIBLE);
			shareholdersLayout.setVisibility(View.GONE);
			refreshScrollView.setMode(Mode.BOTH);
		} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 4){
			showToDoList();
			advertLayout.setVisibility(View.GONE);
			merchLayout.setVisibility(View.VISIBLE);
			shareholdersLayout.setVisibility(View.GONE);
			refreshScrollView.setMode(Mode.PULL_FROM_START);
		}
	}
	
	/**
	 * Shows the type "1" rows from bannerStore at once. The dot indicator is hidden for zero or
	 * one banner, and the pager cycles every 5000 ms.
	 */
	@SuppressLint("ResourceAsColor")
	private void initBanner() {
		
		bannerPager = (AutoScrollViewPager)findViewById(R.id.banner_pager);
		List<BannerInfo> local = bannerStore.loadBanners("1");
		List<BannerInfo> items = local == null ? new ArrayList<BannerInfo>() : local;
		bannerAdapter = new BannerPagerAdapter(this, items);
		bannerPager.setAdapter(bannerAdapter);
		
		bannerIndicator = (CirclePageIndicator)findViewById(R.id.banner_indicator);
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setRadius(10);
		bannerIndicator.setOrientation(0);
		bannerIndicator.setStrokeWidth(0);
		bannerIndicator.setPageColor(0xFFFFFFFF);
        bannerIndicator.setFillColor(0xFFED5E4E);
        bannerIndicator.setSnap(true);
        bannerIndicator.setCentered(false);
        bannerPager.setInterval(5000);
        bannerPager.setSlideBorderMode(0);
        bannerPager.setCycle(true);
        bannerPager.setBorderAnimation(true);
        if(items.size()<=1){
        	bannerIndicator.setVisibility(View.INVISIBLE);
        }else{
        	bannerIndicator.setVisibility(View.VISIBLE);
        }
        if(items.size()>0){
        }
        bannerIndicator.refresh();
        bannerPager.startAutoScroll();
        
	}
	
	@SuppressLint("ResourceAsColor")
	private void initAdvert() {
		
		// Same setup as initBanner for the type "2" rows, with a grey page colour, and without the
		// indicator refresh call.
		advertPager = (AutoScrollViewPager)findViewById(R.id.asvpAdvert);
		List<BannerInfo> local = bannerStore.loadBanners("2");
		List<BannerInfo> items = local == null ? new ArrayList<BannerInfo>() : local;
		advertAdapter = new AdvertPagerAdapter(this, items);
		advertPager.setAdapter(advertAdapter);
		
		advertIndicator = (CirclePageIndicator)findViewById(R.id.cpiAdvert);
		advertIndicator.setViewPager(advertPager);
		advertIndicator.setRadius(10);
		advertIndicator.setOrientation(0);
		advertIndicator.setStrokeWidth(0);
		advertIndicator.setPageColor(0xFFAAABAC);
		advertIndicator.setFillColor(0xFFED5E4E);
		advertIndicator.setSnap(true);
		advertIndicator.setCentered(false);
		advertPager.setInterval(5000);
		advertPager.setSlideBorderMode(0);
		advertPager.setCycle(true);
		advertPager.setBorderAnimation(true);
        if(items.size()<=1){
        	advertIndicator.setVisibility(View.INVISIBLE);
        }else{
        	advertIndicator.setVisibility(View.VISIBLE);
        }
        if(items.size()>0){
        }
        advertPager.startAutoScroll();
        
	}
	
	/**
	 * Only top-level entries, stored with parent "0" by saveMenuTree, are read for the current
	 * role level; the adapter is also the grid's item click listener.
	 */
	private void initMenu() {
		
		menuGrid = (InsideGridView)findViewById(R.id.gvMenu);
		
		int role = UserRoleUtils.getRoleLevel(app.currentUser);
		List<MenuVo.DatalistVo> local = menuStore.getMenus("0", role);
		List<MenuVo.DatalistVo> items = local == null ? new ArrayList<MenuVo.DatalistVo>() : local;
		
		menuAdapter = new MenuAdapter(this, items);
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setOnItemClickListener(menuAdapter);
		menuAdapter.refresh(menuAdapter.getItem());
		
	}
	
	/**
	 * Sends every refresh request for the screen. A wait dialog appears only when the menu grid is
	 * empty, which happens on a first launch with nothing cached.
	 */
	public void adjustNavHeight() {
		
		requestAdList("11");
		
		List<MenuVo.DatalistVo> items = menuAdapter.getItem();
		if(items == null || items.size() <= 0){
			app.waitDialog = android.app.ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
		}
		
		requestMenuList();
		
		// Logged-in users get requests chosen by role level. Levels 1 and 2 fetch the bargain
		// list, the country messages and deal page 1; levels 3 and 5 fetch the current deal page,
		// level 6 the current guess page and level 4 the current to-do page. Anonymous users get
		// deal page 1 with paging reset.
		if(app.currentUser.getIslogin()){
			if(UserRoleUtils.getRoleLevel(app.currentUser) == 2){
				requestBargainList();
				requestCountryMessages();
				requestDealList(1);
			} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 1){
				requestBargainList();
				requestCountryMessages();
				requestDealList(1);
			} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 3){
				requestDealList(tenderPage);
			} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 5){
				requestDealList(tenderPage);
			} else if(UserRoleUtils.getRoleLevel(app.currentUser) == 6){
				requestLikeList(likePage);
			} else if (UserRoleUtils.getRoleLevel(app.currentUser) == 4) {
				requestToDoList(toDoPage);
			}
		} else {
			tenderPage = 1;
			requestDealList(1);
		}
			
	}
	
	/**
	 * 广告请求
	 * @param types
	 */
	private void requestAdList(String types) {
		
		// Unlike most requests here, this one starts from a bare JSON object with no base
		// parameters, and its reply goes through MainDataCallback.
		org.json.me.JSONObject root = new org.json.me.JSONObject();
		root.put("action", "mobileAdService");
		root.put("module", "queryMobileAdList");
		
		org.json.me.JSONObject paras = new org.json.me.JSONObject();
		paras.put("types", types);
		
		root.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new MainDataCallback(this), 10);
	}
	
	/**
	 * 猜你喜欢请求
	 * @param startPage
	 */
	void requestLikeList(int startPage) {
		// listLoaded is cleared so the wait dialog stays up until a guess response arrives; each
		// page asks for 6 items.
		listLoaded = false;
		
		org.json.me.JSONObject root = CommonUtils.buildBaseParams(this);
		root.put("action", "guessYouLikeService");
		root.put("module", "queryList");
		
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("page", startPage);
		paras.put("count", 6);
		root.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new TanderListCallback(this), 10);
	}
	
	/**
	 * 加载交易列表请求
	 * @param startPage
	 */
	void requestDealList(int startPage) {
		// Asks for 15 deals per page through CommonUtils.buildSearchParams with the current user;
		// MainTanderCallback carries the reply.
		listLoaded = false;
		
		org.json.me.JSONObject root = CommonUtils.buildBaseParams(this);
		root.put("action","queryArticlesListService");
		root.put("module","queryDealList");
		
		org.json.me.JSONObject param = CommonUtils.buildSearchParams(null, "100598", startPage, 15, app.currentUser);

		root.put("paras", param);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new MainTanderCallback(this));
	}
	
	/**
	 * 待办请求
	 * @param startPage
	 */
	private void requestToDoList(int startPage) {
		
		// Asks for 20 to-do items for the user's organisation code and clears listLoaded just
		// before the post.
		org.json.me.JSONObject root = new org.json.me.JSONObject();
		root.put("action", "infoList");
		root.put("module", "toDoList");
		
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("orgCode", app.currentUser.getOrganCODE());
		paras.put("page", startPage);
		paras.put("count", 20);
		
		root.put("paras", paras);
		
		listLoaded = false;
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new StringResultCallback(this));
	}
	
	/**
	 * 加载交易列表请求
	 */
	private void requestBargainList() {
		
		// Sends the user's token and uid, plus every organisation code from the user's list as a
		// JSON array, and asks for page 1 with 5 items.
		listLoaded = false;
		
		org.json.me.JSONObject root = new org.json.me.JSONObject();
		root.put("action","queryArticlesListService");
		root.put("module","queryIndexBargainList");
		
		org.json.me.JSONObject param = CommonUtils.buildSearchParams(null, "100609", 1, 5, app.currentUser);
		param.put("token", app.currentUser.getToken());
		param.put("uid", app.currentUser.getUid());
		
		org.json.me.JSONArray orgArray = new org.json.me.JSONArray();
		final List<String> orgCodes = app.currentUser.getOrgCodeList();
		for (String orgCode : orgCodes) {
			orgArray.put(orgCode);
		}
		
		param.put("orgCode", orgArray);
				        
		root.put("paras", param);
				
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new StringResultCallbackB(this));
	}
	
	private void requestCountryMessages() {

		// Asks for page 1 with 10 entries and an empty keyword, filtered by all of the user's
		// organisation codes.
		org.json.me.JSONObject root = new org.json.me.JSONObject();
		root.put("action", "countryMessageService");
		root.put("module", "queryCountryMessageList");
		
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
		
		org.json.me.JSONArray orgArray = new org.json.me.JSONArray();
		final List<String> orgCodes = app.currentUser.getOrgCodeList();
		for (String orgCode : orgCodes) {
			orgArray.put(orgCode);
		}
		
		paras.put("org_code", orgArray);
				        
		paras.put("keyword", "");
				        
		paras.put("username", app.currentUser.getUsername2());
				        
		paras.put("page", 1);
				        
		paras.put("count", 10);
				        
		root.put("paras", paras);
		
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, root, new StringResultCallbackC(this));
	}
	
	/**
	 * 首页菜单请求
	 */
	private void requestMenuList(){
		
		// menuLoaded is cleared right before the post so checkLoadComplete waits for
		// handleMenuResponse.
		org.json.me.JSONObject root = new org.json.me.JSONObject();
		root.put("action", "mobileMenu");
		root.put("module", "queryMenuList");
		
		org.json.me.JSONObject paras = new org.json.me.JSONObject();
		paras.put("uid", app.currentUser.getUid());
		paras.put("username", app.currentUser.getUsername2());
		
		root.put("paras", paras);
		
		menuLoaded = false;
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new RefreshDataCallback(this), 10);
	}
	
	/**
	 * Sends the push registration ID from JPushInterface and the device id along with the user's
	 * uid, name and token, so the server can link this device to the user.
	 */
	public void registerPush(){
		
		org.json.me.JSONObject root = new org.json.me.JSONObject();
        root.put("action", "mobilePush");
        root.put("module", "savePust");
        
        org.json.me.JSONObject paras = new org.json.me.JSONObject();
        paras.put("uid", app.currentUser.getUid());
        paras.put("username", app.currentUser.getUsername2());
        paras.put("token", app.currentUser.getToken());
        paras.put("pm_token", JPushInterface.getRegistrationID(this));
        paras.put("deid", CommonUtils.getDeviceUniqueId(this));
        
        root.put("paras", paras);
        
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new PlainResponseCallback(this));
	}
	
	/**
	 * Depth-first save: each node is stored under its parent's code, and the top level uses "0",
	 * which initMenu reads. For example, menu A with code "a" and child B stores the rows (0, A)
	 * and (a, B).
	 */
	private void saveMenuTree(MenuVo.DatalistVo menu, String parent, int role) {
		
		menuStore.saveMenu(parent, role, menu.getName(), menu.getRid(), menu.getIcon(), menu.getCode());
		
		if(menu.getcList() != null && menu.getcList().size() > 0){
			
			for(final MenuVo.DatalistVo item: menu.getcList()){
				saveMenuTree(item, menu.getCode(), role);
			}
		}
		
	}
	
	/**
	 * A non-200 code just marks the menu as loaded. On 200, Gson parses the whole response, the
	 * role's old menu rows are deleted, every tree is saved again, and the top-level items are
	 * posted as what 2 to menuHandler; an empty list is posted when the server sends none.
	 */
	public void handleMenuResponse(org.json.me.JSONObject resp) {
		
		int code = resp.optInt("code");
		
		if(code != 200){
			menuLoaded = true;
			checkLoadComplete();
		} else {
			
			String json = resp.toString();
			MenuVo vo = new Gson().fromJson(json, MenuVo.class);
			List<MenuVo.DatalistVo> menuArray = vo.getResult().getDatalist();
			
			int roleLevel = UserRoleUtils.getRoleLevel(app.currentUser);
			
			if(menuArray != null && menuArray.size() > 0){
				
				final List<MenuVo.DatalistVo> items = new ArrayList<>();
				menuStore.deleteMenuByRole(UserRoleUtils.getRoleLevel(app.currentUser));
				
				int length = menuArray.size();
				
				for(int i = 0; i < length; i++){
					final MenuVo.DatalistVo item = menuArray.get(i);
					items.add(item);
					saveMenuTree(item, "0", roleLevel);
				}
				
				menuLoaded = true;
				Message message = new Message();
				message.what = 2;
				message.obj = items;
				menuHandler.sendMessage(message);
				
			} else {
				menuLoaded = true;
				Message message = new Message();
				message.what = 2;
				message.obj = new ArrayList<MenuVo.DatalistVo>();
				menuHandler.sendMessage(message);
			}
			
		}
	}
	
	/**
	 * Reads result.datalist and result.condition. The page number reported by the server replaces
	 * tenderPage, and the store is cleared only for page 1 or a zero total, so later pages add to
	 * the rows already stored.
	 */
	public void handleTenderResponse(org.json.me.JSONObject resp) {
		
		org.json.me.JSONObject result = resp.optJSONObject("result");
		
		if(result == null){
			listLoaded = true;
			checkLoadComplete();
		} else {
			
			String[] projections = new String[] { "datalist", "condition" };
			
			org.json.me.JSONArray bannerArray = result.optJSONArray(projections[0]);
			org.json.me.JSONObject condition = result.optJSONObject(projections[1]);
			
			if (condition != null) {
				
				final int total = bannerArray != null ? bannerArray.length() : 0;
				tenderPage = condition.optInt("page");
				final int count = condition.optInt("count");
				final int totalCount = condition.optInt("total");
				
				if (tenderPage * count >= totalCount) {
					hasMoreTender = true;
				} else {
					hasMoreTender = false;
				}
				
				List<TanderInfo> items = new ArrayList<>();
				
				if(tenderPage == 1 || totalCount == 0) {
					tenderStore.deleteAllTander();
				}
				
				if(total > 0){
					
					
					for(int i = 0; i < total; i++){
						final org.json.me.JSONObject subRoot = bannerArray.optJSONObject(i);
						
						TanderInfo info = new TanderInfo();
						
						// fid is optional in a row; without it, tender_id stays unset while every
						// other field falls back to optString defaults.
						if(subRoot.has("fid")){
							info.setTender_id(subRoot.getString("fid"));
						}
						
						info.setColumnArticleId(subRoot.optString("columnArticleId"));
						info.setAssets_type(subRoot.optString("assets_type"));
						info.setRelease_time(subRoot.optString("release_time"));
						info.setTitle(subRoot.optString("title"));
						info.setTown(subRoot.optString("town"));
						info.setTrade_type(subRoot.optString("trade_type"));
						// The image URL is built by formatting AppConfig.cmsAppUrl with 1 and the
						// article id. Each row starts in image state 9991 and gets a fresh random
						// index.
						info.setImage_url(String.format(AppConfig.cmsAppUrl, 1, info.getColumnArticleId()));
						info.setImage_state(9991);
						info.setState(subRoot.optString("state"));
						info.setIndex(CommonUtils.nextUniqueRandom());
						
						items.add(info);
					}
					
					// Rows go into the store only after the whole array has been parsed.
					for(TanderInfo info: items){
						tenderStore.insertTander(info);
					}
				} 
				listLoaded = true;
				
				Message message = new Message();
				message.what = 1;
				
				MainTanderInfo mainInfo = new MainTanderInfo();
				mainInfo.setInfo(items);
				mainInfo.setTotal(totalCount);
				mainInfo.setPage(tenderPage);
				
				// Role levels 1 and 2 receive the page through shTenderHandler with the items also
				// set as sh info; every other role gets it through tenderHandler, in both cases as
				// what 1.
				if(UserRoleUtils.getRoleLevel(app.currentUser) == 1 || UserRoleUtils.getRoleLevel(app.currentUser) == 2){
					mainInfo.setShInfo(items);
					message.obj = mainInfo;
					shTenderHandler.sendMessage(message);
				} else {
					message.obj = mainInfo;
					tenderHandler.sendMessage(message);
				}
				
			}
		}
	}
	
	/**
	 * Works like handleTenderResponse but uses likePage, likeTenderStore and what 3. A missing
	 * result object changes nothing, not even listLoaded.
	 */
	public void handleLikeResponse(org.json.me.JSONObject resp) {
		
		org.json.me.JSONObject result = resp.optJSONObject("result");
		
		if(result != null){
			
			String[] projections = new String[] { "datalist", "condition" };
			
			org.json.me.JSONArray bannerArray = result.optJSONArray(projections[0]);
			org.json.me.JSONObject condition = result.optJSONObject(projections[1]);
			
			if (condition != null) {
				
				final int total = bannerArray != null ? bannerArray.length() : 0;
				likePage = condition.optInt("page");
				final int count = condition.optInt("count");
				final int totalCount = condition.optInt("total");
				
				if (likePage * count >= totalCount) {
					hasMoreLike = true;
				} else {
					hasMoreLike = false;
				}
				
				List<TanderInfo> items = new ArrayList<>();
				
				if(likePage == 1 || totalCount == 0) {
					 likeTenderStore.clearGuesses();
				}
				
				if(total > 0){
					
					
					for(int i = 0; i < total; i++){
						final org.json.me.JSONObject subRoot = bannerArray.optJSONObject(i);
						
						TanderInfo info = new TanderInfo();
						
						if(subRoot.has("fid")){
							info.setTender_id(subRoot.getString("fid"));
						}
						
						info.setColumnArticleId(subRoot.optString("columnArticleId"));
						info.setAssets_type(subRoot.optString("assets_type"));
						info.setRelease_time(subRoot.optString("release_time"));
						info.setTitle(subRoot.optString("title"));
						info.setTown(subRoot.optString("town"));
						info.setTrade_type(subRoot.optString("trade_type"));
						info.setImage_url(String.format(AppConfig.cmsAppUrl, 1, info.getColumnArticleId()));
						info.setState(subRoot.optString("state"));
						info.setImage_state(9991);
						info.setIndex(CommonUtils.nextUniqueRandom());
						
						items.add(info);
					}
					
					for(TanderInfo info: items){
						likeTenderStore.insertGuess(info);
					}
				} 
				listLoaded = true;
				
				Message message = new Message();
				message.what = 3;
				
				MainTanderInfo mainInfo = new MainTanderInfo();
				mainInfo.setInfo(items);
				mainInfo.setTotal(totalCount);
				mainInfo.setPage(likePage);
				
				message.obj = mainInfo;
				tenderHandler.sendMessage(message);
				
			}
			
		}
	}
	
	public void onMessageReceived(final String message) {
		
		ToDoCache.saveToDoList(this, message);
		final List<ToDoVo> todoItems = ToDoCache.loadToDoList(this);
		runOnUiThread(new ListUpdateTask(this, todoItems));
	}
	
	/**
	 * Both cached banner lists are read before the store is cleared, so images already downloaded
	 * can be reused for entries whose image URL has not changed. The store is cleared only when
	 * the code is 200.
	 */
	public void handleAdResponse(org.json.me.JSONObject resp) {
		
		List<BannerInfo> local = bannerStore.loadBanners("1");
		List<BannerInfo> local2 = bannerStore.loadBanners("2");
		
		int code = resp.optInt("code");
		
		if(code == 200){
			bannerStore.clearBanners();
		}
		
		// A missing result or datalist posts empty lists for both the banner (what 1) and the
		// advert (what 2) pagers, then returns.
		if(resp.optJSONObject("result") == null){
			
			Message message = new Message();
			message.what = 1;
			message.obj = new ArrayList<BannerInfo>();
			bannerHandler.sendMessage(message);
			
			Message message2 = new Message();
			message2.what = 2;
			message2.obj = new ArrayList<BannerInfo>();
			bannerHandler.sendMessage(message2);
			return;
		}
		
		if(resp.optJSONObject("result").optJSONObject("datalist") == null){
			
			Message message = new Message();
			message.what = 1;
			message.obj = new ArrayList<BannerInfo>();
			bannerHandler.sendMessage(message);
			
			Message message2 = new Message();
			message2.what = 2;
			message2.obj = new ArrayList<BannerInfo>();
			bannerHandler.sendMessage(message2);
			return;
		}
		
		org.json.me.JSONObject result = resp.optJSONObject("result").optJSONObject("datalist");
		
		//获取轮播图以及广告文字，并更新到本地数据库bannerInfo中
		String notice = result.optString("second");
		
		if(!StringUtils.isEmpty(notice)){
			try {
				Message message = new Message();
				message.what = 7;
				message.obj = notice;
				bannerHandler.sendMessage(message);
			} catch (Exception e) {
				
			}
			
		}
		
		org.json.me.JSONArray bannerArray = result.optJSONArray("Types1List");
		org.json.me.JSONArray otherArray = result.optJSONArray("Types2List");
		
		if(bannerArray != null && bannerArray.length() > 0){
			List<BannerInfo> items = new ArrayList<BannerInfo>();
			
			for(int i = 0; i < bannerArray.length(); i++){
				org.json.me.JSONObject subRoot = bannerArray.optJSONObject(i);
				
				BannerInfo info = new BannerInfo();
				info.setTitle(subRoot.optString("title"));
				info.setUrl(subRoot.optString("url"));
				info.setImageurl(subRoot.optString("imageurl"));
				
				// An entry whose imageurl matches a cached banner that still has its image takes
				// that image and state 9992; otherwise it gets 9991. For example, if the cache
				// holds x.jpg with an image, a new x.jpg entry skips downloading, while y.jpg gets
				// 9991.
				if(local != null && local.size() > 0){
					boolean found = false;
					for(BannerInfo item: local){
						if(item.getImageurl().equals(info.getImageurl()) && item.getImg() != null){
							found = true;
							info.setImg(item.getImg());
							info.setImage_state(9992);
							break;
						}
					}
					if(!found) {
						info.setImage_state(9991);
					}
				} else {
					info.setImage_state(9991);
				}
				
			
				
				info.setType("1");
				info.setBanner_id(subRoot.optString("fid"));
				info.setIndex(CommonUtils.nextUniqueRandom());
				items.add(info);
				bannerStore.saveBanner(info);
			}
			
			Message message = new Message();
			message.what = 1;
			message.obj = items;
			bannerHandler.sendMessage(message);
			
		}
		
		if(otherArray != null && otherArray.length() > 0){
			List<BannerInfo> items = new ArrayList<BannerInfo>();
			
			for(int i = 0; i < otherArray.length(); i++){
				org.json.me.JSONObject subRoot = otherArray.optJSONObject(i);
				
				BannerInfo info = new BannerInfo();
				info.setTitle(subRoot.optString("title"));
				info.setUrl(subRoot.optString("url"));
				info.setImageurl(subRoot.optString("imageurl"));
				
				// Advert rows may also carry a title2, copied only when the key is present.
				if(subRoot.has("title2")){
					info.setTitle2(subRoot.getString("title2"));
				}
				
				if(local2 != null && local2.size() > 0){
					boolean found = false;
					for(BannerInfo item: local2){
						if(item.getImageurl().equals(info.getImageurl()) && item.getImg() != null){
							found = true;
							info.setImg(item.getImg());
							info.setImage_state(9992);
							break;
						}
					}
					if(!found) {
						info.setImage_state(9991);
					}
				} else {
					info.setImage_state(9991);
				}
				
				info.setType("2");
				
				info.setBanner_id(subRoot.optString("fid"));
				info.setIndex(CommonUtils.nextUniqueRandom());
				items.add(info);
				bannerStore.saveBanner(info);
			}
			
			Message message = new Message();
			message.what = 2;
			message.obj = items;
			bannerHandler.sendMessage(message);
			
		}
	}
	
	/**
	 * Replaces all stored deals with the response. Each item gets state 9991, an image URL
	 * formatted from cmsAppUrl with 2 and its article id, and a random index, then the list
	 * becomes shList and is posted as what 1.
	 */
	public void handleShMainResponse(String json) {
		
		shMainStore.clearDeals();
		
		SHMainListInfo info = new Gson().fromJson(json, SHMainListInfo.class);
		
		final List<SHMainListInfo.DatalistVo> items = info.getResult().getDatalist() != null ? info.getResult().getDatalist() : new ArrayList<SHMainListInfo.DatalistVo>();
		if(items != null){
			for(final SHMainListInfo.DatalistVo item: items) {
				item.setImage_state(9991);
				item.setImage_url(String.format(AppConfig.cmsAppUrl, 2, item.getColumnArticleId()));
				item.setIndex(CommonUtils.nextUniqueRandom());
				shMainStore.insertDeal(item);;
			}
		}
		
		shList = items;
		
		Message message = new Message();
		message.what = 1;
		message.obj = shList;
		shMainHandler.sendMessage(message);
	}
	
	/**
	 * Replaces all stored notices. Items get a state and index but no image_url, because
	 * loadShSecond reads PICTURE instead; the list becomes shSecondList.
	 */
	public void handleShSecondResponse(String json) {
		
		shSecondStore.deleteAllNotices();
		
		SHMainListInfo info = new Gson().fromJson(json, SHMainListInfo.class);
		final List<SHMainListInfo.DatalistVo> items = info.getResult().getDatalist() != null ? info.getResult().getDatalist() : new ArrayList<SHMainListInfo.DatalistVo>();
		if(items != null){
			if(items != null && items.size() > 0){
				for(final SHMainListInfo.DatalistVo item: items){
					item.setImage_state(9991);
					item.setIndex(CommonUtils.nextUniqueRandom());
					shSecondStore.insertNotice(item);
				}
			}
		}
		    
		    shSecondList = items;
			Message message = new Message();
			message.what = 1;
			message.obj = shSecondList;
			shSecondHandler.sendMessage(message);
	}
	
	/**
	 * Re-sends a list already loaded instead of asking the server. Tabs 1 and 2 give every item a
	 * fresh random index first; only tab 1 sets listLoaded, and tab 3 posts tenderList as what 3
	 * to shTenderHandler.
	 */
	private void switchToShTab(int tabNo) {
		
		selectedTab = tabNo;
		
		if(tabNo == 1){
			
			for(SHMainListInfo.DatalistVo item: shList) {
				item.setIndex(CommonUtils.nextUniqueRandom());
			}
			
			listLoaded = true;
			
			Message message = new Message();
			message.what = 1;
			message.obj = shList;
			shMainHandler.sendMessage(message);
		} else if(tabNo == 2){
			
			for(SHMainListInfo.DatalistVo item: shSecondList) {
				item.setIndex(CommonUtils.nextUniqueRandom());
			}
			
			Message message = new Message();
			message.what = 1;
			message.obj = shSecondList;
			shSecondHandler.sendMessage(message);
		} else if(tabNo == 3) {
			Message message = new Message();
			message.what = 3;
			
			MainTanderInfo mainInfo = new MainTanderInfo();
			mainInfo.setShInfo(tenderList);
			
			message.obj = mainInfo;
			shTenderHandler.sendMessage(message);
		}
		
	}
	
	/**
	 * Toggles shListView against the placeholder, so it can be called only after initShList has
	 * run; a count of 0 shows the placeholder.
	 */
	final void setTenderVisibility(int totalCount) {
		
		if (totalCount == 0) {
			emptyView.postMessage(View.VISIBLE);
			shListView.setVisibility(View.GONE);
		} else {
			emptyView.postMessage(View.GONE);
			shListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same toggle for tenderListView, so showTenderList or showToDoList must have run first.
	 */
	final void setLikeVisibility(int totalCount) {
		
		if (totalCount == 0) {
			emptyView.postMessage(View.VISIBLE);
			tenderListView.setVisibility(View.GONE);
		} else {
			emptyView.postMessage(View.GONE);
			tenderListView.setVisibility(View.VISIBLE);
		}
	}
	
	final void setToDoVisibility(int totalCount) {
		
		if (totalCount == 0) {
			emptyView.postMessage(View.VISIBLE);
			tenderListView.setVisibility(View.GONE);
		} else {
			emptyView.postMessage(View.GONE);
			tenderListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called from the response paths; the dialog closes only when both the menu and the list
	 * responses have arrived, in whichever order.
	 */
	final void checkLoadComplete() {
		if (this.menuLoaded && this.listLoaded) {
			app.dismissWaitDialog();
		}
	}
	
	/**
	 * Back opens the launcher's home screen instead of finishing, so this activity and its loaded
	 * data stay alive; returning true consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyUp(keyCode, event);
		}
	    
	    Intent i= new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
		
	    return true;
	}
	
	/**
	 * The update check runs once per process because of the static updateChecked flag. updateType
	 * 1 with a newer server version shows a required download dialog and returns, skipping login,
	 * loading and push registration. updateType 2 only offers the update and goes on.
	 */
	public void checkUpdateAndLogin() {
		
		if(DgApplication.updateChecked == false){
			DgApplication.updateChecked = true;
			if(AppConfig.updateType==1){//强制更新
				if(AppConfig.version>CommonUtils.getVersionCode(this)){
					AlertViewFactory.showConfirm(this, getString(R.string.dialog_default_title), 
							getString(R.string.setting_findnewversion),
							getString(R.string.download), new UpdateConfirmListener(this));
					return;
				}
				
			}else if(AppConfig.updateType==2){
				if(AppConfig.version>CommonUtils.getVersionCode(this)){
					AlertViewFactory.showDefaultConfirm(this, getString(R.string.setting_isupdateversion), new UpdateOpenListener(this));
				}
			}
			

		}
		
		// With saved auto-login credentials the screen loads after the login reply; otherwise it
		// loads at once as the current user.
		boolean autoLogin = SharedPrefs.getBoolean2(MainActivity.this, "IsAutoLogin", false);
		String name = SharedPrefs.getString2(MainActivity.this, "LoginUsername", "");
		String pwd = SharedPrefs.getString2(MainActivity.this, "LoginPassword", "");
		if (autoLogin && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
			login(name, pwd);
		} else {
			adjustNavHeight();
		}
		
		registerPush();
	}
	
	private void login(String nameText, String pwdText) {

        // Any dialog already showing is dismissed before a new one is stored in app.waitDialog, so
        // the old one is not left on screen without a reference.
        if (app.waitDialog != null && app.waitDialog.isShowing()) {
        	app.dismissWaitDialog();
        }
        app.waitDialog = android.app.ProgressDialog.show(MainActivity.this, null, getString(R.string.tips_wait), true, true);

        org.json.me.JSONObject root = new org.json.me.JSONObject();
        root.put("action", "mobileLogin");
        root.put("module", "login");
        
        org.json.me.JSONObject paras = new org.json.me.JSONObject();
        // The device id is sent with an "and_" prefix here, while registerPush sends it without
        // one.
        paras.put("deid", ("and_" + CommonUtils.getDeviceUniqueId(this)));
        paras.put("username", nameText);
        paras.put("pwd", pwdText);
        
        root.put("paras", paras);
        
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new MainSubmitCallback(this), 10);
    
    }
	
	/**
	 * Success needs code 200, state "success" and a non-empty result. Then the user info is saved
	 * and AdminRoleChecker runs on the cached pool; any other reply, or any exception such as one
	 * from a missing key, resets to an anonymous user.
	 */
	public void handleLoginResponse(org.json.me.JSONObject resp) {
		
		try{
			int code = resp.getInt("code");
			String state = resp.getString("state");
			
			if(code == 200 && state.equals("success")){
				org.json.me.JSONObject result = resp.getJSONObject("result");
				if (result != null && result.length() > 0) {
					LoginInfoLoader.saveUserInfo(result, this);
					
					ThreadPools.getCachedPool().execute(new AdminRoleChecker(this));
				} else {
					resetUser();
				}
				
			} else {
				resetUser();
			}
		} catch (Exception e) {
			resetUser();
		}
		
	}
	
	/**
	 * Drops the dialog and the user, then rebuilds the layout and reloads the data as an anonymous
	 * user.
	 */
	private void resetUser() {
		app.dismissWaitDialog();
		app.currentUser = new UserVo();
		refreshByRole();
		adjustNavHeight();
	}
	
	/**
	 * The handler is static and holds the activity weakly, so queued messages do not keep a
	 * destroyed activity in memory.
	 */
	static class MainHandler extends Handler {
		
		WeakReference<MainActivity> activityRef;
		MainHandler(MainActivity activity) {
			activityRef = new WeakReference<MainActivity>(activity);
		} 
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int num = msg.what;
			MainActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// what 0 registers push and reloads everything from page 1; what 1 deletes
			// organization.db, resets the user and shows a toast; what -1 only resets the user;
			// any other code replaces the wait dialog with the app_init message.
			if (num == 0) {	
				activity.registerPush();
				activity.app.dismissWaitDialog();
				
				activity.toDoPage = 1;
				activity.tenderPage = 1;
				activity.refreshByRole();
				activity.adjustNavHeight();
				
			} else if (num == 1) {
				
				File orgFile = new File(StorageUtils.getOrgDir(), "organization.db");
				StorageUtils.deleteRecursively(orgFile);
				activity.app.dismissWaitDialog();
				activity.app.currentUser = new UserVo();
				activity.refreshByRole();
				activity.adjustNavHeight();
				Toaster.showToast(activity, "初始化文件异常");
				
			} else if (num == -1) {
				activity.app.dismissWaitDialog();
				activity.app.currentUser = new UserVo();
				activity.refreshByRole();
				activity.adjustNavHeight();
			} else {
				activity.app.dismissWaitDialog();
				activity.app.waitDialog = android.app.ProgressDialog.show(activity, null, activity.getString(R.string.app_init), true, true);
			}
		}
	} 

}
