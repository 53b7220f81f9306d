/*
 * Base for tests on the photo index screen: before each test it builds and sets up the activity
 * and keeps it and its grid for subclasses. After each test it waits until every image view tagged
 * with a photo path holds a drawable.
 */
package com.mivorio.dev867033.app1005222;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Tests that start on the photo index, and let its photos arrive before they end. */
abstract class PhotoIndexScreen {

    static final String PHOTOS = "Gallery209276/gallery_1005222_867033_209276/";

    Gallery209276 index;
    RecyclerView grid;

    @Before
    public void startIndex() {
        index = Robolectric.buildActivity(Gallery209276.class).setup().get();
        // Drains the main looper so posted work has run and the grid has its children before tests
        // count them.
        shadowOf(Looper.getMainLooper()).idle();
        grid = index.findViewById(R.id.recycler);
    }

    @After
    public void letPhotosArrive() throws InterruptedException {
        Screens.awaitPhotos(index.getWindow().getDecorView());
    }
}
