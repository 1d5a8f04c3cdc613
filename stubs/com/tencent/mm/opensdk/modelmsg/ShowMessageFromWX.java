/*
 * Stand-in for the WeChat OpenSDK: WeChat's request to show a message in the app.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() { return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX; }
    }
}
