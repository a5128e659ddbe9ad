/*
 * Contact detail screen for the user whose id arrives as the uid extra. adjustNavHeight builds one
 * labelled row per field resource in a fixed order, shows a progress dialog and posts a findUser
 * request. AddressPersonCallback hands the reply to showPerson, which fills each row found in
 * fieldViews and loads the avatar through ImageLoader. The two phone rows are clickable, and
 * onClick dials the number shown in the matching row. fieldViews, keyed by string resource id,
 * links row building, filling and dialing.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.PersonInfoVo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONObject;

/**
 * 联系人详情页面
 */
public class AddressPersonActivity extends BaseActivity implements View.OnClickListener {

    ImageView avatar;
    private TextView nameView;
    private LinearLayout infoContainer;

    private PersonInfoVo.DatalistVo person;

    /**
     * Stays empty when the intent carries no uid extra, and is sent as userid.
     */
    private String userId = "";

    /**
     * Maps each field's label resource id to the TextView that shows its value.
     */
    private Map<Integer, TextView> fieldViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_person);
        adjustNavHeight();
    }

    private void adjustNavHeight() {
        showBackButton();
        setTitleText("");

        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("uid")){
            userId = bundle.getString("uid");
        }

        avatar = (ImageView)findViewById(R.id.ivAvatar);
        nameView = (TextView)findViewById(R.id.tvName);
        infoContainer = (LinearLayout)findViewById(R.id.llPerson);

        // The order here is the row order on screen.
        List<Integer> fields = new ArrayList<Integer>();
        fields.add(R.string.name);
        fields.add(R.string.id_card);
        fields.add(R.string.phone);
        fields.add(R.string.email);
        fields.add(R.string.roles);
        fields.add(R.string.region);
        fields.add(R.string.org_name);
        fields.add(R.string.sex);
        fields.add(R.string.address);
        fields.add(R.string.fax);
        fields.add(R.string.phone2);
        fields.add(R.string.post_code);

        buildFields(fields);

        // Cancelable dialog kept on app; showPerson dismisses it first thing, whatever the reply
        // holds.
        app.progressDialog = ProgressDialog.show(
                AddressPersonActivity.this, null, getString(R.string.app_geting), true, true);
        requestPersonInfo();
    }

    /**
     * 动态创建页面内容
     */
    private void buildFields(List<Integer> fields){
        // Clearing first means a second call leaves only the views of the new list in the map,
        // though rows already added to the container stay.
        fieldViews.clear();
        for (int i = 0; i < fields.size(); i++) {
            View item = View.inflate(this, R.layout.layout_address_person, null);
            View line = View.inflate(this, R.layout.layout_person_line, null);
            TextView headings = (TextView)item.findViewById(R.id.headings);
            TextView content = (TextView)item.findViewById(R.id.content);
            StringUtils.setText(headings, getString(fields.get(i)));
            fieldViews.put(fields.get(i), content);
            // Only phone rows show their right-hand layout; its view id is set to the label
            // resource id so onClick can switch on R.string.phone or R.string.phone2.
            if(fields.get(i) == R.string.phone || fields.get(i) == R.string.phone2){
                LinearLayout layout = (LinearLayout)item.findViewById(R.id.rightLin);
                layout.setId(fields.get(i));
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(this);
            }
            infoContainer.addView(item);
            // Each row is followed by a separator line view.
            infoContainer.addView(line);
        }
    }

    /**
     * 请求联系人信息
     */
    private void requestPersonInfo(){
        JSONObject request = new JSONObject();
        request.put("action", "userInfo");
        request.put("module", "findUser");
        // Unlike the phone-book queries, these parameters are built by hand from the current
        // user's uid, token and username rather than by buildBaseParams.
        JSONObject paras = new JSONObject();
        paras.put("uid", app.currentUser.getUid());
        paras.put("token", app.currentUser.getToken());
        paras.put("userid", userId);
        paras.put("userName", app.currentUser.getUsername2());
        paras.put("fid", CommonUtils.getFid(this));
        request.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request,
                new AddressPersonCallback(this));
    }

    /**
     * 显示联系人信息
     */
    public void showPerson(String info){
        app.dismissProgressDialog();
        PersonInfoVo vo = new Gson().fromJson(info, PersonInfoVo.class);
        // A missing vo, result or datalist returns early with the rows left as built, after the
        // dialog is already dismissed.
        if(vo == null || vo.getResult() == null || vo.getResult().getDatalist() == null){
            return;
        }
        person = vo.getResult().getDatalist();
        StringUtils.setText(nameView, person.getUserName());
        // HashMap key order is not row order, but each key picks its own branch, so the order does
        // not matter.
        for (Integer i : fieldViews.keySet()) {
            TextView tv = fieldViews.get(i);
            if(i == R.string.name){
                StringUtils.setText(tv, person.getUserName());
            }else if(i == R.string.phone){
                StringUtils.setText(tv, person.getPhone());
            }else if(i == R.string.org_name){
                String orgString = "";
                // Joins entries with two trailing spaces each: orgs A and B give "A  B  ".
                for(String org : person.getOrgName()){
                    orgString += org + "  ";
                }
                StringUtils.setText(tv, orgString);
            }else if(i == R.string.email){
                StringUtils.setText(tv, person.getEmail());
            }else if(i == R.string.fax){
                StringUtils.setText(tv, person.getFax());
            }else if(i == R.string.phone2){
                StringUtils.setText(tv, person.getPhone2());
            }else if(i == R.string.post_code){
                StringUtils.setText(tv, person.getPostCode());
            }else if(i == R.string.roles){
                String rolesString = "";
                for(String role : person.getRoles()){
                    rolesString += role + "  ";
                }
                StringUtils.setText(tv, rolesString);
            }else if(i == R.string.sex){
                // Codes -1, 1 and 2 map to the three labels; any other value leaves the field
                // empty.
                String sex = "";
                if("-1".equals(person.getSex())){
                    sex = "空";
                }else if("1".equals(person.getSex())){
                    sex = "男";
                }else if("2".equals(person.getSex())){
                    sex = "女";
                }
                StringUtils.setText(tv, sex);
            }else if(i == R.string.pre_type){
                StringUtils.setText(tv, person.getPreType());
            }else if(i == R.string.region){
                StringUtils.setText(tv, person.getRegion());
            }else if(i == R.string.id_card){
                StringUtils.setText(tv, person.getIdCard());
            }else if(i == R.string.address){
                StringUtils.setText(tv, person.getAddress());
            }
        }
        // The avatar is fetched only for a non-blank portrait URL, and
        // AddressPersonImageLoadListener receives the result.
        if(!StringUtils.isBlank(person.getHeadPortrait())){
            ImageLoader.getInstance().loadImage(person.getHeadPortrait(), new AddressPersonImageLoadListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.string.phone:{
                intent.setAction(Intent.ACTION_CALL);
                // Scans the map for the phone key and dials the trimmed text of its row with
                // ACTION_CALL, which needs the call permission.
                for(Integer i : fieldViews.keySet()){
                    if(i == R.string.phone){
                        intent.setData(Uri.parse("tel:" + fieldViews.get(i).getText().toString().trim()));
                        startActivity(intent);
                    }
                }
            }
            break;
            case R.string.phone2:{
                intent.setAction(Intent.ACTION_CALL);
                // Same lookup as above, for the second phone row.
                for(Integer i : fieldViews.keySet()){
                    if(i == R.string.phone2){
                        intent.setData(Uri.parse("tel:" + fieldViews.get(i).getText().toString().trim()));
                        startActivity(intent);
                    }
                }
            }
            break;
        }
    }

}
