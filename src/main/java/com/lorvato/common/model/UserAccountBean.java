/*
 * Extends JsonResult with two balances kept as strings, so callers parse them before any
 * arithmetic; each one is null until it is set.
 */
package com.lorvato.common.model;

/**
 * Description：余额接口返回的账户：人民币余额和美元余额
 */

public class UserAccountBean extends JsonResult {

    private String amount;
    private String dollarAmount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDollarAmount() {
        return dollarAmount;
    }

    public void setDollarAmount(String dollarAmount) {
        this.dollarAmount = dollarAmount;
    }
}
