/*
 * Runnable that, when run, calls CheckTool.more with the static MainActivity.instance.
 */
package com.zaldano.warofdefense;

import cn.play.dserv.CheckTool;

class ShowMoreGameRunnable implements Runnable {
    @Override
    public void run(){
        CheckTool.more(MainActivity.instance);
    }

  }
