/*
 * Handles the progress dialog's cancel button. It raises the downloader's cancelled flag to stop
 * the copy loop and deletes whatever part of the obb file already exists.
 */
package com.zaldano.warofdefense.Tool;

import android.content.DialogInterface;

import java.io.File;

class DownloadCancelClickListener implements DialogInterface.OnClickListener {
    final ApkDownloader downloader;

    DownloadCancelClickListener(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        downloader.cancelled = true;
        File apkFile = new File(ApkDownloader.obbPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }
}
