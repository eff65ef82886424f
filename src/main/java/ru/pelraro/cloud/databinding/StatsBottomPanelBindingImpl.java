/*
 * Maps the stats bottom panel's five FrameLayouts and its root ConstraintLayout into
 * StatsBottomPanelBinding. The root sits in slot 0 and the five ids in slots 1 to 5, so
 * mapBindings is asked for 6 slots. The binding has no variables, so any pass over it, whether run
 * directly or by a containing binding, only clears its dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class StatsBottomPanelBindingImpl extends StatsBottomPanelBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mm, 1);
        sViewsWithIds.put(R.id.tw, 2);
        sViewsWithIds.put(R.id.ok, 3);
        sViewsWithIds.put(R.id.fb, 4);
        sViewsWithIds.put(R.id.vk, 5);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public StatsBottomPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StatsBottomPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the frames in its own parameter order: fb (slot 4), mm (1), ok (3),
        // tw (2), vk (5). Reordering ids must keep each cast on its own slot.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 1 marks everything stale. requestRebind then asks for a pass, which
            // goes through a containing binding if one has been set.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
