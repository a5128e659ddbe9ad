/*
 * Binds one Member into a child row. It copies the text fields, maps the integer status to a label
 * and a tag on TVSign, and shows TVDelete only for the signed label. When fid is empty it switches
 * the row to a lone BGBtn. Views are looked up once in the constructor and reused across binds, so
 * update sets every visibility and the background on each call to undo the previous member's
 * state.
 */
package com.brivefen.dgmobile.testDemo;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivefen.dgmobile.R;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    private final TextView TVBankCardName;
    private final TextView TVPaymentUserNameTitle;
    public TextView TVSign;
    private final TextView TVBankCardAccount;
    private final TextView TVPaymentUserName;
    public Button BGBtn;
    public Button DeleteBtn;
    public TextView TVDelete;
    /**
     * Kept from construction so a holder cleared by an empty-fid bind gets its background back
     * when rebound to a normal member.
     */
    private final Drawable defaultBackground;

    public MemberViewHolder(View itemView) {
        super(itemView);
        TVBankCardName = (TextView) itemView.findViewById(R.id.TVBankCardName);
        TVPaymentUserNameTitle = (TextView) itemView.findViewById(R.id.TVPaymentUserNameTitle);
        TVSign = (TextView) itemView.findViewById(R.id.TVSign);
        TVBankCardAccount = (TextView) itemView.findViewById(R.id.TVBankCardAccount);
        TVPaymentUserName = (TextView) itemView.findViewById(R.id.TVPaymentUserName);
        BGBtn = (Button) itemView.findViewById(R.id.BGBtn);
        TVDelete = (TextView) itemView.findViewById(R.id.TVDelete);
        defaultBackground = itemView.getBackground();
    }

    public void update(Member member) {

        TVBankCardName.setText(member.bankCardName);
        // Always overwritten below by the status label, so signStatus is never what stays on
        // screen.
        TVSign.setText(member.signStatus);
        TVBankCardAccount.setText(member.bankCardAccount);
        TVPaymentUserName.setText(member.paymentUserName);

        //解約:2,6 解約中:4 | 簽約:0,3,5 簽約中:1 | 其他:未知狀態
        //設置狀態
        String status;
        // A null status becomes -1 and lands in default, giving tag 7 and the unknown-status text
        // without unboxing null.
        switch (member.status != null ? member.status : -1) {
            // Tags set here: codes 0, 3 and 5 give 1; code 1 gives 0; codes 2 and 6 give 2; code 4
            // gives 4; anything else gives 7.
            case 0:
                this.TVSign.setTag(Integer.valueOf(1));
                status = "签约";
                break;
            case 1:
                this.TVSign.setTag(Integer.valueOf(0));
                status = "签约中";
                break;
            case 2:
                this.TVSign.setTag(Integer.valueOf(2));
                status = "解约";
                break;
            case 3:
                this.TVSign.setTag(Integer.valueOf(1));
                status = "签约";
                break;
            case 4:
                this.TVSign.setTag(Integer.valueOf(4));
                status = "解约中";
                break;
            case 5:
                this.TVSign.setTag(Integer.valueOf(1));
                status = "签约";
                break;
            case 6:
                this.TVSign.setTag(Integer.valueOf(2));
                status = "解约";
                break;
            default:
                this.TVSign.setTag(Integer.valueOf(7));
                status = "未知状态";
                break;
        }

        // Only codes 0, 3 and 5 produce this label, so only they show the delete text, and the
        // empty-fid branch below can still hide it.
        if (status.equals("签约")) {
            TVDelete.setVisibility(View.VISIBLE);
        } else {
            TVDelete.setVisibility(View.GONE);
        }
        TVSign.setText(status);

        // An empty fid turns the row into a button-only placeholder with all text hidden and no
        // background. The else branch restores both but leaves TVDelete as the status check above
        // set it.
        if (member.fid.equals("")) {
            TVBankCardName.setVisibility(View.GONE);
            TVPaymentUserNameTitle.setVisibility(View.GONE);
            TVSign.setVisibility(View.GONE);
            TVBankCardAccount.setVisibility(View.GONE);
            TVPaymentUserName.setVisibility(View.GONE);
            TVDelete.setVisibility(View.GONE);
            BGBtn.setVisibility(View.VISIBLE);

            itemView.setBackground(null);
        } else {
            BGBtn.setVisibility(View.GONE);
            TVBankCardName.setVisibility(View.VISIBLE);
            TVPaymentUserNameTitle.setVisibility(View.VISIBLE);
            TVSign.setVisibility(View.VISIBLE);
            TVBankCardAccount.setVisibility(View.VISIBLE);
            TVPaymentUserName.setVisibility(View.VISIBLE);

            itemView.setBackground(defaultBackground);
        }
    }
}
