// Stand-in for the data-binding runtime (androidx.databinding, not served).
package androidx.databinding;

import android.view.View;

/**
 * Base of the generated (here hand-written) bindings: keeps the root view. Subclasses apply their
 * variables to the views in {@link #executeBindings()}, which {@link #executePendingBindings()}
 * runs.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void executePendingBindings() {
        executeBindings();
    }

    protected void executeBindings() {
    }
}
