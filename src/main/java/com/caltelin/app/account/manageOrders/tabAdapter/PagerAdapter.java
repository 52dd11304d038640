/*
 * Gives the order tabs their fragments: position 0 is running orders, 1 is cancelled orders, 2 is
 * completed orders. The tab count comes from the constructor.
 */
package com.caltelin.app.account.manageOrders.tabAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caltelin.app.account.manageOrders.cancelOrder.CancelOrderFragment;
import com.caltelin.app.account.manageOrders.completeOrder.CompleteOrderFragment;
import com.caltelin.app.account.manageOrders.runningOrders.RunningOrderFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned by getCount; getItem only handles positions 0 to 2.
     */
    int mNumOfTabs;

    // Constructor to the class
    public PagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.mNumOfTabs = tabCount;
    }

    // Returns the fragment for the given tab position
    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                // Creates a new instance each time; FragmentStatePagerAdapter calls getItem only
                // when it has to build the fragment for that page.
                return new RunningOrderFragment();

            case 1:
                return new CancelOrderFragment();

            case 2:
                return new CompleteOrderFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
