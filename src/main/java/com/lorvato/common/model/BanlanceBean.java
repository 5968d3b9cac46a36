/*
 * Combines one UserAccountBean with a list of UserAccountLogsBean entries, and BalanceData carries
 * it as its payload. It also extends JsonResult itself, so it has result, login and lock fields of
 * its own.
 */
package com.lorvato.common.model;

import java.util.ArrayList;

public class BanlanceBean extends JsonResult {

    private ArrayList<UserAccountLogsBean> userAccountLogs;
    private UserAccountBean userAccount;

    public ArrayList<UserAccountLogsBean> getUserAccountLogs() {
        return userAccountLogs;
    }

    public void setUserAccountLogs(ArrayList<UserAccountLogsBean> userAccountLogs) {
        this.userAccountLogs = userAccountLogs;
    }

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountBean userAccount) {
        this.userAccount = userAccount;
    }
}
