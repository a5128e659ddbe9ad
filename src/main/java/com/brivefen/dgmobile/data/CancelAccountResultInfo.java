/*
 * Holds the outcome of an account cancellation: a Boolean result and a list of reason-detail
 * entries, both with a getter and a setter.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;
import java.util.List;

/**
 * Description 注销账号信息
 */

public class CancelAccountResultInfo implements Serializable {

    /**
     * This is a boxed Boolean, so it reads null until it is set, and unboxing an unset value
     * throws NullPointerException.
     */
    private Boolean CancelAccountResultInfo;

    public Boolean getCancelAccountResultInfo() {
        return CancelAccountResultInfo;
    }

    public void setCancelAccountResultInfo(Boolean result) {
        this.CancelAccountResultInfo = result;
    }

    public List<CancelAccountReasonDetailsListInfo> reasonDetails;

    public List<CancelAccountReasonDetailsListInfo> getReasonDetails() {
        return reasonDetails;
    }

    public void setReasonDetails(List<CancelAccountReasonDetailsListInfo> reasonDetails) {
        this.reasonDetails = reasonDetails;
    }
}
