/*
 * Listens for the send and delivery results of payment SMS with one shared receiver registered at
 * top priority. Each register needs a matching unregister on the same context, because
 * unregistering a receiver that is not registered there throws IllegalArgumentException. A
 * delivery result sets IAPHelper.egamePayFlag; a send result is read but nothing acts on it.
 */
package com.zaldano.warofdefense.Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaldano.warofdefense.iap.IAPHelper;

public class SMSBroadcastReceiver  extends BroadcastReceiver {

    /**
     * Matched with equals in onReceive, so the broadcasts must be sent with exactly this string,
     * spelling included.
     */
    public static String sendAction = "aspire.iap.SMS_SEND_ACTIOIN";

    public static String deliveredAction = "aspire.iap.SMS_DELIVERED_ACTION";

    /**
     * There is a single static instance, so unregister removes the same object that register
     * added.
     */
    static SMSBroadcastReceiver instance = new SMSBroadcastReceiver();


    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(sendAction);
        intentFilter.addAction(deliveredAction);
        intentFilter.addAction(deliveredAction);
        // Integer.MAX_VALUE is the highest priority this filter can ask for.
        intentFilter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(instance);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(SMSBroadcastReceiver.sendAction)) {
            switch (getResultCode()) {

            }

        }
        else if (action.equals(SMSBroadcastReceiver.deliveredAction)) {
            // Set on any delivery broadcast, without looking at getResultCode.
            IAPHelper.egamePayFlag = true;

            System.err.println("DELIVERED_ACTION");
        }

    }



}
