/*
 * Displays a static screen: it inflates the layout, installs the toolbar as the action bar with
 * the title hidden and an up arrow shown, and closes itself when that arrow is tapped.
 */
package com.caltelin.app.termsCondition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.caltelin.app.R;

/**
 * Shows the terms and conditions; the text is in the layout.
 */
public class TermsConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_condition_activity_layout);

        setSupportActionBar(findViewById(R.id.toolbar));
        // If the action bar is null, both setters are skipped instead of throwing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up only finishes the activity, which returns to the screen below it; any other item
            // falls through to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
