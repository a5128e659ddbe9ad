/*
 * Carries a set of statistics results as a Serializable bean: a list of ListVo hierarchy entries
 * plus many separate string values. Every string field starts as "", so a getter returns "" rather
 * than null until a setter stores something else, including null. No field is computed or checked
 * here. Each getter hands back exactly what the matching setter stored, so any parsing of amounts,
 * counts or proportions happens in callers. The nested ListVo type also keeps a per-entry open
 * flag.
 */
package com.brivefen.dgmobile.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计分析列表详细信息
 * */
public class StatisticsListInfo implements Serializable {

    /**
     * Fixed at 1L, so a stream written before fields were added or removed still deserializes.
     * Java deserialization does not run field initializers, so a field absent from the stream ends
     * up null, not "", and callers reading older data must handle null.
     */
    private static final long serialVersionUID = 1L;
    //统计分析列表层级
    private List<ListVo> list = new ArrayList<>();
    //合同列表信息
    private String organization_name = "";
    /**
     * organization and organization_name are independent strings; setting one never changes the
     * other.
     */
    private String organization = "";
    private String maxMoney = "";
    private String cumulativeReceipt = "";
    private String contNum = "";
    private String cumulativeDebt = "";
    private String contSum = "";
    private String contReceiptNum = "";
    private String contDebtNum = "";
    //当前时间
    private String dateNow = "";
    /**
     * contrast_count through date are read and written only through their own getter and setter
     * pairs. None of them is derived from another, so for example sum_count is not recomputed when
     * traded_count or to_traded_count changes.
     */
    private String contrast_count = "";
    private String valueadded_count = "";
    private String valueadded_amt = "";
    private String valueadded_proportion = "";
    private String acceptance_count = "";//承接村社数
    private String p_assets_amt_year = "";
    private String p_project_amt = "";
    private String traded_count = "";
    private String assets_amt_year = "";
    private String project_amt = "";
    private String traded_count_proportion = "";
    private String traded_amt_proportion = "";
    private String sum_count = "";
    private String to_undetermined_count = "";
    private String to_traded_count = "";
    private String valueadded_count_t = "";
    private String valueadded_amt_year = "";
    private String valueadded_project_amt = "";
    private String valueadded_proportion_amt_year = "";
    private String valueadded_proportion_project_amt = "";
    private String valueadded_count_year = "";
    private String date = "";

    /*统计结果展示*/
    private String quantity = "";
    /**
     * The result fields from here to accid keep the same "" default. total_amount and real_amount
     * are separate values, and nothing here checks how one relates to the other.
     */
    private String total_amount = "";
    private String notnum = "";
    private String effect = "";
    private String ablebonusyes = "";
    private String invalid = "";
    private String uneffectholdersnt = "";
    private String real_amount = "";
    private String sum = "";
    private String laccid = "";
    private String accid = "";

    public String getLaccid() {
        return laccid;
    }

    public void setLaccid(String laccid) {
        this.laccid = laccid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    /**
     * Returns the live list object, not a copy. Adding, removing or reordering entries through the
     * result changes this object's contents, and toggling an entry's open flag is seen by every
     * holder of the same list. Until setList is called it returns the initial empty ArrayList.
     */
    public List<ListVo> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as is, replacing the initial empty list, so later changes
     * the caller makes to that list show through getList. Passing null makes getList return null,
     * and code that iterates getList() without a check then throws NullPointerException.
     */
    public void setList(List<ListVo> list) {
        this.list = list;
    }

    public String getP_project_amt() {
        return p_project_amt;
    }

    public void setP_project_amt(String p_project_amt) {
        this.p_project_amt = p_project_amt;
    }

    public String getP_assets_amt_year() {
        return p_assets_amt_year;
    }

    public void setP_assets_amt_year(String p_assets_amt_year) {
        this.p_assets_amt_year = p_assets_amt_year;
    }

    public String getAcceptance_count() {
        return acceptance_count;
    }

    public void setAcceptance_count(String acceptance_count) {
        this.acceptance_count = acceptance_count;
    }

    /**
     * date and dateNow are two different fields with their own accessors; setting one leaves the
     * other at its previous value.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    //分页部分数据
    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getCumulativeReceipt() {
        return cumulativeReceipt;
    }

    public void setCumulativeReceipt(String cumulativeReceipt) {
        this.cumulativeReceipt = cumulativeReceipt;
    }

    public String getContNum() {
        return contNum;
    }

    public void setContNum(String contNum) {
        this.contNum = contNum;
    }

    public String getCumulativeDebt() {
        return cumulativeDebt;
    }

    public void setCumulativeDebt(String cumulativeDebt) {
        this.cumulativeDebt = cumulativeDebt;
    }

    public String getContSum() {
        return contSum;
    }

    public void setContSum(String contSum) {
        this.contSum = contSum;
    }

    public String getContReceiptNum() {
        return contReceiptNum;
    }

    public void setContReceiptNum(String contReceiptNum) {
        this.contReceiptNum = contReceiptNum;
    }

    public String getContDebtNum() {
        return contDebtNum;
    }

    public void setContDebtNum(String contDebtNum) {
        this.contDebtNum = contDebtNum;
    }

    public String getDateNow() {
        return dateNow;
    }

    public void setDateNow(String dateNow) {
        this.dateNow = dateNow;
    }

    //增值收益分配部分数据
    public String getValueadded_count() {
        return valueadded_count;
    }

    public void setValueadded_count(String valueadded_count) {
        this.valueadded_count = valueadded_count;
    }

    public String getValueadded_amt() {
        return valueadded_amt;
    }

    public void setValueadded_amt(String valueadded_amt) {
        this.valueadded_amt = valueadded_amt;
    }

    public String getValueadded_proportion() {
        return valueadded_proportion;
    }

    public void setValueadded_proportion(String valueadded_proportion) {
        this.valueadded_proportion = valueadded_proportion;
    }

    //资产交易部分
    public String getContrast_count() {
        return contrast_count;
    }

    public void setContrast_count(String contrast_count) {
        this.contrast_count = contrast_count;
    }

    public String getProject_amt() {
        return project_amt;
    }

    public void setProject_amt(String project_amt) {
        this.project_amt = project_amt;
    }

    public String getTraded_amt_proportion() {
        return traded_amt_proportion;
    }

    public void setTraded_amt_proportion(String traded_amt_proportion) {
        this.traded_amt_proportion = traded_amt_proportion;
    }

    public String getAssets_amt_year() {
        return assets_amt_year;
    }

    public void setAssets_amt_year(String assets_amt_year) {
        this.assets_amt_year = assets_amt_year;
    }

    /**
     * Proportion values are kept as text exactly as received; no division of traded_count by
     * sum_count or similar calculation happens here.
     */
    public String getTraded_count_proportion() {
        return traded_count_proportion;
    }

    public void setTraded_count_proportion(String traded_count_proportion) {
        this.traded_count_proportion = traded_count_proportion;
    }

    public String getTraded_count() {
        return traded_count;
    }

    public void setTraded_count(String traded_count) {
        this.traded_count = traded_count;
    }

    public String getTo_traded_count() {
        return to_traded_count;
    }

    public void setTo_traded_count(String to_traded_count) {
        this.to_traded_count = to_traded_count;
    }

    public String getTo_undetermined_count() {
        return to_undetermined_count;
    }

    public void setTo_undetermined_count(String to_undetermined_count) {
        this.to_undetermined_count = to_undetermined_count;
    }

    public String getSum_count() {
        return sum_count;
    }

    public void setSum_count(String sum_count) {
        this.sum_count = sum_count;
    }

    //增值收益分配部分数据
    public String getValueadded_amt_year() {
        return valueadded_amt_year;
    }

    public void setValueadded_amt_year(String valueadded_amt_year) {
        this.valueadded_amt_year = valueadded_amt_year;
    }

    public String getValueadded_project_amt() {
        return valueadded_project_amt;
    }

    public void setValueadded_project_amt(String valueadded_project_amt) {
        this.valueadded_project_amt = valueadded_project_amt;
    }

    public String getValueadded_proportion_amt_year() {
        return valueadded_proportion_amt_year;
    }

    public void setValueadded_proportion_amt_year(String valueadded_proportion_amt_year) {
        this.valueadded_proportion_amt_year = valueadded_proportion_amt_year;
    }

    public String getValueadded_count_t() {
        return valueadded_count_t;
    }

    public void setValueadded_count_t(String valueadded_count_t) {
        this.valueadded_count_t = valueadded_count_t;
    }

    public String getValueadded_proportion_project_amt() {
        return valueadded_proportion_project_amt;
    }

    public void setValueadded_proportion_project_amt(String valueadded_proportion_project_amt) {
        this.valueadded_proportion_project_amt = valueadded_proportion_project_amt;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getNotnum() {
        return notnum;
    }

    public void setNotnum(String notnum) {
        this.notnum = notnum;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getAblebonusyes() {
        return ablebonusyes;
    }

    public void setAblebonusyes(String ablebonusyes) {
        this.ablebonusyes = ablebonusyes;
    }

    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getUneffectholdersnt() {
        return uneffectholdersnt;
    }

    public void setUneffectholdersnt(String uneffectholdersnt) {
        this.uneffectholdersnt = uneffectholdersnt;
    }

    /**
     * sum is its own field, not a total of quantity, effect, invalid or the other counts; it
     * changes only through setSum.
     */
    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getValueadded_count_year() {
        return valueadded_count_year;
    }

    public void setValueadded_count_year(String valueadded_count_year) {
        this.valueadded_count_year = valueadded_count_year;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    //新层级关系
    public class ListVo implements Serializable {

        /**
         * ListVo is a non-static inner class, so each instance holds a hidden reference to the
         * StatisticsListInfo that created it. Creating one outside this class needs
         * outerInstance.new ListVo(), and serializing a ListVo also writes its enclosing object.
         * It declares no serialVersionUID, so the JVM computes one from its members, and any
         * change to them makes earlier serialized ListVo data unreadable.
         */
        private String fname = "";
        private String id = "";
        private String title = "";
        //层级是否展开的标记
        private boolean open = false;

        /**
         * fname, id and title each default to "" and are set independently. The enclosing list may
         * hold entries with equal id values, because nothing here rejects duplicates.
         */
        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns false for a new entry until setOpen(true) is called. The flag is an ordinary
         * non-transient field, so it is kept when the entry is serialized and restored with it.
         */
        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

    }


}
