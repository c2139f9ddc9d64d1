/*
 * Tests the pipes screen through its preferences: every case writes settings, then builds a fresh
 * activity that reads them while starting. The cases cover the texts and the rating layout, and
 * the first button's choice between store page, link and tiles screen. They also cover the
 * continue button's ad path through the were countdown, the close button, the ad shown on opening,
 * and what a resume does for each value of the "devajyoti" marker. Started intents are read back
 * from the Robolectric shadow of the activity.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PipesTest extends AppTest {

	/**
	 * Runs the full start-up each time, so settings changed before the call are read anew.
	 */
	private pipes open() {
		return Robolectric.buildActivity(pipes.class).setup().get();
	}

	/**
	 * "folk" holds the JSON config that the screen reads.
	 */
	private void folk(String json) {
		prefs.edit().putString("folk", json).commit();
	}

	@Test
	public void opensWithRatingLayoutUntilShownFiveTimes() {
		prefs.edit().putString("gathered", "Rate").putString("barbara", "Continue").putString("indeed", "Hello")
				.putString("regards", "Thanks").putString("talat", "Rate us").putString("rhino", "Enjoy").commit();
		pipes a = open();
		assertEquals("Rate", text(a, R.id.sumeetsumit));
		assertEquals("Continue", text(a, R.id.cabin));
		assertEquals("Hello", text(a, R.id.arvindaarabinda));
		assertEquals("Thanks", text(a, R.id.boxed));
		assertEquals("Rate us", text(a, R.id.jusal));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rafat).getVisibility());
		// Opening stores the "rainforest" value "own" as the "devajyoti" marker.
		assertEquals("own", prefs.getString("devajyoti", ""));

		// Once "secunia" reaches 5, the rating part rafat is gone and jusal shows the "rhino" text
		// instead.
		prefs.edit().putLong("secunia", 5).commit();
		a = open();
		assertEquals("Enjoy", text(a, R.id.jusal));
		assertEquals(View.GONE, a.findViewById(R.id.rafat).getVisibility());
	}

	@Test
	public void ratingLayoutTurnsSingleButtonBySessionsOrClicks() {
		// With these values, and with "sebastian" in the JSON matching "footer", only the first
		// button remains and it moves to the centre.
		prefs.edit().putLong("mips", 1).putLong("shikhar", 1).putString("footer", "tag").commit();
		folk("{\"accompany\":\"none\",\"subtle\":1,\"sebastian\":\"tag\"}");
		pipes a = open();
		assertEquals(View.GONE, a.findViewById(R.id.cabin).getVisibility());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) a.findViewById(R.id.sumeetsumit).getLayoutParams();
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.CENTER_IN_PARENT));
		assertEquals(0, lp.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
		// Opening with the rating layout raised "secunia" from 0 to 1.
		assertEquals(1, prefs.getLong("secunia", 0));

		// "footer" no longer matches, so the outcome rests on the counts: with "backpacks" at 10,
		// a "recordings" of 6 hides the continue button and a "recordings" of 5 shows it.
		prefs.edit().putString("footer", "other").putLong("backpacks", 10).putLong("recordings", 6).commit();
		assertEquals(View.GONE, open().findViewById(R.id.cabin).getVisibility());
		prefs.edit().putLong("recordings", 5).commit();
		assertEquals(View.VISIBLE, open().findViewById(R.id.cabin).getVisibility());
		// Three opens leave "secunia" at 2, so not every open adds to it.
		assertEquals(2, prefs.getLong("secunia", 0));
	}

	@Test
	public void firstButtonOpensStorePage() {
		// With no settings at all, the click starts a view whose data is the bare package name,
		// and "royale" is set to 1.
		prefs.edit().clear().commit();
		pipes a = open();
		a.findViewById(R.id.sumeetsumit).performClick();
		assertEquals(a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		assertEquals(1, prefs.getLong("royale", 0));

		prefs.edit().putLong("royale", 0).putString("webmd", "com.store").putString("inganam", "market:").commit();
		// A resolver entry for "market:" plus the package lets the package manager find an
		// activity in "com.store", the package named by "webmd".
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "com.store.Details";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market:" + a.getPackageName())), store);
		a = open();
		a.findViewById(R.id.sumeetsumit).performClick();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals("com.store.Details", market.getComponent().getClassName());
		// The store page opens in its own task.
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void firstButtonClosesWhenNoStoreHandlesIt() {
		// With activity checking on, Robolectric throws for an intent that no activity handles;
		// the screen then finishes and "royale" stays 0.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pipes a = open();
		a.findViewById(R.id.sumeetsumit).performClick();
		assertTrue(a.isFinishing());
		assertEquals(0, prefs.getLong("royale", 0));
	}

	@Test
	public void firstButtonAfterStoreClickOpensLinkOrTiles() {
		// With "royale" at 1, the button turns to the link built from "balaram" and "lima", with
		// flags parsed from "suns".
		prefs.edit().putLong("royale", 1).putString("prophet", "promo").putString("barre", "deal")
				.putString("balaram", "https://example.org/").putString("lima", "page")
				.putString("suns", String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK)).putString("tote", "ret").commit();
		// "accompany" matches the "prophet" text even though the case differs.
		folk("{\"accompany\":\"PROMO\"}");
		pipes a = open();
		a.findViewById(R.id.sumeetsumit).performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals("https://example.org/page", link.getDataString());
		assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Following the link stores the "tote" value as the marker.
		assertEquals("ret", prefs.getString("devajyoti", ""));

		// With "mips" at 1 and the "prophet" match, the same click opens the tiles screen shape
		// instead.
		prefs.edit().putLong("mips", 1).commit();
		a = open();
		a.findViewById(R.id.sumeetsumit).performClick();
		assertEquals(shape.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A match on "barre" opens the link even with "mips" set.
		folk("{\"accompany\":\"Deal\"}");
		a = open();
		a.findViewById(R.id.sumeetsumit).performClick();
		assertEquals("https://example.org/page", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void continueShowsPreloadedAdThroughCountdown() {
		// The test sets "rushabh" to true; in continueClosesWhenACheckFails, leaving it unset
		// makes the continue button just close the screen.
		prefs.edit().putBoolean("rushabh", true).putString("lantern", "shown").commit();
		// achieved32 is the continue placement's config; its delay of 3000 reaches the countdown
		// as the "emaan" extra.
		folk("{\"accompany\":\"none\",\"achieved32\":\"" + gatesOpen(3000, "admob", "unit") + "\"}");
		pipes a = open();
		a.findViewById(R.id.cabin).performClick();
		assertFalse(a.isFinishing());
		// "cont" is the "yaduraj" value, the placement under which the continue ad is counted.
		assertEquals(1, AdManager.bundledCount(a, "cont"));
		IntentForResult countdown = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(were.class.getName(), countdown.intent.getComponent().getClassName());
		assertEquals(3000L, countdown.intent.getLongExtra("emaan", 0));
		// Feeding RESULT_OK back shows the ad, so "placard" gets the "lantern" text and the AdMob
		// ad is used up.
		shadowOf(a).receiveResult(countdown.intent, Activity.RESULT_OK, new Intent());
		assertEquals("shown", prefs.getString("placard", ""));
		assertFalse(AdManager.interstitialAd.isLoaded());
	}

	@Test
	public void continueClosesWhenACheckFails() {
		// "rushabh" is not set, so the click closes the screen at once.
		pipes a = open();
		a.findViewById(R.id.cabin).performClick();
		assertTrue(a.isFinishing());

		prefs.edit().putBoolean("rushabh", true).commit();
		// An unknown network name fails the check.
		folk("{\"accompany\":\"none\",\"achieved32\":\"" + gatesOpen(0, "elsewhere", "unit") + "\"}");
		a = open();
		a.findViewById(R.id.cabin).performClick();
		assertTrue(a.isFinishing());

		// The non-numeric fourth field makes studied fall back to zeros, which also closes the
		// screen.
		folk("{\"accompany\":\"none\",\"achieved32\":\"5,0,5,x,1,1,admob,unit\"}");
		a = open();
		a.findViewById(R.id.cabin).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void closeButtonCloses() {
		pipes a = open();
		a.findViewById(R.id.breakfasts).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void opensWithAdShownAndAnotherPreloaded() {
		// achieved31 configures the ad shown on opening, counted under "open" (the "equity"
		// value); achieved32 configures a Facebook preload.
		prefs.edit().putBoolean("rushabh", true).putString("rhino", "Enjoy").commit();
		folk("{\"accompany\":\"none\",\"achieved31\":\"" + gatesOpen(0, "AdMob", "unit31")
				+ "\",\"achieved32\":\"" + gatesOpen(0, "facebook", "unit32") + "\"}");
		pipes a = open();
		assertEquals(1, AdManager.bundledCount(a, "open"));
		assertEquals("Enjoy", text(a, R.id.jusal));
		// After the open ad, a preload is made for the "cont" placement, so isReady is true for
		// this screen.
		assertEquals("cont", AdManager.misusePlacement);
		assertTrue(AdManager.isReady(a));
	}

	@Test
	public void comingBackStaysOrClosesByMarker() {
		prefs.edit().putBoolean("rushabh", true).commit();
		folk("{\"accompany\":\"none\",\"achieved32\":\"" + gatesOpen(0, "admob", "unit") + "\"}");
		// The controller is kept so that pause and resume act on the same activity.
		ActivityController<pipes> c = Robolectric.buildActivity(pipes.class).setup();
		InterstitialAd first = AdManager.interstitialAd;
		c.pause().resume();
		// An unused loaded ad survives a resume unchanged.
		assertSame(first, AdManager.interstitialAd);

		// Once shown, the ad is used up. With the marker at "home", the screen stays open, loads a
		// new ad and resets the marker to "own".
		first.show();
		prefs.edit().putString("devajyoti", "home").commit();
		c.pause().resume();
		assertFalse(c.get().isFinishing());
		assertNotSame(first, AdManager.interstitialAd);
		assertTrue(AdManager.interstitialAd.isLoaded());
		assertEquals("own", prefs.getString("devajyoti", ""));

		// Any other marker makes the resume close the screen, again resetting the marker.
		prefs.edit().putString("devajyoti", "elsewhere").commit();
		c.pause().resume();
		assertTrue(c.get().isFinishing());
		assertEquals("own", prefs.getString("devajyoti", ""));

		prefs.edit().putString("devajyoti", "elsewhere").commit();
		// Destroying the screen also resets the marker.
		c.destroy();
		assertEquals("own", prefs.getString("devajyoti", ""));
	}
}
