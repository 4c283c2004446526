/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the activity's context, the package name,
 * and the engine's external data path, which is logged here as the engine is not part of this
 * project.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {

    public static Context sContext;

    public static String getCocos2dxPackageName() {
        return sContext.getPackageName();
    }

    public static void nativeSetExternalPath(String path) {
        Log.i("Cocos2dxHelper", "external path: " + path);
    }
}
