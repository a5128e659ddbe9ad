/*
 * Holds one bank-card signing record. The two constructors differ only in filling signStatus as
 * text or status as an integer code. Each passes the account through HideDataUtil.hideCardNo
 * before storing it.
 */
package com.brivefen.dgmobile.testDemo;

public class Member {

    public Member(String fid, String bankCardName, String signStatus, String bankCardAccount, String paymentUserName) {

        this.fid = fid;
        this.bankCardName = bankCardName;
        this.signStatus = signStatus;
        this.bankCardAccount = changeBankCardAccount(bankCardAccount);
        this.paymentUserName = paymentUserName;

    }

    /**
     * Leaves signStatus null; MemberViewHolder picks its label from status.
     */
    public Member(String fid, String bankCardName, Integer status, String bankCardAccount, String paymentUserName) {

        this.fid = fid;
        this.bankCardName = bankCardName;
        this.status = status;
        this.bankCardAccount = changeBankCardAccount(bankCardAccount);
        this.paymentUserName = paymentUserName;

    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String fid;
    public final String bankCardName;    //银行卡名称
    public String signStatus;            //签约状态
    public final String bankCardAccount; //银行账号
    public final String paymentUserName; //缴费用户名称

    /**
     * Null after the String constructor, which sends MemberViewHolder to its default case.
     */
    public Integer status;              //签约状态

    /**
     * Stores whatever HideDataUtil.hideCardNo returns for the given account.
     */
    private String changeBankCardAccount(String BCA) {

        String bankCardAccount;

        bankCardAccount = HideDataUtil.hideCardNo(BCA);

        return bankCardAccount;
    }
}
