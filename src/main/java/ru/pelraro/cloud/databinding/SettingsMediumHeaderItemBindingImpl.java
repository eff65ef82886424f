/*
 * Binds the medium header item layout, whose root is itself the header TextView. With no id table
 * and one slot, mapBindings returns just the root. The private constructor passes that root to the
 * base class as its single view. The tag is reset, the binding is attached to the root, and it is
 * marked dirty. Rebinding only clears the flag, since no variables exist.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsMediumHeaderItemBindingImpl extends SettingsMediumHeaderItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // A null table means no id lookups; the sole view is the root.
        sViewsWithIds = null;
    }

    public SettingsMediumHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, index 0, holds the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SettingsMediumHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        // The root and the header field are one view; its tag is reset after mapping.
        this.headerTextView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending whenever the flag is not 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag completes the rebind; no view text is set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field exists.
        return false;
    }
}
