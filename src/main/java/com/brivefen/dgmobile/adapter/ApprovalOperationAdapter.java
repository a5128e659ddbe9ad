/*
 * Binds a list of maps, each holding key, value and type entries, to list rows of up to three view
 * kinds. getItemViewType parses each row's stored type so the list recycles only views of the same
 * kind. getView inflates that kind's layout once, keeps its child views in a holder set as the
 * view's tag, and fills them on every call. Type-0 rows show key and value text. Type-1 rows show
 * two radio buttons that click listeners keep mutually exclusive.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivefen.dgmobile.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovalOperationAdapter extends BaseAdapter {
    /**
     * Held by reference, as passed in. Every map needs a MAP_TYPE entry whose string form parses
     * as an integer; type-0 rows also need MAP_KEY and MAP_VALUE entries, since toString is called
     * on them.
     */
    private ArrayList<HashMap<String, Object>> mList;
    private Context mContext;
    /**
     * Set in getView from mContext each time a row has to be inflated.
     */
    private LayoutInflater mInflater;

    public static final String MAP_KEY = "key";
    public static final String MAP_VALUE = "value";
    public static final String MAP_TYPE = "type";

    /**
     * View type ids run 0 to 2, so each stays below VIEW_TYPE as the list requires.
     */
    public static final int TYPE_1 = 0;
    public static final int TYPE_2 = 1;
    public static final int TYPE_3 = 2;
    /**
     * Returned by getViewTypeCount; it must be greater than every value getItemViewType can
     * return.
     */
    public static final int VIEW_TYPE = 3;

    public ApprovalOperationAdapter(Context context,
                                    ArrayList<HashMap<String, Object>> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @SuppressWarnings("null")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets set; the other stays null and is not read
        // below.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;

        // getItemViewType reads the stored type for this position. For example "0" gives
        // TYPE_1, "1" gives TYPE_2, and any other number gives TYPE_3.
        final int type = getItemViewType(position);

        // With no recycled view to reuse, the layout for this type is inflated and its children
        // are looked up once and cached in the tag.
        if (convertView == null) {
            mInflater = LayoutInflater.from(mContext);

            if (type == TYPE_1) {
                // Passing parent with attachToRoot false applies the row's layout params against
                // the list without adding the view to it; the list adds it itself.
                convertView = mInflater.inflate(
                        R.layout.item_approval_detail1, parent, false);

                holder1 = new ViewHolder1();
                holder1.tvKey = (TextView) convertView.findViewById(R.id.tvKey);
                holder1.etValue = (TextView) convertView
                        .findViewById(R.id.etValue);

                convertView.setTag(holder1);
            } else if (type == TYPE_2) {
                convertView = mInflater.inflate(
                        R.layout.item_approval_detail2, parent, false);

                holder2 = new ViewHolder2();
                holder2.radioButton1 = (RadioButton) convertView
                        .findViewById(R.id.radioButton1);
                holder2.radioButton2 = (RadioButton) convertView
                        .findViewById(R.id.radioButton2);

                convertView.setTag(holder2);
            }


        } else {
            // The list hands back only a view of the same type, so the tag can be cast to that
            // type's holder class.
            if (type == TYPE_1) {
                holder1 = (ViewHolder1) convertView.getTag();
            } else if (type == TYPE_2) {
                holder2 = (ViewHolder2) convertView.getTag();
            }
        }

        // Binding runs for new and recycled rows alike, so text left from an earlier position is
        // overwritten.
        if (type == TYPE_1) {
            holder1.tvKey.setText(mList.get(position).get(MAP_KEY).toString());
            holder1.etValue.setText(mList.get(position).get(MAP_VALUE)
                    .toString());
        } else if (type == TYPE_2) {
            final RadioButton button1 = holder2.radioButton1;
            final RadioButton button2 = holder2.radioButton2;

            // Each bind resets the pair to the first button selected, so a choice made on a row is
            // lost once the row is recycled or rebound.
            button1.setButtonDrawable(R.drawable.check_sign_button_pressed);
            button1.setChecked(true);
            button2.setChecked(false);
            button2.setButtonDrawable(R.drawable.check_sign_button_normal);

            // New listeners replace any left on a recycled row; each captures this row's two
            // buttons and swaps checked state and drawable so only one looks selected.
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    button1.setButtonDrawable(R.drawable.check_sign_button_pressed);
                    button1.setChecked(true);
                    button2.setChecked(false);
                    button2.setButtonDrawable(R.drawable.check_sign_button_normal);
                }
            });

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    button2.setButtonDrawable(R.drawable.check_sign_button_pressed);
                    button2.setChecked(true);
                    button1.setChecked(false);
                    button1.setButtonDrawable(R.drawable.check_sign_button_normal);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches a type-0 row's label and value views so findViewById runs only at inflation.
     */
    public class ViewHolder1 {
        TextView tvKey;
        TextView etValue;
    }

    /**
     * Caches the two radio buttons of a type-1 row.
     */
    public class ViewHolder2 {
        RadioButton radioButton1;
        RadioButton radioButton2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a row's stored type 0 and 1 to the first two types and everything else to TYPE_3. The result must stay
     * below getViewTypeCount().
     */
    @Override
    public int getItemViewType(int position) {
        // A stored type whose string is not an integer makes parseInt throw NumberFormatException;
        // "2" or "7" both give TYPE_3.
        int type = Integer.parseInt(mList.get(position).get(MAP_TYPE).toString());
        if (type == 0)
            return TYPE_1;
        if (type == 1)
            return TYPE_2;
        return TYPE_3;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

}
