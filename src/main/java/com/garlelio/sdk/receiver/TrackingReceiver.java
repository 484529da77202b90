/*
 * Broadcast receiver that passes each incoming intent on to other receivers, chosen by the
 * advertising channel that DeviceUtil reports for this app.
 */
package com.garlelio.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.MultipleInstallBroadcastReceiver;
import com.garlelio.sdk.util.DeviceUtil;
import com.tendcloud.appcpa.ReferralReceiver;

import vn.quarerio.tracking.android.InstallationReceiver;

public class TrackingReceiver extends BroadcastReceiver {

    public static final String TAG = TrackingReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch ends by forwarding to ReferralReceiver. The channel only decides which
        // extra receiver runs first: InstallationReceiver for "quarerio",
        // MultipleInstallBroadcastReceiver for "GooglePlay", and none otherwise. Each receiver is
        // a new instance given the same context and intent.
        if (DeviceUtil.getAdvChannel(context).equals("quarerio")) {
            InstallationReceiver quarerioReceiver = new InstallationReceiver();
            quarerioReceiver.onReceive(context, intent);
            ReferralReceiver ta = new ReferralReceiver();
            ta.onReceive(context, intent);
        } else if (DeviceUtil.getAdvChannel(context).equals("GooglePlay")) {
            MultipleInstallBroadcastReceiver gp = new MultipleInstallBroadcastReceiver();
            gp.onReceive(context, intent);
            ReferralReceiver ta = new ReferralReceiver();
            ta.onReceive(context, intent);
        } else {
            ReferralReceiver ta = new ReferralReceiver();
            ta.onReceive(context, intent);
        }
    }
}
