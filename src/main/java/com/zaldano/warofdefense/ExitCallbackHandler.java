/*
 * Takes the user's choice from the exit prompt opened by CheckTool.exit and passes it to
 * MainActivity's native cancelExit or doExit.
 */
package com.zaldano.warofdefense;

import cn.play.dserv.ExitCallBack;

class ExitCallbackHandler implements ExitCallBack {
    final ExitGameRunnable owner;

    ExitCallbackHandler(ExitGameRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void cancel() {
        MainActivity.cancelExit();
    }

    @Override
    public void exit() {
        MainActivity.doExit();
    }
}
