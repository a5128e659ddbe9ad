/*
 * Shows the user's internal emails in two pull-to-refresh swipe lists, received (state 1) and sent
 * (state 2), switched by two tabs built at runtime. Every page load goes through requestEmailList.
 * onEmailListLoaded routes each reply by the state echoed in its condition and tracks per-list
 * page numbers plus a flag marking that the last page has arrived. Rows open EmailDetailActivity
 * with request code 1008, and when that screen returns a state, page 1 of that list is fetched
 * again. Swipe menus post deletions through requestEmailDelay.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.EmailListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.EmailInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.PullToResreshSwipeMenuListView;
import com.brivefen.dgmobile.vo.EmailListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表
 */
public class EmailListActivity extends BaseActivity {
	/* 顶部tab控件布局 */
	private LinearLayout tabLayout;
	/* tab控件文本 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	/* tab指示控件 */
	private List<View> tabContainers = new ArrayList<View>();
	/* tab控件id  */
	private List<Integer> tabIds = new ArrayList<Integer>();
	/* 标签文本 */
	/* tab1 shows the received list, tab2 the sent list (EmailListTabClickListener) */
	private int[] tabTitles = new int[]{R.string.inside_email_receivelist, R.string.inside_email_sendlist};
	/* 收件是否已到最后一页 */
	boolean receiveHasMore = false;
	/* 收件所在的页数 */
	int receivePage = 0;
	/* 发件是否已到最后一页 */
	boolean sendHasMore = false;
	/* 发件所在的页数 */
	int sendPage = 0;
	/* 收件列表 */
	PullToResreshSwipeMenuListView receiveList;
	/* 发件列表 */
	PullToResreshSwipeMenuListView sendList;
	/* 结束列表刷新的Handler */
	RefreshHandler refreshHandler;
	/* 收件适配器 */
	EmailListAdapter receiveAdapter;
	/* 发件适配器 */
	EmailListAdapter sendAdapter;
	/* 加载更多标识 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_emaillist);
		String title = this.getString(R.string.internal_email);
		Bundle bundle = this.getIntent().getExtras();
		// A caller-supplied TitleString replaces the default internal-email title.
		if(bundle != null && bundle.containsKey("TitleString")){
			title = bundle.getString("TitleString");
		}
		this.setTitleText(title);
		this.setBackListener(new EmailListBackListener(this));
		this.setRightIcon(R.drawable.add, new EmailListWriteClickListener(this));
		// Builds the tab strip and highlights the first tab. This matches the received list, which
		// shows while the sent list starts hidden.
		this.adjustNavHeight();
		refreshHandler = new RefreshHandler(this);

		initReceiveList();
		initSendList();
		// Only page 1 of the received list is requested here; the sent list's first page is not.
		requestEmailList(1,1);
	}
	
	/**
	 * 请求删除邮件
	 * @param emailId 邮件id
	 * @param state 邮件类型,(1：收件，2：发件)
     */
	void requestEmailDelay(String emailId, int state){
		org.json.me.JSONObject requestData = new org.json.me.JSONObject();
		requestData.put("action", "mobileEmail");
		requestData.put("module", "emailDelay");
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("email_id", emailId);
		// Uses the same 1 and 2 codes as the list requests to tell the server which copy to
		// delete.
		paras.put("state", state);
		requestData.put("paras", paras);
		HttpRequestHelper.post(EmailListActivity.this, AppConfig.rmisAppRsaUrl, requestData, new EmailListHttpCallback(this));
	}
	
	/**
	 * 发送网络请求获取邮件列表数据
	 * @param page 页码
	 * @param state 邮件类型,(1：收件，2：发件)
     */
	void requestEmailList(int page, int state){
        org.json.me.JSONObject requestData = new org.json.me.JSONObject();
        requestData.put("action", "mobileEmail");
        requestData.put("module", "getEmailList");
        org.json.me.JSONObject paras = CommonUtils.buildBaseParams(EmailListActivity.this);
        paras.put("state", state);
        paras.put("page", page);
        // Pages are fixed at 20 rows. The reply's result.condition carries page, count and total,
        // which onEmailListLoaded reads.
        paras.put("count", 20);
        requestData.put("paras", paras);

        // A page-1 request resets the matching last-page flag to false, so a refresh starts with
        // the flag cleared before any reply arrives.
        if (page == 1) {
            if(state == 2){
                sendHasMore  = false;
            }else if(state == 1){
                receiveHasMore = false;
            }
        }
		HttpRequestHelper.post(EmailListActivity.this, AppConfig.rmisAppRsaUrl,requestData, new EmailListDataCallback(this));
	}
	
	/**
	 * 邮件列表数据请求完成，更新UI
	 * @param response
     */
	public void onEmailListLoaded(org.json.me.JSONObject response){
		if(!response.isNull("result")){
			Gson gson = new Gson();
	        EmailListVo vo = gson.fromJson(response.toString(), EmailListVo.class);
	        // The list is chosen by the state in the reply, not the request. Replies for both
	        // lists therefore share one callback and can arrive in any order.
	        int state = vo.getResult().getCondition().getState();
	        // If the state is neither 1 nor 2, rows go into this throwaway list and no adapter is
	        // notified.
	        List<EmailInfo> list = new ArrayList<EmailInfo>();
	        int page = vo.getResult().getCondition().getPage();
	        int count = vo.getResult().getCondition().getCount();
	        int total = vo.getResult().getCondition().getTotal();
            if(state == 2){
                sendList.onRefreshComplete();
                list = sendAdapter.getEmails();
                sendPage = page;
                // The flag turns true once the fetched pages cover the total. Page 2 with count 20
                // and total 35 gives 40 >= 35, so true; page 1 with total 50 gives 20 < 50, so
                // false.
                if(this.sendPage*count >= total){
                    sendHasMore = true;
                }else{
                    sendHasMore = false;
                }

                // Page 1 (a refresh) or a total of 0 replaces the rows; later pages append to what
                // the adapter already holds.
                if(sendPage == 1 || total == 0){
                    list.clear();
                }
            }else if(state == 1){
                receiveList.onRefreshComplete();
                list = receiveAdapter.getEmails();
                receivePage = page;
                if(this.receivePage*count >= total){
                    receiveHasMore = true;
                }else{
                    receiveHasMore = false;
                }
                if(receivePage == 1 || total == 0){
                    list.clear();
                }
            }

	        List<EmailListVo.DatalistVo> datalist = vo.getResult().getDatalist();
	        if(datalist != null && datalist.size()>0){
	        	for(int i = 0; i < datalist.size(); i++){
	        		EmailInfo info = new EmailInfo();
	            	EmailListVo.DatalistVo detailVo = datalist.get(i);
	            	info.setEmail_id(detailVo.getEmail_id());
	            	info.setTitle(detailVo.getTitle());
	            	info.setDate(CommonUtils.formatDateTimeToDate(detailVo.getDate()));
	            	// Received rows get the sender and read state, and sent rows the recipient and
	            	// unread count. The type field records which kind each row is (1 or 2).
	            	if(state == 1){
	            		info.setName(detailVo.getSend_man_name());
	            		info.setReadstate(detailVo.getUnreadState());
	            		info.setType(1);
	            	}else if(state == 2){
	            		info.setName(detailVo.getGet_man_name());
	            		info.setUnreadnum(detailVo.getUnreadNum());
	            		info.setType(2);
	            	}
                    list.add(info);
	        	}
	        }
	        // Notified also when no rows arrive, so a cleared list shows empty.
	        if(state == 2){
	        	sendAdapter.notifyDataSetChanged();
	        }else if(state == 1){
	        	receiveAdapter.notifyDataSetChanged();
	        }
		}
	}

	private void adjustNavHeight() {
		tabLayout= (LinearLayout) this.findViewById(R.id.llTab);
		// Clearing first keeps the id, label and indicator lists from gaining duplicate entries if
		// the strip is rebuilt.
		if(tabIds.size()>0){
			tabIds.clear();
			tabViews.clear();
			tabContainers.clear();
		}
		tabIds.add(R.id.tab1);
		tabIds.add(R.id.tab2);
        DisplayMetrics metrics = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		for(int i = 0; i < tabIds.size(); i++){
			/**
			 * 创建分隔view、tab布局容器
			 */
			View txtView=View.inflate(this, R.layout.layout_view_tab, null);  
			LinearLayout lin=(LinearLayout)View.inflate(this, R.layout.layout_linear_tab_singer, null); 	 
	       
	        // Each tab gets an equal share of the screen width minus 2 px, followed by a 4 px
	        // separator. On a 1080 px wide screen, two tabs are 538 px each.
	        LinearLayout.LayoutParams llplContainer=new LinearLayout.LayoutParams(metrics.widthPixels/tabIds.size()-2, this.getResources().getDimensionPixelOffset(R.dimen.lin_tab_height));
	        LinearLayout.LayoutParams llpl=new LinearLayout.LayoutParams(4, this.getResources().getDimensionPixelOffset(R.dimen.lin_tab_height));
	        txtView.setLayoutParams(llpl); 

	        lin.setLayoutParams(llplContainer); 
	        tabLayout.addView(lin);
			tabLayout.addView(txtView);
			// Each container takes its id from tabIds, so the shared click listener receives views
			// with distinct ids.
			lin.setId(tabIds.get(i));
			lin.setOnClickListener(new EmailListTabClickListener(this));
			TextView textView = (TextView) lin.getChildAt(0);
			// The layout's first child is the label and its second the selection indicator. Both
			// lists are filled in tab order, so index i holds tab i + 1.
			textView.setText(tabTitles[i]);
			/**
			 * 文本、指示控件对应保存
			 */
			tabViews.add(textView);
			tabContainers.add(lin.getChildAt(1));			
		}
		/**
         * 默认选中第一个标签
		 */
		selectTab(1);
	}
	
    //选中状态
	void selectTab(int selectIndex) {
		for(int i=0;i<tabViews.size();i++){
			// selectIndex is 1-based: selectTab(1) selects index 0, and a value outside 1..size
			// leaves every tab unselected.
			if(i+1 == selectIndex){
				tabViews.get(i).setSelected(true);
				tabContainers.get(i).setSelected(true);
				
			}else{
				tabViews.get(i).setSelected(false);
				tabContainers.get(i).setSelected(false);
			}
		}
	}

	/**
	 * 初始化收件列表
	 */
	private void initReceiveList(){
		receiveList = (PullToResreshSwipeMenuListView) this.findViewById(R.id.ReceiveList);
		// BOTH enables both the pull-down and pull-up gestures on the list.
		receiveList.setMode(PullToRefreshBase.Mode.BOTH);
		receiveList.setOnRefreshListener(new EmailListUnreadRefreshListener(this));
		receiveAdapter= new EmailListAdapter(this, new ArrayList<EmailInfo>());
		receiveList.setAdapter(receiveAdapter);
		// Shows the refreshing header right away, before the first reply returns.
		receiveList.setRefreshing(true);
		
        /** step 1. create a MenuCreator */
        EmailListDeleteMenuCreator receiveMenuCreator = new EmailListDeleteMenuCreator(this);

        /** set creator */
        receiveList.setMenuCreator(receiveMenuCreator);

        /** step 2. listener menu item click event */
        receiveList.setOnMenuItemClickListener(new EmailListReceiveDeleteListener(this));

        receiveList.setOnSwipeListener(new EmailListReceiveSwipeListener(this));
        
        /** other setting */
        receiveList.setOnMenuStateChangeListener(new EmailListReceiveMenuStateListener(this));
        
        receiveList.setOnItemClickListener(new EmailListItemClickListener(this));
	}
	
	/**
	 * 初始化发件列表
	 */
	private void initSendList(){
		sendList = (PullToResreshSwipeMenuListView) this.findViewById(R.id.SendList);
		sendList.setMode(PullToRefreshBase.Mode.BOTH);
		sendList.setOnRefreshListener(new EmailListRefreshListener(this));
		sendAdapter= new EmailListAdapter(this, new ArrayList<EmailInfo>());
		sendList.setAdapter(sendAdapter);
		sendList.setRefreshing(true);

        /** step 1. create a MenuCreator */
        EmailListMenuCreator menuCreator = new EmailListMenuCreator(this);

        /** set creator */
        sendList.setMenuCreator(menuCreator);

        /** step 2. listener menu item click event */
        sendList.setOnMenuItemClickListener(new EmailListMenuItemClickListener(this));

        sendList.setOnSwipeListener(new EmailListSendSwipeListener(this));
        
        /** other setting */
        sendList.setOnMenuStateChangeListener(new EmailListSendMenuStateListener(this));
        
        sendList.setOnItemClickListener(new EmailListOpenItemListener(this));
        
        // The sent list starts hidden, so the received list is what shows first.
        sendList.setVisibility(View.GONE);
        
	}
	
    /**
     * 打开邮件
     * @param emailId
     * @param state
     */
	void openEmailDetail(String emailId, int state){
		Intent intent = new Intent();
		intent.setClass(EmailListActivity.this, EmailDetailActivity.class);
		intent.putExtra("email_id", emailId);
		intent.putExtra("state", state);
		// The result comes back to onActivityResult below under request code 1008.
		startActivityForResult(intent, 1008);
	}

    /**
     * 将指定dp尺寸转为pixel尺寸值
     */
	final int dpToPx(int dp) {
		// Converts using the device density and truncates to int. At density 2.0, 10 dp gives 20
		// px; at 1.5, 5 dp gives 7.5, truncated to 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode == 1008){
			Bundle bundle = data.getExtras();
			if(bundle != null && bundle.containsKey("state")){
				int state = bundle.getInt("state");
				// The state returned by EmailDetailActivity picks which list reloads from page 1;
				// any other value reloads nothing.
				if(state == 2){
					sendList.setRefreshing(true);
					requestEmailList(1, 2);
				}else if(state == 1){
					receiveList.setRefreshing(true);
					requestEmailList(1, 1);
				}
			}	
		}
	}
	
	/**
	 * 结束列表刷新的Handler，以弱引用持有Activity
	 */
	static class RefreshHandler extends Handler{
		/**
		 * 弱引用，避免Activity无法正确释放
		 */
		WeakReference<EmailListActivity> activityRef;
		
		/**
		 * Holding only a weak reference keeps queued messages from keeping the activity alive
		 * after it closes.
		 */
		RefreshHandler(EmailListActivity activity){
			activityRef = new WeakReference<EmailListActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg){
			
			super.handleMessage(msg);
			EmailListActivity activity = activityRef.get();
			
			// Message codes follow the list state codes: 2 ends the sent list's refresh and 1 the
			// received list's.
			if(msg.what == 2){
				activity.sendList.onRefreshComplete();
			}else if (msg.what == 1){
				activity.receiveList.onRefreshComplete();
			}
		}
	}
}
