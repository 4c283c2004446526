/*
 * Turns Unipay SDK results into Messages on the shared IAPHandler; two special flag2 values
 * instead switch IAPHelper.payReady.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;
import android.widget.Toast;

import com.zaldano.warofdefense.MainActivity;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

class UnipayResultListener implements Utils.UnipayPayResultListener {
	private IAPHandler handler;
	
	public UnipayResultListener(IAPHandler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public void PayResult(String tradeId, int flag, int flag2, String desc) {
		// These two codes are status updates rather than purchases: 101011 sets payReady true,
		// 101010 sets it false, and no message is sent.
		if (flag2 == 101010 || flag2 == 101011) {
			IAPHelper.payReady = flag2 == 101011 ? true : false;
			Toast.makeText(MainActivity.instance, "flag2 = " + flag2 + " desc: " + desc, Toast.LENGTH_LONG);
			return;
		}
		Message msg;
		// flag 1 counts as success and is sent as 10001; any other value is sent as 10002 and
		// shows a short toast.
		if(flag == 1) {
			msg = handler.obtainMessage(10001);
		} else {
			msg = handler.obtainMessage(10002);
			int resid = MainActivity.instance.getResources().getIdentifier("uni_iap_init_error", "string", MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
		}
		HashMap map = new HashMap();
		// The SDK's tradeId is wrapped in a map under TradeID, the same shape EgamePayCallback
		// sends.
		map.put("TradeID", tradeId);
		msg.obj = map;
		msg.sendToTarget();
	}

}
