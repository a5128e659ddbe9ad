/*
 * Shows a contract change reason as indented text in a scrolling page with a back-to-top popup.
 * The reason can be set before the view exists, through the public reason field that onCreateView
 * applies, or later from a server JSON reply or a plain string. The popup is attached while the
 * page is visible and removed when it is hidden or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;

import org.json.me.JSONObject;

public class ApprovalContractChangeFragment extends Fragment {
    private TextView content;
    /**
     * Read once in onCreateView, so set it before the view is created; later changes to this field
     * are not shown.
     */
    public String reason; //变更原因
    private CanScrollTopUtil canScrollTopUtil = null;//回到顶部
    private View svScroll;

    /**
     * Holds the last apply_message parsed. It is reset to null on every parse, so a reply without
     * datalist leaves no old value behind.
     */
    private String apply_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalcontract, container, false);
        init(view);
        // 变更原因
        refreshChangeResonStr(reason);
        return view;
    }

    private void init(View view) {
        content = (TextView) view.findViewById(R.id.content);

        //回到顶部
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        // Casts the host to BaseActivity, so this fragment must be placed in one.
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
     * Expects a reply shaped like result.datalist.apply_message. If datalist is null, the screen
     * does not change. If the view is not built yet, content is null and the text is only kept in
     * apply_message.
     */
    public void refreshChangeResonData(String response) {
        JSONObject jresponse = new JSONObject(response);
        JSONObject datalist = null;
        if (!jresponse.getJSONObject("result").isNull("datalist")) {
            datalist = jresponse.getJSONObject("result").getJSONObject("datalist");
        }

        apply_message = null;

        if (datalist != null) {
            apply_message = datalist.getString("apply_message");
        }

        if (apply_message != null) {
            if (content != null) {
                // Four leading tabs act as a paragraph indent.
                content.setText("\t\t\t\t" + apply_message);
            }
        }
    }

    public void refreshChangeResonStr(String str) {
        // Empty or null strings leave the current text in place.
        if (!TextUtils.isEmpty(str)) {
            if (content != null) {
                content.setText("\t\t\t\t" + str);
            }
        }
    }
}
