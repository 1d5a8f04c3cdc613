/*
 * Stand-in for the WeChat OpenSDK: app data as message media.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
