/*
 * Shows the outcome of an account-closing request from the extras that CancelAccountActivity puts.
 * The boolean under "cancel_account_result" picks the heading, detail text and button label. The
 * CancelAccountResultInfo under "reasonlist" supplies the rows of the reasons ListView, which then
 * gets an explicit height computed from its measured rows. The one button either clears the stored
 * login and opens MainActivity, or opens PersonInfoActivity, and in both cases finishes this
 * screen.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.CancelAccountReasonDetailsAdapter;
import com.brivefen.dgmobile.data.CancelAccountReasonDetailsListInfo;
import com.brivefen.dgmobile.data.CancelAccountResultInfo;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

public class CancelAccountResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_USERNAME = "username";
    public static final String INTENT_ROLE = "Role";

    /**
     * These keys match the extras written by CancelAccountActivity.
     */
    public static final String INTENT_REASON_LIST = "reasonlist";
    public static final String INTENT_CANCEL_ACCOUNT_RESULT = "cancel_account_result";  // 注销状态

    /**
     * Stays null when no reason list was sent, which is the success case; initListview then
     * catches the failure and shows an empty list.
     */
    private CancelAccountResultInfo info;
    /**
     * Defaults to false, so a missing extra shows the refusal screen.
     */
    private boolean cancelAccountResult;

    private TextView tvState;  // 注销失败/成功
    private TextView tvStateDetails;
    private TextView tvBtn;    // 返回个人中心/首页
    private ListView myReasonListView; // 错误 详情列表;
    private CancelAccountReasonDetailsAdapter adapter;

    List<CancelAccountReasonDetailsListInfo> reasonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_result);
        // init must run first, because it sets info and initListview reads it.
        init();
        initListview();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(INTENT_REASON_LIST)) {
                info = (CancelAccountResultInfo) extras.getSerializable(INTENT_REASON_LIST);
                List<CancelAccountReasonDetailsListInfo> c = new ArrayList<>();
                try {
                    List<CancelAccountReasonDetailsListInfo> items = info.getReasonDetails();
                    for (int i = 0; i < items.size(); i++) {
                        c.add(items.get(i));
                    }
                } catch (Exception e) {
                    Log.i("【输出】", "Exception");
                }
            }
            if (extras.containsKey(INTENT_CANCEL_ACCOUNT_RESULT)) {
                cancelAccountResult = extras.getBoolean(INTENT_CANCEL_ACCOUNT_RESULT);
            }
        }
        setTitleText("注销账户");
        tvState = findViewById(R.id.tvState);
        tvStateDetails = findViewById(R.id.tvStateDetails);
        tvBtn = findViewById(R.id.tvBtn);
        // The branch here matches onClick: success labels the button for the home page, and
        // refusal labels it for the personal centre.
        if (cancelAccountResult) {
            tvState.setText("注销成功");
            tvStateDetails.setText("注销成功后，无法使用此账户。");
            tvBtn.setText("返回首页");
        } else {
            tvState.setText("抱歉，无法注销");
            tvStateDetails.setText("很遗憾，由于以下原因，导致账户无法注销。");
            tvBtn.setText("返回个人中心");
        }
        tvBtn.setOnClickListener(this);
        for (int i = 0; i < reasonList.size(); i++) {
            CancelAccountReasonDetailsListInfo vo = reasonList.get(i);
            Log.i("【输出】", "vo.getClass() = " + String.valueOf(vo.getClass()));
            Log.i("【输出】", "vo.getTitle() = " + vo.getTitle());
            Log.i("【输出】", "vo.getDetails() = " + vo.getDetails());
        }
    }

    private void initListview() {
        myReasonListView = findViewById(R.id.myReasonListView);
        List<CancelAccountReasonDetailsListInfo> c = new ArrayList<>();
        try {
            // A null info or a null reason list throws here and is caught. c is left empty, so the
            // adapter still gets a non-null list.
            List<CancelAccountReasonDetailsListInfo> items = info.getReasonDetails();
            Log.i("【输出】2", "items.size() = " + c.size());
            for (int i = 0; i < items.size(); i++) {
                c.add(items.get(i));
            }
        } catch (Exception e) {
            Log.i("【输出】2", "Exception");
        }
        adapter = new CancelAccountReasonDetailsAdapter(this, c);
        myReasonListView.setAdapter(adapter);
        // Must run after setAdapter, because the height is summed from the adapter's rows.
        setListViewHeightBasedOnChildren(myReasonListView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvBtn) {
            /** 注销成功
             * 清除该用户登录信息及保存的账号、密码，返回首页。
             * 注销失败
             * 回到个人中心页面
             */
            if (cancelAccountResult) {
                // 注销成功，返回首页
                app.currentUser = new UserVo();
                // The signed-in user is replaced by a blank UserVo flagged as changed. The
                // auto-login flag and the saved username and password are then cleared, so no
                // stored login remains for the closed account.
                app.currentUser.setLoginStateChange(true);
                SharedPrefs.putValue(this, "IsAutoLogin", false);
                SharedPrefs.putValue(this, "LoginUsername", "");
                SharedPrefs.putValue(this, "LoginPassword", "");
                // 重启首页
                Intent intent = new Intent(this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the
                // activities above it are removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // 个人中心
                Intent intent = new Intent(this, PersonInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Both branches finish this screen, so Back does not return to the result.
            finish();
        }
    }


    /**
     * 注销失败的详情ListView高度自适应
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter set, the current height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is inflated fresh with no recycled view and measured with unspecified specs (0,
        // 0), so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        Log.i("【输出】", "listAdapter.getCount() = " + listAdapter.getCount());
        Log.i("【输出】", "totalHeight = " + totalHeight);

        // One divider is counted for every row. Three rows of 100 pixels with a divider of 2 give
        // 300+6=306, then 306*1.35=413.1, which truncates to 413.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount()));
        // 高度再放大1.35倍
        params.height = (int) (params.height * 1.35);
        Log.i("【输出】", "params.height = " + params.height);
        listView.setLayoutParams(params);
    }

}
