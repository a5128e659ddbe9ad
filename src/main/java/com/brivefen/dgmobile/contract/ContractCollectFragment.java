/*
 * Shows a contract's collection entries, one at a time, chosen from a tab. loadCollectData parses
 * the JSON payload into two parallel lists: items holds each entry's summary (id, tab JSON, show
 * flag, name), and groups holds that entry's remaining key/name/value rows. It displays index 0 as
 * soon as the first entry is parsed. showItem(index) reads the same position in both lists to fill
 * the row list, the name, the increase link and the tab header. Pull-to-refresh only forwards to
 * the OnRefreshCallback, and the refresh indicator ends only in loadCollectData.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContractCollectFragment extends Fragment {

    /**
     * The host implements this to react to a pull-to-refresh gesture.
     */
    public interface OnRefreshCallback {
        void onRefresh();
    }

    private LinearLayout collectLayout;
    private TextView nameText;
    private TextView typeText;
    private TextView noteText;
    private TextView titleText;
    private TextView amountText;
    private LinearLayout increaseLayout;
    private InsideListview listView;
    private LinearLayout tabLayout;
    private KeyValueNameAdapter adapter;
    /**
     * Parallel to items: index i in both lists describes the same datalist entry.
     */
    private List<List<KeyValueNameInfo>> groups = new ArrayList<>();
    /**
     * For each entry, key holds the id, value holds the oneMoney string that showTabInfo parses as
     * a JSON array, rem holds T or F from the show flag, and name holds the name.
     */
    List<KeyValueNameInfo> items = new ArrayList<>();
    String contractId = "";
    /**
     * Set by showItem to the key of the selected item; CollectListClickListener sends it as the
     * pid extra.
     */
    String pid = "";
    /**
     * Defaults to 1 until setType is called, and is sent as the type extra to the collect list
     * screen.
     */
    int type = 1;
    PullToRefreshScrollView refreshLayout;
    ScrollTopHelper pullHelper = null;
    OnRefreshCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contract_collect_info_v1, container, false);
        refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.scParent);
        // Only pulling down from the top starts a refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new ContractCollectRefreshListener(this));

        noteText = (TextView) rootView.findViewById(R.id.asset_contract_note);
        collectLayout = (LinearLayout) rootView.findViewById(R.id.collect_linear);
        collectLayout.setOnClickListener(new CollectListClickListener(this));
        titleText = (TextView) rootView.findViewById(R.id.collect_title);
        amountText = (TextView) rootView.findViewById(R.id.collect_item_amt);
        typeText = (TextView) rootView.findViewById(R.id.collect_item_type);

        nameText = (TextView) rootView.findViewById(R.id.collect_name);
        tabLayout = (LinearLayout) rootView.findViewById(R.id.llTab);
        tabLayout.setOnClickListener(new CollectChoiceClickListener(this));

        increaseLayout = (LinearLayout) rootView.findViewById(R.id.increaselayout);
        listView = (InsideListview) rootView.findViewById(R.id.list);
        listView.setFocusable(false);
        adapter = new KeyValueNameAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
        listView.setAdapter(adapter);

        pullHelper = new ScrollTopHelper(getActivity());
        pullHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        pullHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        // A click scrolls refreshLayout to the top and hides the button; the screen sizes come
        // from the hosting BaseActivity.
        pullHelper.attach(refreshLayout, new ContractCollectPullClickListener(this));

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pullHelper is null until onCreateView runs, so visibility changes that arrive earlier
        // are ignored.
        if (isVisibleToUser) {
            if (pullHelper != null) {
                pullHelper.attach(refreshLayout, new ContractCollectPullVisibleClickListener(this));
            }
        } else {
            if (pullHelper != null) {
                pullHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (pullHelper != null) {
            pullHelper.dismissButton();
        }
        super.onDestroy();
    }

    public void loadCollectData(String detailData) {
        // Expects result.condition.contract_id to be present whenever result is not null. datalist
        // is an array of entries, and each entry is an array of {key, name, value} objects.
        JSONObject root = new JSONObject(detailData);
        if (!root.isNull("result")) {
            JSONObject bResult = root.getJSONObject("result");
            JSONObject bCondition = bResult.getJSONObject("condition");
            contractId = bCondition.getString("contract_id");
            if (!bResult.isNull("datalist")) {
                JSONArray aData = bResult.getJSONArray("datalist");
                if (aData.length() > 0) {
                    // Both lists are cleared only when the new datalist is non-empty; a missing or
                    // empty datalist keeps the previous entries and display.
                    items.clear();
                    groups.clear();
                    // Makes showItem(0) run exactly once, just after the first entry is added, so
                    // later entries are appended without being displayed again.
                    boolean isShow = true;

                    for (int i = 0; i < aData.length(); i++) {
                        JSONArray item = aData.getJSONArray(i);
                        KeyValueNameInfo info = new KeyValueNameInfo();
                        List<KeyValueNameInfo> group = new ArrayList<>();

                        // Worked entry:
                        // [{key:id,value:7},{key:name,name:Name,value:A},{key:rate,name:Rate,value:5%},{key:show,value:true}]
                        // gives info with key 7, name A and rem T, and a group holding the name
                        // and rate rows.
                        for (int j = 0; j < item.length(); j++) {
                            JSONObject data = item.getJSONObject(j);
                            String key = data.getString("key");
                            if (key.equals("id")) {
                                info.setKey(data.getString("value"));
                            } else if (key.equals("bk")) {
                                // The bk value is written straight to the note view and not
                                // stored, so the last bk across all entries is the one shown.
                                noteText.setText(data.getString("value"));
                            } else if (key.equals("oneMoney")) {
                                info.setValue(data.getString("value"));
                            } else if (key.equals("show")) {
                                if (data.getBoolean("value")) {
                                    info.setRem("T");
                                } else {
                                    info.setRem("F");
                                }
                            } else {
                                // There is no else here: the name row fills info's name and is
                                // also added to the group below.
                                if (key.equals("name")) {
                                    info.setName(data.getString("value"));
                                }
                                KeyValueNameInfo groupItem = new KeyValueNameInfo();
                                groupItem.setKey(data.getString("key"));
                                groupItem.setName(data.getString("name"));
                                groupItem.setValue(data.getString("value"));

                                group.add(groupItem);
                            }
                        }

                        items.add(info);
                        groups.add(group);

                        if (isShow) {
                            isShow = false;
                            showItem(0);
                        }
                    }
                }
            }
        }

        // Runs whether or not result was present, but is skipped if parsing throws first.
        refreshLayout.onRefreshComplete();
    }

    /**
     * value is a JSON array of {key, value} objects; keys other than startTime, endData, ysk and
     * type are ignored. An empty array leaves the header unchanged.
     */
    private void showTabInfo(String value) {
        JSONArray tabArray = new JSONArray(value);

        if (tabArray != null) {
            if (tabArray.length() > 0) {
                String startTime = "";
                String endData = "";
                String ysk = "";
                // This local variable shadows the type field; the field keeps its value.
                String type = "";

                for (int i = 0; i < tabArray.length(); i++) {
                    JSONObject tabData = tabArray.optJSONObject(i);
                    String key = tabData.optString("key");
                    String val = tabData.optString("value");
                    if (key.equals("startTime")) {
                        startTime = val;
                    } else if (key.equals("endData")) {
                        endData = val;
                    } else if (key.equals("ysk")) {
                        ysk = val;
                    } else if (key.equals("type")) {
                        type = tabData.optString("value");
                    }
                }

                // The header shows the start and end dates, each passed through
                // CommonUtils.formatDateToSlash, placed into the contract_collect_tab_title format
                // string.
                titleText.setText(String.format(getString(R.string.contract_collect_tab_title),
                        CommonUtils.formatDateToSlash(startTime), CommonUtils.formatDateToSlash(endData)));
                amountText.setText(ysk);
                typeText.setText(type);
                collectLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads position index from groups and from items separately. An index past the end of groups
     * leaves the list rows as they are. An index past the end of items hides the tab, header and
     * increase views.
     */
    void showItem(int index) {
        if (groups.size() > index) {
            List<KeyValueNameInfo> infos = adapter.getItems();
            // Clears and refills the list returned by getItems, then notifies the adapter.
            infos.clear();

            infos.addAll(groups.get(index));
            adapter.notifyDataSetChanged();
        }

        if (items.size() > index) {
            KeyValueNameInfo item = items.get(index);
            // Updated here so the collect list screen opens for whichever entry is currently
            // selected.
            pid = item.getKey();

            tabLayout.setVisibility(View.VISIBLE);
            nameText.setText(item.getName());

            // Compares against the T or F that loadCollectData stored from the show flag.
            if (item.getRem().equals("T")) {
                increaseLayout.setVisibility(View.VISIBLE);
                // IncreaseListClickListener reads this tag to find the clicked entry, so the tag
                // must be set before the listener is attached.
                increaseLayout.setTag(item);
                increaseLayout.setOnClickListener(new IncreaseListClickListener(this));
            } else {
                increaseLayout.setVisibility(View.GONE);
            }

            // The item's value is the oneMoney JSON string stored by loadCollectData.
            showTabInfo(item.getValue());
        } else {
            tabLayout.setVisibility(View.GONE);
            collectLayout.setVisibility(View.GONE);
            increaseLayout.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May stay null; the refresh listener checks for null before calling it.
     */
    public void setCallback(OnRefreshCallback callback) {
        this.callback = callback;
    }

}
