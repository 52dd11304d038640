/*
 * Lets the user choose between a one-time and a regular purchase, then open the payment screen.
 * The choice is held in the public static isPreferenceSelected, which onCreate resets to false and
 * the radio-button listeners attached in onResume set; being static, it is readable from other
 * classes after this screen has run. Tapping the select-payment text starts PaymentActivity, and
 * the toolbar's up arrow closes the screen.
 */
package com.caltelin.app.deliveryPreference;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.paymentMethod.PaymentActivity;

public class DeliveryPreferenceActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioButton rbBuyOnce;
    private RadioButton rbBuyRegular;
    private TextView tvTitle;
    private TextView tvSelectPaymentMethod;
    /**
     * True exactly when Buy Once is the checked button after a tap; false before any tap.
     */
    public static boolean isPreferenceSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_preference_activity_layout);
        // Reset here because the static field outlives this activity and would otherwise carry
        // over the last choice.
        isPreferenceSelected = false;

        setSupportActionBar(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        initActions();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached on every resume; each call replaces the previous listener on the
        // same button.
        setViews();
    }

    private void setViews() {
        // A tap on either button checks that button, unchecks the other and sets the flag to
        // whether Buy Once is the choice, whatever was chosen before.
        rbBuyOnce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPreferenceSelected) {
                    // The payment link is made visible on every tap, in both branches.
                    tvSelectPaymentMethod.setVisibility(View.VISIBLE);
                    rbBuyOnce.setChecked(true);
                    isPreferenceSelected = true;
                    rbBuyRegular.setChecked(false);
                } else {
                    tvSelectPaymentMethod.setVisibility(View.VISIBLE);
                    rbBuyOnce.setChecked(true);
                    isPreferenceSelected = true;
                    rbBuyRegular.setChecked(false);
                }
            }
        });

        rbBuyRegular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPreferenceSelected) {
                    tvSelectPaymentMethod.setVisibility(View.VISIBLE);
                    rbBuyRegular.setChecked(true);
                    isPreferenceSelected = false;
                    rbBuyOnce.setChecked(false);
                } else {
                    tvSelectPaymentMethod.setVisibility(View.VISIBLE);
                    rbBuyRegular.setChecked(true);
                    isPreferenceSelected = false;
                    rbBuyOnce.setChecked(false);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);

        tvSelectPaymentMethod = findViewById(R.id.tvSelectPaymentMethod);
        rbBuyOnce =  findViewById(R.id.rbBuyOnce);
        rbBuyRegular =  findViewById(R.id.rbBuyRegular);
    }

    private void initActions() {
        tvSelectPaymentMethod.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelectPaymentMethod) {
            startActivity(new Intent(this, PaymentActivity.class));
        }
    }
}
