/*
 * Binds the object fragment layout, which nests a simple_error_area layout. mapBindings fills five
 * slots: the SwipeRefreshLayout root in 0, the FrameLayout container in 1, the nested error area
 * binding in 2, and the list and fast scroller in 3 and 4, found by id. The nested binding is
 * attached as a child. Checks for pending work, invalidation and the bind pass therefore each
 * handle this binding's own flag first and then the child.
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

public class ObjectFragmentBindingImpl extends ObjectFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the five slots. setIncludes says the view in slot 1 holds an include of
        // simple_error_area, whose binding goes into slot 2.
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

    public ObjectFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ObjectFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one local field slot to the base; the full-invalidate flag below is 0x2
        // in this binding, not 0x1.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SimpleErrorAreaBinding) bindings[2]
            , (FastScroller) bindings[4]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Makes errorArea route its rebind requests through this binding, so it is refreshed in
        // this binding's pass.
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
        // The nested binding can still have work pending after this binding's own flag is clear.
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
        // Marks the nested binding dirty as well, so both are refreshed when the scheduled pass
        // runs.
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work right away, inside this pass.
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
