/*
 * Runs the game's WeChat login once per channel package, with the WeChatApp stub in the role of
 * WeChat. Each test builds AppActivity so the shared API exists, has WeChatApp start an activity,
 * and creates the named entry activity from that started intent. What reached the script is read
 * back from the bridge stub's log, and the static ReqState is checked around each answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import wechat.WeChatApp;

/** The WeChat login as the game runs it, through each channel's WXEntryActivity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WeChatLoginTest {

    /**
     * Each channel runs as its own test named by its package, which also names the class that must
     * exist, <channel>.wxapi.WXEntryActivity.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> channels() {
        List<Object[]> channels = new ArrayList<>();
        for (String channel : Arrays.asList("com.cynolio.ydtjhk", "com.dalbeza.zsugs",
                "com.dorvimex.hsgdu", "com.evrevan.gxzycv", "com.melvoro.yff", "com.rennolio.zjxig",
                "com.selvavel.ngf", "com.velmelio.zxgyud", "com.veltavo.uihfgd", "com.velvovia.tnm")) {
            channels.add(new Object[] {channel});
        }
        return channels;
    }

    private final String channel;
    private Application application;

    public WeChatLoginTest(String channel) {
        this.channel = channel;
    }

    @Before
    public void startGame() {
        application = RuntimeEnvironment.getApplication();
        // Cleared first, so the assertion below proves this run's onCreate built the API and it
        // was not left over from an earlier test.
        AppActivity.wxApi = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        assertNotNull(AppActivity.wxApi);
    }

    /** Delivers what WeChat started to the channel's WXEntryActivity, as Android would. */
    private Activity deliver() throws ClassNotFoundException {
        // Takes the oldest started intent not yet consumed, so each deliver() reads the activity
        // started by the latest WeChatApp call.
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(channel + ".wxapi.WXEntryActivity", intent.getComponent().getClassName());
        return deliver(intent);
    }

    private Activity deliver(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> entry = Class.forName(channel + ".wxapi.WXEntryActivity")
                .asSubclass(Activity.class);
        // Only create() runs, which is where the entry activity handles the intent; it is never
        // started or resumed.
        return Robolectric.buildActivity(entry, intent).create().get();
    }

    private static SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    private static List<String> script() {
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            received.add(item.msg);
        }
        return received;
    }

    @Test
    public void loginCodeReachesScript() throws Exception {
        AppActivity.login_weiXin();
        assertEquals(0, AppActivity.ReqState);

        String code = "code-" + channel;
        assertTrue(WeChatApp.answer(application, channel, authResp(BaseResp.ErrCode.ERR_OK, code)));
        Activity entry = deliver();

        assertEquals(Arrays.asList("listener_weiXin(\"" + code + "\")"), script());
        // Handling the code must clear the pending state and close the entry activity.
        assertEquals(-1, AppActivity.ReqState);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void otherAnswersForwardNothing() throws Exception {
        // A denied and a cancelled login, then an ERR_OK with no login pending.
        int[] errCodes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL,
            BaseResp.ErrCode.ERR_OK};
        for (int errCode : errCodes) {
            // The final ERR_OK arrives with ReqState already -1 from the denied and cancelled
            // rounds, so no login is pending for it.
            if (errCode != BaseResp.ErrCode.ERR_OK) {
                AppActivity.login_weiXin();
            }
            // The return value is not checked here; deliver() fails instead if no entry activity
            // was started.
            WeChatApp.answer(application, channel, authResp(errCode, "unused"));
            Activity entry = deliver();
            assertEquals(-1, AppActivity.ReqState);
            assertTrue(entry.isFinishing());
        }

        // A request from WeChat is logged by onReq; an intent not from WeChat reaches neither.
        int logged = ShadowLog.getLogsForTag("AD_TAG").size();
        WeChatApp.request(application, channel, new GetMessageFromWX.Req());
        deliver();
        assertEquals(logged + 1, ShadowLog.getLogsForTag("AD_TAG").size());

        // Skips deliver()'s component check, since an empty Intent names no class and lacks the
        // token WeChatApp adds.
        deliver(new Intent());
        assertEquals(logged + 1, ShadowLog.getLogsForTag("AD_TAG").size());

        // Across all rounds nothing reached the script: only an ERR_OK answer to a pending login
        // forwards a code.
        assertTrue(script().isEmpty());
    }
}
