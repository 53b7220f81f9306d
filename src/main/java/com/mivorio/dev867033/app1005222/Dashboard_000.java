/*
 * Configures a root dashboard screen on top of DashboardActivity. Its overrides return fixed
 * layout, toolbar, analytics and feature settings. The activity_000_classes string array lists the
 * activities its items open. A click arrives through the ItemViewHolder overload and becomes an
 * adapter position, which indexes that array; the matching class is opened through Navigator. When
 * transitionsEnabled is set, the row's views first get shared-element transition names. A single
 * ItemBindingUtilsImpl is created lazily and shared by all instances.
 */
package com.mivorio.dev867033.app1005222;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivorio.dev867033.app1005222.databinding.DashboardItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements DashboardBindings, ItemClickListener {

    private static final boolean rootDashboard = true;
    private static ItemBindingUtilsImpl itemBindingUtils = null;
    private static MivorioActivity.ParentNavHelper parentNavHelper = new MivorioActivity.ParentNavHelper();

    private boolean firstStart = true;
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar title uses the same string resource as getActivityTitleForAnalytics, so the
        // screen and analytics report the same name.
        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }

    /**
     * The layout getters below return fixed values to the DashboardActivity base class; none of
     * them depends on instance state or on the configuration.
     */
    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected int getBackgroundImageDrawableId() {
        return 0;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Dashboard_000_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override
    protected boolean getShowAdsOnDashboard() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected boolean isHiddenActivity() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isRootDashboard() {
        return rootDashboard;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getBackgroundImageEnabled() {
        return false;
    }

    public Class<DashboardItemBinding> getItemBindingClass() {
        return DashboardItemBinding.class;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        // Lazily creates the shared static instance on first use; every later call, from any
        // Dashboard_000, returns that same object.
        if (itemBindingUtils == null) {
            itemBindingUtils = new ItemBindingUtilsImpl();
        }
        return itemBindingUtils;
    }

    @Override
    protected boolean isShareActionEnabled() {
        return true;
    }

    @Override
    public String[] getClassNamesArray(Context context) {
        // Reads the same activity_000_classes array that onItemClick indexes, so entry i is the
        // class opened for item position i.
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Because rootDashboard is true, the && stops at !isRootDashboard() and this returns false
        // without consulting parentNavHelper.
        return !isRootDashboard() && parentNavHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Same array as getClassNamesArray, read through the activity's own resources instead of a
        // passed Context.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected DashboardAdapter createAdapter() {
        return new DashboardAdapter(this, this, "16:9");
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Dashboard_000.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Dashboard_000 in the task to the front and
        // finishes the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    unbindDrawables(group.getChildAt(i));
                }
                group.removeAllViews();
            }
        }
    }

    /**
     * Positions outside the class array, NO_POSITION (-1) among them, are ignored, so a click on a
     * row with no matching entry opens nothing.
     */
    public void onItemClick(View view, int position, long id, ViewDataBinding binding) {
        String[] classes = getResources().getStringArray(R.array.activity_000_classes);
        if (position >= 0 && position < classes.length) {
            String className = classes[position];
            // Shared-element names are only prepared when transitionsEnabled is set; both branches
            // then open the same class through Navigator.
            if (transitionsEnabled) {
                // Looks up which app bar layout the target's theme declares. The switch turns it
                // into two flags: collapsing_app_bar_no_image sets both isCollapsing and
                // appBarWithoutImage, while any layout not listed leaves both false.
                int layoutId = ActivityUtils.getAttributeResId(ActivityUtils.getThemeResId(Dashboard_000.this, className), R.attr.app_bar_layout);
                boolean isCollapsing = false;
                boolean appBarWithoutImage = false;
                switch (layoutId) {
                    case R.layout.collapsing_app_bar_with_image:
                        isCollapsing = true;
                        break;
                    case R.layout.collapsing_app_bar_no_image:
                        isCollapsing = true;
                        appBarWithoutImage = true;
                        break;
                    case R.layout.standard_app_bar_no_image:
                        appBarWithoutImage = true;
                        break;
                }

                // The cast throws ClassCastException if the row binding is of another type;
                // getItemBindingClass names DashboardItemBinding as the expected class.
                DashboardItemBinding itemBinding = (DashboardItemBinding) binding;
                if (itemBinding.cardView != null) {
                    // Names carry the item id so each row's views get distinct names; for example,
                    // id 7 gives item_root_7 and item_image_7.
                    ViewCompat.setTransitionName(itemBinding.cardView, "item_root_" + id);
                }
                if (itemBinding.image != null) {
                    ViewCompat.setTransitionName(itemBinding.image, "item_image_" + id);
                }

                View statusBar = findViewById(android.R.id.statusBarBackground);
                View navigationBar = findViewById(android.R.id.navigationBarBackground);
                List<Pair<View, String>> pairs = new ArrayList<>(8);

                if (itemBinding.image != null) {
                    // The image pairs with app_bar_layout when it shows a flat ColorDrawable or
                    // the target's app bar has no image, otherwise with activity_image.
                    String imageName = itemBinding.image.getDrawable() instanceof ColorDrawable
                        || appBarWithoutImage ?
                        "app_bar_layout" : "activity_image";
                    pairs.add(Pair.create(itemBinding.image, imageName));
                }

                if (itemBinding.title != null) {
                    ViewCompat.setTransitionName(itemBinding.title, "item_title_" + id);
                    // With a collapsing app bar the title pairs with collapsing_toolbar, otherwise
                    // with toolbar.
                    String barName = isCollapsing ? "collapsing_toolbar" : "toolbar";
                    pairs.add(Pair.create(itemBinding.title, barName));
                }

                // The status and navigation bar backgrounds are paired under Window's standard
                // transition names.
                pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
                pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
                pairs.add(Pair.create(toolbar, "toolbar"));

                pairs.toArray(new Pair[pairs.size()]);
                Navigator.openActivity(this, classes[position]);
            } else {

                Navigator.openActivity(this, classes[position]);
            }
            // Resets the shared ClickState fields after navigation has been started; this is
            // reached only for an in-range position.
            ClickState.clickInProgress = false;
            ClickState.clickCount = 0;
        }}

    @Override
    public void onItemClick(View view, ItemViewHolder holder) {
        // getAdapterPosition can be NO_POSITION (-1) during layout changes; the bounds check
        // above ignores it.
        onItemClick(view, holder.getAdapterPosition(), holder.getItemId(), holder.binding);
    }

    public DashboardItemBinding getBinding(ViewDataBinding binder) {
        // Class.cast passes null through and throws ClassCastException for any binding that is not
        // a DashboardItemBinding.
        return DashboardItemBinding.class.cast(binder);
    }
}
