/*
 * Binds the face detail fragment layout, which nests an included error area binding inside a
 * FrameLayout under a SwipeRefreshLayout root. The static block records the include and two mapped
 * views, mapBindings builds five slots, and the constructor attaches the child binding.
 * invalidateAll, executeBindings and hasPendingBindings each act on this binding's dirtyFlags and
 * then pass the same call on to errorArea, so the two stay in step.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class FaceDetailFragmentBindingImpl extends FaceDetailFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    static {
        // Size 5 must match the mapBindings size: the root at 0, the FrameLayout at 1, the
        // included binding at 2, and the two mapped views at 3 and 4.
        includes = new ViewDataBinding.IncludedLayouts(5);
        // Parent slot 1, the FrameLayout, holds one include whose binding is stored in slot 2.
        includes.setIncludes(1, new String[] {"simple_error_area"}, new int[] {2}, new int[] {R.layout.simple_error_area});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.contentList, 3);
        viewIdMap.put(R.id.fastScroller, 4);
    }
    private final FrameLayout rootFrame;
    private long dirtyFlags = -1;

    public FaceDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private FaceDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which shifts the rebind-all flag up one
        // bit; the SwipeRefreshLayout root in slot 0 is passed as a superclass field.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (ru.pelraro.cloud.ui.widget.FastScroller) bindings[4]
            , (ru.pelraro.cloud.databinding.SimpleErrorAreaBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // setContainedBinding is applied to the included errorArea binding before the roots' tags are cleared.
        setContainedBinding(errorArea);
        this.rootFrame = (FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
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
        // The child is asked outside the lock, so its own pending work counts even when this
        // binding is clean.
        if (errorArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 belongs to the one local field, so the rebind-all flag moves to bit 1, giving
            // 0x2 instead of 0x1.
            dirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes both layouts rebind on the next pass.
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // After clearing its own flags, executeBindings hands off to the included errorArea through executeBindingsOn.
        executeBindingsOn(errorArea);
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
