// Stand-in for the Unity Ads SDK: no network. initialize with a game id makes every placement
// asked about with isReady ready and tells the listener; show of a ready placement starts and
// completes it; an empty game id or a placement that is not ready gives onUnityAdsError.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UnityAds {
  public enum FinishState { COMPLETED, SKIPPED, ERROR }

  public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

  private static final Set<String> asked = new HashSet<>();
  private static final Set<String> ready = new HashSet<>();
  private static IUnityAdsListener listener;

  public static boolean isReady(String placementId) {
    asked.add(placementId);
    return ready.contains(placementId);
  }

  public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
      boolean testMode) {
    UnityAds.listener = listener;
    if (gameId == null || gameId.isEmpty()) {
      listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Empty game id");
      return;
    }
    for (String placementId : new ArrayList<>(asked)) {
      ready.add(placementId);
      listener.onUnityAdsReady(placementId);
    }
  }

  public static void show(Activity activity, String placementId) {
    if (listener == null) {
      return;
    }
    if (ready.contains(placementId)) {
      listener.onUnityAdsStart(placementId);
      listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    } else {
      listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
    }
  }
}
