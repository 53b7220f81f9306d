package com.mivorio.dev867033.app1005222;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The pager of the photo screen; currentPhotoView is the photo of the page in view, if known. */
public class PhotoViewPager extends ViewPager {

    View currentPhotoView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
