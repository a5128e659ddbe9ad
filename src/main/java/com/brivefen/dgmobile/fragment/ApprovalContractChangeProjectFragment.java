/*
 * Builds one list per contract section from a server reply that describes changed fields: first
 * the main contract, then one list per sub contract, each added to the mylin container. For every
 * section, itemsList keeps the full row list and adList keeps the adapter with the rows on screen,
 * both indexed by the section number stored in each row's pos. Each section starts with a title
 * row. Tapping it switches between all rows and only the rows whose new and old values differ, and
 * tapping a field row opens or closes its detail area. A back-to-top popup is attached while the
 * page is visible and removed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.DgListAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeProjectInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ApprovalContractChangeProjectFragment extends Fragment {
    private LinearLayout mylin;
    private ColorStateList red;
    private ColorStateList black;
    /**
     * One adapter per section. Its index equals the pos stored in that section's rows, because
     * each adapter is appended right after its full list goes into itemsList.
     */
    private List<DgListAdapter> adList;
    /**
     * Full, unfiltered rows for each section. A title row click rebuilds the adapter's list from
     * here, so these lists must keep every row.
     */
    private List<List<Object>> itemsList;
    private CanScrollTopUtil canScrollTopUtil = null;//回到顶部
    private View svScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalcontract_project, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        adList = new ArrayList<>();
        itemsList = new ArrayList<>();
        mylin = (LinearLayout) view.findViewById(R.id.mylin);
        // Loaded once: black for unchanged fields, red for changed ones.
        red = getActivity().getResources().getColorStateList(R.color.dg_title_red);
        black = getActivity().getResources().getColorStateList(R.color.black);

        //回到顶部
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity)getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity)getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);

        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canScrollTopUtil.onClickMethod(svScroll);
                canScrollTopUtil.isShowIVGlobal(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before onCreateView has built the helper.
        if (isVisibleToUser) {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.onClickMethod(svScroll);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
            }
        }
        else {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.removePopupWindow();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil != null) {
            canScrollTopUtil.removePopupWindow();
        }

        super.onDestroy();
    }

    /**
     * Wraps litems in an adapter whose getView binds both title and field rows, sets it on
     * listview and appends it to adList. Callers add the section's full list to itemsList first,
     * so both lists keep the same index.
     */
    private void initlist(final InsideListview listview, DgListAdapter ada, List<Object> litems) {
        DgListAdapter adt = new DgListAdapter(litems) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder vh;
                // Holder reuse: the views are looked up once and kept in the row's tag.
                if (convertView == null) {
                    vh = new ViewHolder();
                    convertView = View.inflate(getActivity(), R.layout.item_approval_project, null);
                    vh.maintitleLin = (LinearLayout) convertView.findViewById(R.id.maintitleLin);
                    vh.projectlistname = (TextView) convertView.findViewById(R.id.projectlistname);

                    vh.name = (TextView) convertView.findViewById(R.id.name);
                    vh.oldvalue = (TextView) convertView.findViewById(R.id.oldvalue);
                    vh.newvalue = (TextView) convertView.findViewById(R.id.newvalue);
                    vh.oldkey = (TextView) convertView.findViewById(R.id.oldkey);
                    vh.newkey = (TextView) convertView.findViewById(R.id.newkey);
                    vh.expandLin = (LinearLayout) convertView.findViewById(R.id.expandLin);
                    vh.nameLin = (LinearLayout) convertView.findViewById(R.id.nameLin);
                    vh.arrow = (ImageView) convertView.findViewById(R.id.arrow);
                    vh.showChange = (TextView) convertView.findViewById(R.id.showChange);

                    convertView.setTag(vh);
                }
                else {
                    vh = (ViewHolder) convertView.getTag();
                }

                ApprovalChangeProjectInfo item = (ApprovalChangeProjectInfo) getItem().get(position);
                // A new tag is made on each bind, so a recycled row's listeners point to the item
                // it shows now. Here position is the index in the adapter's current list, which
                // may be filtered.
                CPinfo cpi = new CPinfo();
                cpi.pos = item.getPos();
                cpi.position = position;

                if (item.getIsshowmaintitle()) {
                    vh.maintitleLin.setVisibility(View.VISIBLE);
                    // The main contract title has no maintitle set, so it shows the default
                    // project list label; sub contract titles show their JSON name.
                    if (TextUtils.isEmpty(item.getMaintitle())) {
                        vh.projectlistname.setText(getString(R.string.contract_approval_change_projectlist));
                    }
                    else {
                        vh.projectlistname.setText(item.getMaintitle());
                    }
                    // A title row hides the field area, and a field row hides the title bar.
                    vh.nameLin.setVisibility(View.GONE);
                }
                else {
                    vh.maintitleLin.setVisibility(View.GONE);
                    vh.nameLin.setVisibility(View.VISIBLE);
                }

                // The title's check icon shows which mode the section is in: pressed after it has
                // switched to changed rows only.
                if (item.getIsshowChange()) {
                    vh.showChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_sign_button_pressed, 0, 0, 0);
                }
                else {
                    vh.showChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_sign_button_normal, 0, 0, 0);
                }

                vh.maintitleLin.setTag(cpi);
                vh.maintitleLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title toggles filtering. When the title's showChange flag is
                        // true, all rows come back and the flag is cleared; otherwise only the
                        // title and the rows whose values differ are kept, and the flag is set.
                        CPinfo cpinfo = (CPinfo) view.getTag();

                        int pos = cpinfo.pos;
                        int position = cpinfo.position;

                        DgListAdapter adapter = adList.get(pos);

                        boolean isShowChanged = ((ApprovalChangeProjectInfo) adapter.getItem().get(position)).getIsshowChange();

                        List<Object> items = adapter.getItem();

                        // Clears the adapter's own list, not the itemsList entry, so the full rows
                        // are still there for the rebuild below. Example: a section with a title
                        // and five fields, two of them changed, shows three rows when filtered and
                        // six after the next tap.
                        items.clear();
                        int i;
                        List<Object> lo = itemsList.get(pos);
                        if (isShowChanged) {
                            for (i = 0; i < lo.size(); i++) {
                                ApprovalChangeProjectInfo info = (ApprovalChangeProjectInfo) lo.get(i);
                                if (info.getIsshowmaintitle()) {
                                    info.setIsshowChange(false);
                                }
                                items.add(info);
                            }
                        }
                        else {
                            for (i = 0; i < lo.size(); i++) {
                                ApprovalChangeProjectInfo info = (ApprovalChangeProjectInfo) lo.get(i);
                                if (info.getIsshowmaintitle()) {
                                    info.setIsshowChange(true);
                                    items.add(info);
                                }
                                else if (!info.getNewvalue().equals(info.getOldvalue())) {
                                    items.add(info);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
                vh.name.setText(item.getName());
                vh.oldvalue.setText(item.getOldvalue());
                vh.newvalue.setText(item.getNewvalue());

                // textColor is true when old and new values match; it is set while parsing.
                if (item.isTextColor()) {
                    doChangeColor(vh, item, black);
                }
                else {
                    doChangeColor(vh, item, red);
                }

                // Main contract rows start expanded and sub contract rows start collapsed.
                if (item.isExpand()) {
                    vh.expandLin.setVisibility(View.VISIBLE);
                }
                else {
                    vh.expandLin.setVisibility(View.GONE);
                }

                vh.nameLin.setTag(cpi);
                vh.nameLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the expand flag on the row object itself. itemsList holds the same
                        // object, so the state is kept when the section is filtered or unfiltered.
                        CPinfo cpinfo = (CPinfo) view.getTag();

                        int pos = cpinfo.pos;
                        int position = cpinfo.position;

                        DgListAdapter adapter = adList.get(pos);

                        ApprovalChangeProjectInfo info = (ApprovalChangeProjectInfo) adapter.getItem().get(position);
                        if (info.isExpand()) {
                            info.setExpand(false);
                        }
                        else {
                            info.setExpand(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                return super.getView(position, convertView, parent);
            }
        };
        // The adapter is appended last, after setAdapter, to line up with the itemsList entry the
        // caller added.
        listview.setAdapter(adt);
        adt.notifyDataSetChanged();

        adList.add(adt);
    }

    private class ViewHolder {
        LinearLayout maintitleLin;
        TextView projectlistname;
        TextView oldkey;
        LinearLayout nameLin;
        TextView name;
        TextView oldvalue;
        TextView showChange;
        LinearLayout expandLin;
        TextView newkey;
        TextView newvalue;
        ImageView arrow;
    }

    private class CPinfo {
        /**
         * getView overwrites both fields before any click can read them.
         */
        int pos = -1;
        int position = -1;
    }

    /**
     * Applies one color to every value and label text, then picks the arrow icon from the same
     * item.
     */
    private void doChangeColor(final ViewHolder vh, ApprovalChangeProjectInfo item, ColorStateList csl) {
        vh.oldvalue.setTextColor(csl);
        vh.newvalue.setTextColor(csl);
        vh.oldkey.setTextColor(csl);
        vh.newkey.setTextColor(csl);
        vh.name.setTextColor(csl);

        doChangeArrowColor(vh.arrow, item);
    }

    /**
     * Unchanged rows use icon_arrow_up2 when expanded and icon_arrow_up1 when collapsed; changed
     * rows use icon_arrow2 and icon_arrow1.
     */
    private void doChangeArrowColor(ImageView im, ApprovalChangeProjectInfo item) {
        if (item.isTextColor()) {
            if (item.isExpand()) {
                im.setImageResource(R.drawable.icon_arrow_up2);
            }
            else {
                im.setImageResource(R.drawable.icon_arrow_up1);
            }
        }
        else {
            if (item.isExpand()) {
                im.setImageResource(R.drawable.icon_arrow2);
            }
            else {
                im.setImageResource(R.drawable.icon_arrow1);
            }
        }
    }

    /**
     * Expects result.datalist with an optional changledata array of name, newValue and oldValue
     * objects for the main contract, and an optional mchangledata array of named sub contracts,
     * each with such a list. Sections are appended after any views and lists already present.
     */
    public void refreshChangeProjectData(String response) {
        JSONObject jresponse = new JSONObject(response);
        JSONObject datalist = null;
        if (!jresponse.getJSONObject("result").isNull("datalist")) {
            datalist = jresponse.getJSONObject("result").getJSONObject("datalist");
        }

        if (datalist != null) {
            //主合同变更
            if (!datalist.isNull("changledata")) {
                JSONArray jsonArray = datalist.getJSONArray("changledata");

                List<Object> mainlo = new ArrayList<>();
                // A title row is added only when there is at least one field, so an empty array
                // gives an empty section.
                if (jsonArray != null && jsonArray.length() > 0) {
                    ApprovalChangeProjectInfo info = new ApprovalChangeProjectInfo();
                    info.setIsshowmaintitle(true);
                    info.setPos(0);
                    mainlo.add(info);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    ApprovalChangeProjectInfo info = new ApprovalChangeProjectInfo();
                    String name = jsonArray.getJSONObject(i).getString("name");
                    String newValue = jsonArray.getJSONObject(i).getString("newValue");
                    String oldValue = jsonArray.getJSONObject(i).getString("oldValue");
                    info.setName(name);
                    info.setNewvalue(newValue);
                    info.setOldvalue(oldValue);
                    info.setExpand(true);

                    // Plain string equality decides the color, so any textual difference, even
                    // whitespace, counts as a change.
                    if (newValue.equals(oldValue)) {
                        info.setTextColor(true);
                    }
                    else {
                        info.setTextColor(false);
                    }

                    info.setPos(0);

                    mainlo.add(info);
                }
                InsideListview listview = (InsideListview) View.inflate(getActivity(), R.layout.contractchangelist, null);
                // The full list goes into itemsList before initlist appends the adapter, which
                // keeps their indices equal; on a first call both are 0, matching the pos set
                // above.
                itemsList.add(mainlo);
                // At first only the title and the changed rows are shown. Example: fields a=1→1
                // and b=2→3 give a title plus the b row.
                List<Object> maincLits = new ArrayList<>();
                for (int i = 0; i < mainlo.size(); i++) {
                    ApprovalChangeProjectInfo item = (ApprovalChangeProjectInfo) mainlo.get(i);
                    if (!item.getNewvalue().equals(item.getOldvalue())) {
                        maincLits.add(item);
                    }
                    else if (item.getIsshowmaintitle()) {
                        maincLits.add(item);
                    }
                }
                initlist(listview, null, maincLits);
                mylin.addView(listview);
            }

            // 子合同变更
            if (!datalist.isNull("mchangledata")) {
                JSONArray mjsonArray = datalist.getJSONArray("mchangledata");
                // Starts one below the next free index, so with no main section the first sub
                // contract gets pos 0.
                int pos = itemsList.size() - 1;
                for (int m = 0; m < mjsonArray.length(); m++) {
                    // pos is raised before use, so each sub contract takes the next section index.
                    // Example: after the main section at 0, three sub contracts get pos 1, 2 and 3.
                    pos++;

                    List<Object> mvolist = new ArrayList<>();
                    // A sub contract without a list still gets an empty section and an adapter, so
                    // later indices stay aligned.
                    if (!mjsonArray.getJSONObject(m).isNull("list")) {
                        JSONArray jsonArray = mjsonArray.getJSONObject(m).getJSONArray("list");

                        if (jsonArray != null && jsonArray.length() > 0) {
                            ApprovalChangeProjectInfo info = new ApprovalChangeProjectInfo();
                            info.setIsshowmaintitle(true);
                            // Sub contract titles carry the sub contract's name.
                            info.setMaintitle(mjsonArray.getJSONObject(m).getString("name"));
                            info.setPos(pos);
                            mvolist.add(info);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ApprovalChangeProjectInfo info = new ApprovalChangeProjectInfo();
                            String name = jsonArray.getJSONObject(i).getString("name");
                            String newValue = jsonArray.getJSONObject(i).getString("newValue");
                            String oldValue = jsonArray.getJSONObject(i).getString("oldValue");
                            info.setName(name);
                            info.setNewvalue(newValue);
                            info.setOldvalue(oldValue);
                            info.setExpand(false);

                            if (newValue.equals(oldValue)) {
                                info.setTextColor(true);
                            }
                            else {
                                info.setTextColor(false);
                            }

                            info.setPos(pos);

                            mvolist.add(info);
                        }
                    }

                    // Each sub contract gets its own list view, added below the one before it.
                    InsideListview listview = (InsideListview) View.inflate(getActivity(), R.layout.contractchangelist, null);
                    itemsList.add(mvolist);
                    List<Object> mclsit = new ArrayList<>();
                    for (int i = 0; i < mvolist.size(); i++) {
                        ApprovalChangeProjectInfo item = (ApprovalChangeProjectInfo) mvolist.get(i);
                        if (!item.getNewvalue().equals(item.getOldvalue())) {
                            mclsit.add(item);
                        }
                        else if (item.getIsshowmaintitle()) {
                            mclsit.add(item);
                        }
                    }
                    initlist(listview, null, mclsit);
                    mylin.addView(listview);
                }
            }
        }
    }
}
