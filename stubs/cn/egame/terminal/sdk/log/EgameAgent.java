/*
 * Stand-in for China Telecom's Egame analytics agent, which no registry serves: it records
 * nothing, as there is no analytics service here.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
