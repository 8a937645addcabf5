/*
 * Adds nothing of its own, so all its behavior comes from AbsWXPayCallbackActivity.
 */
package com.zenmebex.chache.youxuan.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
