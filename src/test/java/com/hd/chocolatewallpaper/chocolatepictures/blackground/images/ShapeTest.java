/*
 * Tests the shape tiles screen. Eight tiles take captions from their own keys and share one label
 * text, and the title and black background are set on start. The "convenient" text becomes the
 * "devajyoti" marker, and the achieved41 config shows an ad counted under "tiles". Tapping a tile
 * opens its store page, the close button finishes the screen, and the share menu sends the app's
 * own page.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShapeTest extends AppTest {

	/**
	 * The five arrays run in the same order: index i of each names the image, caption, label,
	 * caption key and package key of one tile.
	 */
	private static final int[] IMAGES = {R.id.engineered, R.id.russell, R.id.overall, R.id.dalapathi,
			R.id.slot, R.id.prisons, R.id.meds, R.id.cassette};
	private static final int[] CAPTIONS = {R.id.harding, R.id.fisherman, R.id.clearance, R.id.rican,
			R.id.fairfax, R.id.charcoal, R.id.relax, R.id.amil};
	private static final int[] LABELS = {R.id.thereto, R.id.soccer, R.id.resolve, R.id.picnic,
			R.id.monoclonal, R.id.ripley, R.id.pluto, R.id.muscular};
	private static final String[] CAPTION_KEYS = {"urinary", "mummy", "hansard", "postings", "currently",
			"salisbury", "anuj", "nigerian"};
	private static final String[] PACKAGE_KEYS = {"perfume", "circuits", "impacted", "prevent", "corning",
			"jerk", "reactive", "wealth"};

	private shape open() {
		return Robolectric.buildActivity(shape.class).setup().get();
	}

	@Test
	public void opensWithCaptionsOnBlackAndShowsItsAd() {
		SharedPreferences.Editor e = prefs.edit().putString("venom", "Tiles").putString("chanel", "Free")
				.putString("convenient", "tiles-marker").putBoolean("rushabh", true)
				.putString("folk", "{\"accompany\":\"none\",\"achieved41\":\"" + gatesOpen(0, "admob", "unit41") + "\"}");
		for (int i = 0; i < 8; i++) {
			e.putString(CAPTION_KEYS[i], "Tile " + i);
		}
		e.commit();
		shape a = open();
		assertEquals("Tiles", text(a, R.id.epstein));
		for (int i = 0; i < 8; i++) {
			assertEquals("Tile " + i, text(a, CAPTIONS[i]));
			assertEquals("Free", text(a, LABELS[i]));
		}
		assertEquals(Color.BLACK, ((ColorDrawable) a.findViewById(R.id.mainLL).getBackground()).getColor());
		assertEquals("tiles-marker", prefs.getString("devajyoti", ""));
		// "tiles" is the "isles" value, the placement for this screen's ad.
		assertEquals(1, AdManager.bundledCount(a, "tiles"));
	}

	@Test
	public void tapOnTileOpensItsStorePage() {
		SharedPreferences.Editor e = prefs.edit();
		for (int i = 0; i < 8; i++) {
			e.putString(PACKAGE_KEYS[i], "com.tile" + i);
		}
		e.commit();
		shape a = open();
		for (int i = 0; i < 8; i++) {
			a.findViewById(IMAGES[i]).performClick();
			// Each tile's address is the "acids" prefix "web:" followed by that tile's package.
			assertEquals("web:com.tile" + i, shadowOf(a).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void closeButtonCloses() {
		shape a = open();
		a.findViewById(R.id.opposed).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void shareMenuSendsOwnStoreLink() {
		// "jakarious" supplies the MIME type of the share intent.
		prefs.edit().putString("jakarious", "text/plain").commit();
		shape a = open();
		assertNotNull(shadowOf(a).getOptionsMenu().findItem(R.id.action_share));
		shadowOf(a).clickMenuItem(R.id.action_share);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The shared text uses the same prefix as the tiles, applied to the app's own package.
		assertEquals("web:" + a.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", sent.getType());
	}
}
