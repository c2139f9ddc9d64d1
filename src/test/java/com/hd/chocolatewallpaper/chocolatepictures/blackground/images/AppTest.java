/*
 * Base for the test classes. Each runs under Robolectric, and before every test AdManager's static
 * facebookNetwork is cleared and the "lender" preferences get a fixed set of texts, network names
 * and switches that the app code reads. Subclasses edit prefs further before opening a screen. The
 * reflection helpers reach private and static fields, and gatesOpen builds an ad config string.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Puts a user's "lender" settings in place and lets AdManager read them again, since its state is
 * static and outlives one test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	SharedPreferences prefs;

	@Before
	public void setUpSettings() throws Exception {
		// AdManager's statics outlive a test, so this field is reset before anything reads it.
		setStatic(AdManager.class, "facebookNetwork", null);
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("lender", 0);
		// "embroidery" true lets failures show toasts, and "folk" starts as JSON whose "accompany"
		// is "none".
		prefs.edit().putString("testers", "admob").putString("doris", "facebook")
				.putString("economics", "unity").putString("leisure", "app").putString("pete", "7")
				.putString("equity", "open").putString("yaduraj", "cont").putString("isles", "tiles")
				.putString("compilers", "home").putString("rainforest", "own")
				.putString("acids", "web:").putString("recover", "unknown network")
				.putString("involving", "wrong screen").putString("heathrow", " failed")
				.putString("folk", "{\"accompany\":\"none\"}").putBoolean("embroidery", true).commit();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Object getField(Object owner, String name) throws Exception {
		// A Class argument means a static field, read with a null receiver; anything else is read
		// as an instance field of its own class.
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** An ad config for studied: every gate passes once, on the first call. */
	static String gatesOpen(long delayMillis, String network, String id) {
		// For example, gatesOpen(3000, "admob", "unit") gives "5,3000,5,0,1,1,admob,unit".
		return "5," + delayMillis + ",5,0,1,1," + network + "," + id;
	}
}
