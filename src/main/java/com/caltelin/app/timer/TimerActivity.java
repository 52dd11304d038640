/*
 * Runs a fixed two-hour countdown on screen. setViews paints the full time at once and starts a
 * one-second CountDownTimer whose ticks go through showTime, and onDestroy cancels it. Nothing is
 * saved across recreation, so the countdown restarts from two hours each time.
 */
package com.caltelin.app.timer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.caltelin.app.R;

import java.util.Locale;

/**
 * Counts down the two hours until the order arrives, shown as HH:mm:ss.
 */
public class TimerActivity extends AppCompatActivity {

    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private static final long DELIVERY_TIME = 2 * 60 * 60 * 1000L;

    private TextView tvTimer;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_activity_layout);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();
        setViews();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks, which would otherwise keep writing to the view of a destroyed
        // screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvTimer = findViewById(R.id.tvTimer);
    }

    private void setViews() {
        // Shows 02:00:00 before the first tick, which arrives later through the main thread's
        // message queue.
        showTime(DELIVERY_TIME);
        countDownTimer = new CountDownTimer(DELIVERY_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Ticks stop once less than one interval is left, so the display could remain at
                // 00:00:01; this call sets 00:00:00.
                showTime(0);
            }
        }.start();
    }

    private void showTime(long millis) {
        // Integer division drops partial seconds. For example, 3,725,400 ms is 3725 s, which gives
        // 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 % 60 = 5, shown as 01:02:05.
        long seconds = millis / 1000;
        tvTimer.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
