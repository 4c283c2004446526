/*
 * Runs before any activity. It reads the channel id from manifest metadata, starts TalkingData
 * with it and, for every channel except telCom, initialises the payment helper.
 */
package com.zaldano.warofdefense;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zaldano.warofdefense.iap.IAPHelper;
import com.tendcloud.tenddata.TalkingDataGA;

public class MyApplication extends Application {

    /**
     * Keeps "test" only when the package lookup throws; MainActivity reads it later.
     */
    public static String channelId = "test";

    @Override
    public void onCreate() {
        super.onCreate();
        TalkingDataGA.sPlatformType = 1;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelId = appInfo.metaData.getString("channel_id");

            // A numeric channel_id makes getString return null, so the value is read again as an
            // int. A missing key ends up as "0".
            if (channelId == null)
                channelId = "" + appInfo.metaData.getInt("channel_id");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", channelId);

        if (!"telCom".equals(channelId)) {
            IAPHelper.init(this);
        }
    }
}
