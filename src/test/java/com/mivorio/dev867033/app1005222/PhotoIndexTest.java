/*
 * Checks the photo index screen, using the activity and grid that PhotoIndexScreen prepares: the
 * toolbar, the four-column grid with its thumbnails and the ad slot, a thumbnail click opening the
 * pager at that position, and Up returning to the dashboard with the back stack cleared. It also
 * checks that PhotoLoader keeps a loaded bitmap in its cache and does not set it into an image
 * view whose tag has moved on to another photo.
 */
package com.mivorio.dev867033.app1005222;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest extends PhotoIndexScreen {

    @Test
    public void showsEachThumbnailInTheGridWithTheAd() throws Exception {
        assertEquals("Photos", index.toolbar.getTitle().toString());
        assertEquals(209276, index.galleryId);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            Bitmap thumbnail = Screens.awaitBitmap((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
            // The expected width grows by 10 per position, so index 0 is 110 and index 3 is 140; a
            // match ties each cell to its own photo rather than a neighbour's.
            assertEquals(110 + 10 * i, thumbnail.getWidth());
            assertEquals(Bitmap.Config.ARGB_8888, thumbnail.getConfig());
        }
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
        LinearLayout adSlot = index.findViewById(R.id.contentAdLayout);
        assertEquals("Ad: CONTENT", ((TextView) adSlot.getChildAt(0)).getText().toString());
    }

    @Test
    public void thumbnailClickOpensThePagerAtThatPhoto() {
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery209276_Content.class.getName(), started.getComponent().getClassName());
        // Position 1 is the second cell, clicked above; -1 is the default so that a missing extra
        // fails the check.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void upReturnsToTheDashboard() {
        assertTrue((index.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Dashboard_000.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loadedPhotoIsCachedAndSkipsAViewThatMovedOn() throws Exception {
        PhotoLoader loader = PhotoLoader.getInstance(index);
        ImageView recycled = new ImageView(index);
        recycled.setTag(PHOTOS + "photo_4.jpg");
        ImageView shown = new ImageView(index);
        shown.setTag(PHOTOS + "photo_1.jpg");
        // The first task's view is tagged with another photo, as a recycled cell would be;
        // loadDrawable returns null while the photo is not yet cached.
        assertNull(loader.loadDrawable(PHOTOS + "photo_1.jpg", new ThumbnailTask(recycled, PHOTOS + "photo_1.jpg")));
        loader.loadDrawable(PHOTOS + "photo_1.jpg", new ThumbnailTask(shown, PHOTOS + "photo_1.jpg"));
        Screens.awaitBitmap(shown);
        // Once the load lands in the view whose tag matches, that tag is cleared, while the
        // mismatched view keeps its tag and gets no drawable.
        assertNull(shown.getTag());
        assertNull(recycled.getDrawable());
        assertEquals(PHOTOS + "photo_4.jpg", recycled.getTag());
        // Asking again with no task still returns the 320-wide bitmap, which shows the first load
        // was kept in the cache.
        assertEquals(320, loader.loadDrawable(PHOTOS + "photo_1.jpg", null).getBitmap().getWidth());
    }
}
