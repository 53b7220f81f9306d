package com.mivorio.dev867033.app1005222;

import android.databinding.ViewDataBinding;

import com.mivorio.dev867033.app1005222.databinding.DashboardItemBinding;

/** Binds a DashboardItemBinding: the item's title; its image is the layout's placeholder. */
public class ItemBindingUtilsImpl implements ItemBindingUtils {

    @Override
    public void bind(ViewDataBinding binding, String title) {
        ((DashboardItemBinding) binding).title.setText(title);
    }
}
