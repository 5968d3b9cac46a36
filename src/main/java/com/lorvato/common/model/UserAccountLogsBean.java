/*
 * Stores one log entry as eight string fields: id, account_sn, change_type, change_amount,
 * balance, ref_sn, user_account_id and mtime. BanlanceBean keeps these entries in a list. The
 * class also extends JsonResult, so every entry carries its own status fields.
 */
package com.lorvato.common.model;

/**
 * Description：余额接口返回的账户明细
 */

public class UserAccountLogsBean extends JsonResult {

    private String id;
    private String account_sn;
    private String change_type;
    /**
     * change_amount and the balance field below are stored as text. Any sum or comparison needs
     * them parsed first, because the class does no conversion.
     */
    private String change_amount;
    private String balance;
    private String ref_sn;
    private String user_account_id;
    private String mtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount_sn() {
        return account_sn;
    }

    public void setAccount_sn(String account_sn) {
        this.account_sn = account_sn;
    }

    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(String change_amount) {
        this.change_amount = change_amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRef_sn() {
        return ref_sn;
    }

    public void setRef_sn(String ref_sn) {
        this.ref_sn = ref_sn;
    }

    public String getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(String user_account_id) {
        this.user_account_id = user_account_id;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }
}
