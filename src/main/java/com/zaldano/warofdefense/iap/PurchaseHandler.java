/*
 * Handler whose handleMessage ignores every message; IAPHelper keeps one on the isFanTuan path.
 */
package com.zaldano.warofdefense.iap;

import android.os.Handler;
import android.os.Message;

class PurchaseHandler extends Handler {
	@Override
	public void handleMessage (Message msg) { 
	}
};
