/*
 * Callback pair reporting whether logging out succeeded or failed.
 */
package com.lorvato.leadtour.logicinterface;

/**
 *
 * 退出登录回调函数
 */
public interface LogoutListener {
    void logoutSuccess();
    void logoutFail();
}
