/*
 * Shows a warning dialog whose title and message come from the app's "warning" and "notfoundSD"
 * string resources. It has a single OK button that only closes it.
 */
package com.zaldano.warofdefense.Tool;

import android.app.AlertDialog;

import com.zaldano.warofdefense.MainActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

class NoStorageWarningRunnable implements Runnable {
    @Override
    public void run() {
        // Ids are looked up by name through MainActivity.instance, so that must be set before this
        // runs; an unknown name gives 0, which getText rejects.
        int titleId = MainActivity.instance.getResources().getIdentifier("warning", "string", MainActivity.instance.getPackageName());
        int messageId = MainActivity.instance.getResources().getIdentifier("notfoundSD", "string", MainActivity.instance.getPackageName());
        new AlertDialog.Builder(Cocos2dxHelper.sContext).setTitle(Cocos2dxHelper.sContext.getResources().getText(titleId))
                .setMessage(Cocos2dxHelper.sContext.getResources().getText(messageId))
                .setNegativeButton(Cocos2dxHelper.sContext.getResources().getText(android.R.string.ok), null).create().show();
    }
}
