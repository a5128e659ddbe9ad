/*
 * Displays TurnoverInfo records as rows from item_list_turnover showing the title, source and
 * target units, amount, town and release time. getView inflates the six TextViews and caches them
 * in a holder on first use, then rebinds all six through StringUtils.setText on every call. There
 * is no setter: callers reach the list through getTurnovers and must notify the adapter themselves
 * after changing it.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.TurnoverInfo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class TurnoverListAdapter extends BaseAdapter {
    private Context context;
    private List<TurnoverInfo> turnovers;

    public TurnoverListAdapter(final Context context,
            final List<TurnoverInfo> turnovers) {
        this.context = context;
        this.turnovers = turnovers;
    }

    @Override
    public int getCount() {
        return turnovers.size();
    }

    @Override
    public Object getItem(final int position) {
        return getTurnover(position);
    }

    /**
     * No bounds check; positions outside the list throw from List.get.
     */
    public TurnoverInfo getTurnover(final int position) {
        return turnovers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TurnoverViewHolder holder;

        if (convertView == null) {
            holder = new TurnoverViewHolder();
            convertView = View.inflate(context, R.layout.item_list_turnover,
                    null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
            // tvUnit holds the target unit and tvUnit1 the source unit; swapping these ids would
            // reverse the two columns.
            holder.targetUnit = (TextView) convertView
                    .findViewById(R.id.tvUnit);
            holder.srcUnit = (TextView) convertView.findViewById(R.id.tvUnit1);
            holder.amount = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.town = (TextView) convertView.findViewById(R.id.tvTown);
            holder.date = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else {
            holder = (TurnoverViewHolder) convertView.getTag();
        }

        TurnoverInfo turnover = getTurnover(position);
        StringUtils.setText(holder.title, turnover.getTitle());
        StringUtils.setText(holder.srcUnit, turnover.getSrcUnit());
        StringUtils.setText(holder.targetUnit, turnover.getTargetUnit());
        StringUtils.setText(holder.amount, turnover.getAmount());
        StringUtils.setText(holder.town, turnover.getTown());
        StringUtils.setText(holder.date, turnover.getRelease_time());
        return convertView;
    }

    /**
     * Live reference to the backing list.
     */
    public List<TurnoverInfo> getTurnovers() {
        return turnovers;
    }

    class TurnoverViewHolder {
        TextView title;
        TextView date;
        TextView amount;
        TextView srcUnit;
        TextView targetUnit;
        TextView town;
    }
}
