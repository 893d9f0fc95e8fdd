/*
 * Reports a product click (name and url) to the server as a single request, using a SysCallBack
 * whose two outcomes do nothing. The null list means the subscription is not tracked for disposal.
 */
package com.sj.rpqb.utils;

import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

public class PushTaskUtil {
    /** Records a product click; the reply is ignored. */
    public static void pushProductClick(String name, String url) {
        NetUtils.subScribe(NetUtils.getApi().productClick(name, url), new SysCallBack<BaseModel>(null) {
            @Override
            protected void onSuccess(BaseModel model) {
            }

            @Override
            protected void onFail(int code, String msg) {
            }
        });
    }
}
