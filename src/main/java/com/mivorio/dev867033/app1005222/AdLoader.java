package com.mivorio.dev867033.app1005222;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/**
 * Puts a banner from the ad service into a screen's ad slot. Until the service is ready the slot
 * stays empty; MivorioActivity then calls the screen's onDelayedAdLoad, which loads it again.
 */
public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdPlacement placement) {
        if (!AdNetwork.isInitialized()) {
            return;
        }
        adLayout.removeAllViews();
        adLayout.addView(AdNetwork.newBanner(activity, placement.name()));
    }
}
