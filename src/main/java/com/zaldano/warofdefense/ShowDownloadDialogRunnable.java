/*
 * Builds and shows the OK/Cancel prompt that comes before a download, on the UI thread. OK passes
 * the stored handler to DownloadDialogClickListener, which starts the download. Cancel only closes
 * the dialog.
 */
package com.zaldano.warofdefense;

import android.app.AlertDialog;
import android.os.Handler;

class ShowDownloadDialogRunnable implements Runnable {
      private final Handler handler;

      ShowDownloadDialogRunnable(Handler handler) {
        this.handler = handler;
      }

      @Override
      public void run(){
        // String ids are looked up by name at run time, and getIdentifier returns 0 when no string
        // of that name exists.
        int titleId = MainActivity.instance.getResources().getIdentifier("download_dialog_txt", "string", MainActivity.instance.getPackageName());
        int messageId = MainActivity.instance.getResources().getIdentifier("download_dialog_content", "string", MainActivity.instance.getPackageName());
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.instance)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, new DownloadDialogClickListener(this, handler))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Must run on the UI thread, which is why JniTool posts it with runOnUiThread.
        dialog.show();
      }
}
