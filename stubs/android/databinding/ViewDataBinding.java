package android.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's base class, which is not served: a binding holds the
 * root view of the layout it was inflated from.
 */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
