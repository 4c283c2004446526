/*
 * Sends one pay code to a payment SDK on the UI thread, with the same precedence as
 * IAPHelper.initPay: native flags first, then the detected carrier. With an Unknow carrier and no
 * flag set it does nothing, so no result message is sent.
 */
package com.zaldano.warofdefense.iap;

class OrderRunnable implements Runnable {
	private final String toolsAlias;
	
	OrderRunnable(String toolsAlias) {
		this.toolsAlias = toolsAlias;
	}
	
	public void run() {
		if(IAPHelper.isUniCom()) {
			IAPHelper.payByEgame(toolsAlias);
			return;
		}
		
		if(IAPHelper.isOnlyUni()) {
			IAPHelper.payByUnipay(toolsAlias);
			return;
		}
		
		if(IAPHelper.isOnlyCMCC()) {
			IAPHelper.orderByMM(toolsAlias);
			return;
		}
		
		switch (IAPHelper.carrier) {
		case ChinaMobile: {
			IAPHelper.orderByMM(toolsAlias);
		} break;
		case ChinaUnicom: {
			IAPHelper.payByUnipay(toolsAlias);
		} break;
		case ChinaTelecom: {
			IAPHelper.payByEgame(toolsAlias);
		} break;
		case Unknow:
		default:
			break;
		}
	}
}
