// Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding (Google's repository
// only): the base of the generated binding classes, holding the layout's root view.
package androidx.databinding;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {

    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        BINDINGS.put(root, this);
    }

    public View getRoot() {
        return root;
    }

    static ViewDataBinding getBinding(View root) {
        return BINDINGS.get(root);
    }
}
