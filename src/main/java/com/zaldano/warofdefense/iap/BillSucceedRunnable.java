/*
 * Runnable that carries a pay code and trade ID and, when run, hands both to the IAPHandler's
 * BillSucceed, so the call can be posted as one unit of work.
 */
package com.zaldano.warofdefense.iap;

class BillSucceedRunnable implements Runnable {
	private final String paycode;
	private final String tradeId;
	final IAPHandler handler;
	
	BillSucceedRunnable(IAPHandler handler, String paycode, String tradeId) {
		this.handler = handler;
		this.paycode = paycode;
		this.tradeId = tradeId;
	}
	 
	public void run() {
		this.handler.BillSucceed(this.paycode, this.tradeId);
	}
}
