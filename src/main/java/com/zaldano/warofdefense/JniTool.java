/*
 * Static entry points, named for calls from native code, that reach the running MainActivity
 * through its static instance. Work that touches views or dialogs is wrapped in a Runnable and
 * posted with runOnUiThread, because callers may be on the game thread. Getters return the
 * resolver or service directly. Every method except s_ToggleHideyBar reads MainActivity.instance
 * with no null check, so the methods depend on onCreate having run.
 */
package com.zaldano.warofdefense;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.testin.agent.TestinAgent;
import com.unicom.wostore.unipay.paysecurity.SecurityServiceFramework;

public class JniTool {
    public static ContentResolver getCR() {
        return MainActivity.instance.getContentResolver();
    }

    public static void s_ToggleHideyBar() {
        // Stops calls that arrive before onCreate has set the instance.
        if (MainActivity.instance == null)
            return;
        MainActivity.instance.runOnUiThread(new HideSystemUiRunnable());
    }

    public static void downLoad(String url) {
        /* 下载提示框 */
        DownloadHandler downloadHandler = new DownloadHandler(Looper.getMainLooper(), url);
        // The handler is bound to the main looper, so the download starts on the UI thread once
        // the user presses OK.
        MainActivity.instance.runOnUiThread(new ShowDownloadDialogRunnable(downloadHandler));
    }

    public static void showMoreGame() {
        MainActivity.instance.runOnUiThread(new ShowMoreGameRunnable());
    }

    public static void TestinLog(String message) {
        TestinAgent.leaveBreadcrumb(message);
    }

    public static void Exit() {
        MainActivity.instance.runOnUiThread(new ExitGameRunnable());
    }

    public static void Exit_Other() {
        // The security service is stopped and the activity is finished first, then
        // DelayedExitRunnable is scheduled on the main looper 3000 ms later.
        MainActivity.instance.stopService(new Intent(MainActivity.instance, SecurityServiceFramework.class));
        MainActivity.instance.finish();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayedExitRunnable(), 3000);
    }

    static void shareWechatToFriends() {  //分享给朋友
        MainActivity.instance.runOnUiThread(new ShareWechatRunnable());
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) MainActivity.instance.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
