/*
 * Shows one contract-payment order fetched from the server by its id, and lets the user pay it or
 * cancel it while it is pending. onCreate reads the id from the intent extras, wires the title bar
 * and buttons, and posts a queryOrder request. ResultOrderDetail parses the reply, fills the
 * views, and stores status, CHANNE_CODE and the line items in fields that the pay, cancel and
 * right title buttons read later; it then loads the order picture on a pool thread. A successful
 * cancel re-runs the query and sets isreshlist, so the back button returns RESULT_OK. Storage
 * permission is checked first, and until it is granted the image cache stays null and pictures are
 * downloaded on every load.
 */
package com.brivefen.dgmobile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.cache.ImageCache;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.SingleSelectAlertInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.HttpDownloader;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.BankAndPayVo;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ContractPayMyOrderDetailActivity extends BaseActivity
{
    /**
     * Extra key under which the caller passes the order id; when it is absent fid stays empty and
     * the query is sent with an empty fid.
     */
    public static final String INTENT_FID = "intent_fid";
    private ImageView status_iv, image_iv;
    private TextView status_tv, pay_end_time_tv, title_tv, orderamt_tv, rateamt_tv, totalamt_tv,totalamt_tv02,totalamt_tv03, createtime_tv, paytime_tv,
            payee_tv, contact_tv, channel_tv, amt_tv;
    /**
     * Sent as "fid" in the detail query, as "order" in the cancel request, and as intent_orderid
     * to BasicPayActivity.
     */
    private String fid = "";
    private TextView pay_btn, cancle_btn;
    /**
     * Rebuilt on each tap of the cancel button; the position picked in the action sheet indexes
     * into this list.
     */
    private List<SingleSelectAlertInfo> lists = new ArrayList<>();
    /**
     * Filled from the reply's "list" array, cleared and refilled on every detail reply, and handed
     * to the more-detail screen through its static field.
     */
    private List<BankAndPayVo.ContractPayVo> cp_list = new ArrayList<>();
    private LinearLayout pay_lin, llotkje;
    /**
     * Holds null until the first reply is parsed and an empty string when the reply has no
     * CHANNE_CODE; the pay button forwards whatever is here.
     */
    private String CHANNE_CODE;
    /**
     * Set only after a successful cancel; the back button then sets RESULT_OK, otherwise it
     * finishes with no result set.
     */
    private boolean isreshlist = false;
    /**
     * Taken from STATUS in each reply, default 0; it picks which views are shown and gates the
     * cancel button, which acts only on 0.
     */
    private int status;
    /**
     * Created only once both storage permissions are granted; GetImage skips reading and writing
     * the cache while this is null.
     */
    private ImageCache cache = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_my_order_detail);

        // If the permissions are missing this only starts the request, and the cache is created
        // later from onRequestPermissionsResult.
        checkPermission();

        // Must run before GetOrderDetail, which sends fid in the query.
        InitParam();

        setTitleText(getString(R.string.contract_pay_my_order_detail));
        setLeftButton(R.id.title_backbtn, R.drawable.icon_black_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent();
                // Only a successful cancel sets isreshlist, so the caller gets RESULT_OK only when
                // the order was changed here.
                if(isreshlist)
                    setResult(RESULT_OK, intent);
                finish();
            }

        });

        setRightText(R.string.orderdetail, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Does nothing until a reply with a non-empty "list" has been parsed.
                if(cp_list.isEmpty()) return;
                Intent intent = new Intent();
                intent.setClass(ContractPayMyOrderDetailActivity.this, ContractPayMyOrderDetailMoreActivity.class);
                // The field gets a reference to the same list, not a copy, so a later reload that
                // clears and refills cp_list changes what that screen holds.
                ContractPayMyOrderDetailMoreActivity.cp_items = cp_list;
                startActivity(intent);
            }
        });
        rightButton.setTextColor(getResources().getColor(R.color.black));

        // Must run before GetOrderDetail, because the reply handler writes into the views looked
        // up here.
        InitView();

        // 获取订单详情
        GetOrderDetail();
    }

    private void InitParam()
    {
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null && bundle.containsKey(INTENT_FID))
        {
            this.fid = bundle.getString(INTENT_FID);
        }
    }

    private void InitView()
    {
        status_iv = findViewById(R.id.status_iv);
        status_tv = findViewById(R.id.status_tv);
        pay_end_time_tv = findViewById(R.id.pay_end_time_tv);
        amt_tv = findViewById(R.id.amt_tv);

        image_iv = findViewById(R.id.image_iv);
        title_tv = findViewById(R.id.title_tv);
        orderamt_tv =  findViewById(R.id.orderamt_tv);

        rateamt_tv = findViewById(R.id.rateamt_tv); // 手续费
        totalamt_tv = findViewById(R.id.totalamt_tv); // 实际收入金额
        totalamt_tv02 = findViewById(R.id.totalamt_tv02);// 到账金额
        totalamt_tv03 = findViewById(R.id.totalamt_tv03);// 退款金额
        llotkje = findViewById(R.id.tkjeLinearLauout);


        createtime_tv = findViewById(R.id.createtime_tv);
        paytime_tv = findViewById(R.id.paytime_tv);
        payee_tv = findViewById(R.id.payee_tv);
        contact_tv = findViewById(R.id.contact_tv);
        channel_tv = findViewById(R.id.channel_tv);

        pay_lin = findViewById(R.id.pay_lin);

        pay_btn = findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passes the current status, the order id and the channel code under the extra
                // keys that BasicPayActivity reads.
                Intent intent = new Intent();
                intent.setClass(ContractPayMyOrderDetailActivity.this, BasicPayActivity.class);
                intent.putExtra("intent_status", status);
                intent.putExtra("intent_orderid", fid);
                intent.putExtra("intent_channe_code", CHANNE_CODE);
                startActivity(intent);
            }
        });

        cancle_btn = findViewById(R.id.cancle_btn);
        cancle_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 待付款才可以取消
                if (status == 0)
                {
                    // 取消原因列表
                    lists.clear();
                    // The four reasons come from string resources in fixed order reason1 to
                    // reason4, and are rebuilt fresh each time so repeated taps never add
                    // duplicates.
                    SingleSelectAlertInfo entity = new SingleSelectAlertInfo();
                    entity.setTitle(getString(R.string.contract_pay_my_order_detail_cancle_reason1));
                    entity.setIsselect(false);
                    lists.add(entity);
                    entity = new SingleSelectAlertInfo();
                    entity.setTitle(getString(R.string.contract_pay_my_order_detail_cancle_reason2));
                    entity.setIsselect(false);
                    lists.add(entity);
                    entity = new SingleSelectAlertInfo();
                    entity.setTitle(getString(R.string.contract_pay_my_order_detail_cancle_reason3));
                    entity.setIsselect(false);
                    lists.add(entity);
                    entity = new SingleSelectAlertInfo();
                    entity.setTitle(getString(R.string.contract_pay_my_order_detail_cancle_reason4));
                    entity.setIsselect(false);
                    lists.add(entity);
                    // Titles are copied into an array in the same order as lists, so position i in
                    // the sheet maps back to lists.get(i).
                    String[] reasons = new String[lists.size()];
                    for (int i = 0; i < reasons.length; i++)
                    {
                        reasons[i] = lists.get(i).getTitle();
                    }
                    AlertViewFactory.showActionSheet(ContractPayMyOrderDetailActivity.this,
                                             getString(R.string.contract_pay_my_order_detail_cancle_lvtitle), reasons, new AlertViewFactory.ItemSelectListener()
                    {
                        @Override
                        public void onItemSelected(int position)
                        {
                            // Positions outside the list, such as -1, send no cancel request.
                            if (position > -1 && position < lists.size())
                            {
                                // 取消理由
                                String reason = lists.get(position).getTitle();

                                // The selected title itself is sent to the server as cancelReason.
                                CancleOrder(reason);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The progress dialog is cancelable and is dismissed in ResultOrderDetail or on timeout. The
     * trailing 30 is the timeout argument passed to HttpRequestHelper.post.
     */
    private void GetOrderDetail()
    {
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
        JSONObject postdata = new JSONObject();
        // Request envelope is action plus module, with uid, the order id and the session token of
        // the current user inside "paras".
        postdata.put("action", "aPPOrdersService");
        postdata.put("module", "queryOrder");
        JSONObject paras = new JSONObject();
        paras.put("uid", app.currentUser.getUid());
        paras.put("fid", fid);
        paras.put("token", app.currentUser.getToken());
        postdata.put("paras", paras);
        HttpRequestHelper.post(ContractPayMyOrderDetailActivity.this, AppConfig.rmisAppUrl, postdata, null, new HttpResponseCallback()
        {
            @Override
            public void onSuccess(Context context, Object result)
            {
                super.onSuccess(context, result);
                ResultOrderDetail(result.toString());
            }

            @Override
            public void onSendOverTime(Context context, Object result)
            {
                super.onSendOverTime(context, result);
                // On timeout only the dialog is dismissed; the views keep whatever they showed
                // before.
                app.dismissProgressDialog();
            }
        }, 30);
    }

    /**
     * Expects a reply shaped as {"result":{"datalist":{...}}}; without "result" it returns after
     * dismissing the dialog and changes nothing else. Any exception while filling the views is
     * logged and stops the rest of the update, including the picture load.
     */
    private void ResultOrderDetail(String result)
    {
        try
        {
            app.dismissProgressDialog();
            JSONObject jresult = new JSONObject(result);
            JSONObject jo = jresult.optJSONObject("result");
            if (jo == null) return;
            JSONObject order = jo.optJSONObject("datalist");
            // A missing datalist is treated as an empty object, so every field falls back to its
            // default and status 0 draws the screen as pending.
            if (order == null) order = new JSONObject();
            cp_list.clear();
            Gson gson = new Gson();
            JSONArray jrcall = order.optJSONArray("list");
            // The null check in the loop condition skips the loop when "list" is absent; each
            // element is converted by Gson from its JSON text.
            for (int i = 0; jrcall != null && i < jrcall.length(); i++)
            {

                BankAndPayVo.ContractPayVo cp1 = gson.fromJson(jrcall.getJSONObject(i).toString(), BankAndPayVo.ContractPayVo.class);
                cp_list.add(cp1);
            }

            status = order.optInt("STATUS", 0);
            // Placeholder stays until GetImage posts either the downloaded bitmap or the fallback
            // drawable.
            image_iv.setImageResource(R.drawable.image_loading);
            title_tv.setText(order.optString("TITLE", ""));
            orderamt_tv.setText(getString(R.string.online_money_type) + order.optString("AMOUNTPAYABLE", ""));
            rateamt_tv.setText(getString(R.string.online_money_type) + order.optString("COMMISSION", ""));
            totalamt_tv.setText(getString(R.string.online_money_type) + order.optString("ORDERAMOUNT", ""));

            totalamt_tv02.setText(getString(R.string.online_money_type) + order.optString("REAL_RECEIVE_MONEY", ""));// 到账金额
            totalamt_tv03.setText(getString(R.string.online_money_type) + order.optString("REFUNDMENT", ""));// 退款金额
            // The refund row is shown only when REFUND_STATUS is exactly 1; any other value,
            // including a missing key, hides it.
            if(order.optInt("REFUND_STATUS", 0) == 1)// 是否退款标识 1:退款
            {

                llotkje.setVisibility(View.VISIBLE);

            }
            else
            {
                llotkje.setVisibility(View.GONE);

            }

            createtime_tv.setText(getString(R.string.contract_pay_my_order_detail_create_times) + " " + order.optString("CREATEDATE", ""));// 创建时间
            paytime_tv.setText(getString(R.string.contract_pay_my_order_detail_pay_times) + " " + order.optString("DEALDATE", ""));
            payee_tv.setText("收款方: " + order.optString("PAYEE", ""));
            contact_tv.setText("联系方式: " + order.optString("LEGAL_PHONE", ""));
            channel_tv.setText("支付渠道: " + order.optString("CHANNE_BANK_NAME", "") + "-" + order.optString("CHANNE_TYPE_NAME", ""));
            // Kept for the pay button; an empty string when the key is missing.
            CHANNE_CODE = order.optString("CHANNE_CODE", "");
            Log.i("【输出】", "CHANNE_CODE = " + order.optString("CHANNE_CODE", ""));

            // Each status from 0 to 6 sets its own icon, text and button visibility; any other
            // value leaves these views as the previous reply or the layout left them.
            if (status == 0)
            {
                status_iv.setImageResource(R.drawable.icon_pending_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_dfk));
                String createTime = order.optString("CREATEDATE", "");
                String lastTime = "";
                if(!StringUtils.isBlank(createTime))
                {
                    try
                    {
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date createDate = sf.parse(createTime);

                        Calendar c = Calendar.getInstance();
                        c.setTime(createDate);
                        c.add(Calendar.MINUTE, order.optInt("OUTTIME", 30));

                        lastTime = sf.format(c.getTime());
                    } catch (ParseException pe)
                    {
                        // A CREATEDATE that does not match yyyy-MM-dd HH:mm:ss is only logged, and
                        // the pending screen is still drawn.
                        Log.w("ContractPayMyOrderDetail", "CREATEDATE not parsed: " + createTime);
                    }
                }
                pay_end_time_tv.setVisibility(View.VISIBLE);
                // END_TIME is read as milliseconds since the epoch; when missing it is 0, which
                // formats as the epoch start in the device time zone.
                Long long_time=order.optLong("END_TIME", 0L);
                Date date=new Date(long_time);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                pay_end_time_tv.setText(getString(R.string.contract_pay_my_order_detail_pay_ends) + " " + format.format(date));
                amt_tv.setVisibility(View.VISIBLE);
                // DEBT, default 0, is formatted with the contract_pay_select_pay_amtvalue pattern
                // after the currency label.
                amt_tv.setText(getString(R.string.contract_pay_my_order_detail_xfk_s) + " " + getString(R.string.online_money_type) + String.format(getString(R.string.contract_pay_select_pay_amtvalue),
                        Double.valueOf(order.optDouble("DEBT", 0))));
                pay_lin.setVisibility(View.VISIBLE);
                pay_btn.setVisibility(View.VISIBLE);
                cancle_btn.setVisibility(View.VISIBLE);
            }
            else if (status == 1)
            {
                status_iv.setImageResource(R.drawable.icon_sucess_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_zfcg));

                pay_end_time_tv.setVisibility(View.GONE);
                amt_tv.setVisibility(View.GONE);
                pay_lin.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            }
            else if (status == 2)
            {
                status_iv.setImageResource(R.drawable.icon_fail_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_zfsb));

                pay_end_time_tv.setVisibility(View.GONE);
                amt_tv.setVisibility(View.GONE);
                pay_lin.setVisibility(View.VISIBLE);

                // For a failed payment, AVAILABLE equal to "0" hides the whole pay row; any other
                // value shows the row with pay visible and cancel hidden, so the visibility set
                // just above is then overwritten.
                if ("0".equals(order.optString("AVAILABLE")))
                {
                    pay_lin.setVisibility(View.GONE);
                }
                else
                {
                    pay_lin.setVisibility(View.VISIBLE);
                    pay_btn.setVisibility(View.VISIBLE);
                    cancle_btn.setVisibility(View.GONE);
                }
            }
            else if (status == 3)
            {
                status_iv.setImageResource(R.drawable.icon_transaction_closed_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_jygb));

                pay_end_time_tv.setVisibility(View.GONE);
                amt_tv.setVisibility(View.GONE);
                pay_lin.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            }
            else if (status == 4)
            {
                status_iv.setImageResource(R.drawable.icon_pending_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_jyclz));

                pay_end_time_tv.setVisibility(View.GONE);
                amt_tv.setVisibility(View.GONE);
                pay_lin.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            }
            else if (status == 5)
            {

                status_iv.setImageResource(R.drawable.icon_sucess_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_bfzf));

                pay_end_time_tv.setVisibility(View.GONE);
                amt_tv.setVisibility(View.GONE);
                pay_lin.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            }
           else  if (status == 6)
            {

                status_iv.setImageResource(R.drawable.icon_sucess_detail);
                status_tv.setText(getString(R.string.contract_pay_my_order_status_cezf));

                pay_end_time_tv.setVisibility(View.GONE);
                amt_tv.setVisibility(View.GONE);
                pay_lin.setVisibility(View.GONE);
                pay_btn.setVisibility(View.GONE);
                cancle_btn.setVisibility(View.GONE);
            }
            // 获取预览图
            GetImage(order.optString("PICTURE", ""));

        } catch (Exception e)
        {
            Log.e("ContractPayMyOrderDetail", "order detail parse failed", e);
        }
    }

    /**
     * Runs on the cached thread pool, so every view change is posted back with runOnUiThread. The
     * full URL built from wfileDownloadUrl and picture is the cache key; on a miss the bytes are
     * fetched with the user's token and uid, decoded, stored, and shown. Any exception during
     * fetch or decode shows home_list_image instead.
     */
    private void GetImage(final String picture)
    {
        ThreadPools.getCachedPool().execute(new Runnable()
        {
            public void run()
            {
                String fullPath = AppConfig.wfileDownloadUrl + picture;
                // 未授予存储权限时没有缓存
                Bitmap bitmap = cache != null ? cache.getBitmap(fullPath) : null;
                if (bitmap == null)
                {
                    try
                    {
                        DgApplication app = (DgApplication) getApplication();
                        final Bitmap b = CommonUtils.bytesToBitmap(
                                HttpDownloader.getInstance(getApplicationContext()).fetchBytes(AppConfig.wfileDownloadUrl, picture, app.currentUser.getToken(), app.currentUser.getUid()));
                        // Stored before the bitmap is posted, so the next load of the same path
                        // can skip the download.
                        if (cache != null)
                            cache.putBitmap(fullPath, b);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                image_iv.setImageBitmap(b);
                            }
                        });
                    } catch (Exception e)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                image_iv.setImageResource(R.drawable.home_list_image);
                            }
                        });
                    }
                }
                else
                {
                    // Cache hit: the bitmap is shown without any network call.
                    try
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                image_iv.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                image_iv.setImageResource(R.drawable.home_list_image);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same envelope as the detail query with module "cancel", but the id goes under "order" and
     * the chosen reason under "cancelReason"; the trailing 30 is again the timeout argument.
     */
    private void CancleOrder(String reason)
    {
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
        JSONObject postdata = new JSONObject();
        postdata.put("action", "aPPOrdersService");
        postdata.put("module", "cancel");
        JSONObject paras = new JSONObject();
        paras.put("uid", app.currentUser.getUid());
        paras.put("order", fid);
        paras.put("token", app.currentUser.getToken());
        paras.put("cancelReason", reason);
        postdata.put("paras", paras);
        HttpRequestHelper.post(ContractPayMyOrderDetailActivity.this, AppConfig.rmisAppUrl, postdata, null, new HttpResponseCallback()
        {
            @Override
            public void onSuccess(Context context, Object result)
            {
                super.onSuccess(context, result);
                ResultCancle(result.toString());
            }

            @Override
            public void onSendOverTime(Context context, Object result)
            {
                super.onSendOverTime(context, result);
                app.dismissProgressDialog();
            }
        }, 30);
    }

    /**
     * A code of exactly 200 counts as success; a missing code reads as 0 and is handled like any
     * failure by showing the server message only. On success, confirming the dialog sets
     * isreshlist and reloads the detail so the status and buttons reflect the cancelled order.
     * Parse errors are caught with no message, after the dialog has already been dismissed.
     */
    private void ResultCancle(String result)
    {
        try
        {
            app.dismissProgressDialog();
            JSONObject jresult = new JSONObject(result);
            if (jresult.optInt("code", 0) == 200)
            {
                DialogHelper.showMessageDialogWithListener(ContractPayMyOrderDetailActivity.this, jresult.optString("message", ""), "", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        isreshlist = true;
                        GetOrderDetail();
                    }
                });
            }
            else DialogHelper.showMessageDialog(ContractPayMyOrderDetailActivity.this, jresult.optString("message", ""), "");
        } catch (Exception e) { }
    }

    /**
     * 判断是否所有权限都已授予
     */
    private boolean checkPermissionAllGranted(String[] permissions)
    {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Identifies this request when the result comes back in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    private void checkPermission()
    {
        // Read and write storage are checked together; if either is missing, both are requested
        // and the method returns without creating the cache.
        boolean isAllGranted = checkPermissionAllGranted(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE });
        if (!isAllGranted)
        {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.WRITE_EXTERNAL_STORAGE }, MY_PERMISSION_REQUEST_CODE );
            return;
        }
        cache = ImageCache.getInstance(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE)
        {
            // An empty grantResults leaves this true, so checkPermission runs and checks the
            // permissions itself again.
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults)
            {
                if (grant != PackageManager.PERMISSION_GRANTED)
                {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted)
            {
                // Called again so that, with the permissions now granted, it passes the check and
                // creates the cache.
                checkPermission();
            }
            else
            {
                // 有权限被拒绝时提示去设置中手动授权
                if(AppConfig.needAlertWindows) openAppDetails();
            }
        }
    }

    /**
     * 打开 APP 的详情设置
     */
    private void openAppDetails()
    {
        // Cleared before the dialog is built, so later denials show no further prompt until
        // something sets the flag back.
        AppConfig.needAlertWindows = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("获取缓存图片需要访问设备上的 “照片” 、”媒体内容” 和 ”文件” ，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                Intent intent = new Intent();
                // Opens the system app-details page for this package, where the user can grant
                // permissions by hand.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Starts the settings page in its own task, kept out of history and out of the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
