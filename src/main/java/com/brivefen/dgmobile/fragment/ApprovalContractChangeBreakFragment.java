/*
 * Shows the reason given for a contract change as one indented block of text. The reason can
 * arrive in two ways. One is the public reason field, set before the view exists and shown by
 * onCreateView after init. The other is JSON passed to refreshChangeResonData. The scroll-to-top
 * popup is set up at creation and when the page becomes visible, and removed when it is hidden or
 * destroyed.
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

/**
 * 变更合约原因
 */
public class ApprovalContractChangeBreakFragment extends Fragment {
    private TextView content;
    /**
     * Holds the last message read from JSON, or null when datalist was absent.
     */
    private String apply_message;

    public String reason; /* shown when the view is created */

    //滚动
    private View svScroll;
    private CanScrollTopUtil canScrollTopUtil = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalcontract_break, container, false);
        init(view);
        // Runs after init, so content has already been found. An empty or null reason leaves the
        // text view untouched.
        refreshChangeResonStr(reason);
        return view;
    }

    private void init(View view) {
        content = (TextView) view.findViewById(R.id.content);

        //滚动
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canScrollTopUtil.onClickMethod(svScroll);
                canScrollTopUtil.isShowIVGlobal(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Null when the hint arrives before onCreateView, in which case init sets up the popup
            // itself.
            if (canScrollTopUtil != null) {
                canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        canScrollTopUtil.onClickMethod(svScroll);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
            }
        } else {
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

    public void refreshChangeResonData(String data) {
        JSONObject j = new JSONObject(data);
        // When datalist is null, the stored message is cleared and the text view keeps its
        // previous text.
        if (!j.getJSONObject("result").isNull("datalist"))
            apply_message = j.getJSONObject("result").getJSONObject("datalist").getString("apply_message");
        else
            apply_message = null;

        if (apply_message != null) {
            // The message is shown only if the view already exists; a call made before
            // onCreateView just stores it in apply_message.
            if (content != null)
                content.setText("\t\t\t\t" + apply_message);
        }
    }

    public void refreshChangeResonStr(String reason1) {
        // Null and empty strings are ignored, so they never clear text that is already shown.
        if (! TextUtils.isEmpty(reason1)) {
            if (content != null)
                content.setText("\t\t\t\t" + reason1);
        }
    }
}
