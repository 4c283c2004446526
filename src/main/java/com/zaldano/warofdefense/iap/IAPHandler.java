/*
 * Turns billing messages into game callbacks. Message 10000 sets IAPHelper.payReady. Message 10001
 * hands the pay code and trade id to the native BillSucceed on the GL thread through
 * MainActivity.instance, and 10002 hands the trade id alone to BillFailed.
 */
package com.zaldano.warofdefense.iap;

import android.os.Handler;
import android.os.Message;

import com.zaldano.warofdefense.MainActivity;

import java.util.HashMap;

public class IAPHandler extends Handler {

	native void BillSucceed(String paycode, String tradeId);

	native void BillFailed(String reason);

	@Override
	public void handleMessage(Message msg) {
		// A missing or non-map obj becomes an empty map, so every lookup below simply yields "".
		HashMap map = msg.obj instanceof HashMap ? (HashMap) msg.obj : new HashMap();
		switch (msg.what) {
		case 10000:
			IAPHelper.payReady = true;
			break;
		case 10001:
			MainActivity.instance.runOnGLThread(new BillSucceedRunnable(this, value(map, "Paycode"), value(map, "TradeID")));
			break;
		case 10002:
			MainActivity.instance.runOnGLThread(new BillFailedRunnable(this, value(map, "TradeID")));
			break;
		default:
			break;
		}
	}

	private static String value(HashMap map, String key) {
		Object value = map.get(key);
		// Absent keys give "" instead of null, so the native callbacks never receive null strings.
		return value == null ? "" : value.toString();
	}
}
