/*
 * Opens a store page when a tile is tapped, preferring the store app and falling back to a web
 * URL. It also applies the same interstitial gates as pipes, here with the achieved41 config under
 * the "isles" tag. On create it writes the "convenient" value into "devajyoti", which
 * pipes.onResume compares with its markers once this screen is left. The options menu shares a
 * text built from webUrlPrefix and this app's package name.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen of eight tiles. Each caption comes from preferences, and a tap opens the store page for a
 * package name held in preferences.
 */
public class shape extends Activity {

	SharedPreferences prefs;

	/**
	 * Value of "convenient", written to "devajyoti" in onCreate.
	 */
	String savedMarker;

	SharedPreferences.Editor editor;
	String adTag;

	String cadetText;

	String shareUrlPrefix;

	String webUrlPrefix;

	String emptyText;

	String riflesText;

	String marketUrlPrefix;

	String storePackage;
	/**
	 * MIME type for the share intent, read from "jakarious".
	 */
	String shareType;

	/**
	 * The single View parameter matches the signature Android requires for an android:onClick
	 * handler. It only finishes the screen.
	 */
	public void exits(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cast);

		Button closeButton = (Button) findViewById(R.id.opposed);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The tile listeners read prefs at click time, so it is set here before any tap can
		// happen.
		prefs = getSharedPreferences("lender", MODE_PRIVATE);
		emptyText = "";

		savedMarker = prefs.getString("convenient", emptyText);

		adTag = prefs.getString("isles", emptyText);
		marketUrlPrefix = prefs.getString("inganam", emptyText);
		webUrlPrefix = prefs.getString("acids", emptyText);
		shareUrlPrefix = prefs.getString("balaram", emptyText);
		cadetText = prefs.getString("cadet", emptyText);
		storePackage = prefs.getString("webmd", emptyText);
		shareType = prefs.getString("jakarious", emptyText);

		riflesText = prefs.getString("rifles", emptyText);
		getSharedPreferences("lender", MODE_PRIVATE).edit().putString("devajyoti", savedMarker).apply();

		TextView x = (TextView) findViewById(R.id.epstein);
		x.setText(prefs.getString("venom", emptyText));

		x = (TextView) findViewById(R.id.harding);
		x.setText(prefs.getString("urinary", emptyText));

		// Per tile, the image gets the listener, one TextView gets its own title and another gets
		// the shared "chanel" caption.
		ImageView q = (ImageView) findViewById(R.id.engineered);
		x = (TextView) findViewById(R.id.thereto);
		x.setText(prefs.getString("chanel", emptyText));

		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					// The package key is read on each tap, so a later change in preferences is
					// used. A missing key leaves only the prefix in the URI.
					openStorePage(shape.this, prefs.getString("perfume", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.fisherman);
		x.setText(prefs.getString("mummy", emptyText));

		q = (ImageView) findViewById(R.id.russell);
		x = (TextView) findViewById(R.id.soccer);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("circuits", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.clearance);
		x.setText(prefs.getString("hansard", emptyText));
		q = (ImageView) findViewById(R.id.overall);
		x = (TextView) findViewById(R.id.resolve);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("impacted", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.rican);
		x.setText(prefs.getString("postings", emptyText));
		q = (ImageView) findViewById(R.id.dalapathi);
		x = (TextView) findViewById(R.id.picnic);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("prevent", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.fairfax);
		x.setText(prefs.getString("currently", emptyText));
		q = (ImageView) findViewById(R.id.slot);
		x = (TextView) findViewById(R.id.monoclonal);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("corning", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.charcoal);
		x.setText(prefs.getString("salisbury", emptyText));
		q = (ImageView) findViewById(R.id.prisons);
		x = (TextView) findViewById(R.id.ripley);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("jerk", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.relax);
		x.setText(prefs.getString("anuj", emptyText));
		q = (ImageView) findViewById(R.id.meds);
		x = (TextView) findViewById(R.id.pluto);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("reactive", emptyText));
			}
		});

		x = (TextView) findViewById(R.id.amil);
		x.setText(prefs.getString("nigerian", emptyText));
		q = (ImageView) findViewById(R.id.cassette);
		x = (TextView) findViewById(R.id.muscular);
		x.setText(prefs.getString("chanel", emptyText));
		q.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openStorePage(shape.this, prefs.getString("wealth", emptyText));
			}
		});

		RelativeLayout lay = (RelativeLayout) findViewById(R.id.mainLL);

		lay.setBackgroundColor(Color.BLACK);
		// "folk" must hold an AdSettings JSON object; a missing achieved41 is defaulted to "".
		AdSettings settings = new Gson().fromJson(prefs.getString("folk", emptyText),
				AdSettings.class);

		if (settings.achieved41 == null) {
			settings.achieved41 = "";
		}

		AdManager.init(this);
		studied adConfig = new studied(settings.achieved41);

		boolean showAdOnOpen = false;
		// Same five gates as the ad on open in pipes. For example, "royale" at 1 after a store
		// click blocks the ad.
		if (AdManager.bundledCount(this, adTag) < adConfig.maxShows) {
			if (AdManager.titusCount(this, adTag) < adConfig.maxEvents) {
				if (prefs.getLong("royale", 0) < 1) {
					if (prefs.getBoolean("rushabh", false)) {
						if (AdManager.shouldShowAd(this, adTag,
								adConfig.prefix, adConfig.interval, adConfig.limit)) {
							showAdOnOpen = true;
						}
					}
				}
			}
		}

		if (showAdOnOpen) {
			AdManager.setNetwork(adConfig.network);

			AdManager.loadAdWithCallbacks(adConfig.placementId, this, adConfig.delayMillis, adTag);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.hyperlink, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_share:

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Shares the web store link for this app's own package.
				sendIntent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix + getPackageName());
				sendIntent.setType(shareType);
				startActivity(sendIntent);

				return true;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * This behaves the same as pipes.openStorePage. Exceptions from startActivity are not caught
	 * here or by the tile listeners.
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
				// make sure it does NOT open in the stack of your activity
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				marketIntent.setComponent(componentName);
				ctx.startActivity(marketIntent);
				appInstalled = true;
				break;
			}
		}

		// The web fallback runs only when no store activity in storePackage was found.
		if (!appInstalled) {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(webUrlPrefix + packageName)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every result to AdManager without calling super.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

}
