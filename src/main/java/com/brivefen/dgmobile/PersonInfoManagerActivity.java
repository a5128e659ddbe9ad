/*
 * Shows a title and a list of role names passed in the starting intent: the "title" extra sets the
 * header, and the serializable "data_list" extra supplies the roles, one text row each.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.vo.PersonInfoVo;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoManagerActivity extends BaseActivity {
    private String title = "";
    private PersonInfoVo.DatalistVo datalist = null;
    private LinearLayout roleContainer;
    /**
     * Empty by default, so without a "data_list" extra no rows are added.
     */
    private List<String> roles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_manager);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey("title")) {
                title = extra.getString("title");
            }
            if (extra.containsKey("data_list")) {
                datalist = (PersonInfoVo.DatalistVo) extra.getSerializable("data_list");
                roles = datalist.getRoles();
            }
        }
        adjustNavHeight();
    }

    /**
     * Runs after the extras are read. Each role inflates layout_textview and fills its tvName.
     */
    private void adjustNavHeight() {
        showBackButton();
        setTitleText(title);
        roleContainer = (LinearLayout) findViewById(R.id.llManager);
        View roleView;
        TextView tvName;
        for (String role : roles) {
            roleView = View.inflate(this, R.layout.layout_textview, null);
            tvName = (TextView) roleView.findViewById(R.id.tvName);
            tvName.setText(role);
            roleContainer.addView(roleView);
        }
    }
}
