/*
 * Concrete binding for activity_paint. The constructor finds the layout's views once, by id, and
 * hands them to ActivityPaintBinding. The layout binds no variables, so the dirty-flag methods
 * only record that a first pass is pending and clear it when executeBindings runs.
 */
package com.draletro.number.paint.free.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draletro.number.paint.free.R;

public class ActivityPaintBindingImpl extends ActivityPaintBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each view id is given its slot in the bindings array. Slot 0 is the root LinearLayout,
        // so the ids occupy slots 1 to 10.
        sViewsWithIds.put(R.id.view_status_bar, 1);
        sViewsWithIds.put(R.id.svg_imageview, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.lottie_tip_view, 4);
        sViewsWithIds.put(R.id.hitCountText, 5);
        sViewsWithIds.put(R.id.native_group, 6);
        sViewsWithIds.put(R.id.paint_color_recycler_view, 7);
        sViewsWithIds.put(R.id.auto_paint, 8);
        sViewsWithIds.put(R.id.fl_loading, 9);
        sViewsWithIds.put(R.id.iv_loading, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPaintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots are the root plus the ten views that have ids. mapBindings fills the array
        // by walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPaintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must agree with sViewsWithIds. For example, bindings[8] is auto_paint and
        // bindings[1] is view_status_bar. A mismatch fails with ClassCastException or binds the
        // wrong view.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.draletro.number.paint.free.view.PaintLoadingView) bindings[10]
            , (com.draletro.number.paint.free.view.TipAnimationView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.draletro.number.paint.free.view.CustomSvgImageView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has already been used to choose this class, so it is cleared.
        // setRootTag then associates this binding with the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: with no variables, 0x1 only means "initial binding pending".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and reports true, but stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so clearing the flag is the whole effect, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
