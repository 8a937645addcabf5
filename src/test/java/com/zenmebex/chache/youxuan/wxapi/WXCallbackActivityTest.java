/*
 * Checks that a WeChat response sent to the app's WXEntryActivity or WXPayEntryActivity reaches
 * the matching handler of the engine, and that the callback activity always finishes. Before each
 * test, recording handlers are put into the engine's static loginHandler and payHandler fields.
 * Each test then builds an intent the way WeChat would and starts the activity that the manifest
 * resolves for it. The activity hands the intent to the OpenSDK, which passes the response to the
 * handler whose list the test then inspects.
 */
package com.zenmebex.chache.youxuan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenmebex.chache.youxuan.R;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;
import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {
    /**
     * JUnit makes a new instance for each test, so both lists start empty and only hold that
     * test's responses.
     */
    private final List<BaseResp> logins = new ArrayList<>();
    private final List<BaseResp> payments = new ArrayList<>();

    @Before
    public void engineWaits() {
        // The handler fields are static and outlive a test, so they are pointed at this instance's
        // lists again before every test.
        AbsWXCallbackActivity.loginHandler = into(logins);
        AbsWXPayCallbackActivity.payHandler = into(payments);
    }

    @Test
    public void loginResultReachesTheWaitingLogin() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "login-state";
        // setup() runs onCreate, which handles the intent and calls finish, so the activity is
        // already finishing when it returns.
        ActivityController<? extends Activity> started = start(fromWeChat(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, resp));
        assertTrue(started.get().isFinishing());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A second response on the same controller arrives through onNewIntent and not as a new
        // activity, and it must be recorded after the first.
        started.newIntent(fromWeChat(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, cancelled));

        assertEquals(2, logins.size());
        SendAuth.Resp got = (SendAuth.Resp) logins.get(0);
        // resp never had errCode set, so its default of 0 travels through the bundle and reads
        // back as ERR_OK.
        assertEquals(BaseResp.ErrCode.ERR_OK, got.errCode);
        assertEquals("auth-code", got.code);
        assertEquals("login-state", got.state);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, logins.get(1).errCode);
        assertTrue(payments.isEmpty());
    }

    @Test
    public void paymentResultReachesTheWaitingPaymentOnly() {
        PayResp resp = new PayResp();
        // A failure code is used to show that unsuccessful payments are passed on unchanged and
        // not dropped.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.prepayId = "prepay-1";
        resp.extData = "order-7";
        Activity activity = start(fromWeChat(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, resp)).get();

        assertEquals(1, payments.size());
        PayResp got = (PayResp) payments.get(0);
        assertEquals(BaseResp.ErrCode.ERR_COMM, got.errCode);
        assertEquals("prepay-1", got.prepayId);
        assertEquals("order-7", got.extData);
        // The payment callback overrides onResp without calling super, so loginHandler is never
        // told of a payment.
        assertTrue(logins.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentNotFromWeChatHandsOnNothingAndStillFinishes() {
        // This intent has the command type but none of the _mmessage extras or checksum, so
        // handleIntent passes nothing on, yet handle() still calls finish.
        Intent intent = new Intent().setComponent(component(WXEntryActivity.class)).putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        assertTrue(start(intent).get().isFinishing());
        assertTrue(logins.isEmpty());
    }

    /** Starts the activity that the manifest gives the intent's component, as Android does for WeChat. */
    private static ActivityController<? extends Activity> start(Intent intent) {
        // resolveActivity reads the app's manifest and gives null for an undeclared component,
        // which fails the test here.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // WeChat runs in another app, so the callback must be exported for it to start the
        // activity, and it must use the translucent theme.
        assertTrue(info.exported);
        assertEquals(R.style.DCloudTranslucentTheme, info.theme);
        try {
            // The class named in the manifest is started, not the one the test passed in.
            return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent as WeChat builds it: the response's extras, signed with the SDK's own checksum. */
    private static Intent fromWeChat(Class<? extends Activity> target, int command, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response's fields as extras, and handleIntent reads them back into a
        // new response object.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        String wechat = "com.tencent.mm";
        return new Intent().setComponent(component(target)).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, wechat))
                .putExtra("_wxapi_command_type", command);
    }

    private static ComponentName component(Class<?> target) {
        Context app = RuntimeEnvironment.getApplication();
        // The component uses the app's own package, and this assertion fails if the tests run
        // under another package name.
        assertEquals("com.zenmebex.chache.youxuan", app.getPackageName());
        return new ComponentName(app.getPackageName(), target.getName());
    }

    private static IWXAPIEventHandler into(List<BaseResp> results) {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                results.add(resp);
            }
        };
    }
}
