/*
 * Stand-in for the TalkingData game analytics SDK, which no registry serves: it records
 * nothing, as there is no analytics service here.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TalkingDataGA {

    public static int sPlatformType;

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
