/*
 * Shows the gallery's bundled asset photos as a grid of square thumbnails, where a tap opens the
 * content screen at that position and a long press offers a context menu to set the photo as
 * wallpaper or share it. The wallpaper path runs from onContextItemSelected through a
 * storage-permission check, which may resume later in onRequestPermissionsResult via
 * pendingPosition, into setAsWallpaper. setAsWallpaper copies the asset into the public Pictures
 * folder, finds or registers it in the media store and launches an attach-data chooser, streaming
 * the asset straight into WallpaperManager when no chooser can run. wallpaperPending is set before
 * each direct stream and cleared by the wallpaper-changed receiver, which shows the success toast.
 */
package com.mivorio.dev867033.app1005222;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery209276 extends MivorioActivity implements PhotoClickListener {

    /**
     * Static so the static nested view holder can read it when deciding whether to offer a context
     * menu.
     */
    private static boolean shareEnabled = true;
	/**
	 * Evaluated once when the class loads, and read by both the activity and the view holder.
	 */
	private static boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported();
    private static MivorioActivity.ParentNavHelper parentNavHelper = new MivorioActivity.ParentNavHelper();

    /**
     * Minus one means not yet assigned; onCreate fills it from AnalyticsIds only in that case.
     */
    int galleryId = -1;
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    private int initialIndex = -1;
	/**
	 * Holds the tapped position across an asynchronous permission request, so
	 * onRequestPermissionsResult can resume the same photo.
	 */
	private int pendingPosition;
	/**
	 * Set just before a direct WallpaperManager stream and cleared on failure, so the receiver
	 * shows its success toast only for a change this screen started.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Request code passed by the rationale dialog; the context menu sets it to 2, the value
	 * onRequestPermissionsResult matches.
	 */
	int permissionRequestCode;

    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * Selects the layout manager in onCreate: 0 gives a list, 1 a grid with spacing, anything else
     * a list.
     */
    private int layoutStyle = 1;

	@Override
    @SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with unregisterReceiver in onDestroy; the receiver must stay registered while a
		// wallpaper change can still arrive.
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (galleryId == -1) {
            galleryId = AnalyticsIds.getId(this);
        }

	   	setToolbarTitle(R.string.Gallery209276_activity_title);

        recycler = findViewById(R.id.recycler);
        if (recycler != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side, e.g. 1920x1080 gives min(640, 360) =
            // 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / itemSize;
            // Rounds the column count up when the width isn't an exact multiple: 1920 / 360 = 5
            // but 5.33 is larger, so it becomes 6.
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount++;
            }
            // Shrinks cells so the columns fill the width: 1920 / 6 = 320, while 1080 / 360 = 3
            // columns keeps 360.
            itemSize = display.getWidth() / spanCount;


            // all elements have the same size, so we can set this for performance enhancement
            recycler.setHasFixedSize(true);

            // different layout managers can handle this list style differently
            switch (layoutStyle) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            // set the layout manager
            recycler.setLayoutManager(layoutManager);


            // specify a custom adapter, which knows data and how to create views for that data
            adapter = new PhotoAdapter(this, itemSize, this);
            // Spacing is only added in grid mode; the list layouts get none.
            if (layoutStyle == 1) {
                recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            // and connect the adapter to the list
            recycler.setAdapter(adapter);
        }

        // Finally, load ad
        LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad makes the same call into the same layout.
        AdLoader.loadAd(this, contentLayout, AdPlacement.CONTENT);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

        LinearLayout contentLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentLayout, AdPlacement.CONTENT);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregisters after super.onDestroy; a receiver left registered would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position, and the group id the action, both set in
		// PhotoViewHolder.onCreateContextMenu.
		final int position = item.getItemId();
		
		// A holder that is not bound to a position reports NO_POSITION, and that has no photo to act on.
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					// Read later by the rationale dialog's listener, which runs after this method
					// has returned.
					permissionRequestCode = 2;
					
					pendingPosition = position;
					// Write access is needed because resolvePhotoUri copies the photo into shared
					// external storage.
					if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						// When a rationale is due, the request is made only if the user presses
						// OK; cancel leaves the action dropped.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (which != DialogInterface.BUTTON_POSITIVE) {
										return;
									}
									ActivityCompat.requestPermissions(Gallery209276.this,
											new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							return true;
						}
						// Uses the same request code 2, so the result also reaches the wallpaper
						// branch of onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
						return true;
					}
					// Permission is already held, so the wallpaper is set at once.
					setAsWallpaper(pendingPosition);
				}
				break;
			case 2:
				// Group 2 is consumed with no action.
				break;
			case 3:
				if (shareEnabled) {
                    Intent shareIntent = getShareIntent(position);
					if (shareIntent != null) {
						startActivity(shareIntent);
						return true;
					}
				}
				break;
			default:
				// Unknown groups pass to the superclass instead of being consumed.
				return super.onContextItemSelected(item);
			}
			// Handled groups consume the event even when nothing was launched, e.g. a share with
			// no path.
			return true;
		}
		
		return super.onContextItemSelected(item);
	}

    /**
     * Returns null when sharing is off or the photo has no path; otherwise a chooser wrapping a
     * JPEG send whose stream is a content URI under the app's asset provider, with the asset path
     * appended.
     */
    private Intent getShareIntent(int position) {
        if (shareEnabled) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            final String imagePath = getPhotoPath(position);
            if (imagePath != "") {
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev867033.app1005222.provider.FileAssetProvider/" + imagePath));
                return Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

	/**
	 * For old builds without attach-data support it streams the asset directly; otherwise it goes
	 * through a public file, the media store and a chooser.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.supportsAttachDataIntent()) {
				final String imagePath = getPhotoPath(position);
				if (imagePath != "") {
					try {
						// Set before setStream because the resulting wallpaper-changed broadcast
						// is what shows the success toast.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(imagePath);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return;
			}
			final String imagePath = getPhotoPath(position);
			if (imagePath != "") {
				// Copies the asset into the public Pictures folder and returns its file URI.
				Uri fileUri = resolvePhotoUri(position, wallpaperEnabled);
				File imageFile = new File(fileUri.getPath());
				String filePath = imageFile.getAbsolutePath();

				// look up the copied file in the media store, or register it there
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
						new String[]{filePath}, null);
				Uri attachUri;
				// An existing row gives a content URI from its id, e.g. id 42 becomes the external
				// images URI with /42 appended.
				if (cursor != null && cursor.moveToFirst()) {
					int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
					attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
				} else if (imageFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.DATA, filePath);
					attachUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} else {
					// With no row and no file, no chooser is shown.
					attachUri = null;
				}
				// Closed only after both lookups, since the first branch reads from it.
				if (cursor != null) {
					cursor.close();
				}

				if (attachUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(attachUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Grants let the receiving app read and write the media-store entry.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperSupport.canUseFallback()) {
							WallpaperSupport.useFallback(this);
						} else {
							try {
								try {
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(imagePath);
									WallpaperManager.getInstance(this).setStream(is);
									is.close();
									getActivityTitleForAnalytics();
								} catch (IOException e1) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							} catch (NullPointerException npe) {
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * With attachEnabled the base name becomes wallpaper plus the asset's extension, e.g.
	 * pic_03.jpg gives wallpaper.jpg, or wallpaper1.jpg if that exists.
	 */
	private Uri resolvePhotoUri(int position, boolean attachEnabled) {

		String imagePath = getPhotoPath(position);
		Uri fileUri = null;
        File file = null;

        if (imagePath != "") {
			final Uri assetUri = Uri.parse(imagePath);
			if (assetUri != null) {
				String assetName = assetUri.getLastPathSegment();
				String fileName = assetName;
				// Takes the extension including its dot, from the last dot in the asset's file
				// name.
				String fileExtension = assetName.substring(assetName.lastIndexOf("."));
				if (attachEnabled) {
					fileName = "wallpaper";
					if (assetName != null && !"".equals(assetName)) {
						fileExtension = assetName.substring(assetName.lastIndexOf("."));
					} else {
						fileExtension = ".jpg";
					}
				} else if (assetName == null || "".equals(assetName)) {
					fileName = "image";
					fileExtension = ".jpg";
				}
				String directoryName = "";
				// API 8 and later use the public Pictures directory; older builds build the same
				// path under external storage by hand; both create it when missing.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					File pictures_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Shah Rukh Khan Wallpaper");
					if (!pictures_dir.exists()) {
						pictures_dir.mkdirs();
					}
					directoryName = pictures_dir.getAbsolutePath();
				} else {
					File pictures_dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Shah Rukh Khan Wallpaper");
					if (!pictures_dir.exists()) {
						pictures_dir.mkdirs();
					}
					directoryName = pictures_dir.getAbsolutePath();
				}

				if (directoryName != null) {
					String fileUrl = buildUniqueFileUrl(directoryName, fileName, fileExtension);
					if (fileUrl != null) {
						fileUri = Uri.parse(fileUrl);
						if (fileUri != null) {
							file = new File(fileUri.getPath());
						}
					}
				}
			}
		}

        if (file != null) {
            try {
                // An IOException from the copy is only printed, so the URI is still returned;
                // setAsWallpaper checks the file exists before inserting it.
                copyAssetToFile(getResources().getAssets().openFd(imagePath), file);

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

		// Null when the photo has no path or no file URL was built.
		return fileUri;
	}

	private static String buildUniqueFileUrl(String dir, String file, String extension)
	{
		int count = 0;
		String imageExt = extension;
		File imageFile = new File(dir, file + imageExt);
		while (imageFile.exists())
		{
			imageExt = ++count + extension;
			imageFile = new File(dir, file + imageExt);
		}
		return "file://" + dir + File.separator + file + imageExt;
	}

	/**
	 * Copies in 8 KB chunks, closing both streams in finally; read, write and close failures are
	 * printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor af, File dst) throws IOException
	{
		InputStream istream = null;
		OutputStream ostream = null;
		try
		{
			final byte[] buffer = new byte[8192];
			istream = new BufferedInputStream(af.createInputStream());
			ostream = new BufferedOutputStream(new FileOutputStream(dst));

			int read;
			while ((read = istream.read(buffer)) != -1)
			{
				ostream.write(buffer, 0, read);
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
				if (istream != null)
				{
					istream.close();
				}
				if (ostream != null)
				{
					ostream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Fires on every wallpaper change, but toasts only while wallpaperPending is set, then clears
	 * it so one change gives one toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private String getPhotoPath(int position) {
		String imagePath = "";
		// Reads the full-photo array, while the adapter reads the index array; positions must line
		// up across both, and an out-of-range position throws.
		final String[] photos = getResources().getStringArray(R.array.Gallery209276_photo_files);
		if (photos[position] != "") {
			// Prefixes the gallery's asset folder, e.g. entry a.jpg becomes
			// Gallery209276/gallery_1005222_867033_209276/a.jpg.
			imagePath = "Gallery209276/gallery_1005222_867033_209276/" + photos[position];
		}
		return imagePath;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery209276_activity_title);
	}

    /**
     * Static, so it reaches the activity only through the click listener passed in.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        // items and other data
        private PhotoLoader thumbnailLoader = null;
        Resources res;
        /**
         * Thumbnails come from the index array, which also fixes the item count.
         */
        int photoArrayId = R.array.Gallery209276_photo_index_files;
        String[] photoFiles;
        private int itemSize;
        private PhotoClickListener clickListener;

        private final LayoutInflater inflater;

		public PhotoAdapter(Context context, int itemSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
			thumbnailLoader = PhotoLoader.getInstance(context);
			res = context.getResources();
			photoFiles = res.getStringArray(photoArrayId);
			this.itemSize = itemSize;
			this.clickListener = clickListener;
		}
		
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, itemSize, clickListener);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {

            if (holder != null && holder.thumbnail != null) {

                // Uses the same asset folder prefix as getPhotoPath.
                String decoratedFileName = "Gallery209276/gallery_1005222_867033_209276/" + photoFiles[position];
                final ThumbnailTask thumbnailTask = new ThumbnailTask(holder.thumbnail, decoratedFileName);
                // The tag names the file this view awaits; if loadDrawable returns a drawable at
                // once it is shown and the tag cleared, otherwise the view is left to
                // thumbnailTask.
                holder.thumbnail.setTag(decoratedFileName);

                BitmapDrawable result = thumbnailLoader.loadDrawable(decoratedFileName, thumbnailTask);

                if (result != null) {
                    holder.thumbnail.setImageDrawable(result);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * {@link RecyclerView.ViewHolder} for our click listener.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Fixes every thumbnail to an itemSize square, and offers a context menu only when
             * either action is enabled.
             */
            public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
				}
            }

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position may be NO_POSITION for an unbound holder; it is passed on
                    // unchanged.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position goes in as each item's id and the group ids 1 and 3 name the
				// actions, which onContextItemSelected decodes.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper with the material style key.
        return parentNavHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		// Only code 2, the wallpaper request, is handled here; others go to the superclass.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		else {
			// Resumes the photo stored in pendingPosition; a denial or empty result does nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPosition);
			}
		}
	}

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onItemClick(int position) {

        // Launch regular content screen.
        try {
            // Resolved by name at run time; if the class is absent the exception is swallowed and
            // the tap does nothing.
            Class contentClass = Class.forName("com.mivorio.dev867033.app1005222.Gallery209276_Content");
            Intent viewContentIntent = new Intent(this, contentClass);
            // Clears activities above an existing content screen and passes the tapped position as
            // index_position.
            viewContentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewContentIntent.putExtra("index_position", position);
            Navigator.start(this, viewContentIntent);
        }
        catch (ClassNotFoundException e) {
        }
    }
}
