// Stand-in for android.databinding.ViewDataBinding (data binding runtime, not served): the base of
// every binding, holding the root view of its inflated layout. The binding work itself is in its
// subclass l, the obfuscated name that the app's binding classes extend.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding extends BaseObservable {

    private final View root;

    ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
