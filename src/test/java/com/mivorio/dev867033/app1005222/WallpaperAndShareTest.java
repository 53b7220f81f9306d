/*
 * Checks sharing a photo and setting one as wallpaper, from the index grid's context menu and from
 * the pager. A share offers an ACTION_SEND chooser whose stream is a content URI from the app's
 * asset provider, and the tests read that stream's bytes, type, name and size back through the
 * ContentResolver. Setting a wallpaper first asks for storage permission with request code 2,
 * sometimes after a rationale dialog. It then copies the photo to a folder under public Pictures
 * and offers a Set as chooser. When no app takes that, the wallpaper picker is expected; with no
 * app at all, the wallpaper is set directly and the change is toasted once.
 */
package com.mivorio.dev867033.app1005222;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest extends PhotoIndexScreen {

    /**
     * Prefix of the provider's content URIs; an asset path appended to it names the asset to
     * serve.
     */
    private static final String PROVIDER = "content://com.mivorio.dev867033.app1005222.provider.FileAssetProvider/";
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void findApplication() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Bytes of a photo as stored in the app's assets, the reference that the shared stream and the
     * wallpaper copy are compared against.
     */
    private byte[] asset(String file) throws IOException {
        try (InputStream in = app.getAssets().open(PHOTOS + file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Takes the stream over and closes it, so callers can pass a freshly opened stream
        // straight in.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /**
     * Where the screen is expected to put its copy of the wallpaper photo: a folder under the
     * public Pictures directory.
     */
    private static File wallpaperCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Shah Rukh Khan Wallpaper/" + name);
    }

    /** The intent inside the chooser that the screen started last. */
    private static Intent chosen(ShadowActivity screen, String chooserTitle) {
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(chooserTitle, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The wrapped intent travels as the chooser's EXTRA_INTENT; the chooser title tells a
        // share from a set-as.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void assertSetAsOffered(ShadowActivity screen, String copyName, String photo) throws IOException {
        Intent setAs = chosen(screen, "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The copy on external storage must hold exactly the asset's bytes.
        assertArrayEquals(asset(photo), Files.readAllBytes(wallpaperCopy(copyName).toPath()));
    }

    @Test
    public void sharedPhotoIsServedByTheAssetProvider() throws IOException {
        // Child 1 of the grid is the second photo, so the shared stream must name photo_2.jpg.
        Screens.chooseFromContextMenu(grid.getChildAt(1), "Share");
        Intent send = chosen(shadowOf(index), "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + PHOTOS + "photo_2.jpg", stream.toString());

        ContentResolver resolver = app.getContentResolver();
        assertArrayEquals(asset("photo_2.jpg"), readAll(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        // The query returns one row with the openable columns a receiving app reads: the file
        // name, and a size equal to the asset's length in bytes.
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset("photo_2.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void providerRefusesAnAddressWithNoAsset() {
        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        ContentResolver resolver = app.getContentResolver();
        try {
            resolver.openInputStream(missing);
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            // The message must name the whole URI that was refused.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // A query for a missing asset still returns a cursor, but it has no size column, so
            // getColumnIndex gives -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void wallpaperAsksForStorageThenOffersSetAsForACopy() throws IOException {
        Screens.chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // The result comes back to onRequestPermissionsResult under code 2, which the calls below
        // reuse.
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        index.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(shadowOf(index), "wallpaper.jpg", "photo_1.jpg");

        // A second grant while wallpaper.jpg still exists writes a new file, wallpaper1.jpg,
        // instead of overwriting the first.
        index.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(shadowOf(index), "wallpaper1.jpg", "photo_1.jpg");
    }

    @Test
    public void rationaleDialogRequestsStorageOnlyOnOk() {
        // With the rationale flag set, choosing the item shows an explanation dialog before any
        // permission request is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Screens.chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must leave no request behind; only the positive button, pressed below, leads to
        // the request with code 2.
        assertNull(shadowOf(index).getLastRequestedPermission());

        Screens.chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppTheWallpaperPickerOpens() {
        shadowOf(app).grantPermissions(STORAGE);
        // With checking on, Robolectric's startActivity throws for an intent that no registered
        // activity resolves, so the screen has to fall back to whatever app is present.
        shadowOf(app).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.wallpapers", "com.example.wallpapers.Picker");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registers only an app that handles ACTION_SET_WALLPAPER in the default category, which
        // leaves nothing to handle Set as.
        packages.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(picker, filter);

        Screens.chooseFromContextMenu(grid.getChildAt(0), "Set as wallpaper");
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoAppAtAllThePhotoIsStreamedAndTheChangeToasted() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        Screens.chooseFromContextMenu(grid.getChildAt(2), "Set as wallpaper");
        // With neither app present, the photo is set straight onto the system wallpaper, and no
        // toast is shown until the change is broadcast.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, ShadowToast.shownToastCount());

        // The wallpaper-changed broadcast brings the toast; the second broadcast adds none, so the
        // count stays at 1.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pagerSharesAndSetsTheCurrentPhoto() throws Exception {
        Gallery209276_Content pager = PhotoPagerTest.openPager(3).get();
        Screens.chooseFromContextMenu(pager.pagerAdapter.fragmentRefs.get(3).get().getView().findViewById(R.id.photo), "Share");
        Uri stream = chosen(shadowOf(pager), "Share using").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + PHOTOS + "photo_4.jpg", stream.toString());

        // The pager follows the same rationale and request path as the index, here for the photo
        // on page 3, photo_4.jpg.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        pager.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(shadowOf(pager), "wallpaper.jpg", "photo_4.jpg");
        // This pager is opened by the test itself and the base class's after-step does not cover
        // it, so its photos are awaited here.
        Screens.awaitPhotos(pager.getWindow().getDecorView());
    }
}
