/*
 * Lists the participants of one email in a pull-to-refresh list, paged 20 at a time from the
 * emailPartList module. onCreate reads email_id, sets up the list and adapter, then requests page
 * 1. onPartListLoaded records the page, sets the last-page flag, and rebuilds or appends rows from
 * the reply.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.EmailPartInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 参与人列表
 */
public class EmailPartListActivity extends BaseActivity {
	
	/* 结束列表刷新的Handler */
	PartRefreshHandler partHandler;
	/* 是否已是最后一页(true:无需加载更多) */
	boolean hasMore = false;
	/* 加载更多，当前页 */
	int page = 0;
	/* 下拉刷新 */
	private PullToRefreshListView listView;
	/* 邮件id*/
	private String emailId = "";
	/* 列表适配器*/
	BaseListAdapter partAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_emailpartlist);
		this.showBackButton();
		this.setTitleText(this.getString(R.string.inside_email_manlist));
		// Reads the email id from the extras; it has to run before requestPartList, which sends
		// it.
		this.adjustNavHeight();
		partHandler = new PartRefreshHandler(this);
		listView = (PullToRefreshListView) findViewById(R.id.mlist);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new EmailPartRefreshListener(this));
		// Shows the refreshing header before the first reply arrives.
		listView.setRefreshing(true);
		initList();
		requestPartList(1);
		
	}
	
    /**
     * 获取传递过来的数据
     */
	private void adjustNavHeight(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("email_id")){
				emailId = bundle.getString("email_id");
			}
		}
	}
	
    /**
     * 初始化列表
     */
	private void initList(){
		ArrayList<Object> list = new ArrayList<Object>();
		partAdapter = new EmailPartListAdapter(this, list);
		// The adapter starts empty. onPartListLoaded adds rows to partAdapter.getItems() and then
		// notifies the adapter.
		listView.setAdapter(partAdapter);
		listView.setOnItemClickListener(new EmailPartItemClickListener(this));
	}
	
    /**
     * 发送网络请求，获取参与人列表
     * @param page
     */
	void requestPartList(int page){
		org.json.me.JSONObject requestData = new org.json.me.JSONObject();
		requestData.put("action", "mobileEmail");
		requestData.put("module", "emailPartList");
		org.json.me.JSONObject paras = CommonUtils.buildBaseParams(EmailPartListActivity.this);
		paras.put("email_id", emailId);
        paras.put("page", page);
        paras.put("count", 20);
        requestData.put("paras", paras);
        HttpRequestHelper.post(EmailPartListActivity.this, AppConfig.rmisAppRsaUrl, requestData, new EmailPartResponseHandler(this));
	}
	
    /**
     * 获取参与人列表数据完成，刷新列表数据
     * @param response
     */
	public void onPartListLoaded(org.json.me.JSONObject response){
		// The refresh indicator is stopped before the reply is parsed.
		listView.onRefreshComplete();
		org.json.me.JSONObject result = response.getJSONObject("result");
		org.json.me.JSONObject condition =result.getJSONObject("condition");
		org.json.me.JSONArray datalist = result.getJSONArray("datalist");

		this.page = condition.getInt("page");
        int count = condition.getInt("count");
        int total = condition.getInt("total");
        // Follows the same rule as the email lists. Page 3 of 20 with total 45 gives 60 >= 45, so
        // hasMore becomes true, marking the last page.
        if(this.page*count >= total){
        	hasMore = true;
        }else{
        	hasMore = false;
        }
		int length = datalist.length();
		List<Object> list = partAdapter.getItems();
		// A first page or a total of 0 replaces the rows; any other page appends.
		if(this.page == 1 || total == 0){
			list.clear();
		}
		
		for(int i = 0; i < length; i++){
			org.json.me.JSONObject json = datalist.getJSONObject(i);
			EmailPartInfo info = new EmailPartInfo();
			// Each row reads copyType, name, org and type from its JSON entry.
			info.setCopyType(json.getInt("copyType"));
			info.setName(json.getString("name"));
			info.setOrg(json.getString("org"));
			info.setType(json.getInt("type"));
			list.add(info);
		}
		partAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 结束列表刷新的Handler，以弱引用持有Activity
	 */
	static class PartRefreshHandler extends Handler{
		/**
		 * 弱引用，避免Activity无法正确释放
		 */
		WeakReference<EmailPartListActivity> activityRef;
		
		PartRefreshHandler(EmailPartListActivity activity){
			this.activityRef = new WeakReference<EmailPartListActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Every message ends the refresh, whatever its what code. The activity is reached only
			// through the weak reference.
			EmailPartListActivity activity = activityRef.get();
			activity.listView.onRefreshComplete();
		}
	}
	
	/**
	 *适配器要显示View元素引用 
	 */
	class PartItemHolder{
		/**
		 * 当前列表项索引
		 */
		int selectedIndex = -1;
		/**
		 * 列表项根布局
		 */
		LinearLayout rootLayout;
		/**
		 * 邮件参与人名字
		 */
		TextView nameView;
		/**
		 * 邮件参与人所属组织
		 */
		TextView orgView;
		/**
		 * 人员类型
		 */
		TextView typeView;
		/**
		 * 抄送类型 
		 */
		TextView copyTypeView;
	}
}
