/*
 * Lets the user pick a bank for a contract payment and forwards the choice to the pay-method
 * screen. onCreate first reads the contract id, name and amount from the launching intent, then
 * builds the list from the static items field. Tapping a row passes those three values on as
 * extras and hands the tapped bank's channel list to ContractPaySelectPayActivity through its
 * static items field before starting it.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContractPayBankSelectAdapter;
import com.brivefen.dgmobile.vo.BankAndPayVo;

import java.util.ArrayList;
import java.util.List;

public class ContractPaySelectBankActivity extends BaseActivity {

    /**
     * Bank list handed over by the caller before this screen starts; null shows an empty list. It
     * is cleared in onDestroy (kept when the screen is only recreated for a configuration change),
     * so each start must set it again.
     */
    public static List<BankAndPayVo.BankVo> items;

    /**
     * These key strings are the same ones ContractPaySelectPayActivity reads, so the extras put
     * here are found there under the same names.
     */
    public static final String INTENT_CONTRACTID = "intent_contractid";
    public static final String INTENT_CONTRACTNAME = "intent_contractname";
    public static final String INTENT_CONTRACTAMT = "intent_contractamt";

    private ListView AccountList;
    private TextView s_title;
    private TextView s_value;
    private ContractPayBankSelectAdapter adapter;
    /**
     * Defaults stay in place when the launching intent lacks the matching key, e.g. the amount
     * stays 0 when no amount was passed.
     */
    private String contract_id = "";
    private String contract_name = "";
    private double contract_amt = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the views are built so the three fields already hold the intent values by
        // the time any row can be tapped.
        InitParam();

        setContentView(R.layout.activity_contract_pay_select_basic);
        setTitleText(getString(R.string.contract_pay_select_bank_title));
        setBackIcon(R.drawable.icon_black_back);
        s_title = (TextView) findViewById(R.id.s_title);
        s_title.setText(getString(R.string.contract_pay_select_bank));

        initListView();
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) items=null;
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
        }
    }

    private void initListView() {
        AccountList = (ListView) findViewById(R.id.AccountList);
        adapter = new ContractPayBankSelectAdapter(ContractPaySelectBankActivity.this, items == null ? new ArrayList<BankAndPayVo.BankVo>() : items);
        AccountList.setAdapter(adapter);

        AccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BankAndPayVo.BankVo bv = adapter.getItem(position);
                Intent mIntent = new Intent();
                mIntent.setClass(ContractPaySelectBankActivity.this, ContractPaySelectPayActivity.class);
                mIntent.putExtra(INTENT_CONTRACTID, contract_id);
                mIntent.putExtra(INTENT_CONTRACTNAME, contract_name);
                mIntent.putExtra(INTENT_CONTRACTAMT, contract_amt);
                // The static hand-off must be set before startActivity, since the next screen
                // reads it in its own onCreate; each tap replaces whatever list a previous tap
                // left there.
                ContractPaySelectPayActivity.items = bv.getList();
                startActivity(mIntent);
            }
        });
    }

}
