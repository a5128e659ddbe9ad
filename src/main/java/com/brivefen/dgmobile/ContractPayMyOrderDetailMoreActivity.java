/*
 * Shows a read-only list of contract payment items. On create it copies each entry of the static
 * cp_items list into a ContractPayVo.ListVo and hands the copies to a ContractPayItemAdapter on
 * the list view, so the caller must fill cp_items before starting this screen.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.widget.ListView;

import com.brivefen.dgmobile.adapter.ContractPayItemAdapter;
import com.brivefen.dgmobile.vo.BankAndPayVo;
import com.brivefen.dgmobile.vo.ContractPayVo;

import java.util.ArrayList;
import java.util.List;

public class ContractPayMyOrderDetailMoreActivity extends BaseActivity {

    /**
     * Set by the caller before launch and never cleared here; initListview iterates it without a
     * null check, so a null value fails on create.
     */
    public static List<BankAndPayVo.ContractPayVo> cp_items;
    private ListView ContractpayList;
    private ContractPayItemAdapter cp_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_my_order_detail_more);
        setTitleText(getString(R.string.contract_pay_select_bank_title));
        setBackIcon(R.drawable.icon_black_back);

        initListview();
    }

    private void initListview() {
        ContractpayList = (ListView) findViewById(R.id.ContractpayList);

        List<ContractPayVo.ListVo> listdata = new ArrayList<>();

        // Copies each entry field by field into the adapter's item type; unlike the pay screen,
        // the selection flag is not copied.
        for (BankAndPayVo.ContractPayVo cpv : cp_items) {
            ContractPayVo.ListVo cp = new ContractPayVo().new ListVo();
            cp.setDebt(cpv.getDebt());
            cp.setEnd(cpv.getEnd());
            cp.setFid(cpv.getFid());
            cp.setLateFees(cpv.getLateFees());
            cp.setName(cpv.getName());
            cp.setStart(cpv.getStart());
            cp.setOverdue(cpv.getOverdue());
            listdata.add(cp);
        }

        cp_adapter = new ContractPayItemAdapter(ContractPayMyOrderDetailMoreActivity.this, listdata, 1);
        ContractpayList.setAdapter(cp_adapter);
    }
}
