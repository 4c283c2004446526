/*
 * Runnable that, when run, passes the stored failure reason to the IAPHandler's BillFailed, so
 * that call can be posted to another thread.
 */
package com.zaldano.warofdefense.iap;

class BillFailedRunnable implements Runnable {
	final IAPHandler handler;
	private final String reason;
	
	BillFailedRunnable(IAPHandler handler, String reason) {
		this.handler = handler;
		this.reason = reason;
	}
	
	public void run() {
		this.handler.BillFailed(this.reason);
	}
}
