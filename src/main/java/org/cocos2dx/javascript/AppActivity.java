/*
 * Starts a WeChat login for the game's script and hands the returned auth code back to it.
 * onCreate must run first. It stores the activity, and it builds and registers the shared WeChat
 * API that login_weiXin sends through. listener_weiXin needs the stored activity to reach the GL
 * thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/***
 * 游戏主界面, 微信登录入口
 * */
public class AppActivity extends Cocos2dxActivity
{
    // 微信开放平台分配的AppID
    public static final String WX_APP_ID = "wx0000000000000000";

    public static IWXAPI wxApi;

    // 0: a login was sent and waits for its answer; WXEntryActivity sets it back to -1.
    public static int ReqState = -1;

    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        boolean registered = wxApi.registerApp(WX_APP_ID);
        Log.d("AD_TAG", "微信注册 registerApp = " + registered);
    }

    /***
      * 脚本调用: 发起微信登录
      * */
    public static void login_weiXin()
    {
        ReqState = 0;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for a code that also grants access to the user's profile.
        req.scope = "snsapi_userinfo";
        boolean sent = wxApi.sendReq(req);
        Log.d("AD_TAG", "微信登录请求 sent = " + sent);
    }

    /***
      * 微信登录回调: 把code交给脚本
      * */
    public static void listener_weiXin(final String code)
    {
        // The script engine is driven from the GL thread, so the call is posted there instead of
        // being made on the caller's thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("listener_weiXin(\"" + code + "\")");
            }
        });
    }
}
