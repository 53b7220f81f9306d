/*
 * Sets up a dashboard screen on top of MivorioActivity. Once the base class has set the content
 * view, onCreate fills the grid from the subclass's adapter, column count and spacing, then fills
 * the ad slot if the subclass shows ads there. The share action is added and handled here, and
 * subclasses supply their layout and feature choices through the abstract getters.
 */
package com.mivorio.dev867033.app1005222;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * A dashboard: a grid of items, each opening an activity, in R.id.recycler of the screen's layout,
 * with an ad slot below it and the option to share the app.
 */
public abstract class DashboardActivity extends MivorioActivity {

    /**
     * True on API 21 (Lollipop) and later, fixed when the activity object is built.
     */
    protected boolean transitionsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the base class sets the content view, so the lookups below find
        // R.id.recycler and the ad slot only afterwards.
        super.onCreate(savedInstanceState);

        DetachingRecyclerView recycler = findViewById(R.id.recycler);
        // DashboardAdapter reads this span count back to size each item's image, and
        // GridSpacingDecoration reads it to place the gaps.
        recycler.setLayoutManager(new GridLayoutManager(this, getLayoutColumns()));
        recycler.addItemDecoration(new GridSpacingDecoration(this, getDecorationSize()));
        recycler.setAdapter(createAdapter());

        // AdLoader leaves the slot empty while the ad service is not ready; onDelayedAdLoad covers
        // that case.
        loadDashboardAd();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        loadDashboardAd();
    }

    private void loadDashboardAd() {
        if (getShowAdsOnDashboard()) {
            AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isShareActionEnabled()) {
            menu.add(0, R.id.share, 0, R.string.options_menu_share);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the app's name as the subject and a store link built from the package name as the
        // text, through a chooser so the user picks the app.
        if (item.getItemId() == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
            return true;
        }
        // Up (android.R.id.home) and every other item go to MivorioActivity.
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutColumns();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getDecorationSize();

    protected abstract int getLayoutStyle();

    protected abstract int getBackgroundImageDrawableId();

    protected abstract int getDecorationType();

    protected abstract boolean getShowAdsOnDashboard();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract boolean isHiddenActivity();

    protected abstract boolean isRootDashboard();

    protected abstract boolean getBackgroundImageEnabled();

    protected abstract boolean isShareActionEnabled();

    protected abstract DashboardAdapter createAdapter();
}
