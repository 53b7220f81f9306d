package com.mivorio.dev867033.app1005222;

import android.content.Context;

/** What a dashboard gives its adapter: the activities its items open, and how items are bound. */
public interface DashboardBindings {
    ItemBindingUtils getItemBindingUtils();

    String[] getClassNamesArray(Context context);
}
