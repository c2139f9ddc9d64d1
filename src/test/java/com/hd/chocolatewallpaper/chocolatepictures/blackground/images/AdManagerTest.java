/*
 * Exercises AdManager's static ad logic on Robolectric: parsing of the eight-field config by
 * studied, per-day counters kept in the "lender" preferences, the shouldShowAd gate, and loading,
 * preloading and showing on the AdMob, Facebook and Unity networks. Each test gets a fresh host
 * activity handed to AdManager.init, and AppTest resets the preferences and one static field
 * first. The SDK classes in use load and report synchronously, so every assertion can directly
 * follow the call it checks. Private listeners and ads are pulled out by reflection so that events
 * can be fired by hand.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class AdManagerTest extends AppTest {

	/**
	 * A second activity type, so that a preload made for host can be checked and shown from a
	 * different screen.
	 */
	public static class Other extends Activity {
	}

	private Activity host;

	@Before
	public void startHost() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// AdManager keeps its state in statics across tests, so it is pointed at the new host
		// before each test.
		AdManager.init(host);
	}

	@Test
	public void studiedReadsEightFieldsOrFallsBackToZero() {
		// The parse drops leading spaces (" 3" gives 3) and returns the zero fifth field as
		// interval 1. It lower-cases the network ("Foo" to "foo"), keeps the placement's case and
		// ignores the ninth field.
		studied s = new studied(" 3, 2,5,10,0,4,Foo,Bar,extra");
		assertEquals(3, s.maxShows);
		assertEquals(2, s.delayMillis);
		assertEquals(5, s.maxEvents);
		assertEquals(10, s.prefix);
		assertEquals(1, s.interval);
		assertEquals(4, s.limit);
		assertEquals("foo", s.network);
		assertEquals("Bar", s.placementId);
		// Each bad input resets every field at once: an empty string, a trailing empty eighth
		// field, a non-numeric first field and a blank fourth field. The sum checks that all six
		// numbers are zero, and the concatenation checks that both strings are empty.
		for (String bad : new String[] {"", "1,2,3,4,5,6,7,", "x,2,3,4,5,6,a,b", "1,2,3, ,5,6,a,b"}) {
			studied zero = new studied(bad);
			assertEquals(0, zero.maxShows + zero.delayMillis + zero.maxEvents + zero.prefix + zero.interval + zero.limit);
			assertEquals("", zero.network + zero.placementId);
		}
	}

	@Test
	public void dayCountersReadTodaysKeys() {
		// Builds today's date as digits without dashes, the form the counter keys use: "bundled"
		// or "titus", then the day, then the placement.
		String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
		prefs.edit().putLong("bundled" + day + "p14", 3).putLong("titus" + day + "p14", 2).commit();
		assertEquals(3, AdManager.bundledCount(host, "p14"));
		assertEquals(2, AdManager.titusCount(host, "p14"));
	}

	@Test
	public void shouldShowAdAfterPrefixThenEveryPrimaryWhileUnderLimit() {
		StringBuilder calls = new StringBuilder();
		// With these arguments the answers repeat in threes: two false calls, then a true one.
		for (int i = 0; i < 9; i++) {
			calls.append(AdManager.shouldShowAd(host, "c", 2L, 3L, 1L) ? 'T' : '-');
		}
		assertEquals("--T--T--T", calls.toString());
		// Once "downing" plus the placement holds 1, equal to the last argument, every later call
		// returns false.
		prefs.edit().putLong("downingc", 1).commit();
		for (int i = 0; i < 3; i++) {
			assertFalse(AdManager.shouldShowAd(host, "c", 2L, 3L, 1L));
		}
	}

	@Test
	public void loadAndShowOnAdMobCountsAndGoesThroughCountdown() {
		// "lantern" holds the text that is written into "placard" once the countdown returns OK.
		prefs.edit().putString("lantern", "shown").commit();
		AdManager.setNetwork("AdMob");
		// The AdMob ad loads inside this call. The show is therefore already counted for the
		// placement and for the "app" total, and "placard" holds "home", the "compilers" value.
		AdManager.loadAdWithCallbacks("unit", host, 3000L, "p15");
		assertEquals(1, AdManager.bundledCount(host, "p15"));
		assertEquals(1, AdManager.bundledCount(host, "app"));
		assertEquals("home", prefs.getString("placard", ""));
		// The countdown is were, started with request code 7, the "pete" value from AppTest.
		IntentForResult countdown = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(were.class.getName(), countdown.intent.getComponent().getClassName());
		assertEquals(7, countdown.requestCode);

		// A cancelled result leaves "placard" alone; only RESULT_OK copies the "lantern" text into
		// it.
		AdManager.onActivityResult(7, Activity.RESULT_CANCELED, null);
		assertEquals("home", prefs.getString("placard", ""));
		AdManager.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals("shown", prefs.getString("placard", ""));
	}

	@Test
	public void loadAndShowOnFacebookAndUnity() throws Exception {
		AdManager.setNetwork("facebook");
		AdManager.loadAdWithCallbacks("fb", host, 0L, "p15f");
		// The Facebook interstitial that loadAdWithCallbacks uses sits in a private static field,
		// so it is read by reflection.
		assertTrue(((com.facebook.ads.InterstitialAd) getField(AdManager.class, "facebookInterstitialAlt")).isAdLoaded());

		AdManager.setNetwork("unity");
		// The id is split at '#' into a game id and a placement, and Unity shows are counted by
		// titusCount rather than bundledCount.
		AdManager.loadAdWithCallbacks("game#p15u", host, 0L, "p15u");
		assertEquals(1, AdManager.titusCount(host, "p15u"));
	}

	@Test
	public void loadErrorsAndUnknownNetworkAreReported() {
		// System.out is swapped for a buffer to see that a failed load is printed as well as
		// toasted. It is restored in finally so that later tests still print.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			AdManager.setNetwork("admob");
			// An empty unit id makes the AdMob load fail with code 1, which is joined with the
			// "heathrow" text into "1 failed".
			AdManager.loadAdWithCallbacks("", host, 0L, "e");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("1 failed"));
		assertEquals("1 failed", ShadowToast.getTextOfLatestToast());

		AdManager.setNetwork("unity");
		// An empty game id before '#' makes Unity initialization report "Empty game id", which is
		// passed on as a toast.
		AdManager.loadAdWithCallbacks("#e15", host, 0L, "e");
		assertEquals("Empty game id", ShadowToast.getTextOfLatestToast());
		// Without '#' the id cannot be split, so the "recover" text is shown.
		AdManager.loadAdWithCallbacks("no-hash", host, 0L, "e");
		assertEquals("unknown network", ShadowToast.getTextOfLatestToast());

		// The toast record is cleared so that the next assertion sees only what the following call
		// shows.
		ShadowToast.reset();
		AdManager.setNetwork("elsewhere");
		AdManager.loadAdSimple("unit", host, "e");
		assertEquals("unknown network", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// With "embroidery" false, the same failing load shows no toast at all.
		prefs.edit().putBoolean("embroidery", false).commit();
		AdManager.setNetwork("admob");
		AdManager.loadAdWithCallbacks("", host, 0L, "e");
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void preloadIsReadyOnlyForSameScreenAndShowsAfterCountdown() {
		AdManager.setNetwork("admob");
		AdManager.loadAdSimple("unit", host, "p16");
		// loadAdSimple ties the preload to the activity it was made for, so isReady answers false
		// for any other screen.
		assertTrue(AdManager.isReady(host));
		Activity other = Robolectric.buildActivity(Other.class).setup().get();
		assertFalse(AdManager.isReady(other));
		// Showing from the wrong screen toasts the "involving" text and counts nothing.
		AdManager.showAd(other, 0, "p16");
		assertEquals("wrong screen", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AdManager.bundledCount(host, "p16"));

		AdManager.showAd(host, 2000, "p16");
		assertEquals(1, AdManager.bundledCount(host, "p16"));
		assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);
		// The ad stays loaded while the countdown runs. RESULT_OK then shows it, and showing uses
		// the AdMob ad up.
		assertTrue(AdManager.interstitialAd.isLoaded());
		AdManager.onActivityResult(7, Activity.RESULT_OK, null);
		assertFalse(AdManager.interstitialAd.isLoaded());

		AdManager.loadAdSimple("unit", host, "p16");
		// destroy drops the preload, so the screen is no longer ready.
		AdManager.destroy(host);
		assertFalse(AdManager.isReady(host));
	}

	@Test
	public void preloadOnFacebookAndUnity() {
		AdManager.setNetwork("facebook");
		AdManager.loadAdSimple("fb", host, "p16f");
		assertTrue(AdManager.isReady(host));
		AdManager.destroy(host);
		assertFalse(AdManager.isReady(host));

		AdManager.setNetwork("unity");
		AdManager.loadAdSimple("game#p16u", host, "p16u");
		assertTrue(AdManager.isReady(host));
		AdManager.showAd(host, 0, "p16u");
		// The Unity show completes at once and is counted by titusCount.
		assertEquals(1, AdManager.titusCount(host, "p16u"));
	}

	@Test
	public void adEventsCountUnderTitus() throws Exception {
		AdManager.setNetwork("admob");
		// Leaving the app, a Facebook click and a Unity finish each add to the titus counter of
		// the placement given to loadAdSimple, here "p17", not of the placement named in the
		// callback.
		AdManager.loadAdSimple("unit", host, "p17");
		((AdListener) getField(AdManager.interstitialAd, "listener")).onAdLeftApplication();
		assertEquals(1, AdManager.titusCount(host, "p17"));

		AdManager.setNetwork("facebook");
		AdManager.loadAdSimple("fb", host, "p17");
		// loadAdSimple keeps its Facebook ad in facebookInterstitial, apart from the
		// facebookInterstitialAlt that loadAdWithCallbacks fills.
		Object facebook = getField(AdManager.class, "facebookInterstitial");
		((InterstitialAdListener) getField(facebook, "listener")).onAdClicked((Ad) facebook);
		assertEquals(2, AdManager.titusCount(host, "p17"));

		AdManager.setNetwork("unity");
		AdManager.loadAdSimple("game#p17u", host, "p17");
		IUnityAdsListener unity = (IUnityAdsListener) getField(UnityAds.class, "listener");
		// An ERROR finish and a SKIPPED finish together raise the count by one, from 2 to 3, and
		// the "app" total moves with it.
		unity.onUnityAdsFinish("p17u", UnityAds.FinishState.ERROR);
		unity.onUnityAdsFinish("p17u", UnityAds.FinishState.SKIPPED);
		assertEquals(3, AdManager.titusCount(host, "p17"));
		assertEquals(3, AdManager.titusCount(host, "app"));
	}
}
