/*
 * Receives Egame SDK payment callbacks and turns each one into a Message on the shared IAPHandler.
 * A success is sent as message 10001 with a generated trade ID. A cancel or failure is sent as
 * 10002 with an empty trade ID, plus a short toast. IAPHelper.initUnicom creates this listener,
 * and IAPHelper.payByEgame passes it to EgamePay.pay.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.zaldano.warofdefense.MainActivity;

import java.util.HashMap;
import java.util.Map;

class EgamePayCallback implements EgamePayListener {

	private IAPHandler handler;
	
	public EgamePayCallback(IAPHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void payCancel(Map params) {
		Message msg = handler.obtainMessage(10002);
		int resid = MainActivity.instance.getResources().getIdentifier("uni_iap_init_error", "string", MainActivity.instance.getPackageName());
		Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
		HashMap map = new HashMap();
		// An empty TradeID is still put in the map, so the receiver gets the same key on every
		// path.
		map.put("TradeID", "");
		msg.obj = map;
		msg.sendToTarget();		
	}

	@Override
	public void payFailed(Map params, int errorInt) {
		Message msg = handler.obtainMessage(10002);
		int resid = MainActivity.instance.getResources().getIdentifier("uni_iap_init_error", "string", MainActivity.instance.getPackageName());
		Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
		HashMap map = new HashMap();
		map.put("TradeID", "");
		msg.obj = map;
		msg.sendToTarget();		
	}

	@Override
	public void paySuccess(Map params) {
		// IAPHelper.payByEgame sets egamePayFlag just before paying, and sets it false when the
		// carrier is ChinaMobile; on that carrier a reported success becomes a failure unless
		// isUniCom is true.
		if(IAPHelper.egamePayFlag || IAPHelper.isUniCom())
		{
			Message msg = handler.obtainMessage(10001);
			HashMap map = new HashMap();
			// The trade ID is a fixed prefix followed by the current time in milliseconds, for
			// example the prefix plus 1700000000000, so two successes in the same millisecond
			// share an ID.
			map.put("TradeID", "dxsw" + System.currentTimeMillis());
			msg.obj = map;
			msg.sendToTarget();	
		}
		else
		{
			Message msg = handler.obtainMessage(10002);
			int resid = MainActivity.instance.getResources().getIdentifier("uni_iap_init_error", "string", MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
			HashMap map = new HashMap();
			map.put("TradeID", "");
			msg.obj = map;
			msg.sendToTarget();	
		}
	}
}
