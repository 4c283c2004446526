/*
 * Stand-in for the Testin crash-report agent, which no registry serves: there is no report
 * service here, so a breadcrumb is only logged.
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {

    public static void init(Context context, String appKey, String channel) {
    }

    public static void leaveBreadcrumb(String message) {
        Log.i("TestinAgent", message);
    }
}
