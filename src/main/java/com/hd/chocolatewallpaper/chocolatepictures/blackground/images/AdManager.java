/*
 * Loads and shows full-screen interstitial ads from Google AdMob, Facebook Audience Network or
 * Unity Ads. The branch is picked by comparing the lowercased name given to setNetwork with three
 * network names that init reads from the "lender" SharedPreferences. loadAdWithCallbacks shows an
 * ad as soon as it loads, while loadAdSimple only preloads one for a later isReady and showAd.
 * Each path keeps its own ad objects, and the static fromCallback flag tells showPending which set
 * to show. A show can first run the were activity, whose RESULT_OK comes back through
 * onActivityResult and calls showPending. All state is static and shared, and per-day counters in
 * the same preferences record show requests ("bundled" keys) and ad interactions ("titus" keys);
 * init and setNetwork must run before the other methods.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
  /**
   * Ad preloaded by loadAdSimple for AdMob; isReady reads it, and so does showPending when
   * fromCallback is false.
   */
  public static InterstitialAd interstitialAd;
  /**
   * Game and placement ids split from the callback path's "gameId#placementId". Both are reset to
   * empty before each split, so a malformed id leaves them empty.
   */
  public static String unityGameId = "";
  public static String unityPlacement = "";
  /**
   * Same split for the preload path; isReady and showPending with fromCallback false use
   * unityPlacementShared.
   */
  public static String unityGameIdShared = "";
  public static String unityPlacementShared = "";
  /**
   * Placement that the callback path's titus counters are keyed by. It is static, so a newer
   * loadAdWithCallbacks call sends later interactions with an earlier ad to the new placement.
   */
  public static String placement;
  public static String shownPlacement;
  public static String misusePlacement;
  public static String currentPlacement;
  /**
   * Activity that made the latest load. isReady and showAd compare its class name with the
   * caller's, and showAdNow and showPending present ads on it.
   */
  private static Activity currentActivity;
  /**
   * Stays null until showAd runs, yet isReady and showPending toast with it.
   */
  private static Context appContext;
  private static Context toastContext;
  private static Activity hostActivity;
  /**
   * Handle on the "lender" preferences file. Most methods reassign it, and the ad listeners and
   * showPending, which get no activity, read whatever it holds when they run.
   */
  private static SharedPreferences prefs;
  /**
   * Number of load calls in this process; isReady reports false while it is zero. init sets it to
   * zero only on its first run, and destroy leaves it as is.
   */
  private static int loadCount;
  private static String errorSuffix;
  /**
   * dash and empty are set only by init, and every date key strips dash from the date text, so
   * counters can't be built before init.
   */
  private static String dash;
  private static String empty;
  /**
   * network is the active name from setNetwork; the next three are names stored in preferences.
   * Matching is case-sensitive, so a stored name with capitals never matches the lowercased input.
   * If two stored names are equal, the AdMob branch wins because it is tested first.
   */
  private static String network;
  private static String facebookNetwork;
  private static String adMobNetwork;
  private static String unityNetwork;
  private static String petesDefault;
  /**
   * facebookInterstitial is the preloaded ad; facebookInterstitialAlt and interstitialAdMob belong
   * to the callback path.
   */
  private static com.facebook.ads.InterstitialAd facebookInterstitial;
  private static com.facebook.ads.InterstitialAd facebookInterstitialAlt;
  private static InterstitialAd interstitialAdMob;
  private static AdRequest adRequest;
  /**
   * Request code used to start were; onActivityResult ignores results that carry any other code.
   */
  private static int activityRequestCode;
  /**
   * True when the last show came from showAdNow and false when it came from showAd; showPending
   * uses it to choose which ad objects to show.
   */
  private static boolean fromCallback;
  
  /**
   * Must run before any load, isReady or show call, which all compare against network; a null
   * argument throws here.
   */
  public static void setNetwork(String network) {
    AdManager.network = network.toLowerCase();
  }
  
  public static void init(Activity currentActivity) {
    // The body runs once: afterwards facebookNetwork holds at least the empty default, so later
    // calls do nothing.
    if (facebookNetwork == null) {
      prefs = currentActivity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
      loadCount = 0;
      empty = "";
      errorSuffix = prefs.getString("heathrow", empty);
      petesDefault = prefs.getString("meadow", empty);
      facebookNetwork = prefs.getString("doris", empty);
      adMobNetwork = prefs.getString("testers", empty);
      unityNetwork = prefs.getString("economics", empty);
      // Throws NumberFormatException when neither "pete" nor the "meadow" fallback holds a decimal
      // integer.
      activityRequestCode = Integer.parseInt(prefs.getString("pete", petesDefault));
      dash = "-";
    }
  }
  
  /**
   * Returns today's number of show requests for the placement, as counted by showAd and showAdNow.
   * The key is "bundled", then the local date as yyyymmdd, then the placement, so the count starts
   * again each day. init must have run, since dash and empty are used.
   */
  public static long bundledCount(Activity activity, String placement) {
    String date = new Date(System.currentTimeMillis()).toString();
    String bundledCountKey =
        "bundled" + date.replace(dash, empty) + placement;
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    return prefs.getLong(bundledCountKey, 0);
  }
  
  /**
   * Returns today's interaction count for the placement, keyed like bundledCount but with "titus".
   * The listeners write it when AdMob leaves the app, on a Facebook click, or on a Unity
   * completion or error.
   */
  public static long titusCount(Activity activity, String placement) {
    String date = new Date(System.currentTimeMillis()).toString();
    String titusCountKey =
        "titus" + date.replace(dash, empty) + placement;
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    return prefs.getLong(titusCountKey, 0);
  }
  
  // Counts this call for the placement; allows an ad once more than `prefix` calls
  // were made, then every `interval` calls, while the stored "downing" count stays below `limit`.
  public static Boolean shouldShowAd(Activity activity, String placement, Long prefix,
      Long interval, Long limit) {
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    String callCountKey = "amos" + placement;
    // The call counter is stored before deciding, so calls that return false still count. Example
    // with prefix 2, interval 3: calls 3, 6 and 9 return true and all others return false.
    Long callCount = prefs.getLong(callCountKey, 0) + 1;
    editor.putLong(callCountKey, callCount);
    editor.apply();
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    // The "downing" count caps showing: once it reaches limit, the result is false whatever the
    // call count.
    Long downingCount = prefs.getLong("downing" + placement, 0);
    // interval must be nonzero, or the modulo throws ArithmeticException; null arguments throw on
    // unboxing.
    Long callsAfterPrefix = callCount - prefix - 1;
    if ((callCount > prefix) &&
        callsAfterPrefix % interval == 0 && (downingCount < limit)) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Loads an ad on the active network and shows it as soon as it loads. AdMob goes through
   * showAdNow, so delayMillis and the bundled counters apply; Facebook and Unity show directly.
   * Any exception during setup is caught and printed, and it is toasted when the "embroidery" flag
   * is on.
   */
  public static void loadAdWithCallbacks(String placementId, Activity activity,
      Long delayMillis, String currentPlacement) {
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    try {
      currentActivity = activity;
      toastContext = activity;
      placement = currentPlacement;
      AdManager.currentPlacement = placement;
      // Counts toward isReady's nonzero-load check, although isReady then inspects only the
      // preload path's objects.
      loadCount = loadCount + 1;
      if (network.equals(adMobNetwork)) {
        interstitialAdMob = new InterstitialAd(activity);
        interstitialAdMob.setAdUnitId(placementId);
        adRequest = new AdRequest.Builder().build();
        interstitialAdMob.setAdListener(new AdListener(){
          @Override
          public void onAdLoaded() {
            if (interstitialAdMob != null) {
              // currentPlacement here is this method's parameter, which shadows the static field,
              // so each listener keeps the placement it was created with for the bundled counters.
              showAdNow(currentActivity, delayMillis, 
                  currentPlacement);
            }
          }
          
          @Override
          public void onAdFailedToLoad(int ec) {
            System.out.println(ec + errorSuffix);
            if (prefs.getBoolean("embroidery", false)) {
              Toast.makeText(toastContext, ec + errorSuffix,
                Toast.LENGTH_LONG).show();
            }
          }
          
          @Override
          public void onAdLeftApplication() {
            // Adds one to today's titus counter for the placement and one to the counter keyed by
            // the stored "leisure" string. If both keys are equal, both reads see the old value,
            // so the counter rises by one, not two.
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String titusCountKey =
                "titus" + date.replace(dash, empty) + placement;
            long count = prefs.getLong(titusCountKey, 0);
            editor.putLong(titusCountKey, count + 1);
            String titusCountKey2 =
                "titus" + date.replace(dash, empty)
                + prefs.getString("leisure", empty);
            long count2 = prefs.getLong(titusCountKey2, 0);
            editor.putLong(titusCountKey2, count2 + 1);
            editor.apply();
            prefs =
                currentActivity.getSharedPreferences("lender",
                    Context.MODE_PRIVATE);
          }
          
          public void onAdClosed() {
          }
          
          public void onAdOpened() {
          }
        });
        // The request is sent only after the listener is attached, so the load callbacks reach it.
        interstitialAdMob.loadAd(adRequest);
      } else if (network.equals(facebookNetwork)) {
        facebookInterstitialAlt = new com.facebook.ads.InterstitialAd(
            activity, placementId);
        facebookInterstitialAlt.setAdListener(new InterstitialAdListener(){
          public void onError(Ad ad, AdError adError) {
            System.out.println(adError.getErrorMessage());
            if (prefs.getBoolean("embroidery",
                false)) {
              Toast.makeText(toastContext,
                adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
          }
          
          public void onInterstitialDisplayed(Ad ad) {
          }
          
          public void onAdLoaded(Ad ad) {
            // Facebook shows here without going through showAdNow, so no bundled counter changes
            // and delayMillis has no effect.
            if (facebookInterstitialAlt != null) {
              facebookInterstitialAlt.show();
            }
          }
          
          public void onAdClicked(Ad arg0) {
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String titusCountKey =
                "titus" + date.replace(dash, empty) + placement;
            long count = prefs.getLong(titusCountKey, 0);
            editor.putLong(titusCountKey, count + 1);
            String titusCountKey2 =
                "titus" + date.replace(dash, empty)
                + prefs.getString("leisure", empty);
            long count2 = prefs.getLong(titusCountKey2, 0);
            editor.putLong(titusCountKey2, count2 + 1);
            editor.apply();
            prefs =
                currentActivity.getSharedPreferences("lender",
                    Context.MODE_PRIVATE);
          }
          
          public void onInterstitialDismissed(Ad arg0) {
          }
          
          public void onLoggingImpression(Ad arg0) {
          }
        });
        facebookInterstitialAlt.loadAd();
      } else if (network.equals(unityNetwork)) {
        // For Unity the id holds "gameId#placementId".
        String[] unityArray = placementId.split("#");
        unityGameId = "";
        unityPlacement = "";
        // Only an id that splits into exactly two parts reaches UnityAds. Otherwise no Unity call
        // is made, and the "recover" text is toasted when "embroidery" is on.
        if (unityArray.length == 2) {
          unityGameId = unityArray[0];
          unityPlacement = unityArray[1];
          // When the placement is already ready, this call neither initializes nor shows anything.
          if (!UnityAds.isReady(unityPlacement)) {
            UnityAds.initialize(currentActivity, unityGameId,
              new IUnityAdsListener() {
                public void onUnityAdsFinish(String finishedPlacement,
                    UnityAds.FinishState state) {
                  // COMPLETED and ERROR both bump the titus counters; SKIPPED leaves them
                  // unchanged.
                  if (state == UnityAds.FinishState.COMPLETED) {
                    SharedPreferences.Editor editor = prefs.edit();
                    String date = new Date(System.currentTimeMillis()).toString();
                    String titusCountKey =
                        "titus" + date.replace(dash, empty) + placement;
                    long count = prefs.getLong(titusCountKey, 0);
                    editor.putLong(titusCountKey, count + 1);
                    String titusCountKey2 =
                        "titus" + date.replace(dash, empty)
                        + prefs.getString("leisure", empty);
                    long count2 = prefs.getLong(titusCountKey2, 0);
                    editor.putLong(titusCountKey2, count2 + 1);
                    editor.apply();
                    prefs =
                        currentActivity.getSharedPreferences("lender",
                            Context.MODE_PRIVATE);
                  } else if (state == UnityAds.FinishState.SKIPPED) {
                  } else if (state == UnityAds.FinishState.ERROR) {
                    SharedPreferences.Editor editor = prefs.edit();
                    String date = new Date(System.currentTimeMillis()).toString();
                    String titusCountKey =
                        "titus" + date.replace(dash, empty) + placement;
                    long count = prefs.getLong(titusCountKey, 0);
                    editor.putLong(titusCountKey, count + 1);
                    String titusCountKey2 =
                        "titus" + date.replace(dash, empty)
                        + prefs.getString("leisure", empty);
                    long count2 = prefs.getLong(titusCountKey2, 0);
                    editor.putLong(titusCountKey2, count2 + 1);
                    editor.apply();
                    prefs =
                        currentActivity.getSharedPreferences("lender",
                            Context.MODE_PRIVATE);
                  }
                }
                
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                  System.out.println(message);
                  if (prefs.getBoolean("embroidery", false)) {
                    Toast.makeText(toastContext, message,
                      Toast.LENGTH_LONG).show();
                  }
                }
                
                public void onUnityAdsStart(String str) {
                }
                
                public void onUnityAdsReady(String str) {
                  // Shows only when the placement that became ready is the one this path split
                  // out. unityPlacement is static, so a later load replaces the placement compared
                  // here.
                  if (str.equals(unityPlacement)) {
                    UnityAds.show(currentActivity, unityPlacement);
                  }
                }
              }, prefs.getBoolean("embroidery",
                false));
          }
        } else {
          if (prefs.getBoolean("embroidery", false)) {
            Toast.makeText(toastContext,
              prefs.getString("recover", empty), Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch (Exception e) {
      System.out.println(e.getMessage());
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(toastContext, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
  }
  
  /**
   * Preloads an ad without showing it; showAd later shows it through showPending. It fills its own
   * fields (interstitialAd, facebookInterstitial and the Shared Unity ids), so a callback-path
   * load does not replace the preloaded ad.
   */
  public static void loadAdSimple(String placementId, Activity activity,
      String currentPlacement) {
     prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    try {
      currentActivity = activity;
      toastContext = activity;
      // Ad events from this path are counted under misusePlacement, which the next
      // call here overwrites.
      misusePlacement = currentPlacement;
      AdManager.currentPlacement = currentPlacement;
      loadCount = loadCount + 1;
      if (network.equals(adMobNetwork)) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(placementId);
        adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener(){
          // No show on load; callers poll isReady and then call showAd.
          public void onAdLoaded() {
          }
          
          @Override
          public void onAdFailedToLoad(int ec) {
            Log.e("disruption", ec + errorSuffix);
            if (prefs.getBoolean("embroidery", false)) {
              Toast.makeText(toastContext, ec + errorSuffix,
                Toast.LENGTH_LONG).show();
            }
          }
          
          public void onAdClosed() {
          }
          
          public void onAdOpened() {
          }
          
          @Override
          public void onAdLeftApplication() {
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String titusCountKey =
                "titus" + date.replace(dash, empty) + misusePlacement;
            long count = prefs.getLong(titusCountKey, 0);
            editor.putLong(titusCountKey, count + 1);
            String titusCountKey2 =
                "titus" + date.replace(dash, empty)
                + prefs.getString("leisure", empty);
            long count2 = prefs.getLong(titusCountKey2, 0);
            editor.putLong(titusCountKey2, count2 + 1);
            editor.apply();
            prefs =
                currentActivity.getSharedPreferences("lender",
                    Context.MODE_PRIVATE);
          }
        });
        interstitialAd.loadAd(adRequest);
      } else if (network.equals(facebookNetwork)) {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(
            activity, placementId);
        facebookInterstitial.setAdListener(new InterstitialAdListener(){
          public void onError(Ad ad, AdError adError) {
            Log.e("disruption", adError.getErrorMessage() + errorSuffix);
            if (prefs.getBoolean("embroidery",
                false)) {
              Toast.makeText(toastContext,
                adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
          }
          
          public void onAdLoaded(Ad ad) {
          }
          
          public void onAdClicked(Ad arg0) {
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String titusCountKey =
                "titus" + date.replace(dash, empty) + misusePlacement;
            long count = prefs.getLong(titusCountKey, 0);
            editor.putLong(titusCountKey, count + 1);
            String titusCountKey2 =
                "titus" + date.replace(dash, empty)
                + prefs.getString("leisure", empty);
            long count2 = prefs.getLong(titusCountKey2, 0);
            editor.putLong(titusCountKey2, count2 + 1);
            editor.apply();
            prefs =
                currentActivity.getSharedPreferences("lender",
                    Context.MODE_PRIVATE);
          }
          
          public void onInterstitialDismissed(Ad arg0) {
          }
          
          public void onInterstitialDisplayed(Ad arg0) {
          }
          
          public void onLoggingImpression(Ad arg0) {
          }
        });
        facebookInterstitial.loadAd();
      } else if (network.equals(unityNetwork)) {
        // For Unity the id holds "gameId#placementId".
        String[] unityArray = placementId.split("#");
        unityGameIdShared = "";
        unityPlacementShared = "";
        // A malformed id leaves both Shared ids empty and, unlike the callback path, shows no
        // message.
        if (unityArray.length == 2) {
          unityGameIdShared = unityArray[0];
          unityPlacementShared = unityArray[1];
          if (!UnityAds.isReady(unityPlacementShared)) {
            UnityAds.initialize(currentActivity, unityGameIdShared,
              new IUnityAdsListener() {
                // Does nothing; the ad waits until showPending shows unityPlacementShared.
                public void onUnityAdsReady(String str) {
                }
                
                public void onUnityAdsFinish(String finishedPlacement,
                    UnityAds.FinishState state) {
                  if (state == UnityAds.FinishState.COMPLETED) {
                    SharedPreferences.Editor editor = prefs.edit();
                    String date = new Date(System.currentTimeMillis()).toString();
                    String titusCountKey =
                        "titus" + date.replace(dash, empty) + misusePlacement;
                    long count = prefs.getLong(titusCountKey, 0);
                    editor.putLong(titusCountKey, count + 1);
                    String titusCountKey2 =
                        "titus" + date.replace(dash, empty)
                        + prefs.getString("leisure", empty);
                    long count2 = prefs.getLong(titusCountKey2, 0);
                    editor.putLong(titusCountKey2, count2 + 1);
                    editor.apply();
                    prefs =
                        currentActivity.getSharedPreferences("lender",
                            Context.MODE_PRIVATE);
                  } else if (state == UnityAds.FinishState.SKIPPED) {
                  } else if (state == UnityAds.FinishState.ERROR) {
                    SharedPreferences.Editor editor = prefs.edit();
                    String date = new Date(System.currentTimeMillis()).toString();
                    String titusCountKey =
                        "titus" + date.replace(dash, empty) + misusePlacement;
                    long count = prefs.getLong(titusCountKey, 0);
                    editor.putLong(titusCountKey, count + 1);
                    String titusCountKey2 =
                        "titus" + date.replace(dash, empty)
                        + prefs.getString("leisure", empty);
                    long count2 = prefs.getLong(titusCountKey2, 0);
                    editor.putLong(titusCountKey2, count2 + 1);
                    editor.apply();
                    prefs =
                        currentActivity.getSharedPreferences("lender",
                            Context.MODE_PRIVATE);
                  }
                }
                
                public void onUnityAdsStart(String str) {
                }
                
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                  System.out.println(message);
                  if (prefs.getBoolean("embroidery", false)) {
                    Toast.makeText(toastContext, message,
                      Toast.LENGTH_LONG).show();
                  }
                }
              }, prefs.getBoolean("embroidery",
                false));
          }
        }
      } else {
        if (prefs.getBoolean("embroidery", false)) {
          Toast.makeText(toastContext,
            toastContext.getSharedPreferences("lender",  Context.MODE_PRIVATE).getString(
              "recover", empty), Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception e) {
      System.out.println(e.getMessage());
      Log.e("disruption", e.getMessage() + errorSuffix);
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(toastContext, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
  }
  
  /**
   * Returns true only when a load has happened, the caller has the same activity class as the
   * loading activity, and the preload path's ad for the active network is loaded. Exceptions are
   * logged and give false.
   */
  public static boolean isReady(Activity activity) {
    if (currentActivity == null) {
      return false;
    }
    if (activity == null) {
      return false;
    }
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    // Compares class names, so a different instance of the same activity class also passes.
    if (!currentActivity.getLocalClassName().equals(
      activity.getLocalClassName())) {
      return false;
    }
    try {
      if (loadCount == 0) {
        return false;
      }
      if (network.equals(adMobNetwork)) {
        if (interstitialAd == null) {
          return false;
        }
        return interstitialAd.isLoaded();
      }
      if (network.equals(facebookNetwork)) {
        if (facebookInterstitial == null) {
          return false;
        }
        return facebookInterstitial.isAdLoaded();
      }
      if (network.equals(unityNetwork)) {
        unityGameId = "";
        unityPlacement = "";
        return UnityAds.isReady(unityPlacementShared);
      }
      if (prefs.getBoolean("embroidery",
          false)) {
        Toast.makeText(appContext,
          prefs.getString("recover", empty),
          Toast.LENGTH_LONG).show();
      }
      return false;
    } catch (Exception e) {
      Log.e("disruption", e.getMessage() + errorSuffix);
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(appContext, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
    return false;
  }
  
  /**
   * Shows the ad preloaded by loadAdSimple. The "bundled" counters go up before any show attempt,
   * so they count requests even when no ad is loaded. With a nonzero delayMillis the "were"
   * activity starts first, and the ad follows only after its RESULT_OK. With zero, the ad shows at
   * once.
   */
  public static void showAd(Activity activity, long delayMillis,
      String currentPlacement) {
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    fromCallback = false;
    try {
      hostActivity = activity;
      appContext = hostActivity.getApplicationContext();
      // Throws NullPointerException, caught below, if no load has set currentActivity. A caller of
      // a different activity class gets the "involving" toast, and no counter changes.
      if (!currentActivity.getLocalClassName().equals(
        hostActivity.getLocalClassName())) {
        if (prefs.getBoolean("embroidery", false)) {
          Toast.makeText(appContext,
            prefs.getString("involving", empty),
            Toast.LENGTH_LONG).show();
        }
        return;
      }
      shownPlacement = currentPlacement;
      SharedPreferences.Editor editor = prefs.edit();
      String date = new Date(System.currentTimeMillis()).toString();
      // Example: a date whose text is yyyy-mm-dd with placement "home" gives "bundled" + yyyymmdd
      // + "home".
      String bundledCountKey =
          "bundled" + date.replace(dash, empty) + currentPlacement;
      long count = prefs.getLong(bundledCountKey, 0);
      editor.putLong(bundledCountKey, count + 1);
      String bundledCountKey2 =
          "bundled" + date.replace(dash, empty) + prefs.getString("leisure", empty);
      long count2 = prefs.getLong(bundledCountKey2, 0);
      editor.putLong(bundledCountKey2, count2 + 1);
      editor.apply();
      prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
      if (delayMillis != 0) {
        Intent intent = new Intent(appContext, were.class);
        intent.putExtra("emaan", delayMillis);
        intent.putExtra("acoustic",
          prefs.getString("acoustic", empty));
        // The host activity must pass its onActivityResult on to AdManager.onActivityResult, or
        // the ad after were never shows.
        hostActivity.startActivityForResult(intent, activityRequestCode);
      } else {
        showPending();
      }
    } catch (Exception e) {
      Log.e("disruption", e.getMessage() + errorSuffix);
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(appContext, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
  }
  
  /**
   * Callback-path counterpart of showAd. It sets fromCallback so showPending picks the ad just
   * loaded, skips the activity-class check and counts the same bundled keys. Exceptions are only
   * toasted, with no log line.
   */
  public static void showAdNow(Activity activity, long delayMillis,
      String currentPlacement) {
    prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
    fromCallback = true;
    try {
      shownPlacement = currentPlacement;
      SharedPreferences.Editor editor = prefs.edit();
      String date = new Date(System.currentTimeMillis()).toString();
      String bundledCountKey =
          "bundled" + date.replace(dash, empty) + currentPlacement;
      long count = prefs.getLong(bundledCountKey, 0);
      editor.putLong(bundledCountKey, count + 1);
      String bundledCountKey2 =
          "bundled" + date.replace(dash, empty) + prefs.getString("leisure", empty);
      long count2 = prefs.getLong(bundledCountKey2, 0);
      editor.putLong(bundledCountKey2, count2 + 1);
      editor.apply();
      prefs = activity.getSharedPreferences("lender",  Context.MODE_PRIVATE);
      if (delayMillis != 0) {
        // Before were starts, "placard" gets the stored "compilers" text; showPending replaces it
        // with the "lantern" text just before the ad shows.
        prefs.edit().putString("placard",
          prefs.getString("compilers", empty)).apply();
        Intent intent = new Intent(toastContext, were.class);
        intent.putExtra("emaan", delayMillis);
        intent.putExtra("acoustic",
          prefs.getString("acoustic", empty));
        // Started from currentActivity, so that activity is the one whose result must be forwarded
        // to onActivityResult.
        currentActivity.startActivityForResult(intent, activityRequestCode);
      } else {
        showPending();
      }
    } catch (Exception e) {
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(toastContext, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
  }
  
  /**
   * Releases the active network's ad objects. AdMob references are set to null, Facebook ads are
   * destroyed but stay in their fields, and Unity needs nothing. loadCount, currentActivity and
   * the Unity ids keep their values.
   */
  public static void destroy(Activity activity) {
    try {
      if (network != null) {
        if (network.equals(adMobNetwork)) {
          if (interstitialAd != null) {
            interstitialAd = null;
          }
          if (interstitialAdMob != null) {
            interstitialAdMob = null;
          }
        } else if (network.equals(facebookNetwork)) {
          if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
          }
          if (facebookInterstitialAlt != null) {
            facebookInterstitialAlt.destroy();
          }
        } else if (network.equals(unityNetwork)) {
          // Unity ads need no cleanup here.
        } else {
          if (prefs.getBoolean("embroidery", false)) {
            Toast.makeText(
              activity,
              prefs.getString("recover", empty),
              Toast.LENGTH_LONG).show();
          }
        }
      }
    } catch (Exception e) {
      Log.e("disruption", e.getMessage());
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(activity, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
  }
  
  static void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    // Package-private hook for the host activity's onActivityResult. Only the stored request code
    // together with RESULT_OK leads to showPending, so when were ends with any other result, no ad
    // shows.
    if (requestCode == activityRequestCode) {
      if (resultCode == Activity.RESULT_OK) {
        showPending();
      }
    }
  }
  
  /**
   * Shows the ad chosen by network and fromCallback, writing the "lantern" text to "placard" just
   * before each show. It reads the static prefs left by an earlier method, so one must have run
   * first. Null ad objects are skipped without a message, and the Unity branches show without
   * checking readiness.
   */
  static void showPending() {
    try {
      String lanternText = prefs.getString("lantern", empty);
      if (network.equals(adMobNetwork)) {
        if (fromCallback) {
          if (interstitialAdMob != null) {
            prefs.edit().putString("placard",
              lanternText).apply();
            interstitialAdMob.show();
          }
        } else {
          if (interstitialAd != null) {
            prefs.edit().putString("placard",
              lanternText).apply();
            interstitialAd.show();
          }
        }
      } else if (network.equals(facebookNetwork)) {
        if (fromCallback) {
          if (facebookInterstitialAlt != null) {
            prefs.edit().putString("placard",
              lanternText).apply();
            facebookInterstitialAlt.show();
          }
        } else {
          if (facebookInterstitial != null) {
            prefs.edit().putString("placard",
              lanternText).apply();
            facebookInterstitial.show();
          }
        }
      } else if (network.equals(unityNetwork)) {
        if (fromCallback) {
          prefs.edit().putString("placard", lanternText).apply();
          UnityAds.show(currentActivity, unityPlacement);
        } else {
          prefs.edit().putString("placard", lanternText).apply();
          UnityAds.show(currentActivity, unityPlacementShared);
        }
      } else {
        if (prefs.getBoolean("embroidery", false)) {
          Toast.makeText(appContext,
            prefs.getString("recover", empty),
            Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception e) {
      Log.e("disruption", e.getMessage());
      if (prefs.getBoolean("embroidery", false)) {
        Toast.makeText(appContext, e.getMessage(),
          Toast.LENGTH_LONG).show();
      }
    }
  }
}
