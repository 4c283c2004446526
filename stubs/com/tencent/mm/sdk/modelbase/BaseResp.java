/*
 * Stand-in for the WeChat SDK's answer class, which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
