/*
 * Binds the face detail activity layout: a CoordinatorLayout root holding a container, an app bar
 * and a toolbar. mapBindings fills four slots from the root using viewIdMap, and the constructor
 * hands the three mapped views to the superclass while keeping the root in its own field. With no
 * variables, rebinding only clears dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class FaceDetailActivityBindingImpl extends FaceDetailActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        // Slots 1 to 3 follow the root at 0, giving the mapBindings size of 4.
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.appBar, 2);
        viewIdMap.put(R.id.toolbar, 3);
    }

    public FaceDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private FaceDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // appBar comes from slot 2 before container from slot 1, matching the superclass parameter
        // order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clearing the root tag after mapBindings has run, then calling setRootTag, ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers a full rebind here because there are no local fields.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Without layout variables, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
