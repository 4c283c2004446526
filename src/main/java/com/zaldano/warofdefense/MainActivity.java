/*
 * Hosts the Cocos2d-x game. The class loads its native libraries, builds the GL view, keeps the
 * screen on with the system bars hidden, and starts the payment, crash and analytics SDKs.
 * onCreate publishes the activity through the static instance that JniTool and the helper
 * runnables read. Resume and pause are passed on to the statistics SDKs, and onDestroy stops the
 * payment SMS listening. cancelExit and doExit are native and are reached through
 * ExitCallbackHandler.
 */
package com.zaldano.warofdefense;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.zaldano.warofdefense.iap.IAPHelper;
import com.zaldano.warofdefense.wxapi.WXEntryActivity;
import com.tendcloud.tenddata.TalkingDataGA;
import com.testin.agent.TestinAgent;
import com.unicom.dcLoader.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import unnamed.huluxia;

public class MainActivity extends Cocos2dxActivity {

    static {
        // Runs once when the class is loaded, so the native methods below are bound before any
        // instance exists.
        System.loadLibrary("fmod");
        System.loadLibrary("megjb");
        System.loadLibrary("smsprotocol");
        System.loadLibrary("cocos2dcpp");
    }

    static native void cancelExit();

    static native void doExit();

    /**
     * Set at the end of onCreate and never cleared in this class, so it keeps the last created
     * activity even after onDestroy.
     */
    public static MainActivity instance;

    @SuppressLint({"NewApi", "InlinedApi"})
    public void hideSystemUi() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't
        // resize when the system bars hide and show.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Flags are added by API level. On API 19, for example, all six flags are combined and
        // applied through the decor view. Below API 19 only the window's fullscreen and no-limits
        // flags are set, and uiOptions goes unused.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        huluxia.toast(this);
        super.onCreate(savedInstanceState);
        // Reads the channel id that MyApplication.onCreate loaded from the manifest, because the
        // Application is created before any activity.
        TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", MyApplication.channelId);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();
        WXEntryActivity.register(this);

        // Assigned only after the SDK and window setup above, so nothing those calls trigger can
        // read instance yet.
        instance = this;

        // Runs for every channel, unlike IAPHelper.init, which MyApplication skips for the telCom
        // channel.
        IAPHelper.initPay();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS listening that the payment helper manages once the activity is destroyed.
        IAPHelper.stopSmsListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 联通调用统计
        Utils.getInstances().onResume(this);
        // Each SDK that gets onResume here also gets onPause below, so their sessions open and
        // close in pairs.
        EgameAgent.onResume(this);
        TalkingDataGA.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 联通调用统计
        Utils.getInstances().onPause(this);
        EgameAgent.onPause(this);
        TalkingDataGA.onPause(this);
    }

}
