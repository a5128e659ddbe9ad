/*
 * Shows the partners passed in the "partners" extra as a read-only list with two label and value
 * rows per partner, the partner's name and then the ID document number; without the extra the list
 * is empty.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;

import com.brivefen.dgmobile.adapter.KeyValueNameAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.vo.InteregDetailVo;

import java.util.ArrayList;
import java.util.List;

public class PartnersSetActivity extends BaseActivity {
    private InsideListview listView;

    private List<InteregDetailVo.PartnersVo> partners = new ArrayList<>();

    private KeyValueNameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners_set);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("partners")) {
            // This is an unchecked cast of the serialized extra, so the sender has to put a
            // serializable List of PartnersVo under this key.
            partners = (List<InteregDetailVo.PartnersVo>) bundle.getSerializable("partners");
        }

        showBackButton();
        setTitleText(Integer.valueOf(R.string.partners_set));

        listView = (InsideListview) findViewById(R.id.lvList);
        List<KeyValueNameInfo> list = new ArrayList<>();

        // Each partner adds its pair of rows in order, so partner n occupies rows 2n and 2n+1 of
        // the adapter.
        for (InteregDetailVo.PartnersVo vo : partners) {
            KeyValueNameInfo keyValueNameInfo = new KeyValueNameInfo();
            keyValueNameInfo.setName("合伙人名称");
            keyValueNameInfo.setValue(vo.getName());

            KeyValueNameInfo keyValueNameInfo1 = new KeyValueNameInfo();
            keyValueNameInfo1.setName("证件号码");
            keyValueNameInfo1.setValue(vo.getIdCard());

            list.add(keyValueNameInfo);
            list.add(keyValueNameInfo1);
        }

        adapter = new KeyValueNameAdapter(this, list);
        listView.setAdapter(adapter);
    }
}
