/*
 * Lets callers that are not on the UI thread hide the system bars, by running
 * MainActivity.hideSystemUi on that thread.
 */
package com.zaldano.warofdefense;

class HideSystemUiRunnable implements Runnable {
        @Override
        public void run(){
          MainActivity.instance.hideSystemUi();
        }

  }
