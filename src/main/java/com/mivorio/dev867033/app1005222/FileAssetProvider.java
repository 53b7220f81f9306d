/*
 * Serves the app's bundled assets through a read-only content provider, where the URI path minus
 * its leading slash names the asset. query answers with a single row holding a display name, an
 * optional size, a fixed JPEG MIME type and a data column. openAssetFile and openTypedAssetFile
 * return the asset's descriptor from the AssetManager cached in onCreate. Insert, delete and
 * update change nothing.
 */
package com.mivorio.dev867033.app1005222;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A file content provider for assets.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and used by query and both open methods, so those calls need onCreate to
     * have run first.
     */
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // All assets are reported as JPEG images
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        long fileSize = 0;
        // Drops the leading slash, e.g. /img/a.jpg becomes img/a.jpg, which is the name
        // AssetManager resolves relative to the assets root.
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                // The descriptor is opened only to read its length and is closed right away; a
                // failure while closing is ignored because the size has already been read.
                AssetFileDescriptor fd = assets.openFd(filePath);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        fd.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException ignored) {
                // If the asset fails to open, the size stays unknown
            }
        }
        String[] columns;
        // A size of 0, whether from a failed open or an empty asset, leaves out the SIZE column
        // entirely instead of reporting 0. The value arrays below follow the same two layouts, in
        // the same column order.
        if (fileSize == 0) {
            columns = new String[] {OpenableColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    MediaStore.MediaColumns.DATA};
        } else {
            columns = new String[] {OpenableColumns.DISPLAY_NAME,
                                    OpenableColumns.SIZE,
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    MediaStore.MediaColumns.DATA};
        }

        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] values;
        if (fileSize == 0) {
            // Display name and DATA both hold the last path segment, so for img/a.jpg both values
            // are a.jpg.
            values = new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        } else {
            values = new Object[] {uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()};
        }

        cursor.addRow(values);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are no-ops: insert returns no URI, and delete and update report zero affected
        // rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
    throws FileNotFoundException {
        // mimeTypeFilter and opts are not consulted, so every request resolves to the same
        // descriptor that openAssetFile would return.
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                return assets.openFd(filePath);
            } catch (IOException ignored) {
                // Fall through to the exception below
            }
        }
        throw new FileNotFoundException(fileNotFoundMessage(uri));
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // mode is not checked; the descriptor comes straight from AssetManager for the stripped
        // path.
        String filePath = uri.getPath().substring(1);
        if (filePath != null) {
            try {
                return assets.openFd(filePath);
            } catch (IOException ignored) {
                // Fall through to the exception below
            }
        }
        throw new FileNotFoundException(fileNotFoundMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    private static String fileNotFoundMessage(Uri uri) {
        // Uses the application instance rather than getContext(), so it relies on
        // MivorioApplication having been created.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
