/*
 * Runs the entry screen of the app. It reads texts, URL prefixes, markers and counters from the
 * "lender" preferences and picks a rating layout or a plain layout. It also decides whether to
 * load interstitial ads through AdManager, using configs that studied parses from the JSON
 * AdSettings stored under "folk". The "devajyoti" preference works as a shared marker: onCreate
 * and onDestroy write ownMarker, MainClickListener writes returnMarker before it launches the
 * share link, and each onResume after the first reads the marker to choose between staying and
 * finishing. The first button opens this app's store page, the share link or shape; the second
 * shows an ad or closes.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class pipes extends Activity {

	/**
	 * Handle on the "lender" file. onCreate sets it before anything reads it, and
	 * MainClickListener and showRatingLayout fetch it again after each write.
	 */
	SharedPreferences prefs;
	String marketUrlPrefix;
	Button firstButton;
	Button secondButton;

	/**
	 * Counts onResume calls since onCreate, so the resume that directly follows creation can skip
	 * the marker check.
	 */
	long resumeCount;

	AdSettings settings;

	String adTag;

	String homeMarker;
	String altMarker;
	String launchTag;
	String matchTagA;

	String cleanerTag;

	String stoveText;

	String ownMarker;
	String sebastianTag;
	SharedPreferences.Editor editor;

	long clickTwo;

	String storePackage;
	int shareFlags;
	String shareUrlPrefix;
	String webUrlPrefix;

	String returnMarker;

	String emptyText;

	String completesText;

	String submissionText;

	String appTag;
	long sessionOne;
	long sessionTwo;
	long clickOne;

	long arizonaCount;

	long clickCount;

	String redirectText;
	String numericalText;

	String heathrowText;

	String thresholdsText;
	long shownCount;
	String cadetText;

	String worryText;

	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads defaults from R.xml.lender into "lender" without overwriting keys already set, so
		// the reads below see at least the XML values.
		PreferenceManager.setDefaultValues(this, "lender", MODE_PRIVATE, R.xml.lender, false);
		resumeCount = 0;
		settings = new AdSettings();

		prefs = getSharedPreferences("lender", MODE_PRIVATE);
		ownMarker = prefs.getString("rainforest", "");
		appTag = prefs.getString("equity", "");
		adTag = prefs.getString("yaduraj", "");
		homeMarker = prefs.getString("compilers", "");
		altMarker = prefs.getString("harshil", "");
		returnMarker = prefs.getString("tote", "");
		launchTag = prefs.getString("leisure", "");
		matchTagA = prefs.getString("prophet", "");

		cleanerTag = prefs.getString("barre", "");

		storePackage = prefs.getString("webmd", "");
		emptyText = "";

		heathrowText = prefs.getString("heathrow", "");
		thresholdsText = prefs.getString("thresholds", "");
		redirectText = prefs.getString("redirect", "");
		worryText = prefs.getString("worry", "");
		completesText = prefs.getString("completes", "");
		submissionText = prefs.getString("submission", "");
		stoveText = prefs.getString("stove", "");

		marketUrlPrefix = prefs.getString("inganam", "");
		webUrlPrefix = prefs.getString("acids", "");
		shareUrlPrefix = prefs.getString("balaram", "");
		cadetText = prefs.getString("cadet", "");
		numericalText = prefs.getString("numerical", "");
		sebastianTag = prefs.getString("footer", "");
		// "suns" must hold an integer string, or the "numerical" text when the key is absent;
		// otherwise Integer.parseInt throws and onCreate fails. MainClickListener adds the result
		// as intent flags on the share link.
		shareFlags = Integer.parseInt(prefs.getString("suns", numericalText));
		// Starts from ownMarker so that a return to this screen with no other flow in between
		// counts as its own.
		getSharedPreferences("lender", MODE_PRIVATE).edit()
				.putString("devajyoti", ownMarker).apply();

		// "folk" must hold a JSON object for AdSettings. achieved31 and achieved32 may be missing and
		// are defaulted to "" below, but tempSettings itself is used without a null check.
		AdSettings tempSettings = new Gson().fromJson(prefs.getString("folk", ""), AdSettings.class);

		// These counters are read once here. showRatingLayout and MainClickListener sum them in
		// pairs, for example sessionOne 2 plus sessionTwo 3 gives 5.
		sessionOne = prefs.getLong("mips", 0);
		sessionTwo = prefs.getLong("shikhar", 0);
		clickOne = prefs.getLong("backpacks", 0);
		clickTwo = prefs.getLong("recordings", 0);
		arizonaCount = prefs.getLong("arizona", 0);
		clickCount = prefs.getLong("royale", 0);
		shownCount = prefs.getLong("secunia", 0);

		setContentView(R.layout.janice);

		firstButton = (Button) findViewById(R.id.sumeetsumit);
		firstButton.setText(prefs.getString("gathered", ""));
		secondButton = (Button) findViewById(R.id.cabin);
		secondButton.setText(prefs.getString("barbara", ""));

		// MainClickListener parses "folk" in a field initializer when it is built, so it must be
		// created after prefs is assigned.
		firstButton.setOnClickListener(new MainClickListener(this));
		secondButton.setOnClickListener(new ContinueListener(this));

		Button closeButton = (Button) findViewById(R.id.breakfasts);
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rafat);
		// The rating bar starts hidden, and only showRatingLayout makes it visible.
		ratingBar.setVisibility(View.GONE);
		closeButton.setOnClickListener(new CloseListener(this));

		boolean showAdOnOpen = false;

		if (tempSettings.achieved31 == null) {
			tempSettings.achieved31 = "";
		}

		AdManager.init(this);
		studied adConfig = new studied(tempSettings.achieved31);

		// Gates the ad shown on open with the achieved31 config. Both per-tag counts must be below
		// maxShows and maxEvents, no store click may be recorded ("royale" < 1), "rushabh" must be
		// true, and shouldShowAd must pass with the config's prefix, interval and limit.
		if (AdManager.bundledCount(this, appTag) < adConfig.maxShows) {
			if (AdManager.titusCount(this, appTag) < adConfig.maxEvents) {
				if (prefs.getLong("royale", 0) < 1) {
					if (prefs.getBoolean("rushabh", false)) {
						if (AdManager.shouldShowAd(this, appTag,
								adConfig.prefix, adConfig.interval, adConfig.limit)) {
							showAdOnOpen = true;
						}
					}
				}
			}
		}
		// The rating layout needs zero bundledCount for launchTag, no ad on open, no store click
		// and fewer than 5 earlier single-button showings. For example, a shownCount of 5 falls
		// through to the plain layout.
		if (AdManager.bundledCount(this, launchTag) == 0 && showAdOnOpen == false) {
			if ((clickCount < 1 && shownCount < 5)) {
				showRatingLayout(tempSettings);
			} else {
				showPlainLayout();
			}
		} else {
			showPlainLayout();
		}
		showTexts();

		boolean preloadAd = false;

		// Only the ad on open uses loadAdWithCallbacks with delayMillis; the preload below uses
		// loadAdSimple.
		if (showAdOnOpen) {
			AdManager.setNetwork(adConfig.network);
			AdManager.loadAdWithCallbacks(adConfig.placementId, this, adConfig.delayMillis, appTag);
		}

		if (tempSettings.achieved32 == null) {
			tempSettings.achieved32 = "";
		}

		studied adConfig2 = new studied(tempSettings.achieved32);

		// Same gates for the achieved32 config but without shouldShowAd, so an adTag ad can be
		// loaded ahead for ContinueListener to show.
		if (AdManager.bundledCount(this, adTag) < adConfig2.maxShows) {
			if (AdManager.titusCount(this, adTag) < adConfig2.maxEvents) {
				if (prefs.getLong("royale", 0) < 1) {
					if (prefs.getBoolean("rushabh", false)) {
						preloadAd = true;
					}
				}
			}
		}

		if (preloadAd) {
			AdManager.setNetwork(adConfig2.network);
			AdManager.loadAdSimple(adConfig2.placementId, this, adTag);
		}

	}

	@Override
	protected void onDestroy() {
		// Leaves ownMarker in "devajyoti" once this screen is destroyed.
		getSharedPreferences("lender", MODE_PRIVATE).edit()
				.putString("devajyoti", ownMarker).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		if (resumeCount > 1) {
			// Stay only when coming back from one of the known flows, otherwise close.
			boolean stay;
			// homeMarker stays. altMarker stays only when AdManager.shownPlacement equals appTag.
			// Any other value stays only if it is still ownMarker. After the share link returns,
			// the marker is returnMarker, so the screen finishes unless returnMarker equals one of
			// these three.
			if (getSharedPreferences("lender", MODE_PRIVATE).getString("devajyoti", "").equals(homeMarker)) {
				stay = true;
			} else if (getSharedPreferences("lender", MODE_PRIVATE).getString("devajyoti", "").equals(altMarker)) {
				if (AdManager.shownPlacement.equals(appTag)) {
					stay = true;
				} else {
					stay = false;
				}
			} else {
				stay = getSharedPreferences("lender", MODE_PRIVATE).getString("devajyoti", "").equals(ownMarker);
			}

			if (stay) {
				AdSettings tempSettings = new Gson().fromJson(prefs.getString("folk", ""), AdSettings.class);

				if (tempSettings.achieved32 == null) {
					tempSettings.achieved32 = "";
				}

				studied adConfig = new studied(tempSettings.achieved32);

				// These are the same gates as in onCreate except shouldShowAd, so returning here can
				// trigger loadAdSimple without the timing check.
				if (AdManager.bundledCount(this, adTag) < adConfig.maxShows
						&& AdManager.titusCount(this, adTag) < adConfig.maxEvents
						&& prefs.getLong("royale", 0) < 1
						&& prefs.getBoolean("rushabh", false)) {
					// When isReady holds, the call runs only if AdManager.misusePlacement differs from adTag,
					// and destroy runs first.
					if (AdManager.isReady(this)) {
						if (!AdManager.misusePlacement.equals(adTag)) {
							AdManager.destroy(this);
							AdManager.setNetwork(adConfig.network);
							AdManager.loadAdSimple(adConfig.placementId, this, adTag);
						}
					} else {
						AdManager.setNetwork(adConfig.network);
						AdManager.loadAdSimple(adConfig.placementId, this, adTag);
					}
				}
			}

			// Both branches reset the marker to ownMarker, so the next resume is judged on
			// whatever a later flow writes.
			if (!stay) {
				getSharedPreferences("lender", MODE_PRIVATE).edit()
						.putString("devajyoti", ownMarker).apply();
				finish();
			} else {
				getSharedPreferences("lender", MODE_PRIVATE).edit()
						.putString("devajyoti", ownMarker).apply();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every result to AdManager without calling super.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the store URI from marketUrlPrefix plus packageName. It looks among the activities
	 * that can open it for one in storePackage and launches that component directly. Otherwise it
	 * opens webUrlPrefix plus packageName, and startActivity throws ActivityNotFoundException if
	 * nothing handles that.
	 */
	public void openStorePage(Context ctx, String packageName) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(marketUrlPrefix + packageName));
		PackageManager pm = ctx.getPackageManager();
		boolean appInstalled = false;
		List<ResolveInfo> otherApps = pm.queryIntentActivities(marketIntent, 0);

		for (ResolveInfo otherApp : otherApps) {
			if (otherApp.activityInfo.applicationInfo.packageName
					.equals(storePackage)) {
				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				// Starts the store activity in its own task, resetting it and clearing activities
				// above the target.
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(componentName);
				ctx.startActivity(marketIntent);
				appInstalled = true;
				break;
			}
		}

		if (!appInstalled) {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(webUrlPrefix + packageName)));
		}
	}

	/**
	 * Closes the screen without writing any preference.
	 */
	class CloseListener implements View.OnClickListener {

		final pipes activity;

		CloseListener(pipes context) {
			activity = context;
		}

		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Closes the screen or shows the preloaded adTag ad.
	 */
	class ContinueListener implements View.OnClickListener {

		final pipes activity;

		ContinueListener(pipes context) {
			activity = context;
		}

		/**
		 * Each failed check closes the screen. The activity stays open only when showAd is
		 * called.
		 */
		public void onClick(View v) {
			// "folk" is parsed again on each click, so this sees the stored config at click time
			// rather than at onCreate.
			AdSettings tempSettings = new Gson().fromJson(prefs.getString("folk", ""), AdSettings.class);

			if (tempSettings.achieved32 == null) {
				tempSettings.achieved32 = "";
			}

			studied adConfig2 = new studied(tempSettings.achieved32);

			if (AdManager.bundledCount(activity, adTag) < adConfig2.maxShows) {
				if (AdManager.titusCount(activity, adTag) < adConfig2.maxEvents) {
					if (prefs.getLong("royale", 0) < 1) {
						if (prefs.getBoolean("rushabh", false)) {
							if (AdManager.shouldShowAd(activity, adTag,
									adConfig2.prefix, adConfig2.interval, adConfig2.limit)) {
								// Even when every gate passes, an ad that is not ready closes the
								// screen instead of waiting.
								if (AdManager.isReady(activity)) {
									AdManager.showAd(activity, adConfig2.delayMillis, adTag);
								} else {
									activity.finish();
								}
							} else {
								activity.finish();
							}
						} else {
							activity.finish();
						}
					} else {
						activity.finish();
					}
				} else {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		}
	}

	/**
	 * Routes a tap on the first button to the store page, the share link or shape.
	 */
	class MainClickListener implements View.OnClickListener {

		final pipes activity;
		/**
		 * Parsed once when the listener is built in onCreate, unlike ContinueListener, which
		 * parses on every click.
		 */
		AdSettings tempSetup = new Gson().fromJson(prefs.getString("folk", ""), AdSettings.class);

		MainClickListener(pipes ctx) {
			activity = ctx;
		}

		public void onClick(View v) {

			// Same conditions as for the rating layout, so the store page for this app's own
			// package opens only while those still hold.
			if (AdManager.bundledCount(activity, launchTag) == 0
					&& activity.clickCount < 1
					&& activity.shownCount < 5) {
				try {
					openStorePage(activity, activity.getPackageName());
					activity.editor = activity.prefs.edit();
					// This is counted only after openStorePage returned without throwing. One click
					// disables every "royale" < 1 gate from now on.
					activity.editor.putLong("royale",
							1 + activity.prefs.getLong("royale", 0));
					activity.editor.apply();
					prefs = getSharedPreferences("lender", MODE_PRIVATE);
					++activity.clickCount;
				} catch (ActivityNotFoundException anf) {
					activity.finish();
				}
			} else if ((activity.sessionOne + activity.sessionTwo) % 2 == 0
					&& tempSetup.accompany.toLowerCase().equals(matchTagA)
					|| tempSetup.accompany.toLowerCase().equals(cleanerTag)) {
				Intent q = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(activity.shareUrlPrefix + prefs.getString("lima", "")));

				q.addFlags(shareFlags);
				try {
					// Writes the marker before launching so that onResume on return sees
					// returnMarker; if no activity handles the link, the catch finishes the
					// screen.
					getSharedPreferences("lender", MODE_PRIVATE).edit()
							.putString("devajyoti", returnMarker).apply();
					activity.startActivity(q);
				} catch (ActivityNotFoundException anf) {
					activity.finish();
				}
			} else {
				// Opens shape, which writes its own marker from "convenient" in its onCreate.
				activity.startActivity(new Intent(activity, shape.class));
			}
		}

	}

	void showRatingLayout(AdSettings tempSettings) {
		TextView x = (TextView) findViewById(R.id.jusal);
		x.setText(prefs.getString("talat", ""));
		// Shows the rating bar and swaps the main text for "talat".
		RatingBar ratingBar = (RatingBar) findViewById(R.id.rafat);
		ratingBar.setVisibility(View.VISIBLE);
		tempSettings = new Gson().fromJson(prefs.getString("folk", ""), AdSettings.class);

		if (tempSettings.achieved32 == null) {
			tempSettings.achieved32 = "";
		}

		boolean singleButton = false;

		// showRatingLayout is only called when bundledCount(launchTag) == 0, so the first clause
		// always holds here. The total must exceed subtle, and sebastian must equal sebastianTag.
		if ((!prefs.getBoolean("rushabh", false) || AdManager.bundledCount(this, launchTag) == 0)
				&& (sessionOne + sessionTwo) > tempSettings.subtle
				&& tempSettings.sebastian.equals(sebastianTag)) {
			singleButton = true;
		}

		// Second route to one button: more than 15 combined clicks and more than 1 combined
		// session. For example, 10+6=16 and 1+1=2 gives one button.
		if ((clickOne + clickTwo) > 15 && (sessionOne + sessionTwo) > 1) {
			singleButton = true;
		}

		// Single-button layout: hide the second button and centre the first. Each showing
		// increments "secunia", and after 5 showings onCreate stops calling showRatingLayout.
		if (singleButton) {
			Button button1 = (Button) findViewById(R.id.cabin);
			button1.setVisibility(View.GONE);

			Button button = (Button) findViewById(R.id.sumeetsumit);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button
					.getLayoutParams();
			// Setting ALIGN_PARENT_RIGHT to 0 removes that rule, so CENTER_IN_PARENT can take
			// effect.
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			button.setLayoutParams(lp);

			editor = prefs.edit();
			editor.putLong("secunia", 1 + prefs.getLong("secunia", 0));
			editor.apply();
			// Re-reads the handle and raises shownCount so that the in-memory value stays equal to
			// the stored "secunia".
			prefs = getSharedPreferences("lender", MODE_PRIVATE);
			++shownCount;
		}
	}

	/**
	 * Sets the "rhino" text in place of the rating text and leaves the rating bar hidden.
	 */
	void showPlainLayout() {
		TextView x = (TextView) findViewById(R.id.jusal);
		x.setText(prefs.getString("rhino", ""));
	}

	/**
	 * Fills the two texts that both layouts share.
	 */
	void showTexts() {

		TextView x = (TextView) findViewById(R.id.arvindaarabinda);
		x.setText(prefs.getString("indeed", ""));
		x = (TextView) findViewById(R.id.boxed);
		x.setText(prefs.getString("regards", ""));
	}

}
