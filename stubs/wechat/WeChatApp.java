// Stand-in for the WeChat app, a host that is not here. It does what WeChat does when it answers
// an app: it fills a Bundle from the answer, or from its own request, and sends it to
// <channel>.wxapi.WXEntryActivity through the WeChat SDK's own channel, with the SDK's token.
package wechat;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WeChatApp {

    public static boolean answer(Context context, String channel, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return send(context, channel, bundle);
    }

    public static boolean request(Context context, String channel, BaseReq req) {
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return send(context, channel, bundle);
    }

    private static boolean send(Context context, String channel, Bundle bundle) {
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = channel;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // Sent from the test's context, so the sender is not WeChat's package.
        return MMessageActV2.send(context, args);
    }
}
