/*
 * Holds the splash screen for at least one second after onCreate, then opens the tutorial on the
 * very first launch and the main screen after that. The wait runs on a background thread started
 * from onResume, and navigation is posted back to the UI thread.
 */
package com.jalrilio.customers.pentair.scanandservice.activities;

import android.content.Intent;
import android.os.Bundle;

import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.utils.Logger;

public class SplashActivity extends BaseActivity {

    /**
     * Timestamp taken in onCreate, from which the launcher thread measures the elapsed time.
     */
    private long begin;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName() + ": onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        begin = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();

        new LauncherThread().start();
    }

    private class LauncherThread extends Thread {

        @Override
        public void run() {
            // Sleeps only for the remainder: resuming 300 ms after onCreate sleeps 700 ms, and at
            // 1000 ms or more there is no sleep.
            long timeBegin = System.currentTimeMillis() - begin;
            if (timeBegin < 1000L) {
                try {
                    Thread.sleep(1000L - timeBegin);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The navigation is posted to the UI thread so that it doesn't run on this background
            // thread.
            runOnUiThread(() -> openTutorialActivityOrMainActivity());
        }

    }

    /**
     * Open tutorial activity on first launch, else main activity.
     */
    private void openTutorialActivityOrMainActivity() {
        final Intent intent;
        if (SharedPreferencesManager.getInstance().isFirstLaunch()) {
            intent = new Intent(this, TutorialActivity.class);
            intent.putExtra("launchMode", TutorialActivity.LAUNCH_MODE_FIRST);
            // The first-launch flag is cleared as soon as the tutorial is chosen, so every later
            // launch goes straight to MainActivity.
            SharedPreferencesManager.getInstance().setFirstLaunch();
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
