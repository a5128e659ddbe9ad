/*
 * Shows either report entries or approval entries in one list, chosen by the listType string given
 * at construction. With "BBLB" each row inflates item_report_list and binds a
 * ReportListVo.DatalistVo; any other value inflates item_contractapproval_list and binds an
 * ApprovalVo.ApprovalDVo. Both layouts share one holder class, and all text goes through
 * StringUtils.setText. The period and submit-time labels are read from resources once and put in
 * front of their values on each bind.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.ApprovalVo;
import com.brivefen.dgmobile.vo.ReportListVo;

import java.util.List;

public class ReportApprovalListAdapter extends BaseAdapter {
    private Context context;
    private List<Object> items;
    /**
     * Fixed after construction, so every row, recycled or not, uses the same layout, and a reused
     * convertView always holds the holder fields that match it.
     */
    private String listType;
    /**
     * Starts empty and is overwritten in the constructor from R.string.period; submitTimeLabel is
     * filled the same way from R.string.submit_time.
     */
    private String periodLabel = "";
    private String submitTimeLabel = "";

    public ReportApprovalListAdapter(Context context, List<Object> items, String listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
        periodLabel = this.context.getString(R.string.period);
        submitTimeLabel = this.context.getString(R.string.submit_time);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the backing list itself, so a caller that adds to it must call notifyDataSetChanged
     * for the rows to follow.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder = null;
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = null;
            // "BBLB" lists reports, anything else lists approvals
            if (listType.equals("BBLB")) {
                convertView = View.inflate(context, R.layout.item_report_list, null);
                holder.orgName = (TextView) convertView.findViewById(R.id.tvOrgName);
                holder.name = (TextView) convertView.findViewById(R.id.tvName);
                holder.check = (TextView) convertView.findViewById(R.id.tvCheck);
                holder.checkState = (TextView) convertView.findViewById(R.id.tvCheckState);
                holder.interval = (TextView) convertView.findViewById(R.id.tvInterval);
                holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            } else {
                convertView = View.inflate(context, R.layout.item_contractapproval_list, null);
                holder.orgName = (TextView) convertView.findViewById(R.id.tvOrgName);
                holder.process = (TextView) convertView.findViewById(R.id.tvProcess);
                holder.source = (TextView) convertView.findViewById(R.id.tvSource);
                holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.unit = (TextView) convertView.findViewById(R.id.tvUnit);
                holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            }
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        if (listType.equals("BBLB")) {
            // In report mode every item must be a ReportListVo.DatalistVo; an item of any other
            // type throws ClassCastException at this cast.
            ReportListVo.DatalistVo item = (ReportListVo.DatalistVo) getItem(position);
            StringUtils.setText(holder.orgName, item.getSubmitOrg());
            StringUtils.setText(holder.name, item.getSubmiter());
            StringUtils.setText(holder.check, item.getState());
            StringUtils.setText(holder.checkState, item.getCheckContent());
            // The label and the value are joined with nothing between them, so the period label is
            // followed directly by the text of getQj.
            StringUtils.setText(holder.interval, periodLabel + item.getQj());
            StringUtils.setText(holder.date, submitTimeLabel + item.getSubmitTime());
        } else {
            // In approval mode every item must be an ApprovalVo.ApprovalDVo; orgName and date are
            // filled in both modes, while title, source, process and unit belong only to the
            // approval layout.
            ApprovalVo.ApprovalDVo item = (ApprovalVo.ApprovalDVo) getItem(position);
            StringUtils.setText(holder.orgName, item.getKsMc());
            StringUtils.setText(holder.title, item.getTitle());
            StringUtils.setText(holder.source, item.getTaskName());
            StringUtils.setText(holder.process, item.getProcess_name());
            StringUtils.setText(holder.unit, item.getLauncherInfo());
            StringUtils.setText(holder.date, item.getCreateedTime());
        }
        return convertView;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the views of both row layouts. In report mode title, source, unit and process stay
     * null; in approval mode name, check, checkState and interval stay null.
     */
    class ReportViewHolder {
        TextView orgName;
        TextView name;
        TextView check;
        TextView checkState;
        TextView interval;
        TextView date;
        TextView title;
        TextView source;
        TextView unit;
        TextView process;
    }
}
