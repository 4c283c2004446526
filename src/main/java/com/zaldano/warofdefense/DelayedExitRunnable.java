/*
 * Kills the app's own process immediately by passing its own pid to killProcess.
 */
package com.zaldano.warofdefense;

class DelayedExitRunnable implements Runnable {
    @Override
    public void run(){
        android.os.Process.killProcess(android.os.Process.myPid());
    }

  }
