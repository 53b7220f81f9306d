package com.mivorio.dev867033.app1005222;

import android.databinding.ViewDataBinding;

/** Fills a dashboard item's binding. */
public interface ItemBindingUtils {
    void bind(ViewDataBinding binding, String title);
}
