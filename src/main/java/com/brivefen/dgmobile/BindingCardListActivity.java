/*
 * Shows the user's bound bank cards from the server in two groups, the current institution and the
 * other institutions, and lets the user sign, cancel, delete or add cards and pick one. onCreate
 * reads the title, contract id and channel id from the intent and calls GetBankListData. Its
 * success callback passes the reply to RefrushBankListViewData, which refills the shared teams
 * list and rebuilds the adapter through initView. Sign and delete replies, pull-to-refresh and OK
 * results from the add-card and cancel-agreement screens all reload through GetBankListData. A
 * pick goes to the static AgreeCallBack, which must be registered before the user taps a card.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.testDemo.Member;
import com.brivefen.dgmobile.testDemo.MemberViewHolder;
import com.brivefen.dgmobile.testDemo.Team;
import com.brivefen.dgmobile.testDemo.TeamViewHolder;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.Toaster;

import groundrecycleradapter.GroupItemDecoration;
import groundrecycleradapter.GroupRecyclerAdapter;
import groundrecycleradapter.OnChildClickListener;
import groundrecycleradapter.OnGroupClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class BindingCardListActivity<G> extends BaseActivity {

    /**
     * Key read from the returned extras in onActivityResult, where it is only logged.
     */
    public static String INTENT_RESULT = AppConfig.EXTRA_RESULT;
    /**
     * Request code for the add-card screen, matched in onActivityResult to reload the list.
     */
    private static final int startForComType2 = 23469;
    /**
     * Request code for the cancel-agreement screen, matched the same way as the add-card code.
     */
    private static final int startForComType3 = 23470;
    SwipeRefreshLayout mSwipeRefreshLayout;// 下拉刷新
    RecyclerView recyclerView;
    private List<G> mGroups;
    //新建变量============================================================
    private String title = "";
    private String contract_id = "";
    private String channel_id = "";
    private Boolean isFirst = false;
    //TestDemo
    private List<Team> teams = new ArrayList<>();
    /**
     * Rebuilt by initView on every successful load, so it is null until the first reply arrives.
     */
    private GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> recyclerAdapter;
    /**
     * Holds the decoration added last, so initView can remove it before adding a new one;
     * otherwise each reload would stack another set of dividers.
     */
    private GroupItemDecoration mDecoration;
    /**
     * Extras keys read in onCreate; a caller must use them to pass the title, contract id and
     * channel id.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_CHANNEL_ID = "channel_id";

    private boolean IsLastItem = false;// 是否滑动最后一个Item

    /**
     * Shared by fun and fun1; it starts null and changes only through those two methods.
     */
    private String string;
    /**
     * Static, so the value set by setAgreeCallBack2 outlives any one instance.
     */
    private static String BankFidStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_card_list);
        // With no extras, or a missing key, title, contract_id and channel_id keep their
        // empty-string defaults and are sent as such in every request.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey(INTENT_TITLE)) {
                title = bundle.getString(INTENT_TITLE);
            }
            if (bundle.containsKey(INTENT_CONTRACT_ID)) {
                contract_id = bundle.getString(INTENT_CONTRACT_ID);
            }
            if (bundle.containsKey(INTENT_CHANNEL_ID)) {
                channel_id = bundle.getString(INTENT_CHANNEL_ID);
            }
        }
        setTitleText(title);
        showBackButton();
        // The list request starts before the swipe layout is looked up; the layout is used only by
        // the refresh listener set up below.
        GetBankListData();

        //上下拉刷新============================================================
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.rea_light));
        // Must run after findViewById assigns mSwipeRefreshLayout, because initPullRefresh
        // registers its listener on that field.
        initListener();
    }

    /**
     * 弹出Toast消息
     *
     * @param msg
     */
    private void showToast(String msg) {
        Toast.makeText(BindingCardListActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    //展示标题右侧副标题===============================
    private void initrightbtn() {
        // Clears the adapter and reloads. recyclerAdapter must already exist, which is only true
        // after initView has run on a successful load.
        setRightText(R.string.test, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerAdapter.clearAllData();
                GetBankListData();
            }
        });
    }

    /**
     * 上传JSON获取银行卡列表数据JSON
     */
    private void GetBankListData() {

        // Each request stores its dialog in the shared app.progressDialog, replacing any
        // earlier one. Both callbacks hide it. The last argument lets the user cancel it with
        // back.
        app.progressDialog = ProgressDialog.show(this,
                null, getString(R.string.app_geting), true, true);
        Log.i("【输出】", "GetBankListData");
        // Request shape: {"action", "module":"bindCardQueryList", "paras":{fid, uid, token}}. For
        // this list query the fid field carries the contract id rather than a card id.
        JSONObject json = new JSONObject();

        JSONObject paras = new JSONObject();
        json.put("action", "mobileUserBindCardService");
        json.put("module", "bindCardQueryList");

        paras.put("fid", contract_id);
        paras.put("uid", app.currentUser.getUid());// 用户id
        paras.put("token", app.currentUser.getToken());// 用户token
        json.put("paras", paras);

        // On success the raw response is turned into a JSONObject and parsed. On timeout the
        // dialog is hidden and the list on screen stays as it was.
        HttpRequestHelper.post(BindingCardListActivity.this, AppConfig.rmisAppUrl, json, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object response) {
                super.onSuccess(context, response);
                Log.i("【输出】", "onSuccess");
                app.dismissProgressDialog();
                JSONObject object = new JSONObject(response.toString());
                RefrushBankListViewData(object);
            }

            @Override
            public void onSendOverTime(Context context, Object response) {
                super.onSendOverTime(context, response);
                Log.i("【输出】", "onSendOverTime");
                app.dismissProgressDialog();
            }
        });
    }

    /**
     * 解析银行卡列表数据并显示到界面上
     *
     * @param object
     */
    public void RefrushBankListViewData(JSONObject object) {

        //TestDemo==============================================================================
        //1.解析JSON数据获取其中的数据
        String state = object.getString("state");
        // The reply must carry state, code and message. Only state "success" together with code
        // 200 rebuilds the list; anything else shows the server message and leaves the old list on
        // screen.
        int code = object.getInt("code");
        String message = object.getString("message");
        if (state.equals("success") && code == 200) {
            JSONArray cardlist1 = new JSONArray();
            JSONArray cardlist2 = new JSONArray();
            JSONObject result = new JSONObject();
            result = object.getJSONObject("result");
            // result.present fills the first group and result.all fills the second. Both arrays
            // must exist in a successful reply.
            cardlist1 = result.getJSONArray("present");
            cardlist2 = result.getJSONArray("all");

            Log.i("【输出】", "presentList = " + cardlist1);
            Log.i("【输出】", "allList = " + cardlist2);

            // Index 0 labels the present cards and index 1 labels the all cards; the loop below
            // relies on this order.
            String groupNameTest[] = new String[]{"当前机构：", "其他机构："};
            List<Team> teamsTemp = new ArrayList<>();
            //遍历两次分别对应当前机构、其他机构的数据
            for (int i = 0; i < 2; i++) {
                List<Member> list = new ArrayList<>();
                String teamName = groupNameTest[i];
                if (i == 0) {
                    for (int j = 0; j < cardlist1.length(); j++) {
                        JSONObject item = cardlist1.getJSONObject(j);
                        list.add(new Member(item.getString("fid"), item.getString("paymentBank"), item.getInt("sign"), item.getString("paymentAccount"), item.getString("paymentUserName")));
                    }
                    // Appended only to the first group, after its cards and even when present is
                    // empty, so group 0 always has at least one row.
                    list.add(new Member("", "", 10, "", ""));
                } else {
                    for (int j = 0; j < cardlist2.length(); j++) {
                        JSONObject item = cardlist2.getJSONObject(j);
                        list.add(new Member(item.getString("fid"), item.getString("paymentBank"), item.getInt("sign"), item.getString("paymentAccount"), item.getString("paymentUserName")));
                    }
                }
                teamsTemp.add(new Team(teamName, list));
                Log.i("【输出】", "teamsTemp的地址：" + teamsTemp.hashCode());
            }

            teams.clear();//首先必须把旧数据清空，否则会出现刷新显示的非最新的数据
            // The list is refilled rather than replaced, so the reference passed to the new
            // adapter and read by the click handlers stays the same.
            teams.addAll(teamsTemp);
            Log.i("【输出】", "teamsTemp的地址：" + teamsTemp.hashCode());
            Log.i("【输出】", "teams的地址：" + teams.hashCode());
            Log.i("【输出】", "teams = " + teams);
            for (Team team : teams
                    ) {
                for (Member member : team.getMembers()
                        ) {
                    Log.i("【输出】", "getFid() = " + member.getFid());
                }
            }
            // Builds a new adapter on every successful load instead of notifying the old one.
            initView();
            isFirst = true;
        } else {
            Toaster.showToast(BindingCardListActivity.this, message);
        }

    }

    /**
     * 初始化分组列表（GroupRecyclerAdapter）
     */
    private void initView() {

        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_team2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerAdapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>(teams) {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new TeamViewHolder(layoutInflater.inflate(R.layout.item_team_title, parent, false));
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(layoutInflater.inflate(R.layout.item_team_member2, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, final int groupPosition) {
                holder.update(getGroup(groupPosition));

            }

            @Override
            protected void onBindChildViewHolder(final MemberViewHolder holder, final int groupPosition, final int childPosition) {

                holder.TVSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fidStr = teams.get(groupPosition).members.get(childPosition).getFid();
                        //测试日志打印
                        Log.i("【输出】", "fidStr = " + fidStr);
                        //按钮控制的当前银行卡的状态
                        int status = (Integer) v.getTag(); // 0:”签约中“ 1:”签约“ 2:”签约成功“ 4:”解约中“ 5:”解约成功“ 7:”未知“
                        switch (status) {
                            case 0:
                                Toaster.showToast(BindingCardListActivity.this, "当前卡状态：签约中");
                                break;
                            case 1:
                                // Status 1 sends a sign request right away; status 2 opens the
                                // cancel-agreement screen instead of sending a request here.
                                signMethod(fidStr);
                                break;
                            case 2:
                                signCancelMethod(fidStr);
                                break;
                            case 4:
                                Toaster.showToast(BindingCardListActivity.this, "当前卡状态：解约中");
                                break;
                            case 5:
                                Toaster.showToast(BindingCardListActivity.this, "当前卡状态：解约成功");
                                break;
                            case 7:
                                Toaster.showToast(BindingCardListActivity.this, "当前卡状态：未知");
                                break;
                        }
                    }
                });

                holder.TVDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //让用户确认一次
                        AlertViewFactory.showDefaultConfirm(BindingCardListActivity.this, "您确定要继续删除该卡吗？", new AlertViewFactory.ButtonListener() {
                            @Override
                            public void onButton(AlertView alertView) {
                                // The fid is read only after the user confirms, and the delete
                                // reply is handled like a sign reply, which reloads the list.
                                String fidStr = teams.get(groupPosition).members.get(childPosition).getFid();
                                deleteBindingCard(fidStr);
                            }
                        });
                    }
                });

                holder.BGBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取到fid并初始化
                        String fidStr = teams.get(groupPosition).members.get(childPosition).getFid();
                        //跳转——绑定银行卡页面
                        AddBindCard(fidStr);
                    }
                });

                // Binds the member data after the listeners are set.
                holder.update(getGroup(groupPosition).members.get(childPosition));
            }

            @Override
            protected int getChildCount(Team group) {
                // Drives the adapter's row count per group, including the extra entry in group 0.
                return group.members.size();
            }

        };

        recyclerView.setAdapter(recyclerAdapter);
        GroupItemDecoration decoration = new GroupItemDecoration(recyclerAdapter);
        decoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        // Title divider is zero height; groups get a 16 dp divider and children a white header
        // divider.
        decoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_0_px, null));
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        if (mDecoration != null) {
            recyclerView.removeItemDecoration(mDecoration);
        }
        mDecoration = decoration;
        recyclerView.addItemDecoration(decoration);

        // Group header taps are accepted but have no effect.
        recyclerAdapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View itemView, int groupPosition) {
            }
        });

        recyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View itemView, int groupPosition, int childPosition) {
                // Only a member of group 0 with status 2 or 6 can be picked. Its fid goes to the
                // static mCallback, which must be set, and the activity then closes. Example: a
                // status-2 card in group 1 only shows the hint toast.
                Team temp = recyclerAdapter.getGroup(groupPosition);
                //只能选择【当前机构】下"签约成功"的银行卡
                if ((temp.members.get(childPosition).status == 2 || temp.members.get(childPosition).status == 6)
                        && groupPosition == 0) {
                    //获取到fidStr
                    mCallback.agree(BindingCardListActivity.this, temp.members.get(childPosition).getFid());
                    Toaster.showToast(BindingCardListActivity.this,"当前选择：" + temp.members.get(childPosition).bankCardName);
                    finish();
                } else {
                    Toaster.showToast(BindingCardListActivity.this, "请选择【当前机构】下'签约成功'的银行卡");
                }
            }
        });
    }

    /**
     * 签约方法
     *
     * @param fidStr
     */
    private void signMethod(String fidStr) {

        //1.弹出对话框并转几秒
        app.progressDialog = ProgressDialog.show(this,
                null, getString(R.string.app_applying), true, true);

        JSONObject json = new JSONObject();

        JSONObject paras = new JSONObject();
        json.put("action", "mobileUserBindCardService");
        json.put("module", "bankCardSign");

        paras.put("fid", fidStr);
        paras.put("contractFid", contract_id);
        paras.put("channel", channel_id);
        paras.put("uid", app.currentUser.getUid());// 用户id
        paras.put("token", app.currentUser.getToken());// 用户token
        json.put("paras", paras);

        HttpRequestHelper.post(BindingCardListActivity.this, AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object response) {
                super.onSuccess(context, response);
                app.dismissProgressDialog();
                JSONObject object = new JSONObject(response.toString());
                refrushSignAndSignCancel(object);
            }

            @Override
            public void onSendOverTime(Context context, Object response) {
                app.dismissProgressDialog();
                super.onSendOverTime(context, response);
            }
        });
    }

    /**
     * 解约方法
     *
     * @param fidStr
     */
    private void signCancelMethod(String fidStr) {

        //跳转到另一个页面至同意解约服务协议
        Intent intent = new Intent();
        intent.setClass(this, SignCancelContractAgreeActivity.class);

        Log.i("【输出】", AppConfig.cmsIp + AppConfig.signCancelServiceAgreement);

        //1.解约协议URL
        intent.putExtra("", AppConfig.cmsIp + AppConfig.signCancelServiceAgreement);
        //2.银行卡对应的contract_id
        intent.putExtra("contract_id", contract_id);
        intent.putExtra("channel_id", channel_id);
        //3.银行卡对应的cardfid
        intent.putExtra("fid", fidStr);
        //4.跳转到解约协议显示页，结果在onActivityResult中处理
        startActivityForResult(intent, startForComType3);
    }

    /**
     * 新增绑定银行卡方法
     */
    private void AddBindCard(String fidStr) {
        //传递参数
        Intent intent = new Intent();
        intent.putExtra("contract_id", contract_id);
        intent.putExtra("channel_id", channel_id);
        //跳转到新增银行卡页面
        intent.setClass(this, AddBindingCardActivity.class);
        startActivityForResult(intent, startForComType2);
    }

    /**
     * 删除银行卡方法
     *
     * @param fidStr
     */
    private void deleteBindingCard(String fidStr) {
        //1.弹出对话框并转几秒
        app.progressDialog = ProgressDialog.show(this,
                null, getString(R.string.app_applying), true, true);
        //2.上传JSON
        //将fid上传
        JSONObject json = new JSONObject();

        JSONObject paras = new JSONObject();
        json.put("action", "mobileUserBindCardService");
        json.put("module", "bankCardDelete");

        paras.put("fid", fidStr);
        paras.put("uid", app.currentUser.getUid());// 用户id
        paras.put("token", app.currentUser.getToken());// 用户token
        json.put("paras", paras);

        HttpRequestHelper.post(BindingCardListActivity.this, AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object response) {
                super.onSuccess(context, response);
                app.dismissProgressDialog();
                JSONObject object = new JSONObject(response.toString());
                refrushSignAndSignCancel(object);
            }

            @Override
            public void onSendOverTime(Context context, Object response) {
                app.dismissProgressDialog();
                super.onSendOverTime(context, response);
            }
        });

    }

    /**
     * 解析【签约】和【解约】返回的状态码
     *
     * @param object
     */
    private void refrushSignAndSignCancel(JSONObject object) {
        //TestDemo==============================================================================
        //1.解析JSON数据获取其中的数据
        String state = object.getString("state");
        int code = object.getInt("code");
        String message = object.getString("message");
        if (state.equals("success") && code == 200) {
            //重新访问一次后台，获取当前列表信息
            Toaster.showToast(BindingCardListActivity.this, "操作成功！");
            GetBankListData();
        } else {
            Toaster.showToast(BindingCardListActivity.this, message);
            GetBankListData();
        }

    }

    /**
     * 其他Activity或Fragment关闭时返回数据的接口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("【输出】", "onActivityResult");
        if (resultCode == RESULT_OK) {
            //回到列表页，刷新列表数据
            if (requestCode == startForComType2) {
                Log.i("【输出】", "result1 = " + data.getExtras().getString(INTENT_RESULT));
                GetBankListData();
            }
            if (requestCode == startForComType3) {
                Log.i("【输出】", "result2 = " + data.getExtras().getString(INTENT_RESULT));
                GetBankListData();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // 返回键回调
        super.onBackPressed();
    }
    //统一界面设计============================================================

    /**
     * 下拉刷新监听事件
     */
    private void initListener() {
        initPullRefresh();
    }

    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        // The reload is posted 100 ms later on a Handler bound to the UI thread. The spinner is
        // stopped right after the request starts, so the progress dialog, not the spinner, shows
        // the wait.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GetBankListData();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);
            }
        });
    }

    //统计设计============================================================
    private static AgreeCallBack mCallback;

    public interface AgreeCallBack {
        void agree(BindingCardListActivity mbind, String BankFidStr);
    }

    /**
     * Must be called before the user taps an eligible card, or the child click handler has no
     * callback to call.
     */
    public static void setAgreeCallBack(AgreeCallBack callBack) {
        mCallback = callBack;
    }

    /**
     * Instance method that writes both static fields, so the change affects every instance.
     */
    public void setAgreeCallBack2(AgreeCallBack callBack, String str) {
        mCallback = callBack;
        BankFidStr = str;
    }

    /**
     * Stores str and then calls the success callback with it. If that callback is null,
     * failCallback must be non-null or the call throws.
     */
    public void fun(String str, SucessCallback sucessCallback, FailCallback failCallback) {
        string = str;
        if (sucessCallback != null) {
            sucessCallback.onSucess(string);
        } else {
            failCallback.onFail();
        }
    }

    /**
     * string is null until fun or a non-matching fun1 call sets it, so calling this first throws
     * on equals. An equal input returns a fixed message and changes nothing. Otherwise it stores
     * str, calls a callback as fun does, and returns null.
     */
    public String fun1(String str, SucessCallback sucessCallback, FailCallback failCallback) {
        if (string.equals(str)) {
            return "The two strings are equal";
        } else {
            string = str;
            if (sucessCallback != null) {
                sucessCallback.onSucess(string);
            } else {
                failCallback.onFail();
            }
            return null;
        }
    }

    /**
     * Receives the stored string from fun and fun1.
     */
    public interface SucessCallback {
        void onSucess(String result);
    }

    /**
     * Called by fun and fun1 only when no success callback is given.
     */
    public interface FailCallback {
        void onFail();
    }
}
