/*
 * Binds one user per row of item_usermanagementlist, showing identity text, a status label and
 * icon, and a button whose listener switches the user between enabled and disabled.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.UsermanagementInfo;

import java.util.List;

class UserManagementAdapter extends BaseListAdapter {
    final UserManagementActivity activity;

    UserManagementAdapter(UserManagementActivity userManagementActivity, List list) {
        super(list);
        this.activity = userManagementActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        UserManagementActivity.UserItemHolder userItemHolder;
        // Views are inflated only when none is recycled; the UserItemHolder kept in the tag saves
        // repeated findViewById lookups.
        if (view == null) {
            userItemHolder = this.activity.new UserItemHolder();
            view = View.inflate(this.activity, R.layout.item_usermanagementlist, null);
            // Each holder field is bound to the id on its line. nameView shows the user code,
            // codeView is the action button, emailView the user name, roleView the organization
            // name, and orgView the status text.
            userItemHolder.nameView = (TextView) view.findViewById(R.id.usercode);
            userItemHolder.codeView = (TextView) view.findViewById(R.id.handle_tv);
            userItemHolder.emailView = (TextView) view.findViewById(R.id.name);
            userItemHolder.roleView = (TextView) view.findViewById(R.id.org_name);
            userItemHolder.statusIcon = (ImageView) view.findViewById(R.id.validation_iv);
            userItemHolder.orgView = (TextView) view.findViewById(R.id.validation_tv);
            view.setTag(userItemHolder);
        } else {
            userItemHolder = (UserManagementActivity.UserItemHolder) view.getTag();
        }
        UsermanagementInfo usermanagementInfo = (UsermanagementInfo) this.activity.userAdapter.getItems().get(position);
        userItemHolder.nameView.setText(usermanagementInfo.getUserCode());
        userItemHolder.emailView.setText(usermanagementInfo.getUserName());
        userItemHolder.roleView.setText(usermanagementInfo.getOrgName());
        // The tag must be set on every bind, since the click listeners read the user from it; a
        // recycled button would otherwise act on the previous row's user.
        userItemHolder.codeView.setTag(usermanagementInfo);
        // Every status field is set in both branches, so a recycled row never keeps the other
        // state. For example, a validated user gets a red disable button and a green enabled
        // label, while an unvalidated one gets a green enable button and a grey disabled label.
        if (usermanagementInfo.getValidation()) {
            userItemHolder.codeView.setText(this.activity.getString(R.string.usermanagement_dodisable));
            userItemHolder.codeView.setBackgroundResource(R.drawable.button_able_red);
            userItemHolder.codeView.setOnClickListener(new UserDisableClickListener(this));
            userItemHolder.orgView.setText(this.activity.getString(R.string.usermanagement_enable));
            userItemHolder.orgView.setTextColor(this.activity.getResources().getColor(R.color.usermanagement_green));
            userItemHolder.statusIcon.setImageResource(R.drawable.icon_enable);
        } else {
            userItemHolder.codeView.setText(this.activity.getString(R.string.usermanagement_doenable));
            userItemHolder.codeView.setBackgroundResource(R.drawable.button_able_green);
            userItemHolder.codeView.setOnClickListener(new UserEnableClickListener(this));
            userItemHolder.orgView.setText(this.activity.getString(R.string.usermanagement_disable));
            userItemHolder.orgView.setTextColor(this.activity.getResources().getColor(R.color.main_grey));
            userItemHolder.statusIcon.setImageResource(R.drawable.icon_disable);
        }
        return super.getView(position, view, viewGroup);
    }
}
