/*
 * Wires the LargeLand variant of the object fragment layout to ObjectFragmentBinding. mapBindings
 * yields five slots: the SwipeRefreshLayout root, the FrameLayout container, the included
 * simple_error_area binding, the content list and the fast scroller. The included binding is made
 * a child, so its invalidation, pending check and bind pass all run with this binding's own. The
 * binding has no variables or observed fields; its pass only resets the flag and flushes the
 * child.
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

public class ObjectFragmentBindingLargeLandImpl extends ObjectFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in all. Slot 1, the container FrameLayout, holds the simple_error_area
        // include, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"simple_error_area"},
            new int[] {2},
            new int[] {R.layout.simple_error_area});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentList, 3);
        sViewsWithIds.put(R.id.fastScroller, 4);
    }
    // views
    private final FrameLayout containerLayout;

    public ObjectFragmentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ObjectFragmentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor order: the list from slot 3, the error area from 2,
        // the fast scroller from 4, then the root SwipeRefreshLayout from 0.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SimpleErrorAreaBinding) bindings[2]
            , (FastScroller) bindings[4]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Links errorArea to this binding, so its rebind requests are handled in this binding's
        // pass.
        setContainedBinding(errorArea);
        this.containerLayout = (FrameLayout) bindings[1];
        this.containerLayout.setTag(null);
        // The container and the root both had binding tags that mapBindings already read, so both
        // are cleared.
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
        // This binding's flag being zero is not enough; the included binding may still be dirty.
        if (errorArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        // Invalidates the child too, so a full refresh reaches the error area views.
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The child's bindings run synchronously at the end of this pass.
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
