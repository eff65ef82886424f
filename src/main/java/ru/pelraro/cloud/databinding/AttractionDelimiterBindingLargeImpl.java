/*
 * Binds a layout whose ConstraintLayout root holds a title TextView and an ImageView, and gives
 * the base binding typed references to both. The layout declares no variables or expressions. The
 * dirty flag therefore only records that a rebind is scheduled, and each binding pass just clears
 * it.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AttractionDelimiterBindingLargeImpl extends AttractionDelimiterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the bindings array belongs to the root, so child ids are numbered from 1, and
        // mapBindings with a count of 3 fills slots 0 to 2.
        sViewsWithIds.put(R.id.delimiterTitle, 1);
        sViewsWithIds.put(R.id.checkboxView, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;

    public AttractionDelimiterBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AttractionDelimiterBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow those slots: slot 2 must be an ImageView and slot 1 a TextView, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );

        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so that a first binding pass runs.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
