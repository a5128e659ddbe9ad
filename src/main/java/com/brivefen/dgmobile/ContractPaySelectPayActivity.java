/*
 * Lets the user pick a payment channel, tick which contract items to pay, choose a bill type and
 * then pay. The caller fills the static items (channels) and cp_items (payable items) before
 * launch; onCreate reads the contract extras, builds the views, then initListView preselects the
 * first default channel. Picking a channel or ticking items both end in ChangeTopValue, which
 * recomputes the fee and total from contract_amt and currentVo. The pay button's tag decides
 * between a transfer screen and createOrder, which first routes through a one-time agreement
 * screen.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractPayItemAdapter;
import com.brivefen.dgmobile.adapter.ContractPayPaySelectAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.BankAndPayVo;
import com.brivefen.dgmobile.vo.ContractPayVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ContractPaySelectPayActivity extends BaseActivity implements View.OnClickListener, ContractPayItemAdapter.CBCheckItemPayInterface {

    /**
     * Channel list set by the previous screen; initListView replaces null with an empty list, and
     * rows are marked selected in place.
     */
    public static List<BankAndPayVo.ChanneVo> items;
    /**
     * Payable items set by the caller; initListView iterates it without a null check and the
     * transfer path reads its first element.
     */
    public static List<BankAndPayVo.ContractPayVo> cp_items;

    public static final String INTENT_CONTRACTID = "intent_contractid";
    public static final String INTENT_CONTRACTNAME = "intent_contractname";
    public static final String INTENT_CONTRACTAMT = "intent_contractamt";
    public static final String INTENT_ISBILLKIND = "intent_isbillkind";
    /**
     * Key under which onActivityResult looks up the bank fid in the returned extras.
     */
    public static String INTENT_RESULT = AppConfig.EXTRA_RESULT;
    public static final String INTENT_EMAIL = "intent_email";

    private InsideListview AccountList;
    private InsideListview ContractpayList;
    private TextView contract_title;
    private TextView contract_value;
    private TextView name_title;
    private TextView name_value;
    private TextView rate_title;
    private TextView rate_value;
    private TextView total_title;
    private TextView total_value;
    private ContractPayPaySelectAdapter adapter;
    private ContractPayItemAdapter cp_adapter;
    private TextView pay_btn;
    private String contract_id = "";
    private String contract_name = "";
    private String email = "";
    private TextView tvbilltype;
    private LinearLayout llomailbox;
    private EditText evMailBox;

    /**
     * Starts as the amount from the intent, then doCheckPayItem replaces it with the sum of the
     * ticked items.
     */
    private double contract_amt = 0d;
    private Boolean intent_isbillkind = false;
    private Boolean isBOCWechatAppletPay = false;
    private Boolean isDGRCBWechatPay = false;
    /**
     * Last channel passed to ChangeTopValue, kept so the fee can be recomputed when the ticked
     * items change; null until a channel is selected.
     */
    private BankAndPayVo.ChanneVo currentVo;
    private String channe_id = "";
    /**
     * Filled either from the bank-card binding callback or from a returned result, then forwarded
     * to the pay screen.
     */
    private String bankFidStr = "";
    private static final int startForComType = 23461;

    /**
     * Index 0 is paper, index 1 electronic; the sheet's picked index is always looked up in this
     * list, even when only the short list was shown.
     */
    private final ArrayList<String> billType = new ArrayList<String>() {
        {
            add("纸质票据");
            add("电子票据");
        }
    };
    /**
     * 不支持电子票据的通道
     */
    private final ArrayList<String> billType2 = new ArrayList<String>() {
        {
            add("纸质票据");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitParam();
        setContentView(R.layout.activity_contract_pay_select_pay);
        setTitleText(getString(R.string.contract_pay_select_bank_title));
        setBackIcon(R.drawable.icon_black_back);

        name_title = (TextView) findViewById(R.id.name_title);
        name_title.setText(getString(R.string.contract_pay_select_pay_orderdetails));

        name_value = (TextView) findViewById(R.id.name_value);
        name_value.setText(contract_name);

        contract_title = (TextView) findViewById(R.id.contract_title);
        contract_title.setText(getString(R.string.contract_pay_select_pay_orderamt));

        String price = String.format(getString(R.string.contract_pay_select_pay_amtvalue), contract_amt);
        contract_value = (TextView) findViewById(R.id.contract_value);
        contract_value.setText(getString(R.string.online_money_type) + price);

        rate_title = (TextView) findViewById(R.id.rate_title);
        rate_title.setText(getString(R.string.contract_pay_select_pay_rateamt));
        rate_value = (TextView) findViewById(R.id.rate_value);

        total_title = (TextView) findViewById(R.id.total_title);
        total_title.setText(getString(R.string.contract_pay_select_pay_totalamt));
        total_value = (TextView) findViewById(R.id.total_value);

        tvbilltype = (TextView) findViewById(R.id.billtype_value);
        llomailbox = (LinearLayout) findViewById(R.id.mailboxlayout);
        evMailBox = (EditText) findViewById(R.id.email_value);
        evMailBox.setText(email);

        // Placeholder text; onClick refuses to continue while the bill type view still shows
        // exactly this.
        tvbilltype.setText("无");
        tvbilltype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The electronic option is offered only when the intent flagged the bill kind;
                // otherwise only paper is listed.
                AlertViewFactory.showActionSheet(ContractPaySelectPayActivity.this, "票据类型", intent_isbillkind ? billType.toArray(new String[billType.size()]) : billType2.toArray(new String[billType2.size()]), new AlertViewFactory.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Index 1 can only come from the full list and reveals the mailbox field;
                        // index 0 of either list reads the same paper entry and hides it.
                        if (index == 1) {
                            tvbilltype.setText(billType.get(index) + "(可邮箱收取或缴费历史下载)");
                            llomailbox.setVisibility(View.VISIBLE);
                        } else {
                            tvbilltype.setText(billType.get(index) + "(请到社区领取纸质票据)");
                            llomailbox.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        pay_btn = (TextView) findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        // Tag 1 means the normal pay path and tag 2 the transfer path; onClick branches on this
        // value, and channel selection switches it.
        pay_btn.setTag(1);

        // Must run after the views above are found, because preselecting a default channel writes
        // to pay_btn, rate_value and total_value.
        initListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only a successful result updates the bank fid; any other result leaves the earlier
            // value.
            bankFidStr = data.getExtras().getString(INTENT_RESULT);
            Log.i("【输出】", "bankFidStr = " + bankFidStr);
        }
    }

    @Override
    protected void onDestroy() {
        // Only items is cleared (and kept when the screen is only recreated for a configuration
        // change); cp_items stays set after this screen closes.
        if (!isChangingConfigurations()) items = null;
        super.onDestroy();
    }

    private void InitParam() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(INTENT_CONTRACTID)) {
                contract_id = extras.getString(INTENT_CONTRACTID);
            }
            if (extras.containsKey(INTENT_CONTRACTNAME)) {
                contract_name = extras.getString(INTENT_CONTRACTNAME);
            }
            if (extras.containsKey(INTENT_CONTRACTAMT)) {
                contract_amt = extras.getDouble(INTENT_CONTRACTAMT, 0d);
            }
            if (extras.containsKey(INTENT_EMAIL)) {
                email = extras.getString(INTENT_EMAIL, "");
            }
            if (extras.containsKey(INTENT_ISBILLKIND)) {
                intent_isbillkind = extras.getBoolean(INTENT_ISBILLKIND);
            }
        }
    }

    private void initListView() {
        AccountList = (InsideListview) findViewById(R.id.AccountList);
        if (items == null) {
            items = new ArrayList<>();
        } else {
            // Only the first channel flagged default is preselected because of the break; with
            // none, the fee and total views stay empty until a pick.
            for (BankAndPayVo.ChanneVo cv : items) {
                if (cv.getIsDefault()) {
                    cv.setIsselect(true);
                    channe_id = cv.getFid();
                    isBOCWechatAppletPay = "BOCWechatAppletPay".equals(cv.getCode());
                    isDGRCBWechatPay = "DGRCBWechatPay".equals(cv.getCode());
                    // This channel switches the button to the transfer label and tag 2, just as
                    // ChangeLvSelect does.
                    if ("CMSBBankPay".equals(cv.getCode())) {
                        pay_btn.setText("立即转账");
                        pay_btn.setTag(2);
                    }
                    ChangeTopValue(cv);
                    break;
                }
            }
        }
        adapter = new ContractPayPaySelectAdapter(ContractPaySelectPayActivity.this, items);
        AccountList.setAdapter(adapter);

        AccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                BankAndPayVo.ChanneVo channeVo = adapter.getItem(position);
                // For this channel the selection is not changed on tap; it changes only when the
                // card-binding screen calls back with agree.
                if ("dongguanBankEnterprise".equals(channeVo.getCode())) {
                    Intent intent = new Intent();
                    intent.putExtra("title", getString(R.string.bing_card_list_BarTitle));
                    intent.putExtra("contract_id", contract_id);
                    intent.putExtra("channel_id", channeVo.getFid());
                    intent.setClass(ContractPaySelectPayActivity.this, BindingCardListActivity.class);
                    // The callback is static on the next screen; on agree it selects this row,
                    // clears both wallet flags and keeps the returned bank fid.
                    BindingCardListActivity.setAgreeCallBack(new BindingCardListActivity.AgreeCallBack() {
                        @Override
                        public void agree(BindingCardListActivity bc, final String bankFid) {
                            ChangeLvSelect(position);
                            isBOCWechatAppletPay = false;
                            isDGRCBWechatPay = false;
                            bankFidStr = bankFid;
                            Log.i("【输出】", "callback");
                            Log.i("【输出】", "bankFidStr = " + bankFidStr);
                        }
                    });
                    startActivity(intent);
                    Log.i("【输出】", "进入BindingCardListActivity");
                } else {
                    Log.i("【输出】", "channeVo.getCode() = " + channeVo.getCode());
                    // The flags follow the channel picked last, so createOrder sends the BOC or
                    // DGRCB code only while that channel is the one selected.
                    isBOCWechatAppletPay = "BOCWechatAppletPay".equals(channeVo.getCode());
                    isDGRCBWechatPay = "DGRCBWechatPay".equals(channeVo.getCode());

                    ChangeLvSelect(position);
                }

            }
        });

        ContractpayList = (InsideListview) findViewById(R.id.ContractpayList);

        List<ContractPayVo.ListVo> listdata = new ArrayList<>();

        for (BankAndPayVo.ContractPayVo cpv : cp_items) {
            ContractPayVo.ListVo cp = new ContractPayVo().new ListVo();
            cp.setDebt(cpv.getDebt());
            cp.setEnd(cpv.getEnd());
            cp.setFid(cpv.getFid());
            cp.setLateFees(cpv.getLateFees());
            cp.setName(cpv.getName());
            cp.setStart(cpv.getStart());
            cp.setOverdue(cpv.getOverdue());
            // The selection flag is copied so items ticked before arriving show as ticked.
            cp.setIsselect(cpv.getIsselect());
            listdata.add(cp);
        }

        cp_adapter = new ContractPayItemAdapter(ContractPaySelectPayActivity.this, listdata, 1);
        // Registers this screen so tick changes arrive in doCheckPayItem.
        cp_adapter.setCheckInterface(this, 0);
        ContractpayList.setAdapter(cp_adapter);
    }

    /**
     * Marks only the row at position as selected, records its fid as channe_id, sets the button
     * label and tag from its code and refreshes the totals; every other row is unmarked before the
     * list is redrawn.
     */
    private void ChangeLvSelect(int position) {
        List<BankAndPayVo.ChanneVo> list = adapter.getItem();
        for (int i = 0; i < list.size(); i++) {
            BankAndPayVo.ChanneVo cv = list.get(i);
            if (i == position) {
                cv.setIsselect(true);
                channe_id = cv.getFid();
                Log.i("【输出】" + "channe_id = ", channe_id);
                if (cv.getCode().equals("CMSBBankPay")) {
                    pay_btn.setText("立即转账");
                    pay_btn.setTag(2);
                } else {
                    pay_btn.setText("立即支付");
                    pay_btn.setTag(1);
                }
                ChangeTopValue(cv);
            } else {
                cv.setIsselect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void ChangeTopValue(BankAndPayVo.ChanneVo cv) {

        BigDecimal rate = BigDecimal.valueOf(0d);
        BigDecimal tota = BigDecimal.valueOf(contract_amt);


        // With no channel the fee is 0 and the total equals the amount.
        if (cv != null) {
            currentVo = cv;
            BigDecimal con = BigDecimal.valueOf(contract_amt);

            int b = cv.getAssume();//是否令用户承担成本 0 否 1 是
            // The commission rate is per mille and counts only when the user bears the cost: a
            // rate of 6 gives 1 - 6/1000 = 0.994, and a channel that does not pass on the cost
            // gives 1.
            rate = BigDecimal.valueOf(1l).subtract(BigDecimal.valueOf(b == 1 ? cv.getCommissionRate() : 0d).divide(BigDecimal.valueOf(1000l)));

            // The total is grossed up so that the amount remains after the commission, then
            // rounded up to 2 places: 100 / 0.994 = 100.6036... becomes 100.61.
            tota = con.divide(rate, 2, 0);
        }

        // The fee shown is the total minus the amount, 0.61 in the example above.
        String price_rate = String.format(getString(R.string.contract_pay_select_pay_amtvalue), tota.subtract(BigDecimal.valueOf(contract_amt)));
        rate_value.setText(getString(R.string.online_money_type) + price_rate);

        String price_toval = String.format(getString(R.string.contract_pay_select_pay_amtvalue), tota.doubleValue());
        total_value.setText(getString(R.string.online_money_type) + price_toval);

        String price = String.format(getString(R.string.contract_pay_select_pay_amtvalue), contract_amt);
        contract_value.setText(getString(R.string.online_money_type) + price);
    }

    @Override
    public void doCheckPayItem(int position, int lastpat, boolean checky) {
        BigDecimal conm = new BigDecimal("0.00");
        // On an untick, the sum stops one item before lastpat; the sum always runs from item 0, so
        // ticks are treated as a prefix of the list.
        if (!checky) {
            lastpat--;
        }
        List<ContractPayVo.ListVo> list = cp_adapter.getItem();
        // Sums debt plus late fees of items 0 to lastpat as BigDecimal: debts 100 and 50 with fees
        // 5 and 0 give 155 when lastpat is 1, and 105 after unticking it.
        for (int i = 0; i <= lastpat; i++) {
            ContractPayVo.ListVo cv = list.get(i);
            BigDecimal debt = new BigDecimal(cv.getDebt());
            BigDecimal lateFees = new BigDecimal(cv.getLateFees());
            conm = conm.add(debt);
            conm = conm.add(lateFees);
        }

        // When no item remains the loop does not run, the amount becomes 0 and createOrder then
        // asks the user to pick an order.
        contract_amt = conm.doubleValue();
        ChangeTopValue(currentVo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                if ((int) pay_btn.getTag() == 2) {
                    Intent intent = new Intent();
                    intent.setClass(ContractPaySelectPayActivity.this, MinShengInquirySubAccountListActivity.class);
                    intent.putExtra("contract_id", contract_id);
                    intent.putExtra("channel_id", channe_id);
                    intent.putExtra("contract_name", contract_name);

                    // The transfer screen gets only the first item's debt, not the ticked total,
                    // prefixed with the currency sign.
                    BankAndPayVo.ContractPayVo cpv = cp_items.get(0);
                    String price = "￥" + cpv.getDebt();
                    Log.i("【输出】", String.format("￥％.2f", Double.valueOf(cpv.getDebt())));

                    Log.i("【输出】", cpv.getFid());
                    Log.i("【输出】", cpv.getOverdue());
                    Log.i("【输出】", cpv.getEnd());
                    Log.i("【输出】", "￥" + cpv.getDebt());

                    intent.putExtra("contractSingleMoney", price);
                    intent.putExtra("title", getString(R.string.min_sheng_pay_LargePay2));
                    startActivity(intent);
                } else {

                    // A bill type must be chosen before paying.
                    if (tvbilltype.getText().toString().equals("无")) {
                        Toaster.showToastRes(ContractPaySelectPayActivity.this, R.string.tips_billtype);
                        return;
                    }
                    Log.i("onClick", "onClick: " + evMailBox.getText().toString());
                    // The email is optional: it is checked against the pattern only when the
                    // mailbox is shown and non-empty.
                    if (llomailbox.getVisibility() == View.VISIBLE && evMailBox.getText().length() > 0) {
                        if (!CommonUtils.matchesPattern(getString(R.string.regular_email), evMailBox.getText().toString())) {
                            Toaster.showToastRes(ContractPaySelectPayActivity.this, R.string.tips_email);
                            return;
                        }
                    }


                    createOrder();
                }
                break;
            default:
                break;
        }
    }

    private void createOrder() {
        // At least one channel row must be marked selected.
        List<BankAndPayVo.ChanneVo> list = adapter.getItem();
        boolean isorder = false;
        for (int i = 0; i < list.size(); i++) {
            BankAndPayVo.ChanneVo cv = list.get(i);
            if (cv.getIsselect()) {
                isorder = true;
                break;
            }
        }
        if (!isorder) {
            Toaster.showToastRes(ContractPaySelectPayActivity.this, R.string.contract_pay_select_pay_choose_please);
            return;
        }

        if (contract_amt == 0d) {
            Toaster.showToast(ContractPaySelectPayActivity.this, "请选择要支付的订单");
            return;
        }

        // The agreement is shown only until it has been accepted once; the stored flag then skips
        // straight to the pay screen.
        boolean isEver = (boolean) SharedPrefs.getValue(this, "isEverPay", false);

        if (isEver) {
            Intent mIntent = new Intent();
            mIntent.setClass(ContractPaySelectPayActivity.this, BasicPayActivity.class);
            mIntent.putExtra("intent_contract_id", contract_id);
            mIntent.putExtra("intent_channe_id", channe_id);
            mIntent.putExtra("intent_money", contract_amt);
            mIntent.putExtra("intent_bank_fid", bankFidStr);
            // Only the two wallet channels send a code; every other channel sends an empty string.
            mIntent.putExtra("intent_channe_code", isBOCWechatAppletPay ? "BOCWechatAppletPay" : (isDGRCBWechatPay ? "DGRCBWechatPay" : ""));
            mIntent.putExtra("intent_status", -1);

            if (llomailbox.getVisibility() == View.VISIBLE) {
                mIntent.putExtra("", evMailBox.getText().toString());//发票地址邮箱
            }
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent();
            mIntent.setClass(ContractPaySelectPayActivity.this, ContractPayAgreeActivity.class);
            mIntent.putExtra("", AppConfig.cmsIp + AppConfig.mzsmUrl);

            // On agree the flag is stored first, so the recursive createOrder takes the direct
            // branch and opens the pay screen instead of the agreement again.
            ContractPayAgreeActivity.setAgreeCallBack(new ContractPayAgreeActivity.AgreeCallBack() {
                @Override
                public void agree(ContractPayAgreeActivity cpa) {
                    SharedPrefs.putValue(ContractPaySelectPayActivity.this, "isEverPay", true);
                    createOrder();
                }
            });

            startActivity(mIntent);
        }
    }

}
