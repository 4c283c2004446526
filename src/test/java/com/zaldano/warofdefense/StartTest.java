/*
 * Checks start-up and small JniTool helpers. MyApplication.onCreate must set the channel id to
 * "test". The launch intent must open MainActivity, which becomes MainActivity.instance, puts a
 * Cocos2dxGLSurfaceView first in its content and keeps the screen on in immersive mode. Further
 * tests cover re-applying the immersive flags, the TestinAgent log line and Checker.validate.
 */
package com.zaldano.warofdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.Checker;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Only these four bits are compared, so any other visibility flags set on the decor view do
     * not matter.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    @Test
    public void startReadsChannelAndShowsTheGameFullScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Cleared first, so the assertion proves onCreate set the value rather than an earlier
        // test.
        MyApplication.channelId = null;
        app.onCreate();
        assertEquals("test", MyApplication.channelId);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        assertSame(activity, MainActivity.instance);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        // Drives the activity through pause, stop and destroy, so teardown code runs as well.
        controller.pause().stop().destroy();
    }

    @Test
    public void toggleHideyBarSetsTheFlagsAgainAndWaitsForTheActivity() {
        // With no instance the call must return quietly; the test only requires that it does not
        // throw here.
        MainActivity.instance = null;
        JniTool.s_ToggleHideyBar();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View decor = activity.getWindow().getDecorView();
        // Flags are cleared so the later assertion proves the call set them again.
        decor.setSystemUiVisibility(0);
        JniTool.s_ToggleHideyBar();
        // The flags are applied in a post to the main looper, hence the idle before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void testinLogLeavesTheBreadcrumb() {
        JniTool.TestinLog("level 3 lost");
        assertTrue(ShadowLog.getLogsForTag("TestinAgent").stream().anyMatch(l -> l.msg.equals("level 3 lost")));
    }

    @Test
    public void checkerAcceptsOnlyAStringThatMeetsEveryCheck() {
        // Passes validate as built. Each assertThrows changes a single part, the "(" or the
        // trailing "36", and validate must then throw NumberFormatException.
        String good = "(url)：." + "x".repeat(26) + "36";
        Checker.validate(good);
        assertThrows(NumberFormatException.class, () -> Checker.validate(good.replace("(", "[")));
        assertThrows(NumberFormatException.class, () -> Checker.validate(good.replace("36", "35")));
    }
}
