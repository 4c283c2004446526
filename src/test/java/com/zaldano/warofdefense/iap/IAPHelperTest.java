/*
 * Checks IAPHelper's carrier-based billing. The SIM's subscriber id selects a Carrier, and
 * order(paycode) must end in exactly one native callback, BillSucceed or BillFailed, recorded
 * through GameShadows.Handler. The paid flags of Purchase, Utils and EgamePay decide the answer,
 * and IAPHelper keeps handler, payReady and carrier in statics, so setUp resets every one of them.
 * start() builds MainActivity for a given SIM and idles so that posted set-up work has run. Toasts
 * with named string resources show which failure path was taken.
 */
package com.zaldano.warofdefense.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.zaldano.warofdefense.GameShadows;
import com.zaldano.warofdefense.MainActivity;
import com.zaldano.warofdefense.MyApplication;
import com.zaldano.warofdefense.Tool.SMSBroadcastReceiver;

import java.net.URLEncoder;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameShadows.Helper.class, GameShadows.Handler.class})
public class IAPHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The same list object as GameShadows.calls, so reset() and clear() empty it here too.
    private final List<String> calls = GameShadows.calls;

    @Before
    public void setUp() {
        GameShadows.reset();
        Purchase.setPaid(false);
        Utils.setPaid(false);
        EgamePay.setPaid(false);
        IAPHelper.handler = null;
        IAPHelper.payReady = false;
        IAPHelper.carrier = Carrier.Unknow;
    }

    private void setSim(String imsi) {
        // A null id leaves the device with no subscriber id.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
    }

    private ActivityController<MainActivity> start(String imsi) {
        setSim(imsi);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    // Sets every paid flag alike, so whichever SDK the carrier selects answers the same way. The
    // idle runs the posted SDK result, and exactly one recorded call must follow; two would mean
    // the order was answered twice.
    private String orderOnce(String paycode, boolean paid) {
        Purchase.setPaid(paid);
        Utils.setPaid(paid);
        EgamePay.setPaid(paid);
        calls.clear();
        IAPHelper.order(paycode);
        idle();
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    // The SMS delivery receiver is found by its action in the application's registered receivers.
    private boolean smsReceiverRegistered() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(SMSBroadcastReceiver.deliveredAction));
    }

    @Test
    public void simPicksTheCarrier() throws Exception {
        // Subscriber ids starting 46000 and 46002 must map to China Mobile, 46001 to China Unicom
        // and 46003 to China Telecom. getOperatorName returns the name URL-encoded as UTF-8 and
        // sets IAPHelper.carrier as it goes.
        String[][] sims = {{"460001", "中国移动"}, {"460021", "中国移动"}, {"460011", "中国联通"}, {"460031", "中国电信"}};
        Carrier[] carriers = {Carrier.ChinaMobile, Carrier.ChinaMobile, Carrier.ChinaUnicom, Carrier.ChinaTelecom};
        for (int i = 0; i < sims.length; i++) {
            setSim(sims[i][0]);
            assertEquals(URLEncoder.encode(sims[i][1], "UTF-8"), IAPHelper.getOperatorName(app));
            assertEquals(carriers[i], IAPHelper.carrier);
        }
        // With no subscriber id the name is "unkwon" and payReady is cleared; it is set true first
        // so that the clearing shows.
        setSim(null);
        IAPHelper.payReady = true;
        assertEquals("unkwon", IAPHelper.getOperatorName(app));
        assertFalse(IAPHelper.payReady);
    }

    @Test
    public void orderBeforePaymentIsReadyFails() {
        start(null);
        // With no SIM, payment never becomes ready, so the order fails with an empty reason and
        // the iap_init_error toast.
        assertEquals("BillFailed ", orderOnce("30000001", false));
        assertEquals(text("iap_init_error"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chinaMobileOrdersThroughMM() {
        start("460001234567890");
        // A China Mobile SIM makes payment ready by the end of start-up.
        assertTrue(IAPHelper.payReady);
        assertEquals("BillFailed ", orderOnce("30000001", false));
        // Success reports the paycode followed by a trade id beginning with "mm".
        assertTrue(orderOnce("30000001", true).startsWith("BillSucceed 30000001 mm"));
    }

    @Test
    public void chinaTelecomOrdersThroughEgame() {
        ActivityController<MainActivity> controller = start("460031234567890");
        // A China Telecom start registers the SMS delivery receiver.
        assertTrue(smsReceiverRegistered());
        assertEquals("BillFailed ", orderOnce("TOOL1", false));
        assertEquals(text("uni_iap_init_error"), ShadowToast.getTextOfLatestToast());
        // Telecom success reports an empty paycode, hence the two spaces, and a trade id beginning
        // with "dxsw".
        assertTrue(orderOnce("TOOL1", true).startsWith("BillSucceed  dxsw"));

        // Cleared so the broadcast alone must set it again.
        IAPHelper.egamePayFlag = false;
        app.sendBroadcast(new Intent(SMSBroadcastReceiver.deliveredAction));
        idle();
        assertTrue(IAPHelper.egamePayFlag);
        controller.pause().stop().destroy();
        // Destroying the activity must unregister the receiver.
        assertFalse(smsReceiverRegistered());
    }

    @Test
    public void chinaUnicomOrdersThroughUnipay() {
        setSim("460011234567890");
        ((MyApplication) app).onCreate();
        start("460011234567890");
        // Success reports an empty paycode and a trade id beginning with "uni".
        assertTrue(orderOnce("001", true).startsWith("BillSucceed  uni"));
        assertEquals("BillFailed ", orderOnce("001", false));
        assertEquals(text("uni_iap_init_error"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameFlagsOverrideTheSim() {
        GameShadows.uniCom = true;
        start("460001234567890");
        // With uniCom set, a China Mobile SIM still leads to the "dxsw" success seen on China
        // Telecom.
        assertTrue(orderOnce("TOOL1", true).startsWith("BillSucceed  dxsw"));

        GameShadows.uniCom = false;
        GameShadows.onlyCMCC = true;
        // Cleared so readiness must come from the second start rather than from the first.
        IAPHelper.payReady = false;
        start("460031234567890");
        assertTrue(orderOnce("30000002", true).startsWith("BillSucceed 30000002 mm"));
    }
}
