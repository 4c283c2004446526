/*
 * Checks the exit-related JniTool calls under Robolectric. GameShadows.Main replaces
 * MainActivity's doExit and cancelExit so that each call is recorded in GameShadows.calls. Exit
 * shows a question whose two buttons lead to those calls. Exit_Other stops the
 * SecurityServiceFramework service and finishes the activity at once, then kills the process 3000
 * ms later. showMoreGame only has to show a dialog.
 */
package com.zaldano.warofdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.unicom.wostore.unipay.paysecurity.SecurityServiceFramework;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameShadows.Main.class)
public class ExitTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // calls is static and outlives each test, so it is cleared before the activity starts.
        GameShadows.reset();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Exit posts its dialog, so the looper is idled before the click and again to run the click's
     * callback.
     */
    private static void answerExit(int button) {
        JniTool.Exit();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAsksAndTellsTheGame() {
        answerExit(AlertDialog.BUTTON_POSITIVE);
        answerExit(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("doExit", "cancelExit"), GameShadows.calls);
    }

    @Test
    public void exitOtherStopsTheServiceFinishesAndKillsTheProcessLater() {
        JniTool.Exit_Other();
        // Checked before any idle: the service stop and finish happen synchronously inside
        // Exit_Other.
        assertEquals(SecurityServiceFramework.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // 2900 ms, then 100 more, bracket the 3000 ms delay: the process is not killed just before
        // it and is killed exactly at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void showMoreGameShowsTheDialog() {
        JniTool.showMoreGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
