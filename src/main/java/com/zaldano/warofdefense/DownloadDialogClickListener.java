/*
 * Confirms the download prompt: pressing OK sends message 1 to the handler that came with the
 * dialog, and that handler then starts the download on its own looper.
 */
package com.zaldano.warofdefense;

import android.content.DialogInterface;
import android.os.Handler;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    final ShowDownloadDialogRunnable owner;
    private final Handler handler;

    DownloadDialogClickListener(ShowDownloadDialogRunnable runnable, Handler handler) {
        owner = runnable;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the arrival of the message matters, because DownloadHandler ignores the message
        // code.
        handler.sendEmptyMessage(1);
    }
}
