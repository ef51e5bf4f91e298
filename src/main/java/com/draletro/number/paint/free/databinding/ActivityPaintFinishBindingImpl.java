/*
 * Concrete binding for activity_paint_finish. The root view here carries the container_view id, so
 * it fills the containerView field instead of a separate root field. The layout has no variables,
 * and the dirty flag only tracks whether the first binding pass has run.
 */
package com.draletro.number.paint.free.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draletro.number.paint.free.R;

public class ActivityPaintFinishBindingImpl extends ActivityPaintFinishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 7 hold the views with ids. Slot 0 is left for the root.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.svg_replay_view, 2);
        sViewsWithIds.put(R.id.watermark_space_1, 3);
        sViewsWithIds.put(R.id.watermark_space_2, 4);
        sViewsWithIds.put(R.id.watermark, 5);
        sViewsWithIds.put(R.id.save, 6);
        sViewsWithIds.put(R.id.next, 7);
    }

    public ActivityPaintFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are the root plus seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPaintFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root FrameLayout, becomes containerView. The other indices follow
        // sViewsWithIds, for example next at slot 7 and save at slot 6.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.draletro.number.paint.free.view.SVGReplayView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[4]
            );
        // containerView is the root, so this clears the root's layout tag before setRootTag links
        // the binding to it.
        this.containerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial pass is ever pending, so the single bit 0x1 is enough.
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
        // Every variable id is reported as set, yet nothing is stored or bound.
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
            // Clearing the flag makes hasPendingBindings false. There are no view values to push.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
