// Stand-in for the AdMob SDK's interstitial: no network. An empty ad unit id fails to load with
// code 1; any other id loads at once. show() of a loaded ad opens it and uses it up.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private String adUnitId = "";
  private AdListener listener = new AdListener();
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    if (adUnitId == null || adUnitId.isEmpty()) {
      loaded = false;
      listener.onAdFailedToLoad(1);
    } else {
      loaded = true;
      listener.onAdLoaded();
    }
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded) {
      loaded = false;
      listener.onAdOpened();
    }
  }
}
