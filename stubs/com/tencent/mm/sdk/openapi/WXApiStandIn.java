/*
 * Stand-in for the WeChat SDK's API implementation. WeChat, the host, is not here: sendReq keeps
 * the request that it was last given in lastRequest, and handleIntent reads from the intent's
 * extras the answer (EXTRA_ERR_CODE) or the request (EXTRA_COMMAND with EXTRA_DESCRIPTION,
 * EXTRA_EXT_INFO and EXTRA_FILE_PATH) that WeChat would send.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXApiStandIn implements IWXAPI {

    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_COMMAND = "wx_command";
    public static final String EXTRA_DESCRIPTION = "wx_description";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";
    public static final String EXTRA_FILE_PATH = "wx_file_path";

    public static BaseReq lastRequest;

    @Override
    public boolean registerApp(String appId) {
        // Registers nothing and is true for any non-null id, whereas the real SDK registers the
        // app with WeChat.
        return appId != null;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastRequest = req;
        // Always true here, since no WeChat app is contacted.
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent.hasExtra(EXTRA_ERR_CODE)) {
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
        if (!intent.hasExtra(EXTRA_COMMAND)) {
            return false;
        }
        int command = intent.getIntExtra(EXTRA_COMMAND, 0);
        if (command == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            WXAppExtendObject extend = new WXAppExtendObject();
            extend.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            extend.filePath = intent.getStringExtra(EXTRA_FILE_PATH);
            req.message = new WXMediaMessage();
            req.message.mediaObject = extend;
            req.message.description = intent.getStringExtra(EXTRA_DESCRIPTION);
            handler.onReq(req);
        } else {
            handler.onReq(new BaseReq() {
                @Override
                public int getType() {
                    return command;
                }
            });
        }
        return true;
    }
}
