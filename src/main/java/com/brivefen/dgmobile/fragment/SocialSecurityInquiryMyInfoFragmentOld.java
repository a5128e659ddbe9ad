/*
 * Shows a user's name, ID card, bank and account fields in a scrollable view, and lets the user
 * open a web page and then pick a client from a bottom dialog, which signs fixed identity values
 * and launches the Essc SDK. onCreateView inflates the layout, wires the text views and click
 * handlers in init, and attaches a scroll-to-top button through ScrollTopHelper.
 * setUserVisibleHint and onDestroy show or remove that button as the fragment is shown, hidden or
 * destroyed. refrushMyInfoData fills the four fields from a JSON string and caches it in json_str,
 * so init can refill them when the view is rebuilt.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.WebViewActivity;
import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.adapter.PhotoPagerAdapter;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.BottomDialog;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.utils.SignUtil;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.AssetContractVo;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class SocialSecurityInquiryMyInfoFragmentOld extends Fragment {
    public DgApplication app;
    private AutoScrollViewPager photoPager;
    private PhotoPagerAdapter photoAdapter;
    private List<BannerInfo> photoinfolist= new ArrayList<>();

    private AssetContractVo aContractVo;
    private AssetContractVo.AssetContractDetailVo aContractDetailVo;
    private InsideListview list;
    private KeyValueNameAdapter adapter;
    private LinearLayout list_linear;

    private InsideListview tlist;
    private KeyValueNameAdapter tadapter;
    private LinearLayout tlist_linear;

    private TextView tvCount;
    private TextView contract_note;

    private LinearLayout rem_linear;

    private boolean isShowImage=false;

    public int isGetImage_Tag = 0;

    private ScrollTopHelper canScrollTopUtil=null;
    private View svScroll;

    /**
     *  个人信息页面
     */
    private TextView social_security_iquiry_name_tv;
    private TextView social_security_iquiry_sfz_tv;
    private TextView social_security_iquiry_sbzh_tv;
    private TextView social_security_iquiry_khh_tv;

    private TextView social_security_iquiry_cbxx_tv;
    private TextView social_security_iquiry_sqgh_tv;
    private TextView social_security_iquiry_cmd_tv;

    /**
     * Last JSON accepted by refrushMyInfoData. While it is empty, init leaves the fields as the
     * layout set them.
     */
    private String json_str = "";


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_social_security_inquiry_my_info_old, container, false);
        init(view);
        // The helper takes the screen size from the host activity, so this fragment assumes a
        // BaseActivity host; any other host fails the cast.
        canScrollTopUtil =new ScrollTopHelper(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity)getActivity()).screenWidth);
        svScroll=view.findViewById(R.id.svScroll);
        // Tapping the button scrolls the view back to the top and then hides the button.
        canScrollTopUtil.attach(svScroll,new View.OnClickListener() {
            @Override
            public void onClick(View v) {//回到顶部
                canScrollTopUtil.scrollToTop(svScroll);
                canScrollTopUtil.setTopButtonVisible(false);
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // canScrollTopUtil is null until onCreateView has run, and this hint can arrive before the
        // view exists. Re-attaching each time the fragment is shown restores the button that was
        // dismissed when it was hidden.
        if (isVisibleToUser){//当前Fragment已展示
            if (canScrollTopUtil !=null) {
                canScrollTopUtil.attach(svScroll,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//回到顶部
                        canScrollTopUtil.scrollToTop(svScroll);
                        canScrollTopUtil.setTopButtonVisible(false);
                    }
                });
            }
        }else{//当前Fragment未展示
            if (canScrollTopUtil !=null) {
                canScrollTopUtil.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil !=null){//清除资源
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    private void init(View view) {

        //个人信息列表
        social_security_iquiry_name_tv = (TextView) view.findViewById(R.id.social_security_iquiry_name_tv);
        social_security_iquiry_sfz_tv = (TextView) view.findViewById(R.id.social_security_iquiry_sfz_tv);
        social_security_iquiry_sbzh_tv = (TextView) view.findViewById(R.id.social_security_iquiry_sbzh_tv);
        social_security_iquiry_khh_tv = (TextView) view.findViewById(R.id.social_security_iquiry_khh_tv);

        social_security_iquiry_cbxx_tv = (TextView) view.findViewById(R.id.social_security_iquiry_cbxx_tv);

        // Opens WebViewActivity and also shows the BottomDialog over this fragment. The toast and
        // the SDK start happen only when the user picks a non-empty client; a null or empty choice
        // does nothing.
        social_security_iquiry_cbxx_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);

                BottomDialog dialog = new BottomDialog();
                dialog.show(getFragmentManager(), "");

                //设置选择后回调
                dialog.setOnDialogListener(new BottomDialog.OnDialogListener() {
                    @Override
                    public void onDialogClick(String client) {
                        if (!TextUtils.isEmpty(client)) {
                            Toaster.showToast(getActivity(), "已切换至：" + client);
                            startSDKNoUserInfo();
                        }
                    }
                });
            }
        });


        social_security_iquiry_sqgh_tv = (TextView) view.findViewById(R.id.social_security_iquiry_sqgh_tv);

        social_security_iquiry_sqgh_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toaster.showToast(getActivity(),"敬请期待...");
            }
        });


        social_security_iquiry_cmd_tv = (TextView) view.findViewById(R.id.social_security_iquiry_cmd_tv);

        social_security_iquiry_cmd_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toaster.showToast(getActivity(),"敬请期待...");
            }
        });


        // Refills the fields from the cached JSON, so data parsed before a view rebuild is shown
        // again.
        if (!TextUtils.isEmpty(json_str)) {
            refrushMyInfoData(json_str);
        }
    }


    /**
     *  解析个人信息
     * @param data
     */
    public void refrushMyInfoData(String data) {

        // The text views are assigned in init, so this must run after onCreateView. The 'datalist'
        // and 'condition' entries are each read as strings and parsed again as JSON objects. A
        // parse error here throws before any text is set.
        JSONObject jsondata = new JSONObject(data);
        JSONObject datalist = new JSONObject(jsondata.getString("datalist"));
        JSONObject condition = new JSONObject(jsondata.getString("condition"));

        // The name comes from 'condition' and the other three values come from 'datalist'. A
        // missing key below can leave earlier fields updated, and json_str is replaced only after
        // all four are set.
        social_security_iquiry_name_tv.setText(condition.getString("name"));   //姓名
        social_security_iquiry_sfz_tv.setText(datalist.getString("idCard"));   //身份证号码
        // The sbzh view shows the 'bank' value and the khh view shows the 'account' value.
        social_security_iquiry_sbzh_tv.setText(datalist.getString("bank"));
        social_security_iquiry_khh_tv.setText(datalist.getString("account"));   //账号

        json_str = data;
    }




    public  void setShowImage(boolean isShowImage) {
        this.isShowImage = isShowImage;
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep it alive. Each message
     * pushes the current photoinfolist into photoAdapter.
     */
    static class onImageHandler extends Handler {
        WeakReference<SocialSecurityInquiryMyInfoFragmentOld> mActivity;

        onImageHandler(SocialSecurityInquiryMyInfoFragmentOld activity) {
            mActivity = new WeakReference<SocialSecurityInquiryMyInfoFragmentOld>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SocialSecurityInquiryMyInfoFragmentOld theActivity = mActivity.get();
            theActivity.photoAdapter.refreshData(theActivity.photoinfolist);
        }
    }

    /**
     * 以固定的测试用户信息签名并启动SDK
     */
    public  void startSDKNoUserInfo(){

        //假装登录
        String idCard = "110101199001011234";
        String name = "张三";

        // Signing is asynchronous, and the SDK starts only from onSuccess. There, the signed
        // string returned by SignUtil is appended after '?' to the Biap main URL, so a main URL M
        // and data d open M?d.
        SignUtil.sign(idCard,name, new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String dataStr) {
                Log.i("【输出】", "CallBack Data String received");
                EsscSDK.getInstance().startSdk(getActivity(),
                        Biap.getInstance().getMainUrl()+"?"+dataStr, null);
                // These two logs print only the base URL, without the signed query string.
                Log.i("【输出】", "MainUrl = " + Biap.getInstance().getMainUrl());
                Log.i("【输出】", "MainUrl2 = " + Biap.getInstance().getMainUrl()+"?");
            }

            @Override
            public void onFail(String msg) {
                // A failure is logged and shown to the user.
                LogUtils.e("失败");
                Toaster.showToast(getActivity(), "失败");
            }
        });
    }

}
