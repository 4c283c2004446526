/*
 * Chooses and drives a payment SDK from native build flags and from the carrier found in the SIM's
 * IMSI. init(Application) and initPay set up the shared static state: the IAPHandler, the SDK
 * listeners, carrier and payReady. order later sends a pay code through OrderRunnable on the UI
 * thread, to the Egame, Unipay or MM path picked with the same precedence. Every SDK listener
 * reports back through the one IAPHandler, so it must exist before any listener is built.
 */
package com.zaldano.warofdefense.iap;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;

import com.zaldano.warofdefense.MainActivity;
import com.zaldano.warofdefense.Tool.SMSBroadcastReceiver;
import com.unicom.dcLoader.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

public class IAPHelper {
	/**
	 * Gate read by order and payByEgame. It is set true by initUnicom, initFanTuan,
	 * init(Application) for ChinaUnicom and the Unipay result listener, and cleared when no IMSI
	 * is found.
	 */
	static boolean payReady = false;
	static PurchaseHandler fanTuanHandler;
	
	static PurchaseListener purchaseListener;
	static IAPHandler handler;
	
	static UnipayResultListener unipayListener;
	static EgamePayCallback egameListener;
	
	static Purchase mmPurchase;
	
	/**
	 * Only getOperatorName changes this, and it keeps its previous value when the IMSI matches
	 * none of the known prefixes.
	 */
	static Carrier carrier = Carrier.Unknow;
	static boolean smsEnabled = false;
	
	public static boolean egamePayFlag = false;
	
	static void FanTuanPay(int itemIndex, String owner) {
		MainActivity.instance.runOnUiThread(new NoOpRunnable());
	}

	/**
	 * Reads the IMSI, sets carrier from its prefix and returns the carrier name URL-encoded as
	 * UTF-8; a null context falls back to MainActivity.instance.
	 */
	public static String getOperatorName(Context context) {
		if(context == null) context = MainActivity.instance;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = manager.getSubscriberId();
		String  operator = null;
		// With no IMSI, payments are turned off and carrier is left unchanged.
		if(imsi == null) {
			payReady = false;
			return "unkwon";
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			carrier = Carrier.ChinaMobile;
			operator = "中国移动";
		} else if (imsi.startsWith("46001")) {
			carrier = Carrier.ChinaUnicom;
			operator = "中国联通";
		} else if (imsi.startsWith("46003")) {
			carrier = Carrier.ChinaTelecom;
			operator = "中国电信";
		}
		try {
			// Appending the empty string turns an unmatched null operator into the text null
			// before it is encoded.
			operator= URLEncoder.encode(operator+"", "UTF-8"); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return operator;
	}
	
	/**
	 * The native flags are checked first and in this order, so isUniCom wins over isOnlyCMCC and
	 * so on; only when none of them applies does the carrier decide. Each path reports its SDK
	 * type through setSDKPlatform.
	 */
	public static void initPay() {
		if(handler == null) {
			handler = new IAPHandler();
		}
		// Called for its side effect of setting carrier, which the switch below reads.
		System.out.println(getOperatorName(null));
		if(isUniCom()) {
			initUnicom();
			setSDKPlatform(2);
			return;
		}
		
		if(isOnlyCMCC()) {
			initMobilePurchase();
			setSDKPlatform(0);
			return;
		}
		
		// Nothing is set up here; the only Unipay setup shown is in init(Application), and
		// payByUnipay checks the SDK's own init state.
		if(isOnlyUni()) {
			return;
		}
		if(isFanTuan()) {
			fanTuanHandler = new PurchaseHandler();
			initFanTuan();
			setSDKPlatform(3);
			return;
		}
		
		switch (carrier) {
		case ChinaMobile: {
			initMobilePurchase();
			setSDKPlatform(0);
		}break;
		
		case ChinaUnicom: {
			// payReady is not set here; for this carrier it comes from init(Application) or from a
			// later Unipay result.
			setNotMM();
			setSDKPlatform(1);
		} break;
		case ChinaTelecom: {
			// When isForbiddenTel is true no SDK is set up, so nothing here sets payReady.
			if(!isForbiddenTel()) {
				initUnicom();
				setSDKPlatform(2);
			}
		} break;
		case Unknow:
		default:
			break;
		}
	}
	
	/**
	 * For a ChinaUnicom SIM, creates the shared handler if needed and starts the Unipay SDK with a
	 * listener bound to that handler.
	 */
	public static void init(Application app) {
		getOperatorName(app);
		if (carrier == Carrier.ChinaUnicom) {
			payReady = true;
			if(handler == null) {
				handler = new IAPHandler();
			}
			unipayListener = new UnipayResultListener(handler);
			Utils.getInstances().initSDK(app, unipayListener);
		}
	}

	/**
	 * Build-specific flags and keys implemented in native code; their values decide which SDK path
	 * initPay and OrderRunnable take.
	 */
	static native boolean isUniCom();
	static native boolean isOnlyCMCC();
	static native boolean isOnlyUni();
	static native boolean isFanTuan();
	static native boolean isForbiddenTel();  // don't do telecom 
	static native String getIAPAPPID();
	static native String getIAPAPPKEY();
	static native void setSDKPlatform(int sdktype);
	static native void setNotMM();
	
	/**
	 * Entry point for a purchase. If payments are not ready, BillFailed runs at once on the
	 * calling thread with an empty reason and a toast is posted; otherwise the routing runs on the
	 * UI thread.
	 */
	static void order(String paycode) {
		if (!payReady) {
			handler.BillFailed("");
			MainActivity.instance.runOnUiThread(new InitErrorToast());
		} else {
			MainActivity.instance.runOnUiThread(new OrderRunnable(paycode));
		}
	}
	
	/**
	 * egamePayFlag is set before paying because EgamePayCallback.paySuccess reads it;
	 * egameListener exists only after initUnicom has run.
	 */
	static void payByEgame(String paycode) {
		if(payReady) {
			if(carrier==Carrier.ChinaMobile)
			{
				egamePayFlag = false;
			}
			else
			{
				egamePayFlag = true;
			}
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("toolsAlias",paycode);
			EgamePay.pay(MainActivity.instance, params, egameListener);
		} else {
			int resid = MainActivity.instance.getResources().getIdentifier("iap_init_error", "string", MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Checks the Unipay SDK's own init state instead of payReady.
	 */
	static void payByUnipay(String paycode) {
		if(Utils.getInstances().isInit()) {
			Utils.getInstances().pay(MainActivity.instance, paycode, unipayListener);
		}else {
			int resid = MainActivity.instance.getResources().getIdentifier("iap_init_error", "string", MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only initMobilePurchase creates mmPurchase and purchaseListener.
	 */
	static void orderByMM(String paycode) {
		mmPurchase.order(MainActivity.instance, paycode, purchaseListener);
	}
	private static void initFanTuan() {
		payReady = true;
		setNotMM();
	}
	
	/**
	 * Registers the SMS receiver and records this in smsEnabled, so stopSmsListening knows to
	 * unregister it.
	 */
	private static void initUnicom(){
		payReady = true;
		smsEnabled = true;
		SMSBroadcastReceiver.register(MainActivity.instance);
		egameListener = new EgamePayCallback(handler);
		EgamePay.init(MainActivity.instance);
		setNotMM();
	}
	
	private static void initMobilePurchase() {
		purchaseListener = new PurchaseListener(handler);
		mmPurchase = Purchase.getInstance();
		// Separate try blocks let init still be tried if setAppInfo throws; either failure is only
		// printed.
		try {
			mmPurchase.setAppInfo(IAPHelper.getIAPAPPID(), IAPHelper.getIAPAPPKEY());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mmPurchase.init(MainActivity.instance, purchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}  	
	}
	
	public static void stopSmsListening() {
		// The guard keeps unregister from running when the receiver was never registered.
		if(smsEnabled) {
			SMSBroadcastReceiver.unregister(MainActivity.instance);
		}
	}

}
