// Stand-in for the AdMob SDK's ad listener: every event does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdLeftApplication() {
  }

  public void onAdClosed() {
  }

  public void onAdOpened() {
  }
}
