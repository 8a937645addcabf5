// Stand-in for the uni-app engine's WeChat payment callback, which no registry serves: it reads the intent
// as the login callback does and hands the payment result to the waiting payment instead.
package io.dcloud.feature.payment.weixin;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
    /** Where the engine's WeChat payment waits for its result. */
    public static IWXAPIEventHandler payHandler;

    @Override
    public void onResp(BaseResp resp) {
        if (payHandler != null) {
            payHandler.onResp(resp);
        }
    }
}
