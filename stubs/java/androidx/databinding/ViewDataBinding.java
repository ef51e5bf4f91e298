// Small replacement for the data-binding runtime's ViewDataBinding (databinding-runtime is not
// served here): only the members the project's generated bindings and base classes call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ViewDataBinding {
    private final View mRoot;

    /** The project's layouts hold no binding expressions, so the component and field count go unused. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** Included layouts; the project's bindings pass none. */
    protected static class IncludedLayouts {
    }

    @NonNull
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Nothing waits on a frame here: the project's bindings only clear their dirty flags. */
    protected void requestRebind() {
        executeBindings();
    }

    /** No observable field is ever registered, so there is nothing to release. */
    public void unbind() {
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Slot 0 is the root; every other slot is taken by the first view in the tree (depth first)
     * whose id viewsWithIds maps to it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null && root instanceof ViewGroup) {
            mapChildren((ViewGroup) root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(ViewGroup group, Object[] bindings, SparseIntArray viewsWithIds) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int index = child.getId() == View.NO_ID ? -1 : viewsWithIds.get(child.getId(), -1);
            if (index > 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = child;
            }
            if (child instanceof ViewGroup) {
                mapChildren((ViewGroup) child, bindings, viewsWithIds);
            }
        }
    }
}
