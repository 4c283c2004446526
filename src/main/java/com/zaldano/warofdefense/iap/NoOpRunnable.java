/*
 * Runnable whose run does nothing; IAPHelper.FanTuanPay posts it to the UI thread.
 */
package com.zaldano.warofdefense.iap;

class NoOpRunnable implements Runnable {
	
	public void run() {
	}
}
