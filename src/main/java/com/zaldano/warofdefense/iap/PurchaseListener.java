/*
 * Receives MM purchase SDK callbacks and forwards billing and init results to the shared
 * IAPHandler as Messages; the other lifecycle callbacks do nothing. IAPHelper.initMobilePurchase
 * creates it and hands it to both Purchase.init and Purchase.order.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseListener implements OnPurchaseListener {

	private IAPHandler handler;
	private final String logTag = "IAPListener";

	public PurchaseListener(IAPHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(logTag,"billing finish, status code = " + code);

		String result = "订购结果：订购成功";
		Message msg;

		// Codes 102, 104 and 1001 all count as success and are sent as 10001. Any other code is a
		// failure, sent as 10002, with the SDK's reason text printed.
		switch (code) {
		case 102:
		case 104:
		case 1001:
			msg = handler.obtainMessage(10001);
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result = result + ",Paycode:" + paycode; 
				}
				String tradeId = (String) arg1.get("TradeID");
				if (tradeId != null && tradeId.trim().length() != 0) {
				}
			}
			
			break;

		default:
			msg = handler.obtainMessage(10002);
			result = "订购结果："+ Purchase.getReason(code);
			if (arg1 != null) {
				String tradeId = (String) arg1.get("TradeID");
				if (tradeId != null && tradeId.trim().length() != 0) {
				}
			}
			break;
		}
		System.out.println(result);
		// The SDK's map is passed on unchanged, so the receiver gets the SDK's own keys such as
		// TradeID, or null when the SDK gave none.
		msg.obj = arg1;
		msg.sendToTarget();
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(logTag,"Init finish, status code = " + code);
		// Message 10000 carries the raw status code in arg1 and a readable reason string in obj.
		Message msg = handler.obtainMessage(10000);
		msg.obj = "初始化结果：" +Purchase.getReason(code);
		msg.arg1 = code;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}
}
