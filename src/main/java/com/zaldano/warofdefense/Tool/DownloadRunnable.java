/*
 * Runs on the download thread and calls download for the stored URL. Only NameNotFoundException
 * from the package-info lookup reaches here to be printed, because download catches stream errors
 * itself.
 */
package com.zaldano.warofdefense.Tool;

import android.content.pm.PackageManager;

class DownloadRunnable implements Runnable {
    final ApkDownloader downloader;
    private final String url;

    DownloadRunnable(ApkDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            downloader.download(url);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
