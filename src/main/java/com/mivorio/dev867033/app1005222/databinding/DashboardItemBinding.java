/*
 * Holds the card, image and title of one inflated dashboard item, each found once by id, so the
 * adapter and the binder can reach them without searching again.
 */
package com.mivorio.dev867033.app1005222.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev867033.app1005222.R;

/** The binding of layout R.layout.dashboard_item, in the form the data-binding compiler gives it. */
public class DashboardItemBinding extends ViewDataBinding {

    public final CardView cardView;
    public final ImageView image;
    public final TextView title;

    private DashboardItemBinding(View root) {
        super(root);
        cardView = root.findViewById(R.id.cardView);
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
    }

    public static DashboardItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Pass false, as DashboardAdapter does: with true, inflate returns the parent instead of
        // the item, and the ids would be looked up from the parent.
        return new DashboardItemBinding(inflater.inflate(R.layout.dashboard_item, root, attachToRoot));
    }
}
