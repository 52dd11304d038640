/*
 * Shows a four-page intro pager with a row of bar indicators and Skip/Next buttons, or leaves at
 * once when the stored first-launch flag is already cleared. Each page change rebuilds the bars
 * with the selected one highlighted. On the last page, Next reads "Got It" and Skip is hidden.
 * Every exit goes through launchMain, which clears the first-launch flag, starts
 * BottomNavigationActivity and finishes this activity. That way later launches skip the intro.
 */
package com.caltelin.app.introSlider;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelin.app.R;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.utils.AppConstants;

import java.util.Objects;

/** Intro slider shown on first launch, leading to the main activity **/
public class WelcomeScreenActivity extends AppCompatActivity {

    Button Skip, Next;
    ViewPager vp;
    MyViewPagerAdapter myvpAdapter;
    LinearLayout Layout_bars;
    TextView[] bottomBars;
    int[] screens;
    AppConstants appConstants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setting layout
        setContentView(R.layout.activity_welcome_screen_layout);

        //Initializing all elements
        vp = findViewById(R.id.view_pager);
        Layout_bars = findViewById(R.id.layoutBars);
        Skip = findViewById(R.id.skip);
        Next = findViewById(R.id.next);

        //layout elements initialized with layout in xml
        screens = new int[]{
                R.layout.intro_screen1,
                R.layout.intro_screen2,
                R.layout.intro_screen3,
                R.layout.intro_screen4
        };
        myvpAdapter = new MyViewPagerAdapter();
        vp.setAdapter(myvpAdapter);
        // AppConstants must exist before the firstLaunch check below and before any launchMain
        // call, since both use it.
        appConstants = new AppConstants(this);

        //if page is changed
        vp.addOnPageChangeListener(viewPagerPageChangeListener);

        //to check if app is not launched for first time
        if (!appConstants.firstLaunch()) {
            //go straight to the main activity
            launchMain();
            // onCreate keeps running after this block, so the bars are still built at the end even
            // when the activity is closing.
            finish();
        }

        //will start with bar one
        ColoredBars(0);

    }

    public void next(View v) {
        // checking for last page
        // if last page then go to main activity
        int current = getItem(+1);
        // getItem(+1) is the current index plus one. With four screens, page 2 gives 3, which is
        // below 4, so the pager moves to the last page. Page 3 gives 4, which is not below 4, so
        // the main activity opens instead.
        if (current < screens.length) {
            vp.setCurrentItem(current);
        } else {
            launchMain();
        }
    }

    public void skip(View v) {
        // skip button clicked then go to ,main activity
        launchMain();
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ColoredBars(position);

            // changing the next button text 'NEXT' / 'GOT IT' for last page
            if (position == screens.length -1) {
                // The last-page label is a literal, while other pages take their text from the
                // next string resource.
                Next.setText("Got It");
                Skip.setVisibility(View.GONE);
            } else {
                Next.setText(getString(R.string.next));
                Skip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Rebuilds every bar view on each call instead of recolouring existing ones. It removes the
     * old views, adds one TextView per screen in the inactive colour for pos, then recolours the
     * bar at pos. Both colour arrays are indexed by page position, so each needs at least
     * screens.length entries. For example, pos 2 paints all bars colorsInactive[2] and bar 2
     * colorsActive[2].
     */
    private void ColoredBars(int pos) {
        int[] colorsInactive = getResources().getIntArray(R.array.dot_on_page_not_active);
        int[] colorsActive = getResources().getIntArray(R.array.dot_on_page_active);

        bottomBars = new TextView[screens.length];

        Layout_bars.removeAllViews();
        for (int i = 0; i < bottomBars.length; i++) {
            bottomBars[i] = new TextView(this);
            bottomBars[i].setTextSize(100);
            // Each bar is a numeric HTML character reference drawn at text size 100.
            bottomBars[i].setText(Html.fromHtml("&#175"));
            Layout_bars.addView(bottomBars[i]);
            bottomBars[i].setTextColor(colorsInactive[pos]);
        }

        // Guards the highlight step when there are no screens and bottomBars is empty.
        if (bottomBars.length > 0) {
            bottomBars[pos].setTextColor(colorsActive[pos]);
        }
    }

    /**
     * Applies no bounds check, so callers such as next compare the result with screens.length.
     */
    private int getItem(int i) {
        return vp.getCurrentItem() + i;
    }

    private void launchMain() {
        // The flag is cleared before the main activity starts, so firstLaunch reports false on the
        // next start.
        appConstants.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeScreenActivity.this, BottomNavigationActivity.class));
        finish();
    }

    /** View pager initialization **/
    public class MyViewPagerAdapter extends PagerAdapter{
        /**
         * Reassigned from the system service on every instantiateItem call.
         */
        private LayoutInflater inflater;
        public MyViewPagerAdapter(){
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            // The view is inflated without attaching and then added explicitly. The view itself is
            // returned as the page key that isViewFromObject compares against.
            View view = Objects.requireNonNull(inflater).inflate(screens[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return screens.length;
        }

        @Override
        public boolean isViewFromObject(View v, @NonNull Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return v == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View)object);
        }
    }
}
