/*
 * Handles results the WeChat SDK routes to this activity and forwards a login code to the shared
 * AppActivity. onCreate gives the launch intent to the static AppActivity.wxApi, which calls onReq
 * or onResp here. In onResp, only ERR_OK while the static AppActivity.ReqState is 0 passes the
 * code on; then ReqState becomes -1 and the activity closes.
 */
package com.velvovia.tnm.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

/***
 * 微信回调类
 * */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    /**
      * 生命周期事件
      * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent hands the launch intent to onReq or onResp on this object; exceptions
            // are printed and end this activity.
            AppActivity.wxApi.handleIntent(this.getIntent(), this);
        }catch(Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /***
      * 微信请求参数接收
      * */
    @Override
    public void onReq(BaseReq req)
    {
        Log.d("AD_TAG", "onPayFinish, errCode = " );
    }

    /**
      * 微信回调处理
      * */
    @Override
    public void onResp(BaseResp resp)
    {
        // Only this line records the numeric errCode; the cases below log fixed text or nothing.
        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode)
        {
            // 发送登录，用户拒绝授权
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            {
                // 微信拒绝回调
                Log.e("AD_TAG", "请求被拒绝");
            } break;

            // 发送登录，用户取消授权
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            {
                Log.e("AD_TAG", "发送取消");
                // 微信拒绝回调
                Log.e("AD_TAG", "请求被拒绝");
            } break;

            // 发送登录，用户授权信息
            case BaseResp.ErrCode.ERR_OK:
            {
                // 授权标记
                if (AppActivity.ReqState == 0)
                {
                    // Reached only for ERR_OK with ReqState 0; the response is read as a
                    // SendAuth.Resp so its code can go to listener_weiXin.
                    SendAuth.Resp resp_ = (SendAuth.Resp) resp;
                    String code = resp_.code;    // 给用户回传code
                    AppActivity.listener_weiXin(code);
                }
            } break;

            // 发送返回
            case BaseResp.ErrCode.ERR_SENT_FAILED: {
                Log.e("AD_TAG", "发送返回");
            } break;

            // 发送返回
            case BaseResp.ErrCode.ERR_UNSUPPORT: {
                Log.e("AD_TAG", "发送返回");
            } break;

            default: {
                // ERR_SENT_FAILED, ERR_UNSUPPORT and any unlisted code all log this same text, so
                // only the errCode logged first tells them apart.
                Log.e("AD_TAG", "发送返回");
            } break;
        }
        // Runs after every case, so a second ERR_OK is ignored until ReqState is set to 0 again.
        AppActivity.ReqState = -1;
        finish();
    }

}
