/*
 * Binds ApprovalChangeProjectInfo entries to the rows of an ApprovalProjectFragment change list.
 * getView inflates a row once and keeps its views in a ChangeViewHolder stored in the row's tag.
 * On every bind it sets whether the title or the name layout shows, the check icon, the texts, the
 * colours (through the owner's applyTextColor) and whether the old and new values are expanded.
 * Each bind also gives both clickable layouts a fresh ChangePosition tag and a fresh toggle
 * listener, so a recycled row acts for the entry it now shows.
 */
package com.brivefen.dgmobile.contract;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.ApprovalChangeProjectInfo;

import java.util.List;

class ProjectChangeAdapter extends BaseListAdapter {
    final ApprovalProjectFragment owner;

    /**
     * list is the filtered list built in loadChangeData, and the positions passed to getView index
     * it.
     */
    ProjectChangeAdapter(ApprovalProjectFragment owner, List list) {
        super(list);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a recycled convertView already carries its holder in the
        // tag.
        if (convertView == null) {
            //配置
            ApprovalProjectFragment.ChangeViewHolder viewHolder = owner.new ChangeViewHolder();
            convertView = View.inflate(owner.getActivity(), R.layout.item_approval_project, null);
            viewHolder.mainTitleLayout = (LinearLayout) convertView.findViewById(R.id.maintitleLin);
            viewHolder.projectListName = (TextView) convertView.findViewById(R.id.projectlistname);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.oldValueText = (TextView) convertView.findViewById(R.id.oldvalue);
            viewHolder.newValueText = (TextView) convertView.findViewById(R.id.newvalue);

            viewHolder.oldKeyText = (TextView) convertView.findViewById(R.id.oldkey);
            viewHolder.newKeyText = (TextView) convertView.findViewById(R.id.newkey);

            viewHolder.expandLayout = (LinearLayout) convertView.findViewById(R.id.expandLin);
            viewHolder.nameLayout = (LinearLayout) convertView.findViewById(R.id.nameLin);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);

            viewHolder.showChangeText = (TextView) convertView.findViewById(R.id.showChange);
            convertView.setTag(viewHolder);
        }
        ApprovalChangeProjectInfo projectInfo = (ApprovalChangeProjectInfo) getItems().get(position);
        // rowPosition indexes this adapter's filtered list, not the full group stored in
        // changeGroups. For example, if a group holds a header and three entries and the second
        // entry is unchanged, the third entry shows at rowPosition 2, while its index in the full
        // group is 3.
        ApprovalProjectFragment.ChangePosition changePosition = owner.new ChangePosition();
        changePosition.groupPosition = projectInfo.getPos();
        changePosition.rowPosition = position;

        // A title entry shows only the main-title layout and hides the name row. A blank maintitle
        // falls back to the default change-list string, as happens for the changledata header.
        if (projectInfo.getIsshowmaintitle()) {
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).mainTitleLayout.setVisibility(View.VISIBLE);
            //避免主标题空串情况
            if (TextUtils.isEmpty(projectInfo.getMaintitle())) {
                ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).projectListName.setText(owner.getString(R.string.contract_approval_change_projectlist));
            } else {
                ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).projectListName.setText(projectInfo.getMaintitle());
            }

            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).nameLayout.setVisibility(View.GONE);
        } else {
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).mainTitleLayout.setVisibility(View.GONE);
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).nameLayout.setVisibility(View.VISIBLE);
        }

        // After the check icon is chosen, mainTitleLayout is tagged with this bind's
        // ChangePosition and given a new ChangeToggleClickListener, replacing whatever a recycled
        // row carried.
        if (projectInfo.getIsshowChange()) {
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).showChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_sign_button_pressed, 0, 0, 0);

        } else {
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).showChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_sign_button_normal, 0, 0, 0);
        }

        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).mainTitleLayout.setTag(changePosition);//设置标记
        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).mainTitleLayout.setOnClickListener(new ChangeToggleClickListener(this));

        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).nameText.setText(projectInfo.getName());
        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).oldValueText.setText(projectInfo.getOldvalue());
        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).newValueText.setText(projectInfo.getNewvalue());

        // Unchanged entries get black and changed ones red; applyTextColor also refreshes the
        // arrow.
        if (projectInfo.isTextColor()) {
            owner.applyTextColor(((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()), projectInfo, owner.blackColor);

        } else {
            owner.applyTextColor(((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()), projectInfo, owner.titleRedColor);
        }

        // The old and new values show only for expanded entries. nameLayout then gets the same
        // ChangePosition tag and a new ExpandToggleClickListener.
        if (projectInfo.isExpand()) {
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).expandLayout.setVisibility(View.VISIBLE);

        } else {
            ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).expandLayout.setVisibility(View.GONE);

        }
        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).nameLayout.setTag(changePosition);//标记
        ((ApprovalProjectFragment.ChangeViewHolder) convertView.getTag()).nameLayout.setOnClickListener(new ExpandToggleClickListener(this));
        return super.getView(position, convertView, parent);
    }
}
