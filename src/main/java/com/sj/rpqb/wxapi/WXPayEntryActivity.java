/*
 * Receives WeChat SDK callback intents and passes them to IWXAPI.handleIntent, which calls onReq
 * or onResp. A payment response becomes a WxPayEvent posted on EventBus, and the activity then
 * finishes.
 */
package com.sj.rpqb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.leo.sys.utils.LogUtil;
import com.sj.rpqb.event.WxPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.v("this onCreate");
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so that getIntent returns the newest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only responses of the pay type are handled; others leave the activity open. Error code 0
     * posts success with a fixed message; any other code forwards errStr.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d("this", "==============================");
        Log.d("this", "onPayFinish, errCode = " + resp.errCode);
        Log.d("this", "onPayFinish, errCode = " + resp.errStr);
        Log.d("this", "onPayFinish, errCode = " + resp.openId);
        Log.d("this", "onPayFinish, errCode = " + resp.transaction);
        //支付回调 这个Type 就是支付包下new BaseRep 的返回值是一样的
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                //尽量用event 里面判断支付状态
                EventBus.getDefault().post(new WxPayEvent(true, "支付成功"));
            } else {
                EventBus.getDefault().post(new WxPayEvent(false, resp.errStr));
            }
            finish();
        }
    }
}
