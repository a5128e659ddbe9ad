/*
 * Bottom-anchored, full-width dialog that makes the user pick a backend environment before
 * continuing. Checking a radio button only records a numeric choice in flag. Pressing the OK
 * button reports the chosen environment's label to the registered listener. It then initialises
 * EsscSDK with that environment's base address, writes the matching access key, channel number and
 * address into static DgApplication fields, and dismisses the dialog.
 */
package com.brivefen.dgmobile.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;

import hc.mhis.paic.com.essclibrary.EsscSDK;

public class BottomDialog extends DialogFragment implements View.OnClickListener {

    private Button but_ok;
    private RadioGroup rg_en;
    public OnDialogListener mlistener;
    /**
     * Selected environment: 0 means nothing chosen yet; 1 to 4 are set by the radio listener in
     * onCreateView and read by onClick.
     */
    private int flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelling disabled, neither the back key nor a touch outside closes the dialog, so
        // it only goes away through one of the dismiss calls in onClick.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        //去除弹出窗边框
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //底部弹出框
        Window mWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(lp);

        View view = inflater.inflate(R.layout.bottom_dialog, container, false);
        but_ok = (Button) view.findViewById(R.id.but_ok);
        rg_en = (RadioGroup) view.findViewById(R.id.rg_en);
        but_ok.setOnClickListener(this);
        rg_en.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids are mapped to non-sequential codes, for example rb_test gives 3 and rb_pro
                // gives 2, so onClick's cases must be kept in step with this mapping.
                switch (checkedId) {
                    case R.id.rb_stanpro: //准生产环境
                        flag = 1;
                        break;
                    case R.id.rb_test: //测试环境
                        flag = 3;
                        break;
                    case R.id.rb_pro: //生产环境
                        flag = 2;
                        break;
                    case R.id.rb_dev: //开发环境
                        flag = 4;
                        break;
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // With flag still 0 the dialog only shows a toast and stays open. In every other case the
        // listener is called before the SDK and the static fields are updated, so code inside the
        // callback still sees the previous values. Cases 1 and 3 apply the same settings and
        // differ only in the label passed to the listener.
        switch (flag) {
            case 0:
                Toast.makeText(getActivity(), "请选择接入环境", Toast.LENGTH_SHORT).show();
                break;
            case 1: //准生产环境
                mlistener.onDialogClick("准生产环境");
                EsscSDK.init(DgApplication.getDgApplication(),"https://test-ssc.mohrss.gov.cn");
                DgApplication.accessKey = "YOUR_TEST_ACCESS_KEY";
                DgApplication.channelNo = "YOUR_CHANNEL_NO";
                DgApplication.environmentUrl = "https://test-ssc.mohrss.gov.cn";
                BottomDialog.this.dismiss();
                break;
            case 2: //生产环境
                mlistener.onDialogClick("生产环境");
                EsscSDK.init(DgApplication.getDgApplication(),"https://ssc.mohrss.gov.cn");
                DgApplication.accessKey = "YOUR_PROD_ACCESS_KEY";
                DgApplication.channelNo = "YOUR_CHANNEL_NO";
                DgApplication.environmentUrl = "https://ssc.mohrss.gov.cn";
                BottomDialog.this.dismiss();
                break;
            case 3: //测试环境
                mlistener.onDialogClick("测试环境");
                EsscSDK.init(DgApplication.getDgApplication(),"https://test-ssc.mohrss.gov.cn");
                DgApplication.accessKey = "YOUR_TEST_ACCESS_KEY";
                DgApplication.channelNo = "YOUR_CHANNEL_NO";
                DgApplication.environmentUrl = "https://test-ssc.mohrss.gov.cn";
                BottomDialog.this.dismiss();
                break;
            case 4: //开发环境
                mlistener.onDialogClick("开发环境");
                EsscSDK.init(DgApplication.getDgApplication(),"https://mdev.e-sscard.com");
                // Only the development case restyles the SDK's title bar, text and back icon
                // colours after init.
                EsscSDK.getInstance().setTitleColor("#ffffff", false);
                EsscSDK.getInstance().setTextColor("#000000");
                EsscSDK.getInstance().setBackIconColor("#000000");
                DgApplication.accessKey = "YOUR_TEST_ACCESS_KEY";
                DgApplication.channelNo = "YOUR_CHANNEL_NO";
                DgApplication.environmentUrl = "https://mdev.e-sscard.com";
                BottomDialog.this.dismiss();
                break;
        }
    }

    public void setOnDialogListener(OnDialogListener mlistener) {
        this.mlistener = mlistener;
    }

    /**
     * Callback for the OK button; the argument is the human-readable environment label, not the
     * numeric flag.
     */
    public interface OnDialogListener {
        /**
         * Dialog中确定按钮的点击事件回调接口
         */
        void onDialogClick(String flag);
    }
}
