/*
 * Makes each dashboard item clickable and passes its clicks to one listener, gated by the static
 * ClickState flag that all items share.
 */
package com.mivorio.dev867033.app1005222;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A dashboard item; a click reaches the listener unless another item click is under way. */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ViewDataBinding binding;
    private final ItemClickListener listener;

    public ItemViewHolder(ViewDataBinding binding, ItemClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ClickState.clickInProgress) {
            return;
        }
        // Set before the listener runs, so a second click that arrives meanwhile is dropped; the
        // flag stays set until something resets it.
        ClickState.clickInProgress = true;
        ClickState.clickCount++;
        listener.onItemClick(view, this);
    }
}
