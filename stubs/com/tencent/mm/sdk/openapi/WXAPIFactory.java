/*
 * Stand-in for the WeChat SDK's API factory, which no registry serves under this package.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * Ignores all three arguments, whereas the real factory builds an API bound to the context and
     * app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn();
    }
}
