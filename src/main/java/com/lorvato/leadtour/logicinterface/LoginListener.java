/*
 * Callback pair that tells a caller whether a login attempt succeeded or failed.
 */
package com.lorvato.leadtour.logicinterface;

public interface LoginListener {
    void loginSuccess();
    void loginFail();
}
