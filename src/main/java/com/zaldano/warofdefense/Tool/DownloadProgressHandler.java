package com.zaldano.warofdefense.Tool;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldano.warofdefense.MainActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Applies download progress to ApkDownloader's dialog on the main looper. Messages carry a
 * percentage in what. A negative what dismisses the dialog and posts a message whose arg1 is -1,
 * which comes back as a warning dialog. Reaching 100 closes the dialog and passes obbPath to
 * Cocos2dxHelper.nativeSetExternalPath.
 */
class DownloadProgressHandler extends Handler {
    final ApkDownloader downloader;

    DownloadProgressHandler(ApkDownloader downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is tested before what, so the follow-up message (what 1, arg1 -1) shows the warning
        // instead of setting the bar to 1.
        if (msg.arg1 == -1) {
            int titleId = MainActivity.instance.getResources().getIdentifier("warning", "string", MainActivity.instance.getPackageName());
            int messageId = MainActivity.instance.getResources().getIdentifier("downloadAbort", "string", MainActivity.instance.getPackageName());
            new AlertDialog.Builder(Cocos2dxHelper.sContext).setTitle(Cocos2dxHelper.sContext.getResources().getText(titleId))
                    .setMessage(Cocos2dxHelper.sContext.getResources().getText(messageId))
                    .setNegativeButton(Cocos2dxHelper.sContext.getResources().getText(android.R.string.ok), null).create().show();
        }
        else
        if (msg.what > 0) {
            // For example, what 50 moves the bar halfway; what 0 matches no branch and changes
            // nothing.
            downloader.progressDialog.setProgress(msg.what);
            if (msg.what == 100) {
                downloader.progressDialog.dismiss();
                Cocos2dxHelper.nativeSetExternalPath(ApkDownloader.obbPath);
            }
        }
        else
        if (msg.what<0) {
             downloader.progressDialog.dismiss();

             // obtainMessage(1, -1, -2) gives what 1, arg1 -1 and arg2 -2; only arg1 is tested
             // when it comes back.
             sendMessage(obtainMessage(1, -1, -2));
        }
    }
}
