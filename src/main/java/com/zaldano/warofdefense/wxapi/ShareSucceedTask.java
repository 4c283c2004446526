/*
 * Runnable that forwards to the activity's native shareSucceed callback when executed.
 */
package com.zaldano.warofdefense.wxapi;

class ShareSucceedTask implements Runnable {

	final WXEntryActivity activity;

	ShareSucceedTask(WXEntryActivity owner) {
		activity = owner;
	}

	@Override
	public void run() {
		activity.shareSucceed();
	}
}
