/*
 * Adds a public Cause string and a public userInfo object to the Result string that JsonBaseInfo
 * already holds.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.UserInfo;

/**
 * 用户信息实体类
 */
public class JsonUserInfo extends JsonBaseInfo {
    public String Cause;
    public UserInfo userInfo;

    public JsonUserInfo() {
        super();
    }

}
