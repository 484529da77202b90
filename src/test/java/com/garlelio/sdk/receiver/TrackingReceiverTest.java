/*
 * Sends an install-referrer broadcast once per ad channel set in the app's manifest metadata and
 * checks, from the log, which tracking receivers got the referrer and in what order.
 */
package com.garlelio.sdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackingReceiverTest {

    @Test
    public void installReferrerGoesToTheTrackersOfTheAdvChannel() {
        // Each row is the advChannel value followed by the log tags expected, in order, for its
        // referrer.
        String[][] cases = {
            {"GooglePlay", "AppsFlyerLib", "ReferralReceiver"},
            {"quarerio", "QuareRioTracker", "ReferralReceiver"},
            {"other", "ReferralReceiver"},
        };
        for (String[] c : cases) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("advChannel", c[0]);
            // Clearing the log per case keeps one channel's lines out of the next channel's check.
            ShadowLog.clear();
            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source=" + c[0]));
            shadowOf(Looper.getMainLooper()).idle();
            List<String> got = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg.equals("referrer utm_source=" + c[0])) {
                    got.add(item.tag);
                }
            }
            // c[0] names the failing channel in the assertion message.
            assertEquals(c[0], List.of(c).subList(1, c.length), got);
        }
    }
}
