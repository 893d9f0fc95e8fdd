/*
 * Starts payments through two SDKs. Alipay's PayTask runs through NetUtils.subScribe with a
 * caller-supplied Observer that receives the result map. WeChat Pay copies the server's WxPayBean
 * fields into a PayReq, registers the app id from WXPayEntryActivity and sends the request. The
 * WeChat path returns nothing here, and a failed send only shows a toast.
 */
package com.sj.rpqb.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.model.WxPayBean;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class PayUtils {
    /** Runs Alipay off the main thread and hands its result map to observer on the main thread. */
    public static void payByAli(Activity activity, String orderInfo, Observer<Map<String, String>> observer) {
        // fromCallable defers payV2 until subscription, so the blocking PayTask call runs on
        // whatever thread NetUtils.subScribe subscribes on.
        NetUtils.subScribe(Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true)), observer);
    }

    /** The outcome arrives as a WxPayEvent from WXPayEntryActivity. */
    public static void payByWx(Activity activity, WxPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXPayEntryActivity.APP_ID);
        // registerApp comes before sendReq, using the same APP_ID the API object was created with.
        api.registerApp(WXPayEntryActivity.APP_ID);
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // When sendReq returns false, the user gets a prompt to install WeChat and no payment
        // result follows.
        if (!api.sendReq(req)) ToastUtil.show("请先安装微信");
    }
}
