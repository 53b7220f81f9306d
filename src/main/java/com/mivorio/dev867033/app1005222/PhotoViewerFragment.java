/*
 * Shows one photo page from the arguments that newInstance packs. onCreateView sets the texts,
 * applies the stored caption visibility, and shows the photo from the PhotoLoader cache or has a
 * ThumbnailTask fill it in later. setCaptionsVisible writes the new state back into the arguments,
 * so a recreated page shows the captions as they were last set.
 */
package com.mivorio.dev867033.app1005222;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo screen: the photo, and its title and caption, which can be hidden. */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Handed over by newInstance rather than kept in the arguments, so it is null after the system
     * recreates the fragment.
     */
    private PhotoLoader loader;
    private TextView title;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, PhotoLoader loader) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // Non-null only when the fragment was made through newInstance.
        Bundle args = getArguments();

        title = view.findViewById(R.id.title);
        title.setText(args.getString(TITLE));
        caption = view.findViewById(R.id.caption);
        caption.setText(args.getString(CAPTION));
        setCaptionsVisible(args.getBoolean(CAPTIONS_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        // A long press opens the screen's menu for the photo.
        getActivity().registerForContextMenu(photo);
        if (loader == null) {
            // A page the pager restored after a recreation was not handed the loader.
            loader = PhotoLoader.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // The tag marks the photo this view still waits for; ThumbnailTask sets the image only
        // while the tag matches.
        photo.setTag(assetPath);
        BitmapDrawable cached = loader.loadDrawable(assetPath, new ThumbnailTask(photo, assetPath));
        // A cache hit starts no load, so the image is set here and the tag is cleared to mark that
        // nothing is pending.
        if (cached != null) {
            photo.setImageDrawable(cached);
            photo.setTag(null);
        }
        return view;
    }

    /** Shows or hides the title and caption, fading them when animate is true. */
    public void setCaptionsVisible(final boolean visible, boolean animate) {
        // Stored before the null check, so a call made before the view exists still takes effect
        // in onCreateView.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (title == null) {
            return; // onCreateView applies it
        }
        for (final View view : new View[] {title, caption}) {
            // Stops a running fade so the new state starts from the view's current alpha.
            view.animate().cancel();
            if (!animate) {
                // A cancelled fade can leave a partial alpha, so it is reset to full.
                view.setAlpha(1f);
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (visible) {
                // A view that is already visible, perhaps partway through a fade-out, fades up
                // from where it is instead of jumping to 0.
                if (view.getVisibility() != View.VISIBLE) {
                    view.setAlpha(0f);
                    view.setVisibility(View.VISIBLE);
                }
                view.animate().alpha(1f);
            } else {
                // Goes GONE only once the fade ends, so hidden captions take no space afterwards.
                view.animate().alpha(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
