/*
 * Stand-in for China Unicom's Unipay SDK, which no registry serves; there is no billing service
 * here. It answers unpaid unless a test calls setPaid(true). Results come back through the
 * listener on the main thread.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String tradeId, int flag, int flag2, String desc);
    }

    private static final Utils instance = new Utils();
    private static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean init;

    public static Utils getInstances() {
        return instance;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        boolean billed = paid;
        String tradeId = billed ? "uni" + System.currentTimeMillis() : "";
        main.post(() -> listener.PayResult(tradeId, billed ? 1 : 2, 0, billed ? "支付成功" : "支付失败"));
    }
}
