/*
 * Checks the full-screen photo pager. openPager starts it at a position passed in the
 * index_position extra and drains the main looper; page reaches a page's view through the
 * adapter's fragment references. The tests cover the opening page's title, caption, photo and Up
 * action, moving to another page, the captions toggle across live pages and through recreation,
 * and the options menu when wallpaper is unsupported. After each test the pager's photos are
 * awaited so that no load is left running.
 */
package com.mivorio.dev867033.app1005222;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    private ActivityController<Gallery209276_Content> controller;

    /**
     * Static and package-visible so that WallpaperAndShareTest can open the pager in the same way.
     */
    static ActivityController<Gallery209276_Content> openPager(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery209276_Content.class)
                .putExtra("index_position", index);
        ActivityController<Gallery209276_Content> controller =
                Robolectric.buildActivity(Gallery209276_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private View page(int index) {
        // Looks up the page's fragment by position in the adapter's fragmentRefs and returns that
        // fragment's root view, so it works only for pages the pager has created.
        return controller.get().pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    private int titleVisibility(int index) {
        return page(index).findViewById(R.id.title).getVisibility();
    }

    private void pressCaptions() {
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // Moving the looper forward by a second also runs work posted with a delay, not only work
        // that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void letPhotosArrive() throws InterruptedException {
        Screens.awaitPhotos(controller.get().getWindow().getDecorView());
    }

    @Test
    public void opensAtTheGivenPhotoWithItsTitleCaptionAndUp() throws Exception {
        controller = openPager(2);
        Gallery209276_Content pager = controller.get();
        assertEquals(2, pager.photoPager.getCurrentItem());
        assertEquals("Blue", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo.", ((TextView) page(2).findViewById(R.id.caption)).getText().toString());
        // The width of 360 ties the view to the photo at position 2; position 3 below is 380 wide.
        assertEquals(360, Screens.awaitBitmap((ImageView) page(2).findViewById(R.id.photo)).getWidth());
        assertTrue((pager.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(pager).clickMenuItem(android.R.id.home);
        // Up in the pager finishes the activity instead of starting a new one.
        assertTrue(pager.isFinishing());
    }

    @Test
    public void anotherPageShowsItsOwnPhoto() throws Exception {
        controller = openPager(2);
        controller.get().photoPager.setCurrentItem(3);
        // Drains the looper so that the page change settles before page 3 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Amber", ((TextView) page(3).findViewById(R.id.title)).getText().toString());
        assertEquals(380, Screens.awaitBitmap((ImageView) page(3).findViewById(R.id.photo)).getWidth());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        controller = openPager(2);
        pressCaptions();
        assertEquals(View.GONE, titleVisibility(2));
        assertEquals(View.GONE, page(2).findViewById(R.id.caption).getVisibility());
        // Pages 1 and 3 are the neighbours kept alive beside page 2, and the toggle must reach
        // them as well as the current page.
        assertEquals(View.GONE, titleVisibility(1));
        assertEquals(View.GONE, titleVisibility(3));

        pressCaptions();
        assertEquals(View.VISIBLE, titleVisibility(2));
        assertEquals(View.VISIBLE, titleVisibility(3));

        // A third press hides the captions again, so the state carried through recreate is the
        // hidden one, checked on the current page and on a neighbour.
        pressCaptions();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, titleVisibility(2));
        assertEquals(View.GONE, titleVisibility(1));
    }

    @Test
    public void optionsMenuDropsWallpaperWhereTheDeviceCannotSetOne() {
        controller = openPager(0);
        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));

        // The menu is built when the pager opens, so a second pager is opened after support is
        // turned off, and only its menu is expected to lack the wallpaper item.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsWallpaperSupported(false);
        controller = openPager(0);
        assertNull(shadowOf(controller.get()).getOptionsMenu().findItem(R.id.set_as_wallpaper));
    }
}
