/*
 * Maps each bound layout to its binding class in both directions. getDataBinder builds the binding
 * for a layout id, and getLayoutId turns a root view's "layout/<name>_0" tag back into that id. An
 * unknown id gives null and an unknown tag gives 0, so callers must check for both.
 */
package androidx.databinding;

import android.view.View;

import com.maishu.msdxg.R;
import com.pelraria.walkmonkey.databinding.AreaDialogBinding;
import com.pelraria.walkmonkey.databinding.AreaItemBinding;

/**
 * The app's layouts with data bindings and their binding classes, as the data-binding compiler
 * writes it for DataBindingUtil (hand-written, like the tree's $$ViewBinder classes).
 */
class DataBinderMapperImpl {

    ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.e2) {
            return new AreaDialogBinding(root);
        }
        if (layoutId == R.layout.dc) {
            return new AreaItemBinding(root);
        }
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/e2_0".equals(tag)) {
            return R.layout.e2;
        }
        if ("layout/dc_0".equals(tag)) {
            return R.layout.dc;
        }
        return 0;
    }
}
