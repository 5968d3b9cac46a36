/*
 * Response whose payload is one WechatPayInfo object, with the result, login and lock checks
 * inherited from JsonResult.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.WechatPayInfo;

public class OrderPreMentResultWechat extends JsonResult {

    WechatPayInfo data;

    public WechatPayInfo getData() {
        return data;
    }

    public void setData(WechatPayInfo data) {
        this.data = data;
    }
}
