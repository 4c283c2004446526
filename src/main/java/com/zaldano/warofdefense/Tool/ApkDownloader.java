/*
 * Downloads a file into the app's obb folder on external storage and points Cocos2d-x at it. start
 * shows a cancellable progress dialog and runs download on a new thread. That thread writes
 * main.<versionCode>.<package>.obb and reports percentages to the static handler, and
 * DownloadProgressHandler turns them into dialog updates on the main looper. The cancelled flag,
 * set by either cancel listener, is how the UI stops the copy loop, and obbPath is shared so the
 * listeners can delete a partial file.
 */
package com.zaldano.warofdefense.Tool;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldano.warofdefense.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ApkDownloader {

    /**
     * DownloadProgressHandler reads this to move the bar and to dismiss the dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Reset by start, set by either cancel listener, and checked before each read in download.
     */
    boolean cancelled;
    /**
     * Created by start on the main looper; download sends its progress and failure messages here.
     */
    private static Handler handler;

    public void start(final String url) {
        // Cleared first so that a new download is not stopped by an earlier cancel.
        cancelled = false;
        handler = new DownloadProgressHandler(this, Looper.getMainLooper());
        progressDialog = new ProgressDialog(Cocos2dxHelper.sContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Resource ids are looked up by name in MainActivity's package, then read through the
        // Cocos2d-x context.
        int titleId = MainActivity.instance.getResources().getIdentifier("down_load_txt", "string", MainActivity.instance.getPackageName());
        progressDialog.setTitle(Cocos2dxHelper.sContext.getResources().getString(titleId));
        int messageId = MainActivity.instance.getResources().getIdentifier("down_load_progress", "string", MainActivity.instance.getPackageName());
        progressDialog.setMessage(Cocos2dxHelper.sContext.getResources().getString(messageId));
        progressDialog.setProgress(0);
        // The back-key cancel and the cancel button run the same logic; the button sits in the
        // positive slot.
        progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                Cocos2dxHelper.sContext.getResources().getString(android.R.string.cancel),
                new DownloadCancelClickListener(this));
        // Builds and shows a dialog, so start must run on the UI thread; it gets there through
        // DownloadHandler's main looper.
        progressDialog.show();

        Runnable task = new DownloadRunnable(this, url);
        // All network and file work runs on this thread, so the UI thread only applies dialog
        // updates.
        new Thread(task).start();
    }

    /**
     * Static and set by download before the output file is opened; the cancel listeners and
     * DownloadProgressHandler read it.
     */
    static String obbPath;

    public void download(String fileUrl) throws PackageManager.NameNotFoundException {
        int percent = 0;
        // Without mounted external storage, only a warning is posted and the method returns
        // without sending a progress message.
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            MainActivity.instance.runOnUiThread(new NoStorageWarningRunnable());
        } else {
            // The target folder is <external storage>/Android/obb/<package name>.
            String path=Environment.getExternalStorageDirectory()+ "/Android/obb/" + Cocos2dxHelper.sContext.getPackageName();
            File file = new File(path);

            // The fallback runs only if the package folder neither exists nor can be made. It then
            // creates Android and Android/obb in turn before trying the package folder again,
            // because mkdir only creates the last part of a path.
            if (!(file.exists() || file.mkdir())) {

                file = new File(Environment.getExternalStorageDirectory() + "/Android");
                if (file.exists()) {
                    file = new File(Environment.getExternalStorageDirectory() + "/Android/obb");
                    if (!file.exists()) {
                        file.mkdir();

                        new File(path).mkdir();
                    }
                } else {
                    file.mkdir();
                    file = new File(Environment.getExternalStorageDirectory() + "/Android/obb");

                    file.mkdir();
                    new File(path).mkdir();
                }
            }

            PackageInfo info = Cocos2dxHelper.sContext.getPackageManager().getPackageInfo(Cocos2dxHelper.sContext.getPackageName(), 0);
            // For example, versionCode 5 and a Cocos2d-x package name pkg give
            // <path>/main.5.pkg.obb.
            obbPath =new StringBuilder (path).append("/").append("main.").append(info.versionCode).append(".").append(Cocos2dxHelper.getCocos2dxPackageName()).append(".obb").toString();

            /* 删除之前未下完的文件 */
            File apkFile = new File(obbPath);
            // A file left by an earlier unfinished run is deleted before the new download starts.
            if (apkFile.exists()) {

                apkFile.delete();
            }

            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(fileUrl);
                URLConnection connection = url.openConnection();
                // getContentLength returns -1 when the length is unknown, and this value divides
                // every percentage below.
                int contentLength = connection.getContentLength();
                System.out.println("长度 :" + contentLength);

                is = connection.getInputStream();

                byte[] bs = new byte[512 * 1024];// 缓冲空间 512K
                int temp = -1;// 每次读到的数据存放在临时变量temp

                // 输出的文件流
                os = new FileOutputStream(obbPath);
                // 开始读取
                int downloadedLength = 0;
                int chunkCount=0;
                // Cancel is checked before each read, so a stop takes effect once the chunk in
                // progress has been written.
                while (!cancelled && (temp = is.read(bs)) != -1) {
                    os.write(bs, 0, temp);


                    downloadedLength += temp;
                    chunkCount++;
                    // Progress is reported only on every fifth read, which keeps the main looper
                    // from being flooded with messages.
                    if(chunkCount % 5 != 0) continue;
                    // The percentage is computed in float and then truncated. For example,
                    // 1,310,720 of 2,621,440 bytes gives code 50. The value travels in msg.what,
                    // and arg1 stays 0.
                    Message message = handler.obtainMessage((int) (downloadedLength * 100f / contentLength));
                    // Keeps the last reported value so that a final 100 is sent only if the loop
                    // did not already send it.
                    percent = message.what;
                    handler.sendMessage(message);
                }
                // When the read finished between reports, 100 is sent so the handler closes the
                // dialog and sets the external path.
                if (percent != 100 && !cancelled) {
                    handler.sendEmptyMessage(100);
                }
                os.close();
                // 完毕，关闭所有链接
                is.close();
                // A cancelled download keeps no partial file. The method returns without messaging
                // the handler, because the dialog was already cancelled.
                if (cancelled) {
                    apkFile = new File(obbPath);
                    /*
                     * 删除未下完的文件
                     */
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    return;
                }


            } catch (Exception e) {
                // Any failure closes both streams, deletes the partial file and reports -1.
                e.printStackTrace();
                try {
                    if (os != null) os.close();
                    if (is != null) is.close();
                } catch (Exception ignored) {
                }
                // obtainMessage(-1) sets what to -1 and leaves arg1 at 0. DownloadProgressHandler
                // therefore takes its what < 0 branch, dismisses the dialog and posts a follow-up
                // with arg1 -1 that shows the warning.
                Message message = handler.obtainMessage(-1);
                /*
                 * 删除未下完的文件
                 */
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                handler.sendMessage(message);
                return;
            }
        }
    }

}
