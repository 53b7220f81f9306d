/*
 * Shows a swipeable gallery of photos bundled as app assets, with one fragment per page and
 * options to share the current photo, set it as wallpaper, or toggle captions. The pager adapter
 * builds each page from three parallel string arrays (file names, titles, captions) indexed by
 * position. It keeps weak references to live fragments so a caption toggle reaches pages that
 * already exist. Setting a wallpaper first checks storage write permission, then copies the asset
 * to a public pictures folder, registers it with the media store and offers an attach-data
 * chooser; some older devices instead stream the asset straight to the wallpaper manager. Caption
 * visibility survives recreation under the "CaptionState" key.
 */
package com.mivorio.dev867033.app1005222;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery209276_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{

    int currentIndex = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" intent extra instead of the
     * first page.
     */
    private boolean useIndexExtra = true;

    /**
     * Fixed when the activity is constructed. When false, the wallpaper menu item and context
     * entry are not offered and applyWallpaper returns at once.
     */
    private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported();
    private boolean shareEnabled = true;

    /**
     * Static, so one helper is shared by every instance of this activity; it is used only by
     * isParentReachable.
     */
    private static MivorioActivity.ParentNavHelper parentNavHelper = new MivorioActivity.ParentNavHelper();

    PhotoViewPager photoPager;
    PhotoPagerAdapter pagerAdapter;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared on failure or
     * when the receiver reports the change. This way the success toast is tied to a wallpaper set
     * from here rather than to every change.
     */
    private boolean wallpaperPending = false;

    /**
     * The caption state applied to every page. It is passed to new fragments in getItem, flipped
     * by the captions menu item, and saved and restored with instance state.
     */
    private boolean captionsVisible = true;

    // Captions are shown by default; clearing this also removes the captions menu item.
    private boolean captionsEnabledByDefault = true;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While dragging, both the page at position and the one after it can be on screen, so both
        // get the current caption state without animation. Past the last page, position + 1 is
        // rejected by the bounds check in updateFragmentAt.
        updateFragmentAt(position, captionsVisible, false);
        updateFragmentAt(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Drops the pager's reference to the previously shown photo view before the newly selected
        // page is updated.
        photoPager.currentPhotoView = null;
        updateFragmentAt(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    /**
     * Positions outside 0..count-1 are ignored. The adapter's instantiateItem returns the fragment
     * it already holds for that position or creates one through getItem, and records it in
     * fragmentRefs as a side effect.
     */
    private void updateFragmentAt(int position, boolean captionsVisible, boolean animate)
    {
        if ( position < 0 || position >= pagerAdapter.getCount() )
            return;

        PhotoViewerFragment fragment =
                (PhotoViewerFragment)pagerAdapter.instantiateItem(photoPager, position);

        if ( fragment != null )
            fragment.setCaptionsVisible( captionsVisible, animate );
    }

    private Uri exportPhotoUri(int index, boolean forWallpaper)
    {
        Uri dstUri = null;

        String srcPath = getPhotoPath(index);

        if ( srcPath != "" )
        {
            Uri srcUri = Uri.parse(srcPath);

            if ( srcUri != null )
            {
                String srcFileName = srcUri.getLastPathSegment();
                // The extension keeps its dot, so "beach.png" gives ".png".
                String srcFileExt = srcFileName.substring(srcFileName.lastIndexOf("."));
                String dstFileName;
                String dstFileExt;

                if ( forWallpaper )
                {
                    // Wallpaper exports share the base name "wallpaper", and uniqueFileUri numbers
                    // repeats, e.g. "wallpaper.png", then "wallpaper1.png".
                    dstFileName = "wallpaper";

                    if ( srcFileName == null || "".equals(srcFileName) )
                        dstFileExt = ".jpg";
                    else
                        dstFileExt = srcFileName.substring(srcFileName.lastIndexOf("."));
                }
                else
                {
                    if ( srcFileName == null || "".equals(srcFileName) )
                    {
                        dstFileName = "image";
                        dstFileExt = ".jpg";
                    }
                    else
                    {
                        dstFileName = srcFileName;
                        dstFileExt = srcFileExt;
                    }
                }

                File dstDirFile;

                // getExternalStoragePublicDirectory exists from API 8 (Froyo). Older releases
                // build the same Pictures path by hand from the external storage root.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO )
                {
                    dstDirFile = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Shah Rukh Khan Wallpaper"
                    );
                }
                else // Use "Pictures\..." as the directory on Android <= 2.1
                {
                    dstDirFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "Shah Rukh Khan Wallpaper");
                }

                // Creates the folder and any missing parents the first time a photo is exported.
                if ( !dstDirFile.exists() )
                    dstDirFile.mkdirs();

                String dstDirPath = dstDirFile.getAbsolutePath();

                File dstFile = null;

                if ( dstDirPath != null )
                {
                    String dstFilePath = uniqueFileUri(dstDirPath, dstFileName, dstFileExt);
                    if ( dstFilePath != null )
                    {
                        dstUri = Uri.parse(dstFilePath);
                        if ( dstUri != null )
                            dstFile = new File(dstUri.getPath());
                    }
                }

                if ( dstFile != null )
                {
                    try
                    {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package; otherwise it throws IOException, which is caught below, and no
                        // copy is made.
                        copyAssetToFile(
                                getResources().getAssets().openFd(srcPath), dstFile);

                        // Make the published image discoverable by media browsers
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));

                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dstUri;
    }

    private static String uniqueFileUri(String dirFilePath, String fileName, String fileExt)
    {
        int attemptNo = 0;
        StringBuilder assembler = (new StringBuilder(fileName)).append(fileExt);
        File testFile = new File(dirFilePath, assembler.toString());

        while ( testFile.exists() )
        {
            attemptNo += 1;
            assembler.setLength(0);
            assembler.append(fileName).append(attemptNo).append(fileExt);

            testFile = new File(dirFilePath, assembler.toString());
        }

        return "file://" + dirFilePath + File.separator + assembler;
    }

    /**
     * Streams the asset into dstFile in 8 KB chunks until read returns -1, overwriting any
     * existing file. IOExceptions are logged and rethrown to the caller, and both streams are
     * closed in finally.
     */
    private static void copyAssetToFile(AssetFileDescriptor srcFD, File dstFile)
            throws IOException
    {
        BufferedInputStream srcStream = null;
        BufferedOutputStream outStream = null;

        try
        {
            byte[] buff = new byte[8192];

            srcStream = new BufferedInputStream(srcFD.createInputStream());

            outStream = new BufferedOutputStream(new FileOutputStream(dstFile));

            for ( ;; )
            {
                int bytesRead = srcStream.read(buff);

                if ( bytesRead == -1 )
                    break;

                outStream.write(buff, 0, bytesRead);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if ( srcStream != null )
                    srcStream.close();

                if ( outStream != null )
                    outStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }

    }

    /**
     * Storage write permission is needed because applyWallpaper writes a copy of the photo to
     * public storage. With the permission, the current page is applied at once. Without it, the
     * permission is requested, after a rationale dialog if the system asks for one. The result
     * arrives in onRequestPermissionsResult under request code 2, which then calls applyWallpaper.
     */
    private void setWallpaperWithPermission()
    {
        boolean hasFilePermission =
                android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // Must equal the case 2 handled in onRequestPermissionsResult, because the dialog listener
        // passes this field as the request code.
        permissionRequestCode = 2;

        if ( !hasFilePermission )
        {
            if ( ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) )
            {
                DialogInterface.OnClickListener onClickListener =
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Only the positive button triggers the request; cancel just dismisses
                            // the dialog, and nothing else happens.
                            switch (which)
                            {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery209276_Content.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                            }
                        }
                    };

                (new android.support.v7.app.AlertDialog.Builder(this))
                        .setMessage(getString(R.string.file_save_permission_request))
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener).create()
                        .show();

            }
            else
            {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
        else
        {
            applyWallpaper(photoPager.getCurrentItem());
        }
    }

    /**
     * Maps a pager index to an asset path by putting the gallery's asset folder in front of the
     * file name from the resource array; for example, "a.jpg" becomes that folder path followed by
     * "a.jpg". It returns "" when the index is out of range, and callers treat "" as no photo.
     */
    private String getPhotoPath(int index)
    {
        String srcPath = "";

        Resources resources = getResources();
        final String[] photos = resources.getStringArray(
                R.array.Gallery209276_photo_files);

        if ( index >= 0 && index < photos.length )
        {
            String photoFilePath = photos[ index ];

            if ( photoFilePath != "" )
            {
                StringBuilder filesPathBuilder = (new StringBuilder("Gallery209276/"))
                        .append("gallery_1005222_867033_209276/");

                srcPath = filesPathBuilder.append(photoFilePath).toString();
            }
        }

        return srcPath;
    }

    /**
     * Uses one of two routes. Below Gingerbread, when attach-data is not supported, it streams the
     * asset straight into WallpaperManager. Otherwise it exports a copy, finds or creates its
     * media store row, and offers an ACTION_ATTACH_DATA chooser so another app can set the
     * wallpaper; if no activity can handle the chooser, it falls back to the fallback helper or to
     * a direct set.
     */
    private void applyWallpaper(int index)
    {
        if ( !wallpaperEnabled )
            return;

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                !WallpaperSupport.supportsAttachDataIntent() )
        {
            String srcPath = getPhotoPath(index);

            if ( srcPath != "" )
            {
                try
                {

                    // Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast this
                    // triggers finds it set and shows the success toast.
                    wallpaperPending = true;

                    InputStream photoDataStream =
                            getResources().getAssets().open(srcPath);

                    WallpaperManager.getInstance(this).setStream(photoDataStream);
                    photoDataStream.close();

                    getActivityTitleForAnalytics();
                }
                catch (IOException e1)
                {
                    wallpaperPending = false;
                    // Failure is reported with a toast, and pending is cleared so a later change
                    // by another app does not show a success message.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        String srcPath = getPhotoPath(index);

        if (srcPath != "")
        {
            // wallpaperEnabled is always true here because of the early return above, so the
            // export is named "wallpaper".
            Uri sharedResourceUri = exportPhotoUri(index, wallpaperEnabled);

            File assetFile = new File(sharedResourceUri.getPath());

            String assetFileString = assetFile.getAbsolutePath();

            Uri mediaTableUri = null;

            // Looks for an existing media store row whose DATA column equals the copy's absolute
            // path, so that repeated exports reuse that row's id rather than adding another row.
            Cursor imageCursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[] {assetFileString}, null);

            if ( imageCursor != null && imageCursor.moveToFirst() )
            {
                int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // Builds the item's content Uri from its row id; for example, id 42 gives
                // EXTERNAL_CONTENT_URI followed by "/42".
                mediaTableUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            }
            else if ( assetFile.exists() )
            {
                // No row exists yet, so a minimal row holding only the file path is inserted. If
                // insert returns null, no chooser is shown.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, assetFileString);
                mediaTableUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if ( imageCursor != null )
            {
                // The cursor is closed whether or not a row was found.
                imageCursor.close();
            }

            if ( mediaTableUri != null )
            {
                // ACTION_ATTACH_DATA with an image content Uri asks other apps to use the image,
                // for example as wallpaper. The grant flags let the chosen app read the media
                // store item.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaTableUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent,
                        getString(R.string.set_as_chooser_title));
                // The chooser is started in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try
                {
                    startActivity( chooser );
                }
                catch ( ActivityNotFoundException e )
                {
                    // No activity handles the chooser; fall back to setting the wallpaper directly.
                    if ( WallpaperSupport.canUseFallback() )
                    {
                        // The fallback helper is handed this activity in place of the chooser.
                        WallpaperSupport.useFallback(this);
                    }
                    else
                    {
                        try
                        {
                            try
                            {
                                // Same direct-stream route as the pre-Gingerbread branch, used
                                // when no fallback helper is available.
                                wallpaperPending = true;

                                InputStream photoDataStream =
                                        getResources().getAssets().open(srcPath);

                                WallpaperManager.getInstance(this).setStream(photoDataStream);
                                photoDataStream.close();

                                getActivityTitleForAnalytics();
                            }
                            catch (IOException e1)
                            {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (NullPointerException e1)
                        {
                        }
                    }
                }
            }
        }
    }

    /**
     * Obtained in onCreate from PhotoLoader.getInstance and passed to every fragment created in
     * getItem.
     */
    private PhotoLoader photoLoader = null;

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery209276_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId()
    {
        // Swaps the two unpinned detail styles for their pinned counterparts; any other style id
        // from the superclass is returned unchanged.
        int resId = super.getDetailOverridesResId();

        if ( resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage )
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;

        if ( resId == R.style.DetailOverrides_UnpinnedNoImage )
            resId = R.style.DetailOverrides_PinnedNoImage;

        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentNavHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Context menu entries are told apart by the group id set in onCreateContextMenu: 1 for
     * wallpaper and 3 for share. Group 2 is consumed with no action, and any other group goes to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int index = photoPager.getCurrentItem();

        if ( index != -1 )
        {
            switch ( item.getGroupId() )
            {
                case 1:
                {
                    if ( wallpaperEnabled )
                        setWallpaperWithPermission();
                }
                break;

                case 2:
                break;
                case 3:
                {
                    if ( shareEnabled )
                    {
                        Intent shareIntent = createShareIntent(index);
                        // createShareIntent returns null when the page has no asset path, and then
                        // nothing is started.
                        if ( shareIntent != null )
                            startActivity(shareIntent);
                    }
                }
                break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery209276_activity_title);

        // A saved caption state takes precedence over the default, so a rotation keeps the user's
        // toggle.
        if ( savedInstanceState != null )
        {
            captionsVisible = savedInstanceState.getBoolean("CaptionState",
                    true);
        }
        else
        {
            captionsVisible = captionsEnabledByDefault;
        }

        photoLoader = PhotoLoader.getInstance(this);

        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = findViewById(R.id.pager);

        // Converts a 16 dp gap between pages into pixels for this screen; for example, at density
        // 2.0 this is 32 px.
        int pager_page_margin =
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        16.0F, getResources().getDisplayMetrics());

        photoPager.setPageMargin(pager_page_margin);

        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);

        int initialIndex = -1;

        if ( useIndexExtra )
        {
            Bundle extras = getIntent().getExtras();
            if ( extras != null )
                initialIndex = extras.getInt("index_position", -1);
            // -1 is the value when the extra is missing, and in that case the pager stays on page
            // 0. The jump has no animation, so the first visible page is the requested one.
            if ( initialIndex != -1 )
                photoPager.setCurrentItem( initialIndex, false );
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same load into the same layout.
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group ids 1 and 3 must match the cases in onContextItemSelected. Each entry is added
        // only while its feature flag is on.
        if ( wallpaperEnabled )
            menu.add(
                    1, 0, 0, R.string.photo_context_menu_wallpaper);

        if ( shareEnabled )
            menu.add(
                    3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if ( menu != null )
        {
            // The captions toggle is removed when captions are off by default; if they are on, the
            // toggle stays in the menu.
            if ( !captionsEnabledByDefault )
                menu.removeItem(R.id.captions);

            if ( !wallpaperEnabled )
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if ( shareEnabled )
        {
            // The share action is added in code and is always shown on the toolbar with its icon,
            // rather than coming from the inflated menu.
            MenuItem share_item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if ( share_item != null )
            {
                share_item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share_item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with the registration in onCreate; moving one of these calls requires moving the
        // other to the matching lifecycle step.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();

        if ( itemId == R.id.set_as_wallpaper )
        {
            setWallpaperWithPermission();
            return true;
        }

        if ( itemId == R.id.share )
        {
            Intent shareIntent = createShareIntent(photoPager.getCurrentItem());
            startActivity(shareIntent);
            return true;
        }

        if ( itemId == R.id.captions )
        {
            // Flips the shared flag first, so that getItem also hands the new state to pages
            // created later.
            captionsVisible = !captionsVisible;

            int currentIndex = photoPager.getCurrentItem();

            // Only the visible page animates its change; the others below switch without
            // animation.
            updateFragmentAt( currentIndex, captionsVisible, true );

            // Walks every position but updates only fragments whose weak reference is still set.
            // Destroyed pages get the new state from captionsVisible when getItem recreates them.
            for ( int i = 0; i < pagerAdapter.getCount(); i += 1 )
            {
                // Only update fragments that are already alive
                Fragment fragment = null;
                WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get( i );
                if ( fragmentRef != null )
                    fragment = fragmentRef.get();

                PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;

                if ( i != currentIndex && photoFragment != null )
                    photoFragment.setCaptionsVisible(captionsVisible, false);

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    private int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch ( requestCode )
        {
            case 2:
                // Request code 2 comes from setWallpaperWithPermission. When the permission is
                // granted, the wallpaper flow continues for the page now showing; when it is
                // denied, nothing happens.
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                {
                    applyWallpaper(photoPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if ( savedInstanceState != null )
        {
            // Reads the same key with the same default as onCreate, before the superclass restores
            // the rest of the state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState",
                    true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the caption state after the superclass has written its own state, under the key
        // read back in onCreate and onRestoreInstanceState.
        if ( savedInstanceState != null )
        {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Builds an ACTION_SEND intent typed image/jpeg, whose stream extra points at the app's asset
     * provider with the photo's asset path appended, and wraps it in a chooser. It returns null
     * when sharing is off or the index has no asset path.
     */
    private Intent createShareIntent(int index)
    {
        Intent shareIntent = null;

        if ( shareEnabled )
        {
            shareIntent =  new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            String srcPath = getPhotoPath(index);
            if ( srcPath != "" )
            {
                Uri contentUri = Uri.parse("content://"
                        + "com.mivorio.dev867033.app1005222"
                        + ".provider.FileAssetProvider/" + srcPath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            }
            else
            {
                shareIntent = null;
            }
        }

        if ( shareIntent != null )
        {
            shareIntent = Intent.createChooser(shareIntent,
                    getString(R.string.share_using));
        }

        return shareIntent;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    /**
     * Runs for every wallpaper change while registered, but shows the toast only while a set from
     * this activity is pending, then clears the flag so the toast is not shown twice.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ( wallpaperPending )
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter destroys fragments that leave the offscreen window and keeps only
     * their saved state. fragmentRefs tracks which positions currently have a live fragment, so
     * the captions toggle can reach them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {

        /**
         * Weak references keep the map from holding fragments in memory after the adapter has
         * dropped them.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Reads the three arrays on every call. Titles and captions must be at least as long
            // as the photo array, because all three are indexed by the same position.
            Resources resources = getResources();

            if ( resources == null )
                return null;

            final String[] photos = resources.getStringArray(
                    R.array.Gallery209276_photo_files);
            final String[] titles = resources.getStringArray(
                    R.array.Gallery209276_photo_titles);
            final String[] captions = resources.getStringArray(
                    R.array.Gallery209276_photo_captions);

            if ( photos == null || titles == null || captions == null )
                return null;

            String photoFilePath = photos[ position ];

            StringBuilder filesPathBuilder = (new StringBuilder("Gallery209276/"))
                    .append("gallery_1005222_867033_209276/");

            String srcPath = filesPathBuilder.append(photoFilePath).toString();

            return PhotoViewerFragment.newInstance(srcPath,
                    titles[ position ], captions[ position ], captionsVisible,
                    photoLoader);
        }

        @Override
        public int getCount()
        {
            // The page count is the length of the photo file array, read again from resources on
            // every call.
            return getResources().getStringArray(R.array.Gallery209276_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);

            // Remove any weak reference to a destroyed fragment
            WeakReference<Fragment> fragmentRef = fragmentRefs.get( position );
            if ( fragmentRef != null )
                fragmentRef.clear();

        }

        @Override
        public Object instantiateItem (ViewGroup container, int position)
        {
            Object object = super.instantiateItem(container, position);

            if ( object != null )
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;

                // Any previous reference for this position is cleared before the new fragment
                // replaces it in the map.
                WeakReference<Fragment> fragmentRef = fragmentRefs.get( position );
                if ( fragmentRef != null )
                    fragmentRef.clear();

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));

            }

            return object;
        }
    }

}
