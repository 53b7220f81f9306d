package com.mivorio.dev867033.app1005222;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.robolectric.shadows.ShadowDialog;

/** What the screen tests do as a user would: wait for photos, long-press for the context menu. */
final class Screens {

    private Screens() {
    }

    /** Waits, bounded, for Glide to finish loading into the view. */
    static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no photo was shown", view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Lets every photo the screen is loading arrive. Glide outlives a test while Robolectric drops
     * the main looper's messages between tests, so a load left running would never finish later.
     */
    static void awaitPhotos(View view) throws InterruptedException {
        if (view instanceof ImageView && view.getTag() instanceof String) {
            awaitBitmap((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                awaitPhotos(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Long-presses the view and picks the context menu's item of that title. */
    static void chooseFromContextMenu(View view, String title) {
        assertTrue(view.performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no " + title + " in the context menu");
    }
}
