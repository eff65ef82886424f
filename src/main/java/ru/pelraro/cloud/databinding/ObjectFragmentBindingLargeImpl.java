/*
 * Wires the Large variant of the object fragment layout to ObjectFragmentBinding. Its slots are:
 * root SwipeRefreshLayout in 0, container FrameLayout in 1, included simple_error_area binding in
 * 2, content list and fast scroller in 3 and 4. Work on this binding is chained to the included
 * one. invalidateAll dirties both, hasPendingBindings asks both, and executeBindings clears its
 * own flag and then runs the child.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public class ObjectFragmentBindingLargeImpl extends ObjectFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts takes the total slot count, five. The entry for slot 1 gives the error
        // area its own binding object in slot 2, built from R.layout.simple_error_area.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"simple_error_area"},
            new int[] {2},
            new int[] {R.layout.simple_error_area});
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id; the container reaches slot 1 through its binding
        // tag.
        sViewsWithIds.put(R.id.contentList, 3);
        sViewsWithIds.put(R.id.fastScroller, 4);
    }
    // views
    private final FrameLayout containerLayout;

    public ObjectFragmentBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ObjectFragmentBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SimpleErrorAreaBinding) bindings[2]
            , (FastScroller) bindings[4]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Registers errorArea as contained, so its rebind requests go to this binding instead of
        // being scheduled on their own.
        setContainedBinding(errorArea);
        this.containerLayout = (FrameLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts if this binding's flag or the included binding's flags are set.
        if (errorArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only the full-invalidate bit, which is 0x2 here because one local field
                // slot was declared to super. The included binding is then marked dirty before one
                // pass is scheduled.
                dirtyFlags = 0x2L;
        }
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Flushes the included binding right away, so its views are current when this pass
        // returns.
        ViewDataBinding.executeBindingsOn(errorArea);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
