/*
 * Runs on the UI thread to open CheckTool's exit flow for the current activity, with the answer
 * reported to an ExitCallbackHandler.
 */
package com.zaldano.warofdefense;

import cn.play.dserv.CheckTool;

class ExitGameRunnable implements Runnable {
    @Override
    public void run(){
        CheckTool.exit(MainActivity.instance, new ExitCallbackHandler(this));
    }

  }
