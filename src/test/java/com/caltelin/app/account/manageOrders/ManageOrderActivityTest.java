package com.caltelin.app.account.manageOrders;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.caltelin.app.AppTestCase;
import com.caltelin.app.R;
import com.caltelin.app.account.manageOrders.cancelOrder.CancelOrderFragment;
import com.caltelin.app.account.manageOrders.completeOrder.CompleteOrderFragment;
import com.caltelin.app.account.manageOrders.runningOrders.RunningOrderFragment;
import com.caltelin.app.bottomNavigation.BottomNavigationActivity;
import com.caltelin.app.utils.PhotoFullPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.caltelin.app.cartOperation.CartOperationActivityTest.*;
import static com.caltelin.app.notifications.NotificationFragmentTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManageOrderActivityTest extends AppTestCase {

    private static final Class<?>[] PAGES = {RunningOrderFragment.class, CancelOrderFragment.class, CompleteOrderFragment.class};
    private RecyclerView list;

    /** Selects a tab and returns its shown rows as "order id, status". */
    private List<String> rows(ManageOrderActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        waitFor(() -> {
            Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getClass() == PAGES[tab]).findFirst().orElse(null);
            list = page == null ? null : page.getView().findViewById(R.id.rvRunningOrderList);
            return list != null && list.getChildCount() == 4;
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.rlViewContainer).getVisibility() == View.VISIBLE) {
                shown.add(text(row, R.id.tvOrderId) + ", " + text(row, R.id.tvStatus));
            }
        }
        return shown;
    }

    private PopupWindow tapForPopup(View image) {
        image.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof PhotoFullPopupWindow && popup.isShowing());
        ImageView full = popup.getContentView().findViewById(R.id.ivPhotoFull);
        waitFor(() -> full.getDrawable() != null);
        popup.getContentView().findViewById(R.id.tvClosePhoto).performClick();
        return popup;
    }

    @Test
    public void tabsListRunningCancelledAndCompletedOrdersAndDetailsShowImagesFullSize() {
        String placed = order(deviceId), cancelled = order(deviceId), delivered = order(deviceId);
        order(deviceId);
        for (String n : new String[]{placed, delivered}) {
            post("pharmacyPriceOrder", "prescriptionId", n, "price", "250", "discount", "10");
            post("placeOrder", "deviceId", deviceId, "prescriptionId", n, "placedBy", "1", "dateTime", "x", "pharmacyId", "1");
        }
        post("cancelOrder", "deviceId", deviceId, "prescriptionId", cancelled, "placedBy", "1", "dateTime", "x");
        post("pharmacyDeliverOrder", "prescriptionId", delivered, "invoiceImage", jpeg());

        BottomNavigationActivity main = Robolectric.buildActivity(BottomNavigationActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_account);
        waitFor(() -> main.findViewById(R.id.llManageOrders) != null);
        main.findViewById(R.id.llManageOrders).performClick();
        ManageOrderActivity screen = Robolectric.buildActivity(ManageOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("[DKP" + placed + ", On the way]", rows(screen, 0).toString());
        assertEquals("[DKP" + cancelled + ", Cancelled by user]", rows(screen, 1).toString());
        assertEquals("[DKP" + delivered + ", Delivered]", rows(screen, 2).toString());

        list.getChildAt(2).findViewById(R.id.rlViewContainer).performClick();
        OrdersDetailsActivity details = Robolectric.buildActivity(OrdersDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Net Amount: ₹ 225", text(details.getWindow().getDecorView(), R.id.tvTotalPrice));
        PopupWindow prescription = tapForPopup(details.findViewById(R.id.ivPrecriptionImage));
        assertTrue(tapForPopup(details.findViewById(R.id.ivInvoice)) != prescription);
    }

    @Test // the server answers the order list with an error status: the no-orders text shows
    public void anErrorStatusShowsTheNoOrdersText() throws Exception {
        try (AutoCloseable s = answering(500, "")) {
            ManageOrderActivity screen = Robolectric.buildActivity(ManageOrderActivity.class).setup().get();
            waitFor(() -> screen.findViewById(R.id.tvNoOrderFound) != null
                    && screen.findViewById(R.id.tvNoOrderFound).getVisibility() == View.VISIBLE);
        }
    }
}
