/*
 * Stand-in for the WeChat SDK's request base class, which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
