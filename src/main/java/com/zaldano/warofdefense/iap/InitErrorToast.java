/*
 * Runnable that shows a short toast with the iap_init_error string, looked up by name;
 * IAPHelper.order posts it to the UI thread when payments are not ready.
 */
package com.zaldano.warofdefense.iap;

import android.widget.Toast;

import com.zaldano.warofdefense.MainActivity;

class InitErrorToast implements Runnable {
	public void run() {
		int resid = MainActivity.instance.getResources().getIdentifier("iap_init_error", "string", MainActivity.instance.getPackageName());
		Toast.makeText(MainActivity.instance, resid, Toast.LENGTH_SHORT).show();
	}
}
