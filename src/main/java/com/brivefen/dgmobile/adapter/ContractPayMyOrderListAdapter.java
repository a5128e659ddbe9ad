/*
 * Lists payment orders. Each row shows an image chosen by image_state, a status text, the title,
 * payee and total amount, and one action button whose label and handler depend on the order
 * status. Pending orders (status 0), and failed orders (status 2) whose available value is not
 * "0", get a button that starts BasicPayActivity with the order fid, the status and the channel
 * code as extras. Statuses 1, 5 and 6 with a non-empty pdfBill get a download button that builds
 * or reuses a FileListInfo held in fileMap under the row position and hands it to FileOpener along
 * with mActivity. Closed and processing orders hide the button.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BasicPayActivity;
import com.brivefen.dgmobile.ContractPayMyOrderActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;
import com.brivefen.dgmobile.vo.ContractPayMyOrderVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractPayMyOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContractPayMyOrderVo.ListVo> mData = new ArrayList<>();
    /**
     * Set only by the three-argument constructor and passed to FileOpener by the download
     * handlers.
     */
    private ContractPayMyOrderActivity mActivity;

    public ContractPayMyOrderListAdapter(Context mContext, List<ContractPayMyOrderVo.ListVo> mData, ContractPayMyOrderActivity activity) {
        this.mContext = mContext;
        this.mData = mData;
        this.mActivity = activity;
        fileMap.put("9999", 123);

    }

    /**
     * Unlike the three-argument constructor, this leaves mActivity null and adds nothing to
     * fileMap.
     */
    public ContractPayMyOrderListAdapter(Context mContext, List<ContractPayMyOrderVo.ListVo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<ContractPayMyOrderVo.ListVo> getItem() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ContractPayMyOrderVo.ListVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View mView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            mView = View.inflate(mContext, R.layout.item_list_contract_pay_my_order, null);
            holder.image_iv = (ImageView) mView.findViewById(R.id.image_iv);
            holder.status_tv = (TextView) mView.findViewById(R.id.status_tv);
            holder.title_tv = (TextView) mView.findViewById(R.id.title_tv);
            holder.amt_tv = (TextView) mView.findViewById(R.id.amt_tv);
            holder.dosometime_tv = (TextView) mView.findViewById(R.id.dosometime_tv);
            holder.dosometime_lin = (LinearLayout) mView.findViewById(R.id.dosometime_lin);
            holder.payee_tv = (TextView) mView.findViewById(R.id.payee_tv);

            mView.setTag(holder);

        } else {
            mView = convertView;
            holder = (ViewHolder) mView.getTag();
        }

        // Declared final so the click listeners created below can capture this row's order.
        final ContractPayMyOrderVo.ListVo vo = mData.get(position);

        // For an image_state other than these three, or a loaded state with no bitmap, the
        // ImageView is not updated during this bind.
        if (vo.getImage_state() == 9990) {//默认图片
            holder.image_iv.setImageResource(R.drawable.home_list_image);

        } else if (vo.getImage_state() == 9991) {//图片加载中
            holder.image_iv.setImageResource(R.drawable.image_loading);

        } else if (vo.getImage_state() == 9992) {//图片加载完成
            if (vo.getBmp() != null) {
                holder.image_iv.setImageBitmap(vo.getBmp());
            }
        }

        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        holder.image_iv.setScaleType(ImageView.ScaleType.FIT_XY);

        if (vo.getStatus() == 0) {// 待支付
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_dfk));

            holder.dosometime_tv.setVisibility(View.VISIBLE);
            holder.dosometime_tv.setText("去支付");
            // The fid travels as the button's tag and is read back in onClick as a String, so
            // getFid must return a String for the cast to hold.
            holder.dosometime_tv.setTag(vo.getFid());
            // A new listener replaces the old one on every bind, so a recycled button always acts
            // on the order of the current row.
            holder.dosometime_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    it.setClass(mContext, BasicPayActivity.class);
                    // The status extra matches the branch: 0 here, 2 in the failed-order branch.
                    it.putExtra("intent_status", 0);
                    it.putExtra("intent_orderid", (String) v.getTag());
                    Log.i("【输出】", "vo.INTENT_ORDERID() = " + (String) v.getTag());
                    Log.i("【输出】", "vo.getChanneCode() = " + vo.getChanneCode());
                    it.putExtra("intent_channe_code", vo.getChanneCode());
                    mContext.startActivity(it);

                }
            });

        } else if (vo.getStatus() == 1) {// 支付成功
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_zfcg));

            // pdfBill must be non-null here, because length() is called on it. An empty string
            // hides the button.
            if (vo.getPdfBill().length() > 0) {
                holder.dosometime_tv.setVisibility(View.VISIBLE);
                holder.dosometime_tv.setText("下载票据");
                holder.dosometime_tv.setTag(vo.getFid());
                holder.dosometime_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cache key is the row position as a string, for example row 3 uses
                        // "3". A later click on the same row reuses that object and overwrites its
                        // url and type.
                        FileListInfo mFileListInfo = (FileListInfo) fileMap.get(position + "");
                        if (mFileListInfo == null) {
                            mFileListInfo = new FileListInfo();
                            fileMap.put(position + "", mFileListInfo);
                        }
                        mFileListInfo.setUrl(vo.getPdfBill());
                        // The type is the text after the last dot, so "bill.pdf" gives "pdf". With
                        // no dot, lastIndexOf returns -1 and the whole string becomes the type.
                        mFileListInfo.setType(vo.getPdfBill().substring(
                                vo.getPdfBill().lastIndexOf(".") + 1,
                                vo.getPdfBill().length()));

                        FileOpener mUIfiledownloadUtil1 = new FileOpener(
                                mActivity, mFileListInfo);
                        // Each click creates a new FileOpener, but the FileListInfo for the row is
                        // shared between clicks.
                        mUIfiledownloadUtil1.download();
                    }
                });
            } else {
                holder.dosometime_tv.setVisibility(View.GONE);
            }

        } else if (vo.getStatus() == 2) {// 支付失败
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_zfsb));

            // Only the exact string "0" hides the retry button. Any other value, including null,
            // shows it.
            if ("0".equals(vo.getAvailable())) {
                holder.dosometime_tv.setVisibility(View.GONE);

            } else {
                holder.dosometime_tv.setVisibility(View.VISIBLE);
                holder.dosometime_tv.setText("去支付");
                holder.dosometime_tv.setTag(vo.getFid());
                holder.dosometime_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        it.setClass(mContext, BasicPayActivity.class);
                        it.putExtra("intent_status", 2);
                        it.putExtra("intent_orderid", (String) v.getTag());
                        Log.i("【输出】", "vo.getChanneCode() = 2"
                                + vo.getChanneCode());
                        it.putExtra("intent_channe_code", vo.getChanneCode());
                        mContext.startActivity(it);

                    }
                });
            }

        } else if (vo.getStatus() == 3) {// 交易关闭
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_jygb));
            // Closed orders get no action, and the button is hidden explicitly because the row may
            // be reused from an actionable order.
            holder.dosometime_tv.setVisibility(View.GONE);


        } else if (vo.getStatus() == 4) {// 交易处理中
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_jyclz));
            holder.dosometime_tv.setVisibility(View.GONE);

        } else if (vo.getStatus() == 5) {// 部分支付
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_bfzf));

            // Partial payments use the same non-empty pdfBill rule and the same position-keyed
            // download handling as successful ones.
            if (vo.getPdfBill().length() > 0) {
                holder.dosometime_tv.setVisibility(View.VISIBLE);
                holder.dosometime_tv.setText("下载票据");
                holder.dosometime_tv.setTag(vo.getFid());
                holder.dosometime_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FileListInfo mFileListInfo = (FileListInfo) fileMap.get(position + "");
                        if (mFileListInfo == null) {
                            mFileListInfo = new FileListInfo();
                            fileMap.put(position + "", mFileListInfo);
                        }
                        mFileListInfo.setUrl(vo.getPdfBill());
                        mFileListInfo.setType(vo.getPdfBill().substring(
                                vo.getPdfBill().lastIndexOf(".") + 1,
                                vo.getPdfBill().length()));

                        FileOpener mUIfiledownloadUtil1 = new FileOpener(
                                mActivity, mFileListInfo);
                        mUIfiledownloadUtil1.download();
                    }
                });
            } else {
                holder.dosometime_tv.setVisibility(View.GONE);
            }

        } else if (vo.getStatus() == 6) {// 超额支付
            holder.status_tv.setText(mContext.getString(R.string.contract_pay_my_order_status_cezf));

            // Overpaid orders follow the same download rules as successful and partial payments.
            if (vo.getPdfBill().length() > 0) {
                holder.dosometime_tv.setVisibility(View.VISIBLE);
                holder.dosometime_tv.setText("下载票据");
                holder.dosometime_tv.setTag(vo.getFid());
                holder.dosometime_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FileListInfo mFileListInfo = (FileListInfo) fileMap.get(position + "");
                        if (mFileListInfo == null) {
                            mFileListInfo = new FileListInfo();
                            fileMap.put(position + "", mFileListInfo);
                        }
                        mFileListInfo.setUrl(vo.getPdfBill());
                        mFileListInfo.setType(vo.getPdfBill().substring(
                                vo.getPdfBill().lastIndexOf(".") + 1,
                                vo.getPdfBill().length()));

                        FileOpener mUIfiledownloadUtil1 = new FileOpener(
                                mActivity, mFileListInfo);
                        mUIfiledownloadUtil1.download();
                    }
                });
            } else {
                holder.dosometime_tv.setVisibility(View.GONE);
            }
        }

        // These three fields are set for every status, after the status-specific branch.
        holder.title_tv.setText(vo.getTitle());
        holder.payee_tv.setText("收款方:" + vo.getPayee());
        // The amount line joins two resource strings with the order amount formatted by
        // contract_pay_select_pay_amtvalue. The payment-method adapter uses the same format string
        // for commission rates.
        holder.amt_tv.setText(mContext.getString(R.string.contract_pay_my_order_zje_s) + mContext.getString(R.string.online_money_type) + String.format(mContext.getString(R.string.contract_pay_select_pay_amtvalue), vo.getOrderAmount()));

        return mView;
    }

    private class ViewHolder {
        private ImageView image_iv;
        private TextView status_tv;
        private TextView title_tv;
        private TextView amt_tv;
        private LinearLayout dosometime_lin;
        private TextView dosometime_tv;
        private TextView payee_tv;
    }

    /**
     * Keyed by row position as a string. A FileListInfo entry is created the first time a row's
     * download button is clicked.
     */
    private Map<String, Object> fileMap = new HashMap<String, Object>();

}
