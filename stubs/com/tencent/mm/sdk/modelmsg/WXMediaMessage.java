/*
 * Stand-in for the WeChat SDK's media message, which no registry serves under this package.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public Object mediaObject;
    public byte[] thumbData;
    public String description;
}
