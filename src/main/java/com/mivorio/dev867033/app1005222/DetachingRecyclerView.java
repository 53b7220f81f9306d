/*
 * Drops its adapter whenever it is detached from a window, using swapAdapter so the current item
 * views are removed and recycled.
 */
package com.mivorio.dev867033.app1005222;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super so the normal detach handling finishes first; the adapter then stays
        // null until one is set again.
        swapAdapter(null, true);
    }
}
