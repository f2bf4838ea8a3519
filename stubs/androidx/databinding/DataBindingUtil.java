// Stand-in for androidx.databinding:databinding-runtime's DataBindingUtil (served on Google's
// repository only): binds a layout's root view to the binding class that the app's
// DataBinderMapperImpl (the data-binding compiler's output, hand-written here) names for the layout.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapperImpl MAPPER = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return (T) MAPPER.getDataBinder(root, layoutId);
    }

    /**
     * The root's binding, made on the first call; the layout is named by the root's tag
     * ("layout/name_0").
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding == null && root.getTag() instanceof String) {
            binding = MAPPER.getDataBinder(root, MAPPER.getLayoutId((String) root.getTag()));
        }
        return (T) binding;
    }
}
