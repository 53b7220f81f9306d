package com.mivorio.dev867033.app1005222;

/** Told which photo of the index was clicked. */
public interface PhotoClickListener {
    void onItemClick(int position);
}
