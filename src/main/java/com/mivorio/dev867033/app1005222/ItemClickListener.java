package com.mivorio.dev867033.app1005222;

import android.view.View;

/** Told which dashboard item was clicked. */
public interface ItemClickListener {
    void onItemClick(View view, ItemViewHolder holder);
}
