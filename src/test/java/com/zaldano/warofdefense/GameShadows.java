/*
 * Each nested class replaces methods of one app class when a test lists it in @Config shadows. All
 * of them append to the one static calls list, and Helper answers from the static uniCom and
 * onlyCMCC flags. Because this state is static and outlives a test, each test class calls reset()
 * in its setup.
 */
package com.zaldano.warofdefense;

import com.zaldano.warofdefense.iap.IAPHandler;
import com.zaldano.warofdefense.iap.IAPHelper;
import com.zaldano.warofdefense.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Shadows that play the native game's part: its flags, and a record of the calls it gets. */
public class GameShadows {

    /**
     * Entries are the method name followed by its arguments, joined by single spaces, so an empty
     * reason is recorded as "BillFailed " with a trailing space.
     */
    public static final List<String> calls = new ArrayList<>();
    public static boolean uniCom;
    public static boolean onlyCMCC;

    public static void reset() {
        calls.clear();
        uniCom = false;
        onlyCMCC = false;
    }

    @Implements(MainActivity.class)
    public static class Main extends ShadowActivity {
        @Implementation
        protected static void doExit() {
            calls.add("doExit");
        }

        @Implementation
        protected static void cancelExit() {
            calls.add("cancelExit");
        }
    }

    @Implements(IAPHelper.class)
    public static class Helper {
        @Implementation
        protected static boolean isUniCom() {
            // Tests set these flags before starting the activity, so they take priority over the
            // carrier read from the SIM.
            return uniCom;
        }

        @Implementation
        protected static boolean isOnlyCMCC() {
            return onlyCMCC;
        }
    }

    @Implements(IAPHandler.class)
    public static class Handler {
        @Implementation
        protected void BillSucceed(String paycode, String tradeId) {
            calls.add("BillSucceed " + paycode + " " + tradeId);
        }

        @Implementation
        protected void BillFailed(String reason) {
            calls.add("BillFailed " + reason);
        }
    }

    @Implements(WXEntryActivity.class)
    public static class WXEntry extends ShadowActivity {
        @Implementation
        protected void shareSucceed() {
            calls.add("shareSucceed");
        }
    }
}
