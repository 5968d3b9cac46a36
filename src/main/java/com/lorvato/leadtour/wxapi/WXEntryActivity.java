/*
 * Entry point that WeChat calls back into; all handling is inherited from Umeng's
 * WXCallbackActivity.
 */
package com.lorvato.leadtour.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
