/*
 * Handles the progress dialog being cancelled, for example with the back key, the same way as the
 * cancel button. It stops the copy loop through the cancelled flag and deletes the partial obb
 * file.
 */
package com.zaldano.warofdefense.Tool;

import android.content.DialogInterface;

import java.io.File;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final ApkDownloader downloader;

    DownloadCancelListener(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        downloader.cancelled = true;
        File apkFile = new File(ApkDownloader.obbPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }
}
