/*
 * Stand-in for the WeChat SDK's app-extend object, which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject {

    public String extInfo;
    public String filePath;
}
