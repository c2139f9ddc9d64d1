// Stand-in for the Facebook Audience Network SDK's interstitial: no network. An empty placement id
// gives onError; any other id loads at once. show() displays a loaded ad; destroy() unloads it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
  private final String placementId;
  private InterstitialAdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void setAdListener(InterstitialAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    loaded = placementId != null && !placementId.isEmpty();
    if (listener == null) {
      return;
    }
    if (loaded) {
      listener.onAdLoaded(this);
    } else {
      listener.onError(this, new AdError("Empty placement id"));
    }
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded && listener != null) {
      listener.onInterstitialDisplayed(this);
    }
  }

  public void destroy() {
    loaded = false;
  }
}
