/*
 * Feeds the dashboard grid. The item count is the number of class names that the DashboardBindings
 * context returns, and each item's title is taken by position from the titles array. Each new
 * item's image height is set from the grid's column width and the parsed aspect ratio.
 */
package com.mivorio.dev867033.app1005222;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivorio.dev867033.app1005222.databinding.DashboardItemBinding;

/**
 * One item per activity the dashboard lists: its title from R.array.activity_000_titles, its image
 * as wide as the grid's column and as high as the aspect ratio ("16:9") makes it.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final LayoutInflater inflater;
    private final ItemClickListener listener;
    private final ItemBindingUtils bindingUtils;
    private final String[] classNames;
    private final String[] titles;
    private final float imageAspectRatio;

    public <T extends Context & DashboardBindings> DashboardAdapter(T context, ItemClickListener listener,
                                                                    String imageAspectRatio) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        bindingUtils = context.getItemBindingUtils();
        classNames = context.getClassNamesArray(context);
        titles = context.getResources().getStringArray(R.array.activity_000_titles);
        // The ratio must be two numbers around a colon: "16:9" gives 16 / 9 ≈ 1.78. A value with
        // no colon throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException.
        String[] sides = imageAspectRatio.split(":");
        this.imageAspectRatio = Float.parseFloat(sides[0]) / Float.parseFloat(sides[1]);
    }

    @Override
    public int getItemCount() {
        return classNames.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DashboardItemBinding binding = DashboardItemBinding.inflate(inflater, parent, false);
        // Needs a RecyclerView parent with a GridLayoutManager, as DashboardActivity sets.
        int columns = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // The width is divided by the columns in integers before the float division: 1080 px and 4
        // columns give 270, then 270 / 1.78 ≈ 151.9, which rounds to 152.
        binding.image.getLayoutParams().height = Math.round(parent.getMeasuredWidth() / columns / imageAspectRatio);
        return new ItemViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // titles needs at least as many entries as classNames, or a position past its end throws.
        bindingUtils.bind(holder.binding, titles[position]);
    }
}
