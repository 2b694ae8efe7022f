/*
 * Receives WeChat SDK callbacks. onCreate passes the launching intent to the shared
 * AppActivity.wxApi, which calls back onReq or onResp on this activity. onResp logs the result and
 * forwards the login code to AppActivity.listener_weiXin only on success with ReqState 0. It then
 * resets ReqState to -1 and finishes.
 */
package com.dalbeza.zsugs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If handling throws, the activity finishes at once rather than waiting for a callback
            // that may never arrive.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("AD_TAG", "微信回调" + baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only with ReqState 0 is a successful response cast to SendAuth.Resp and its code
                // passed on; for any other value nothing is forwarded.
                if (AppActivity.ReqState == 0) {
                    SendAuth.Resp sr = (SendAuth.Resp) baseResp;
                    String code = sr.code;
                    AppActivity.listener_weiXin(code);
                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // Reset after every outcome, denial and cancel included, so a later success is ignored
        // until ReqState is set to 0 again.
        AppActivity.ReqState = -1;
        finish();
    }
}
