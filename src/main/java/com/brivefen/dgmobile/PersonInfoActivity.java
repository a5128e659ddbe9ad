/*
 * Builds the personal center screen: a header that shows either a login prompt or the logged-in
 * user's name, role tags and avatar, a menu of rows built from menuItems, and a logout row.
 * onCreate lays out the menu and sizes the panels from screenHeight, then calls updateLoginState.
 * updateLoginState runs again from onActivityResult when a screen started with request code 10086
 * returns RESULT_OK. onClick routes each tap by the view's id, and the menu rows and the header
 * send a logged-out user to LoginActivity instead. All user state is read from the shared
 * app.currentUser.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.me.JSONObject;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the dividers and menu rows added in onCreate. updateLoginState looks rows up in it by
     * id and relies on each row being preceded by its divider.
     */
    private LinearLayout menuContainer;
    /**
     * Each row is {view id, icon drawable, label string}. The first column is a string resource id
     * reused as the row's view id, and onClick switches on it, so it must match a case there and
     * not clash with the screen's other ids.
     */
    private Integer menuItems[][] = new Integer[][]{
            {R.string.mine_trade, R.drawable.icon_deal_per, R.string.mine_trade},
            {R.string.mine_require, R.drawable.icon_demand_per, R.string.mine_require},
            {R.string.tanderregister_mine_title, R.drawable.icon_list, R.string.tanderregister_mine_title},
            {R.string.mine_watch, R.drawable.icon_star, R.string.mine_watch},
            {R.string.change_password, R.drawable.lock, R.string.change_password},
            {R.string.system_settings, R.drawable.settings, R.string.system_settings}
    };
    /**
     * Looked up in onCreate; avatar loading goes through PersonInfoImageLoadListener, which is
     * given this activity.
     */
    CircleImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        setLeftButton(R.id.title_backbtn, R.drawable.nav_back, this);
        setTitleText(R.string.person_me);
        menuContainer = (LinearLayout) findViewById(R.id.linLinear);
        avatarView = (CircleImageView) findViewById(R.id.ivAvatar);

        Resources resources = getResources();
        View line;
        LinearLayout menuItem;
        ViewGroup.LayoutParams params;
        ImageView icon;
        TextView tvName;
        // For each kept row a 1-pixel divider is added first and then the row, so the children run
        // divider, row, divider, row, and so on, with one closing divider after the last row. Rows
        // are screenHeight / 12 tall, e.g. 160 px on a 1920 px screen.
        for (int i = 0; i < menuItems.length; i++) {
            // Skipped rows are never created, so updateLoginState cannot show them later, even if
            // the role level changes.
            if (UserRoleUtils.getRoleLevel(app.currentUser) == 4 && (menuItems[i][0] == R.string.mine_trade || menuItems[i][0] == R.string.tanderregister_mine_title)) {
                //角色等级为4时跳过这两项
                continue;
            }
            line = new View(this);
            // Full width and 1 px high; the same params object is reused for the closing divider.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(params);
            menuContainer.addView(line);

            // Inflated without a parent, so the LayoutParams set on the next line are what size it
            // inside menuContainer.
            menuItem = (LinearLayout) View.inflate(this, R.layout.layout_person_linear, null);
            menuItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 12));
            icon = (ImageView) menuItem.findViewById(R.id.ivIcon);
            tvName = (TextView) menuItem.findViewById(R.id.tvName);
            icon.setImageDrawable(resources.getDrawable(menuItems[i][1]));
            tvName.setText(getString(menuItems[i][2]));
            menuItem.setId(menuItems[i][0]);
            menuItem.setOnClickListener(this);
            menuContainer.addView(menuItem);

            // Only after the last array entry. system_settings is never skipped, so the closing
            // divider is always added.
            if (i == menuItems.length - 1) {
                line = new View(this);
                line.setLayoutParams(params);
                menuContainer.addView(line);
            }
        }

        // The header is screenHeight / 6 and the logout row screenHeight / 12 with a top margin of
        // screenHeight / 48; on a 1920 px screen that is 320, 160 and 40 px.
        LinearLayout llUserInfo = (LinearLayout) findViewById(R.id.personInfoDataLin);
        ViewGroup.LayoutParams lp = llUserInfo.getLayoutParams();
        lp.height = screenHeight / 6;
        llUserInfo.setLayoutParams(lp);
        llUserInfo.setOnClickListener(this);

        LinearLayout llLogout = (LinearLayout) findViewById(R.id.LoginOutLinear);
        // The cast requires the logout row's parent to be a LinearLayout.
        LinearLayout.LayoutParams lpLogout = (LinearLayout.LayoutParams) llLogout.getLayoutParams();
        lpLogout.height = screenHeight / 12;
        lpLogout.setMargins(0, screenHeight / 48, 0, 0);
        llLogout.setLayoutParams(lpLogout);
        llLogout.setOnClickListener(this);

        // Sets the logged-in or logged-out panels before the screen is first shown.
        updateLoginState();
    }

    /**
     * Can run more than once: the role tags are cleared before being re-added, and both branches
     * set every panel's visibility explicitly.
     */
    private void updateLoginState() {
        LinearLayout llLogout = (LinearLayout) findViewById(R.id.LoginOutLinear);
        LinearLayout llLogin = (LinearLayout) findViewById(R.id.unLoginLinear);
        LinearLayout llLogined = (LinearLayout) findViewById(R.id.LoginedLinear);
        if (app.currentUser.getIslogin()) {//已登录状态显示注销
            llLogout.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            llLogined.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.username)).setText(app.currentUser.getUsername());
            LinearLayout llRoles = (LinearLayout) findViewById(R.id.roleLinear);
            List<String> list = app.currentUser.getRole();
            View roleView;
            TextView tvRole;
            llRoles.removeAllViews();
            // One tag view per role string, in list order.
            for (int i = 0; i < list.size(); i++) {
                roleView = View.inflate(this, R.layout.personinfo_role_layout, null);
                tvRole = (TextView) roleView.findViewById(R.id.tv);
                tvRole.setText(list.get(i));
                llRoles.addView(roleView);
            }
        } else {
            llLogout.setVisibility(View.GONE);
            llLogined.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }
        // Role level 4 does not see the trade and tender rows, nor the dividers above them.
        int rowVisibility = UserRoleUtils.getRoleLevel(app.currentUser) == 4 ? View.GONE : View.VISIBLE;
        for (int rowId : new int[]{R.string.mine_trade, R.string.tanderregister_mine_title}) {
            View row = menuContainer.findViewById(rowId);
            if (row != null) {
                row.setVisibility(rowVisibility);
                // Relies on the order built in onCreate: the child at index - 1 is the divider
                // added just before the row.
                menuContainer.getChildAt(menuContainer.indexOfChild(row) - 1).setVisibility(rowVisibility);
            }
        }
        // The avatar loads whenever a head portrait path is set, whether or not the user is logged
        // in. The path is relative to AppConfig.cmsIp.
        if (!StringUtils.isEmpty(app.currentUser.getHeadPortrait())) {
            ImageLoader.getInstance().loadImage(AppConfig.cmsIp + app.currentUser.getHeadPortrait(), new PersonInfoImageLoadListener(this));
        }
    }

    /**
     * The menu rows share one pattern. A logged-in user gets the target screen; a logged-out user
     * gets LoginActivity for request 10086 plus a login prompt toast, so a successful login
     * refreshes the header.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.string.mine_trade:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, MyBidListActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                    Toaster.showToastRes(this, R.string.tips_please_login);
                }
                break;
            case R.string.tanderregister_mine_title:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, TabderRegisterMineListActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                    Toaster.showToastRes(this, R.string.tips_please_login);
                }
                break;
            case R.string.mine_watch:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, WatchListActivity.class);
                    // Passes the row label to the target screen under "title".
                    i.putExtra("title", getString(R.string.mine_watch));
                    startActivity(i);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                    Toaster.showToastRes(this, R.string.tips_please_login);
                }
                break;
            case R.string.mine_require:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, RequireMineActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                    Toaster.showToastRes(this, R.string.tips_please_login);
                }
                break;
            case R.string.change_password:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, PersonChangePassActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                    Toaster.showToastRes(this, R.string.tips_please_login);
                }
                break;
            case R.string.system_settings:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, SettingsActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                    Toaster.showToastRes(this, R.string.tips_please_login);
                }
                break;
            // The profile screen is also started for request 10086, so a RESULT_OK from it after
            // an avatar change reruns updateLoginState and reloads the avatar. Unlike the menu
            // rows, no toast is shown here.
            case R.id.personInfoDataLin:
                if (app.currentUser.getIslogin()) {
                    i.setClass(PersonInfoActivity.this, PersonInfoDataActivity.class);
                    startActivityForResult(i, 10086);
                } else {
                    i.setClass(PersonInfoActivity.this, LoginActivity.class);
                    startActivityForResult(i, 10086);
                }
                break;
            case R.id.LoginOutLinear:
                // Only asks for confirmation; what happens on confirm is left to
                // PersonInfoLogoutConfirmListener.
                AlertViewFactory.showConfirmByResource(this, R.string.tips_logout, new PersonInfoLogoutConfirmListener(this));
                break;
            // Registered in onCreate through setLeftButton with this activity as listener.
            case R.id.title_backbtn:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and cancelled results, leave the screen as it is.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            updateLoginState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the JPush registration ID, device id, uid, name and token to AppConfig.rmisAppUrl. The
     * reply goes to PersonInfoRequestCallback.
     */
    public void adjustNavHeight() {
        JSONObject req = new JSONObject();//请求对象
        req.put("action", "mobilePush");
        req.put("module", "savePust");
        // Unlike the requests in PersonInfoDataActivity, paras is built from scratch rather than
        // from CommonUtils.buildBaseParams, and it is posted to rmisAppUrl instead of
        // rmisAppRsaUrl.
        JSONObject paras = new JSONObject();
        paras.put("uid", app.currentUser.getUid());
        paras.put("username", app.currentUser.getUsername2());
        paras.put("token", app.currentUser.getToken());
        paras.put("pm_token", JPushInterface.getRegistrationID(this));
        paras.put("deid", CommonUtils.getDeviceUniqueId(this));
        req.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, req, new PersonInfoRequestCallback(this));
    }
}
