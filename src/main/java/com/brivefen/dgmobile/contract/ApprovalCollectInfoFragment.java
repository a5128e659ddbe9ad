/*
 * Shows a contract's collection entries as a row of tabs. The selected tab shows a key/value
 * section for that entry above a paged list of its rent rows. bindCollectData parses the JSON,
 * builds one section, one bk value and one tab per entry, then selects tab 0. selectTab swaps the
 * section, shows or hides the increase row and asks the PageLoadListener for page 1 of that
 * entry's rent rows; the host answers through bindRentData, and LoadMoreListener requests later
 * pages. setCollectListener must be called before bindCollectData, and onCreateView must have run,
 * because both bind methods write to the views it finds.
 */
package com.brivefen.dgmobile.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ApplyRentAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.vo.ApplyCollectVo;
import com.brivefen.dgmobile.vo.ApplyRentVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 合同收款信息
 */
@SuppressLint("NewApi")
public class ApprovalCollectInfoFragment extends Fragment {

    private KeyValueNameNoLineAdapter infoAdapter;
    private ApplyRentAdapter rentAdapter;
    PullToRefreshScrollView scrollView;
    private LinearLayout tabLayout;
    private InsideListview infoListView;
    private InsideListview rentListView;
    /**
     * Rent rows gathered over all pages received so far; rentAdapter is built on this same list,
     * and a page-1 reply clears it.
     */
    private List<ApplyRentVo.ApplyRRDVo> rentList = new ArrayList<>();
    /**
     * Section i holds the key/value rows for tab i and lines up with bkList index i and datalist
     * index i.
     */
    private List<List<KeyValueNameInfo>> sectionList = new ArrayList<>();
    private List<String> bkList;
    private TextView titleView;
    private TextView bkView;
    private TextView bkKeyView;
    /**
     * Stays 1 until onCreateView reads the display metrics; bindCollectData multiplies it by 100
     * and 30 to size tabs in dp.
     */
    private float density = 1;
    private float screenWidth = 1.0f;
    /**
     * Sum of tab widths in pixels, compared with screenWidth to decide whether the tab row is
     * centred.
     */
    private int tabWidth = 0;
    /**
     * Number of tabs built by the last non-empty bindCollectData; selectTab repaints exactly this
     * many children of tabLayout.
     */
    private int tabCount = 0;
    RefreshHandler refreshHandler;
    /**
     * Set once count*page reaches the server's total; LoadMoreListener then stops requesting
     * pages.
     */
    boolean hasMore = false;
    /**
     * Last page number the server reported in bindRentData; LoadMoreListener asks for page + 1.
     */
    int page = 0;
    PageLoadListener listener;
    /**
     * Entry of the selected tab, null until selectTab first runs; LoadMoreListener and the
     * increase-row click both read it.
     */
    ApplyCollectVo.ApplyCRDVo currentItem;
    ApplyCollectVo currentResult;
    private LinearLayout increaseLayout;
    private EmptyPlaceholder emptyView;
    ScrollTopHelper scrollHelper = null;

    /**
     * Reads the screen metrics before inflating, so bindCollectData can size tabs in dp and
     * compare their total width with the screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //屏幕宽度（像素）
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        screenWidth = (float) metric.widthPixels;
        View view = inflater.inflate(R.layout.fragment_approval_collect_info, container, false);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.mScrollView);
        bkView = (TextView) view.findViewById(R.id.contract_bk);
        bkKeyView = (TextView) view.findViewById(R.id.contract_bk_key);
        titleView = (TextView) view.findViewById(R.id.tv_findnear);
        titleView.setText(getString(R.string.contract_collect_collectruond1));
        infoListView = (InsideListview) view.findViewById(R.id.infoListView);
        rentListView = (InsideListview) view.findViewById(R.id.rentListView);
        tabLayout = (LinearLayout) view.findViewById(R.id.llTab);
        tabLayout.setFocusable(true);
        tabLayout.setFocusableInTouchMode(true);
        tabLayout.requestFocus();
        tabLayout.requestFocusFromTouch();
        // Starts empty; selectTab fills it with the selected entry's section through setItems.
        infoAdapter = new KeyValueNameNoLineAdapter(getActivity(), new ArrayList<KeyValueNameInfo>());
        infoListView.setAdapter(infoAdapter);
        // Created on the thread running onCreateView, so its messages are handled on that thread's
        // looper.
        refreshHandler = new RefreshHandler(this);
        // Only a pull up from the end triggers LoadMoreListener; the header branch there does
        // nothing.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        increaseLayout = (LinearLayout) view.findViewById(R.id.increaselayout);
        // 列表数据
        initRentList();
        initEmptyView(view);
        // Adds the scroll-to-top button; ApprovalScrollClickListener scrolls scrollView back up
        // and hides the button.
        scrollHelper = new ScrollTopHelper(getActivity());
        scrollHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        scrollHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        scrollHelper.attach(scrollView, new ApprovalScrollClickListener(this));
        return view;
    }

    /**
     * This can be called before onCreateView, while scrollHelper is still null, so both branches
     * check it. Becoming visible reattaches the top button, and becoming hidden dismisses it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(scrollHelper != null) {
                scrollHelper.attach(scrollView, new ApprovalVisibleClickListener(this));
            }
        } else {
            if(scrollHelper != null) {
                scrollHelper.dismissButton();
            }
        }
    }

    /**
     * The button is dismissed before super.onDestroy so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if(scrollHelper != null) {
            scrollHelper.dismissButton();
        }
        super.onDestroy();
    }

    private void initEmptyView(View view) {
        emptyView = new EmptyPlaceholder(getActivity(), view);
        emptyView.setContent(R.drawable.icon_gtasks_nor, R.string.nothing);
    }

    private void initRentList() {
        rentAdapter = new ApplyRentAdapter(getActivity(), rentList);
        rentListView.setAdapter(rentAdapter);

        // Also installs the pull-up handler and the rent row click handler, both of which read
        // this fragment's fields.
        scrollView.setOnRefreshListener(new LoadMoreListener(this));
        rentListView.setOnItemClickListener(new ApprovalRentItemClickListener(this));
    }

    /**
     * An empty datalist leaves the existing tabs, sections and selection untouched. Otherwise
     * every piece of tab state is reset first, so a repeated call rebuilds the tabs instead of
     * appending to them.
     */
    public void bindCollectData(String data) {
        ApplyCollectVo result = new Gson().fromJson(data, ApplyCollectVo.class);
        if (result.getResult().getDatalist().size() > 0) {
            bkList = new ArrayList<>();
            int index = 0;
            tabWidth = 0;
            tabCount = 0;
            tabLayout.removeAllViews();
            sectionList.clear();
            for (ApplyCollectVo.ApplyCRDVo item : result.getResult().getDatalist()) {
                List<KeyValueNameInfo> infoList = new ArrayList<>();
                // Each addItem call adds one labelled row to infoList. The adapter only builds the
                // list here; it shows nothing until selectTab passes a section to setItems.
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_name), item.getName());
                infoAdapter.addItem(infoList, getString(R.string.apply_collect_unit), item.getOrnames());
                infoAdapter.addItem(infoList, getString(R.string.apply_partake), item.getPartake());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_perPeriodModel), item.getPerPeriodModel());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_perPeriod), item.getPerPeriod());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_perAmount), item.getPerAmount());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_perAmountModel), item.getPerAmountModel());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_increasePeriod), item.getIncreasePeriod());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_beginFormChargeDate), item.getBeginFormChargeDate());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_lateFeeMode), item.getLateFeeModel());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_lateFeeRate), item.getLateFeeRate());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_overtime), item.getOvertime());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_math_begin_date), item.getMath_begin_date());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_increase_begin_date), item.getIncrease_begin_date());
                infoAdapter.addItem(infoList, getString(R.string.contract_collect_totalPrice), item.getTotalPrice());
                // paybeforeday is shown with an empty key and formatted into the localized
                // sentence.
                infoAdapter.addItem(infoList, "", String.format(getString(R.string.contract_collect_paybeforeday), item.getPaybeforeday()));
                sectionList.add(infoList);
                bkList.add(item.getBk());
                View tabView = View.inflate(getActivity(), R.layout.tab_textview, null);
                TextView tabText = (TextView) tabView.findViewById(R.id.title);
                tabText.setText(item.getName());
                tabText.setWidth((int) (100 * density));
                tabText.setHeight((int) (30 * density));
                // Each tab stores its index and the parsed result as tags.
                // ApprovalTabClickListener reads both back and calls selectTab.
                tabView.setTag(R.id.action_bar, index);
                tabView.setTag(R.id.action_bar_overlay_layout, result);
                tabView.setOnClickListener(new ApprovalTabClickListener(this));
                tabCount++;
                tabLayout.addView(tabView);
                // setWidth fixes the TextView's max width, so each tab adds 100*density pixels;
                // with density 2 and three tabs, tabWidth ends at 600.
                tabWidth = tabWidth + tabText.getMaxWidth();
                index++;
            }
            // Selecting tab 0 also sends the first rent request for that entry.
            selectTab(0, result);
            // A row narrower than the screen is centred, so 600 px on a 1080 px screen is centred;
            // a wider row keeps the layout's own params.
            if (tabWidth < screenWidth) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                tabLayout.setLayoutParams(params);
                tabLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
    }

    /**
     * Handles one page of rent rows: page 1 restarts rentList, and any later page is appended to
     * it.
     */
    public void bindRentData(String data) {
        ApplyRentVo result = new Gson().fromJson(data, ApplyRentVo.class);
        page = result.getResult().getCondition().getPage();
        int count = result.getResult().getCondition().getCount();
        int total = result.getResult().getCondition().getTotal();
        if (page == 1) {
            rentList.clear();
        }
        // With count 10, page 2 and total 15, the check 20 >= 15 sets hasMore. Further pulls then
        // get the no-more-data toast instead of a request.
        if (count * page >= total) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Both branches hand rentList to the adapter and end the pull-to-refresh animation. The
        // placeholder shows only when no rows have been gathered at all, so an empty later page
        // keeps the earlier rows.
        if (result.getResult().getDatalist() != null && result.getResult().getDatalist().size() > 0) {
            List<ApplyRentVo.ApplyRRDVo> _l = result.getResult().getDatalist();
            for (int i = 0; i < _l.size(); i++) {
                ApplyRentVo.ApplyRRDVo _r = _l.get(i);
                rentList.add(_r);
            }
            rentAdapter.setContracts(rentList);
            scrollView.onRefreshComplete();
            emptyView.postMessage(View.GONE);
        } else {
            rentAdapter.setContracts(rentList);
            scrollView.onRefreshComplete();
            if (rentList.isEmpty()) emptyView.postMessage(View.VISIBLE);
        }
    }

    /**
     * Repaints every tab, then shows the chosen entry. The chosen tab gets a bordered drawable
     * with white text; the others get a filled drawable in tab_red. The left, right or middle
     * shape follows the tab's position. position must lie in 0..tabCount-1, because it indexes
     * bkList, sectionList and the datalist.
     */
    final void selectTab(int position, ApplyCollectVo r) {
        for (int i = 0; i < tabCount; i++) {
            LinearLayout _ll = (LinearLayout) tabLayout.getChildAt(i);
            TextView _tv = (TextView) _ll.getChildAt(0);
            if (i == position) {
                if (i == 0) {
                    _tv.setBackgroundResource(R.drawable.tab_boder_left);
                    _tv.setTextColor(getResources().getColor(R.color.white));
                } else if (i == (tabCount - 1)) {
                    _tv.setBackgroundResource(R.drawable.tab_boder_right);
                    _tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    _tv.setBackgroundResource(R.drawable.tab_boder_middle);
                    _tv.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                if (i == 0) {
                    _tv.setBackgroundResource(R.drawable.tab_full_left);
                    _tv.setTextColor(getResources().getColor(R.color.tab_red));
                } else if (i == (tabCount - 1)) {
                    _tv.setBackgroundResource(R.drawable.tab_full_right);
                    _tv.setTextColor(getResources().getColor(R.color.tab_red));
                } else {
                    _tv.setBackgroundResource(R.drawable.tab_full_middle);
                    _tv.setTextColor(getResources().getColor(R.color.tab_red));
                }
            }

            // A lone tab is both first and last, so its left drawable is replaced by the one with
            // all corners.
            if (position == 0 && tabCount == 1) {
                _tv.setBackgroundResource(R.drawable.tab_boder_corners);
                _tv.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // Stored so that LoadMoreListener can reuse the same cfid for later pages.
        currentResult = r;
        bkKeyView.setText(getString(R.string.contract_collect_bk));
        bkView.setText(bkList.get(position));
        infoAdapter.setItems(sectionList.get(position));
        currentItem = currentResult.getResult().getDatalist().get(position);
        // getShow decides whether the increase row appears; tapping it opens the increase list for
        // currentItem.
        if (currentItem.getShow()) {
            increaseLayout.setVisibility(View.VISIBLE);
            increaseLayout.setOnClickListener(new ApprovalIncreaseListClickListener(this));
        } else {
            increaseLayout.setVisibility(View.GONE);
        }
        bkKeyView.setText(getString(R.string.contract_collect_bk));
        bkView.setText(currentResult.getResult().getDatalist().get(position).getBk());
        // Always asks for page 1 with 10 rows, so switching tabs restarts paging; bindRentData
        // clears rentList when that page arrives.
        listener.loadPage(10, 1, currentResult.getResult().getCondition().getCfid(), currentItem.getId());
    }

    public void setCollectListener(PageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to fetch rent rows: count rows of the given page, numbered from 1,
     * for cfid and the entry id.
     */
    public interface PageLoadListener {
        void loadPage(int count, int page, String cfid, String itemId);
    }

    /**
     * Ends the pull-to-refresh animation whatever message arrives. Through the weak reference a
     * pending message does not keep the fragment alive, and a collected fragment is skipped.
     */
    static class RefreshHandler extends Handler {
        WeakReference<ApprovalCollectInfoFragment> fragmentRef;

        RefreshHandler(ApprovalCollectInfoFragment fragment) {
            this.fragmentRef = new WeakReference<ApprovalCollectInfoFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ApprovalCollectInfoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.scrollView.onRefreshComplete();
            }
        }
    }
}
