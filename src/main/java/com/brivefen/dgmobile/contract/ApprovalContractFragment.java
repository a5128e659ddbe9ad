/*
 * Shows a block of contract text on a scrolling page with a top button. Text arrives either
 * through the public content field, which onCreateView displays, or through showApplyMessage,
 * which reads apply_message from a JSON reply; both routes prefix four tabs. Both routes paint
 * only when contentText exists, so content must be set before the view is created and
 * showApplyMessage must come after it.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.ScrollTopHelper;

public class ApprovalContractFragment extends Fragment {
    private String message;
    private TextView contentText;
    /**
     * Set by the caller before the view is created; onCreateView passes it to showContent.
     */
    public String content;

    ScrollTopHelper scrollHelper = null;
    View scrollView;

    public ApprovalContractFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalcontract, container, false);
        initViews(view);

        showContent(content); //显示获取的content

        return view;
    }

    private void initViews(View v){
        contentText = (TextView) v.findViewById(R.id.content);

        scrollHelper = new ScrollTopHelper(getActivity());
        scrollHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        scrollHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);

        scrollView = v.findViewById(R.id.svScroll);
        // ContractScrollClickListener is used here and ContractScrollListener on later
        // re-attaches; both scroll to the top and hide the button.
        scrollHelper.attach(scrollView, new ContractScrollClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (scrollHelper != null) {
                scrollHelper.attach(scrollView, new ContractScrollListener(this));
            }
        } else {
            if (scrollHelper != null) {
                scrollHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (scrollHelper != null) {
            scrollHelper.dismissButton();
        }
        super.onDestroy();
    }

    /**
     * 处理合同变更申请信息
     * @param jsonStr
     */
    public void showApplyMessage(String jsonStr) {
        // A null datalist sets message to null and leaves the text as it is. Otherwise
        // result.datalist.apply_message is read.
        org.json.me.JSONObject jo = new org.json.me.JSONObject(jsonStr);
        if (!jo.getJSONObject("result").isNull("datalist"))
            message = jo.getJSONObject("result").getJSONObject("datalist").getString("apply_message");

        else
            message = null;

        if (message != null && contentText != null)
            contentText.setText("\t\t\t\t" + message);
    }

    /**
     * Null or empty content, or a view not yet created, is ignored and the current text is kept.
     */
    public void showContent(String content) {
        if (!TextUtils.isEmpty(content) && contentText != null)
            contentText.setText("\t\t\t\t" + content);
    }
}
