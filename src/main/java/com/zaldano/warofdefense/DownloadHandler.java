/*
 * Links the confirmed download prompt to ApkDownloader: any message it receives, whatever its
 * code, starts a download of the stored URL on the looper given at construction.
 */
package com.zaldano.warofdefense;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldano.warofdefense.Tool.ApkDownloader;

class DownloadHandler extends Handler {
    private final String url;

    DownloadHandler(Looper mainLooper, String url) {
        super(mainLooper);
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A new downloader is made for each message, so each confirmation opens its own progress
        // dialog.
        ApkDownloader downloader = new ApkDownloader();
        downloader.start(url);
    }
}
