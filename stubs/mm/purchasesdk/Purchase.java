/*
 * Stand-in for China Mobile's MM purchase SDK, which no registry serves; there is no billing
 * service here. It answers unpaid unless a test calls setPaid(true). Results come back through
 * the listener on the main thread.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

    static final int INIT_OK = 100;
    static final int BILL_OK = 102;
    static final int BILL_REFUSED = 401;

    private static final Purchase instance = new Purchase();
    private static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static Purchase getInstance() {
        return instance;
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static String getReason(int code) {
        switch (code) {
        case INIT_OK:
            return "初始化成功";
        case BILL_OK:
            return "订购成功";
        default:
            return "订购失败(" + code + ")";
        }
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        main.post(() -> listener.onInitFinish(INIT_OK));
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        boolean billed = paid;
        HashMap<String, String> result = new HashMap<>();
        result.put("Paycode", paycode);
        result.put("TradeID", billed ? "mm" + System.currentTimeMillis() : "");
        main.post(() -> listener.onBillingFinish(billed ? BILL_OK : BILL_REFUSED, result));
    }
}
