/*
 * Shows the collection schedules of one contract in a pull-to-refresh scroll view, with a selector
 * that switches between schedules. A host pushes a JSON response into refrushCollectData, which
 * splits each datalist entry into a header record in titleInfo and a detail list in collectList at
 * the same index, then shows the first entry through ChangeCollectData. Picking a name in the
 * action sheet calls ChangeCollectData with that index, which refills the detail adapter, fills
 * the summary row through SetRentData and stores the chosen id in pid. A pull-down asks the
 * registered OnRefreshScrollListener to reload, and only refrushCollectData calls
 * onRefreshComplete, so the indicator stays until data is pushed in again.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.CountryContractCollectListActivity;
import com.brivefen.dgmobile.IncreaseListActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ContractCollectInfoFragment_v1 extends Fragment {
    private LinearLayout llTab, increaselayout, collect_linear;
    private TextView collect_name;
    private PullToRefreshScrollView scParent;
    /**
     * One detail list per datalist entry, holding every pair whose key is not id, bk, oneMoney or
     * show; its indexes line up with titleInfo.
     */
    private List<List<KeyValueNameInfo>> collectList = new ArrayList<>();
    private KeyValueNameAdapter tabadapter;
    private InsideListview list;
    /**
     * One header per datalist entry: key holds the id, value the raw oneMoney string, name the
     * name, and rem "T" or "F" from the show flag.
     */
    private List<KeyValueNameInfo> titleInfo = new ArrayList<>();
    /**
     * contract_id comes from the response's condition object and pid from the id of the entry last
     * passed to ChangeCollectData; both go to CountryContractCollectListActivity when the summary
     * row is tapped.
     */
    private String contract_id = "";
    private String pid = "";
    /**
     * Defaults to 1 unless setType is called; it is read at tap time, so a change after the view
     * is built still reaches the next screen.
     */
    private int type=1;


    private TextView asset_contract_note, collect_title, collect_item_amt, collect_item_type;

    private ScrollTopHelper canScrollTopUtil = null;//展开回顶部

    /**
     * Set by the host through setListener; while it is null, a pull-down starts no reload.
     */
    private OnRefreshScrollListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_contract_collect_info_v1, container, false);
        scParent = (PullToRefreshScrollView) mView.findViewById(R.id.scParent);
        // Only a pull from the top of the scroll view starts a refresh.
        scParent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scParent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (listener != null) {
                    listener.refreshData();
                }
            }
        });
        asset_contract_note = (TextView) mView.findViewById(R.id.asset_contract_note);

        //租金收入条目
        collect_linear = (LinearLayout) mView.findViewById(R.id.collect_linear);
        collect_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The extras are read when the row is tapped, so they carry the pid of the entry
                // selected at that moment.
                Intent intent = new Intent();
                intent.putExtra("contract_id", contract_id);
                intent.putExtra("pid", pid);
                intent.putExtra("type",type);
                intent.setClass(getActivity(), CountryContractCollectListActivity.class);
                startActivity(intent);
            }
        });
        collect_title = (TextView) mView.findViewById(R.id.collect_title);//条目标题（收款起始日~收款终止日）
        collect_item_amt = (TextView) mView.findViewById(R.id.collect_item_amt);//本次收款金额
        collect_item_type = (TextView) mView.findViewById(R.id.collect_item_type);//支付方式

        collect_name = (TextView) mView.findViewById(R.id.collect_name);
        llTab = (LinearLayout) mView.findViewById(R.id.llTab);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no parsed entries the tap is ignored; otherwise the sheet lists names in
                // titleInfo order, so the chosen position indexes both titleInfo and collectList.
                if (titleInfo.size() > 0) {
                    String[] names = new String[titleInfo.size()];
                    for (int i = 0; i < titleInfo.size(); i++) {
                        names[i] = titleInfo.get(i).getName();
                    }
                    AlertViewFactory.showActionSheet(getActivity(), "请选择", names, new AlertViewFactory.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            ChangeCollectData(position);
                        }
                    });
                }
            }
        });
        increaselayout = (LinearLayout) mView.findViewById(R.id.increaselayout);
        list = (InsideListview) mView.findViewById(R.id.list);
        list.setFocusable(false);
        // The adapter starts empty; ChangeCollectData later replaces its items in place.
        tabadapter = new KeyValueNameAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
        list.setAdapter(tabadapter);

        canScrollTopUtil = new ScrollTopHelper(getActivity());
        // The host activity must be a BaseActivity, since its screen size is read through this
        // cast to place the back-to-top button.
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        // Tapping the helper's button scrolls back to the top and hides the button again.
        canScrollTopUtil.attach(scParent, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                canScrollTopUtil.scrollToTop(scParent);
                canScrollTopUtil.setTopButtonVisible(false);
            }
        });

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView while the helper is still null, hence the checks;
        // becoming visible re-attaches the button to this page's scroll view and becoming hidden
        // dismisses it.
        if (isVisibleToUser) {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.attach(scParent, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.scrollToTop(scParent);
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

    @Override
    public void onDestroy() {
        // The button is dismissed before the fragment is destroyed.
        if (canScrollTopUtil != null) {
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    public void refrushCollectData(String info) {
        // Expected shape: result.condition.contract_id and result.datalist, an array of entries
        // where each entry is an array of objects with key, name and value.
        JSONObject jo = new JSONObject(info);
        if (!jo.isNull("result")) {
            JSONObject result = jo.getJSONObject("result");
            JSONObject condition = result.getJSONObject("condition");
            contract_id = condition.getString("contract_id");
            if (!result.isNull("datalist")) {
                JSONArray jarray = result.getJSONArray("datalist");
                if (jarray.length() > 0) {
                    // Old entries are cleared only when datalist is non-empty; a missing or empty
                    // datalist leaves the previous entries and views as they were.
                    titleInfo.clear();
                    collectList.clear();
                    // The flag is true only on the first pass, so ChangeCollectData(0) runs once,
                    // right after entry 0 is added; with three entries, entry 0 is shown while
                    // entries 1 and 2 are still being parsed.
                    boolean isSecond = true;
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONArray js = jarray.getJSONArray(i);
                        KeyValueNameInfo keyValue = new KeyValueNameInfo();
                        List<KeyValueNameInfo> klist = new ArrayList<>();
                        for (int j = 0; j < js.length(); j++) {
                            JSONObject jt = js.getJSONObject(j);
                            String key = jt.getString("key");
                            if (key.equals("id")) {
                                keyValue.setKey(jt.getString("value"));
                            } else if (key.equals("bk")) {
                                // The bk value is written straight to the note view, so with
                                // several entries the last one carrying bk is what remains shown.
                                asset_contract_note.setText(jt.getString("value"));
                            } else if (key.equals("oneMoney")) {
                                keyValue.setValue(jt.getString("value"));
                            } else if (key.equals("show")) {
                                // The boolean is stored as "T" or "F" because ChangeCollectData
                                // compares rem against "T" to decide whether to show the increase
                                // link.
                                if (jt.getBoolean("value")) {
                                    keyValue.setRem("T");
                                } else {
                                    keyValue.setRem("F");
                                }
                            } else {
                                // A name pair feeds the header's name and is also kept as a detail
                                // row.
                                if (key.equals("name")) {
                                    keyValue.setName(jt.getString("value"));
                                }
                                KeyValueNameInfo kinfo = new KeyValueNameInfo();
                                kinfo.setKey(jt.getString("key"));
                                kinfo.setName(jt.getString("name"));
                                kinfo.setValue(jt.getString("value"));
                                klist.add(kinfo);
                            }
                        }
                        titleInfo.add(keyValue);
                        collectList.add(klist);
                        if (isSecond) {
                            isSecond = false;
                            ChangeCollectData(i);
                        }
                    }

                }
            }
        }
        // Runs after any parse that does not throw, including when result is null, so the pull
        // indicator stops.
        scParent.onRefreshComplete();
    }

    /**
     * Parses an entry's oneMoney string as an array of key/value objects; only startTime, endData,
     * ysk and type are used and a missing key stays an empty string, e.g. [{startTime, s},
     * {endData, e}, {ysk, 500}] gives a title built from s and e, amount 500 and an empty payment
     * type.
     */
    private void SetRentData(String value) {
        JSONArray js = new JSONArray(value);
        if (js.length() > 0) {
            String startTime = "";
            String endData = "";
            String ysk = "";
            String dwTile="";
            for (int i = 0; i < js.length(); i++) {
                JSONObject jo = js.optJSONObject(i);
                String key = jo.optString("key");
                String v = jo.optString("value");
                if (key.equals("startTime")) {
                    startTime = v;
                } else if (key.equals("endData")) {
                    endData = v;
                } else if (key.equals("ysk")) {
                    ysk = v;
                }else if (key.equals("type")) {
                    dwTile=jo.optString("value");
                }
            }
            // Both dates pass through CommonUtils.formatDateToSlash and fill the two placeholders
            // of the title string resource.
            collect_title.setText(String.format(getString(R.string.contract_collect_tab_title), CommonUtils.formatDateToSlash(startTime), CommonUtils.formatDateToSlash(endData)));
            collect_item_amt.setText(ysk);
            collect_item_type.setText(dwTile);
            // The summary row is shown only for a non-empty array; an empty one leaves its
            // visibility unchanged.
            collect_linear.setVisibility(View.VISIBLE);
        }
    }

    private void ChangeCollectData(int position) {
        // An out-of-range position leaves the detail list unchanged.
        if (collectList.size() > position) {
            // The adapter's own item list is cleared and refilled rather than replaced, then the
            // adapter is notified.
            List<KeyValueNameInfo> klist = tabadapter.getItems();
            klist.clear();
            klist.addAll(collectList.get(position));
            tabadapter.notifyDataSetChanged();
        }
        if (titleInfo.size() > position) {
            KeyValueNameInfo keyinfo = titleInfo.get(position);
            // pid is updated here so the summary row's intent carries the selected entry's id.
            pid = keyinfo.getKey();
            llTab.setVisibility(View.VISIBLE);
            collect_name.setText(keyinfo.getName());
            if (keyinfo.getRem().equals("T")) {
                increaselayout.setVisibility(View.VISIBLE);
                // The entry is stored as the view's tag so the listener reads it from the tapped
                // view and opens IncreaseListActivity with that entry's id as fid and type 2.
                increaselayout.setTag(keyinfo);
                increaselayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyValueNameInfo keyinfo = (KeyValueNameInfo) v.getTag();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), IncreaseListActivity.class);
                        intent.putExtra("fid", keyinfo.getKey());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
            } else {
                increaselayout.setVisibility(View.GONE);
            }
            SetRentData(keyinfo.getValue());
        } else {
            // A position past titleInfo, such as 0 when no entries exist, hides the selector, the
            // summary row and the increase link.
            llTab.setVisibility(View.GONE);
            collect_linear.setVisibility(View.GONE);
            increaselayout.setVisibility(View.GONE);
        }
    }



    public void setType(int type){
        this.type=type;
    }

    public void setListener(OnRefreshScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to reload data when the user pulls down.
     */
    public interface OnRefreshScrollListener {
        void refreshData();
    }
}
