/*
 * Checks the first dashboard, Dashboard_000, under Robolectric: what its grid, toolbar and ad slot
 * show, how item clicks open the gallery or are held off, and what the share action sends. Each
 * test starts a fresh activity.
 */
package com.mivorio.dev867033.app1005222;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorio.dev867033.app1005222.databinding.DashboardItemBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Dashboard_000 dashboard;
    private RecyclerView grid;

    @Before
    public void startDashboard() {
        // ClickState is static and outlives each test, so a flag left set by an earlier test would
        // block the clicks here.
        ClickState.clickInProgress = false;
        ClickState.clickCount = 0;
        dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        // Lets the work posted during start-up run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        grid = dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void showsTitleGalleryItemAndAd() {
        assertEquals("Photo Gallery", dashboard.toolbar.getTitle().toString());
        assertEquals(1, grid.getChildCount());
        DashboardItemBinding item = (DashboardItemBinding) ((ItemViewHolder) grid.getChildViewHolder(grid.getChildAt(0))).binding;
        assertEquals("Photos", item.title.getText().toString());
        assertTrue(item.image.getDrawable() instanceof ColorDrawable);
        // The expected height assumes four columns and 16:9. A 1080 px grid gives 270 * 9 / 16 =
        // 151, against 152 from the adapter's rounding, hence the delta of 1.
        assertEquals(grid.getWidth() / 4 * 9 / 16, item.image.getHeight(), 1);
        LinearLayout adSlot = dashboard.findViewById(R.id.contentAdLayout);
        // Expects the banner in the slot to be a TextView that names the placement.
        assertEquals("Ad: CONTENT", ((TextView) adSlot.getChildAt(0)).getText().toString());
        assertFalse(dashboard.isParentReachable());
    }

    @Test
    public void itemClickOpensGalleryAndResetsClickState() {
        // Goes through ItemViewHolder.onClick, which sets the flag and counts the click; the
        // asserts below expect the dashboard's handling to have cleared both.
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery209276.class.getName(), started.getComponent().getClassName());
        assertFalse(ClickState.clickInProgress);
        assertEquals(0, ClickState.clickCount);
    }

    @Test
    public void clickHeldOffWhileAnotherIsInProgress() {
        // A click under way makes onClick return before reaching the listener, so nothing starts.
        ClickState.clickInProgress = true;
        grid.getChildAt(0).performClick();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void clickOutsideTheClassArrayOpensNothing() {
        ItemViewHolder holder = (ItemViewHolder) grid.getChildViewHolder(grid.getChildAt(0));
        ClickState.clickInProgress = true;
        // Position 1 is past the one-item class array and NO_POSITION is -1; neither may start
        // anything or clear the preset flag.
        dashboard.onItemClick(holder.itemView, 1, 0, holder.binding);
        dashboard.onItemClick(holder.itemView, RecyclerView.NO_POSITION, 0, holder.binding);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(ClickState.clickInProgress);
    }

    @Test
    public void shareOffersTheAppThroughAChooser() {
        ShadowActivity shadow = shadowOf(dashboard);
        assertEquals("Share", shadow.getOptionsMenu().findItem(R.id.share).getTitle().toString());
        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
    }
}
