/*
 * Tests the were countdown. It shows the "acoustic" extra as its message and sets the "devajyoti"
 * marker to "home". After the "emaan" delay it finishes with RESULT_OK and a result intent
 * carrying an extra named by the "procedure" text. Without those extras it stays open.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class WereTest extends AppTest {

	@Test
	public void showsMessageThenReturnsOkAfterDelay() {
		prefs.edit().putString("procedure", "done").commit();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), were.class)
				.putExtra("emaan", 2000L).putExtra("acoustic", "Wait");
		were a = Robolectric.buildActivity(were.class, start).setup().get();
		// The message is the first child of the layout placed in the content frame.
		ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Wait", ((TextView) layout.getChildAt(0)).getText().toString());
		assertEquals("home", prefs.getString("devajyoti", ""));

		// Idling the main looper moves the clock: 1000 ms falls short of the 2000 ms delay, and
		// another 1100 ms passes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().hasExtra("done"));
	}

	@Test
	public void staysOpenWithoutExtras() {
		were a = Robolectric.buildActivity(were.class).setup().get();
		// With no delay extra, ten seconds pass without the screen closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(a.isFinishing());
	}
}
