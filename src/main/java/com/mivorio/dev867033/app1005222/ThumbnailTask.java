package com.mivorio.dev867033.app1005222;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads one photo from the assets through Glide, caches it in the PhotoLoader and shows it in the
 * view, as long as the view's tag still names that photo.
 */
public class ThumbnailTask extends SimpleTarget<Bitmap> {

    private final ImageView imageView;
    private final String assetPath;
    private PhotoLoader loader;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    void load(Context context, PhotoLoader loader) {
        this.loader = loader;
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(this);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        loader.put(assetPath, drawable);
        // A recycled view that shows another photo by now is left alone.
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
