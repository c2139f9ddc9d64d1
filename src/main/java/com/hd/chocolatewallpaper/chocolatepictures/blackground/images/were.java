/*
 * Shows a full-screen page with a centred white text message taken from the launching intent. If a
 * positive delay was passed, it closes itself after that delay with an OK result. On creation it
 * reads a key string from the "lender" preferences, which later names the result extra. It also
 * copies the "compilers" preference into "devajyoti". The timer is the only asynchronous part, and
 * onDestroy cancels it so onFinish cannot fire after the activity is gone.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class were
  extends Activity
{
  /**
   * Zero or negative means no timer is started, so the page stays until it is closed another way.
   */
  long delayMillis;
  Bundle extras;
  SharedPreferences prefs;
  String message;
  String resultKey;
  CountDownTimer timer;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.extras = getIntent().getExtras();
    if (this.extras == null)
    {
      this.delayMillis = 0L;
      this.message = "";
    }
    else
    {
      // Bundle.getLong returns 0 for a missing key, so a missing "emaan" also disables the timer.
      this.delayMillis = this.extras.getLong("emaan");
      this.message = this.extras.getString("acoustic");
    }
    this.prefs = getSharedPreferences("lender", MODE_PRIVATE);
    // Defaults to an empty string if the preference was never written.
    this.resultKey = this.prefs.getString("procedure", "");
    String compilersText = this.prefs.getString("compilers", "");
    // Overwrites "devajyoti" on every launch, with an empty string if "compilers" is unset.
    this.prefs.edit().putString("devajyoti", compilersText).apply();
    // Must run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    RelativeLayout layout = new RelativeLayout(this);
    TextView textView = new TextView(this);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    textView.setText(this.message);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
    textView.setTextColor(Color.WHITE);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    layout.addView(textView, layoutParams);
    setContentView(layout);
    // With a delay of, say, 3000 ms, the text shows for about three seconds before onFinish runs.
    if (this.delayMillis > 0L)
    {
      // Once the delay has passed, return RESULT_OK with the stored key as an extra and close.
      this.timer = new CountDownTimer(this.delayMillis, this.delayMillis)
      {
        public void onFinish()
        {
          Intent intent = new Intent();
          // The stored key becomes the extra's name, with an empty value.
          intent.putExtra(were.this.resultKey, "");
          were.this.setResult(RESULT_OK, intent);
          were.this.finish();
        }
        
        public void onTick(long millisUntilFinished) {}
      }.start();
    }
  }
  
  protected void onDestroy()
  {
    // The timer is null when no positive delay was given.
    if (this.timer != null) {
      this.timer.cancel();
    }
    super.onDestroy();
  }
  
  protected void onResume()
  {
    super.onResume();
  }
}
