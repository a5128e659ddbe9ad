/*
 * Shows a single block of text, indented by four tabs, under a scroll-to-top helper. Text can
 * arrive in two ways. One is the public message field, which onCreateView shows once the view
 * exists. The other is loadApplyMessage, which parses a JSON reply for apply_message. Visibility
 * changes attach the helper again or dismiss its button, as in the other fragments of this
 * package.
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

import org.json.me.JSONObject;

public class ApprovalBreakFragment extends Fragment {

    private TextView contentView;
    private String applyMessage;
    /**
     * Set from outside before the view is built; onCreateView then passes it to showMessage.
     */
    public String message;
    View scrollView;

    ScrollTopHelper helper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_approvalcontract_break, container, false);
        initView(v);
        // Must come after initView, because showMessage does nothing while contentView is null.
        showMessage(message);
        return v;
    }

    private void initView(View v){
        contentView = (TextView)v.findViewById(R.id.content);

        helper = new ScrollTopHelper(getActivity());
        helper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        helper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        scrollView = v.findViewById(R.id.svScroll);
        helper.attach(scrollView, new ZConfirmClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (helper != null){
                helper.attach(scrollView, new ZConfirmAltClickListener(this));
            }
        }else{
            if (helper != null){
                helper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (helper != null){
            helper.dismissButton();
        }
        super.onDestroy();
    }

    public void loadApplyMessage(String message){
        JSONObject jsonRoot = new JSONObject(message);

        if (!jsonRoot.getJSONObject("result").isNull("datalist")){
            // apply_message is read as a string from the datalist object; a null datalist sets
            // applyMessage back to null.
            applyMessage = jsonRoot.getJSONObject("result").getJSONObject("datalist").getString("apply_message");
        }else
        {
            applyMessage = null;
        }
        // The text is set only when the view already exists; otherwise the value stays only in
        // applyMessage.
        if (null != applyMessage){
            if (null != contentView){
                contentView.setText("\t\t\t\t" + applyMessage);
            }
        }
    }

    public void showMessage(String msg){
        // Null or empty text is ignored, so the view keeps its previous content; otherwise four
        // leading tabs indent the first line.
        if (!TextUtils.isEmpty(msg) && contentView != null){
            contentView.setText("\t\t\t\t" + msg);
        }
    }
}
