/*
 * Stand-in for China Telecom's Egame pay SDK, which no registry serves; there is no billing
 * service here. It answers unpaid unless a test calls setPaid(true). Results come back through
 * the listener on the main thread.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {

    static final int PAY_REFUSED = -1;

    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Does nothing here, whereas the real Egame SDK initialises its billing in init.
     */
    public static void init(Activity activity) {
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        boolean billed = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (billed) {
                listener.paySuccess(params);
            } else {
                listener.payFailed(params, PAY_REFUSED);
            }
        });
    }
}
