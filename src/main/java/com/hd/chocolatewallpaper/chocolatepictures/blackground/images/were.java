package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class were
  extends Activity
{
  long delayMillis;
  Bundle extras;
  SharedPreferences prefs;
  String message;
  String resultKey;
  CountDownTimer timer;
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.extras = getIntent().getExtras();
    if (this.extras == null)
    {
      this.delayMillis = 0L;
      this.message = "";
    }
    else
    {
      this.delayMillis = this.extras.getLong("emaan");
      this.message = this.extras.getString("acoustic");
    }
    this.prefs = getSharedPreferences("lender", 0);
    this.resultKey = this.prefs.getString("procedure", "");
    String str = this.prefs.getString("compilers", "");
    // Copies the "compilers" value under "devajyoti" on every create, or stores an empty string if
    // none was saved.
    this.prefs.edit().putString("devajyoti", str).apply();
    // Must run before setContentView. 1 is Window.FEATURE_NO_TITLE, and 1024 below is
    // FLAG_FULLSCREEN.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    RelativeLayout layout = new RelativeLayout(this);
    TextView localTextView = new TextView(this);
    layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    localTextView.setText(this.message);
    localTextView.setTextSize(2, 20.0F);
    localTextView.setTextColor(-1);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Rule 13 is CENTER_IN_PARENT, and -1 stands for true.
    localLayoutParams.addRule(13, -1);
    layout.addView(localTextView, localLayoutParams);
    setContentView(layout);
    // With no extras, or a delay of zero or less, no timer starts and the activity stays open
    // without setting a result.
    if (this.delayMillis > 0L)
    {
      // Once the delay has passed, return RESULT_OK with the stored key as an extra and close.
      this.timer = new CountDownTimer(this.delayMillis, this.delayMillis)
      {
        public void onFinish()
        {
          Intent localIntent = new Intent();
          localIntent.putExtra(were.this.resultKey, "");
          were.this.setResult(-1, localIntent);
          were.this.finish();
        }
        
        public void onTick(long millisUntilFinished) {}
      }.start();
    }
  }
  
  protected void onDestroy()
  {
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
