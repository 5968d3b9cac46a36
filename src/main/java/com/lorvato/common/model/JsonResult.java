/*
 * Base class that the response wrappers in this package extend. It holds the server's result,
 * cause, message, login status and lock state as strings. Its three checks turn those strings into
 * booleans, and subclasses add a data field for their payload. Because it implements Serializable,
 * all five fields are carried along when an instance is serialized.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.utils.StringUtils;

import java.io.Serializable;

/**
 * 用于判断接口返回结果、登录状态和锁定状态
 */
public class JsonResult implements Serializable {
    /**
     * 返回结果
     */
    private String result;
    /**
     * 错误原因
     */
    private String cause;
    /**
     * 返回信息
     */
    private String message;
    /**
     * 当前用户是否登录
     */
    private String loginStatus;

    /**
     * 用户锁定状态
     */
    private String userLockState;

    /**
     * 用户是否锁定
     */
    public boolean isLock() {
        // Only a case-insensitive match of "Lock" gives true. An empty value, "UnLock", or any
        // other text such as "locked" leaves the default false.
        boolean isLock = false;
        if (StringUtils.isEmpty(userLockState)) {
            isLock = false;
        } else {
            if (userLockState.equalsIgnoreCase("Lock")) {
                isLock = true;
            } else if (userLockState.equalsIgnoreCase("UnLock")) {
                isLock = false;
            }
        }
        return isLock;
    }

    /**
     * 判断用户是否登录
     */
    public boolean isLogin() {
        // A null status means not logged in. Any non-null value other than "NotLogin" counts as
        // logged in: "Login" and "expired" both give true, and "notlogin" gives false.
        boolean isLogin = false;
        if (loginStatus != null) {
            if (loginStatus.equalsIgnoreCase("Login")) {
                isLogin = true;
            } else if (loginStatus.equalsIgnoreCase("NotLogin")) {
                isLogin = false;
            } else {
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * 接口返回是否成功
     */
    public boolean isSuccessful() {
        // Both inner branches return true, so in practice success means the value passes the
        // StringUtils.isEmpty check and is not "Failure", ignoring case. For example, "Success"
        // and "pending" both give true. Unlike JsonBaseInfo, this check treats "single_login_fail"
        // as success.
        if (!StringUtils.isEmpty(result)
                && !result.equalsIgnoreCase("Failure")) {
            if (result.equalsIgnoreCase("Success")) {
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getUserLockState() {
        return userLockState;
    }

    public void setUserLockState(String userLockState) {
        this.userLockState = userLockState;
    }
}
