/*
 * Reacts to HomeWatcher events for TorveRiaSDK: a home press starts CGAdActivity from the SDK's
 * stored activity, while a long press is only logged.
 */
package com.garlelio.sdk.api;

import android.content.Intent;
import android.util.Log;

import com.garlelio.sdk.activity.CGAdActivity;
import com.garlelio.sdk.util.HomeWatcher;

final class HomeKeyListener implements HomeWatcher.OnHomePressedListener {
  final TorveRiaSDK torveRiaSdk;

  HomeKeyListener(TorveRiaSDK sdk) {
    torveRiaSdk = sdk;
  }

  @Override
  public final void onHomePressed() {
    Log.e("", "onHomePressed");
    // torveRiaSdk.activity must be non-null here or the press throws.
    Intent intent = new Intent(torveRiaSdk.activity, CGAdActivity.class);
    torveRiaSdk.activity.startActivity(intent);
  }

  @Override
  public final void onHomeLongPressed() {
    Log.e("", "onHomeLongPressed");
  }
}
