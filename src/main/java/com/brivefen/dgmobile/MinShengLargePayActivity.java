/*
 * Shows the transfer instructions for a large-amount order. InitParam runs before setContentView
 * and parses amounts, an attention note and a JSON payload from the intent extras into string
 * fields. onCreate then writes those fields into text views and highlights the payment deadline in
 * red. The receiving account name, branch and account number each sit in a row that copies its
 * shown text on tap. Pressing back reports FailResultCode together with the order id, then
 * finishes.
 */
package com.brivefen.dgmobile;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class MinShengLargePayActivity extends BaseActivity {

    public static final String INTENT_TITLE = "title";

    public static final String INTENT_PARAM = "param";
    public static final String INTENT_URL = "url";
    public static final String INTENT_ORDER_ID = "";
    /**
     * Extra keys read by InitParam. The amounts arrive as strings and are shown after the currency
     * label without any formatting.
     */
    public static final String INTENT_debt = "debt";
    public static final String INTENT_orderAmount = "orderAmount";
    public static final String INTENT_receivedAmount = "receivedAmount";
    public static final String INTENT_attention = "attention";

    public static final int SuccessResultCode = 200;
    public static final int FailResultCode = 101;

    private TextView total_need_Price_value, order_detail_value, more_detail_value, order_price_value,
            real_price_value, shou_kuan_fang_value01, shou_kuan_fang_value02,
            shou_kuan_fang_value03, footer_value;

    private LinearLayout hzmll, khhll, skfll;

    /**
     * Written by InitParam and read only in onCreate. A key missing from the extras leaves its
     * field null.
     */
    private String total_need_Price_value_str, order_price_value_str, real_price_value_str,
            order_detail_value_str, shou_kuan_fang_value01_str, shou_kuan_fang_value02_str,
            shou_kuan_fang_value03_str, more_detail_value_str, footer_value_str;

    private String order_id_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        InitParam();

        setContentView(R.layout.activity_min_sheng_pay);

        setTitleText(getString(R.string.min_sheng_pay_LargePay));
        setBackIcon(R.drawable.icon_black_back);

        total_need_Price_value = (TextView) findViewById(R.id.total_need_Price_value);
        // If the debt extra is absent, the field is null and string concatenation shows the label
        // followed by "null".
        total_need_Price_value.setText(getString(R.string.online_money_type) + total_need_Price_value_str);

        order_detail_value = (TextView) findViewById(R.id.order_detail_value);
        order_detail_value.setText(order_detail_value_str);

        more_detail_value = (TextView) findViewById(R.id.more_detail_value);
        more_detail_value.setText(more_detail_value_str);
        // more_detail_value_str stays null when the param extra is missing or when a JSONException
        // stops the block before the notice is built.
        if (more_detail_value_str != null) {
            SpannableStringBuilder spanStr = new SpannableStringBuilder(more_detail_value_str);
            // Red covers indexes 3 to 22, the 19 characters right after the three-character prefix
            // "请您于", where the end time begins. Even with an empty end_time, the fixed
            // 29-character suffix keeps the string at least 32 characters long, so index 22 stays
            // in range.
            spanStr.setSpan(new ForegroundColorSpan(Color.RED), 3, 3 + 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            more_detail_value.setText(spanStr);
        }

        order_price_value = (TextView) findViewById(R.id.order_price_value);
        order_price_value.setText(getString(R.string.online_money_type) + order_price_value_str);

        real_price_value = (TextView) findViewById(R.id.real_price_value);
        real_price_value.setText(getString(R.string.online_money_type) + real_price_value_str);

        shou_kuan_fang_value01 = (TextView) findViewById(R.id.shou_kuan_fang_value01);
        shou_kuan_fang_value01.setText(shou_kuan_fang_value01_str);

        shou_kuan_fang_value02 = (TextView) findViewById(R.id.shou_kuan_fang_value02);
        shou_kuan_fang_value02.setText(shou_kuan_fang_value02_str);

        shou_kuan_fang_value03 = (TextView) findViewById(R.id.shou_kuan_fang_value03);
        shou_kuan_fang_value03.setText(shou_kuan_fang_value03_str);

        footer_value = (TextView) findViewById(R.id.footer_value);
        footer_value.setText(footer_value_str);

        hzmll = (LinearLayout) findViewById(R.id.hzmll);
        // Each of the three rows copies the current text of its value view, not the stored string,
        // so what is copied is exactly what the screen shows.
        hzmll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) MinShengLargePayActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shou_kuan_fang_value01.getText());
                Toast.makeText(MinShengLargePayActivity.this, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });

        khhll = (LinearLayout) findViewById(R.id.khhll);
        khhll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) MinShengLargePayActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shou_kuan_fang_value02.getText());
                Toast.makeText(MinShengLargePayActivity.this, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });

        skfll = (LinearLayout) findViewById(R.id.skfll);
        skfll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) MinShengLargePayActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shou_kuan_fang_value03.getText());
                Toast.makeText(MinShengLargePayActivity.this, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化参数
     */
    private void InitParam() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_debt)) {
                total_need_Price_value_str = bundle.getString(INTENT_debt);
            }
            if (bundle.containsKey(INTENT_orderAmount)) {
                order_price_value_str = bundle.getString(INTENT_orderAmount);
            }
            if (bundle.containsKey(INTENT_receivedAmount)) {
                real_price_value_str = bundle.getString(INTENT_receivedAmount);
            }
            if (bundle.containsKey(INTENT_PARAM)) {
                String param = null;
                JSONObject obj = null;
                try {
                    param = bundle.getString(INTENT_PARAM);
                    // A JSONException from this parse or from any later lookup skips the remaining
                    // assignments in the block and leaves those fields null.
                    obj = new JSONObject(param);

                    JSONObject virtualAccount = obj.getJSONObject("virtualAccount");

                    order_detail_value_str = "订单详情：" + obj.getString("title");
                    shou_kuan_fang_value01_str = virtualAccount.getString("fund_acc_name");
                    shou_kuan_fang_value02_str = virtualAccount.getString("ecp_bank_branch");
                    shou_kuan_fang_value03_str = virtualAccount.getString("fund_acc");

                    // optString yields an empty string when end_time is missing, so the notice is
                    // still built in that case.
                    more_detail_value_str = "请您于" + virtualAccount.optString("end_time") + "之前完成转账支付，否则订单会自动取消并且收款子账户将会失效";
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            if (bundle.containsKey(INTENT_attention)) {
                // Each ";" is followed by a line break, so "a;b;c" becomes "a;\nb;\nc".
                footer_value_str = bundle.getString(INTENT_attention).replace(";", ";\n");
            }
            if (bundle.containsKey(INTENT_ORDER_ID)) {
                order_id_str = bundle.getString(INTENT_ORDER_ID);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//back 键

            Intent intent = new Intent();
            // The order id goes under the literal key "INTENT_ORDER_ID". Every back press reports
            // FailResultCode, and the key still reaches super.onKeyDown afterwards.
            intent.putExtra("INTENT_ORDER_ID", order_id_str);
            setResult(FailResultCode, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
