/*
 * Binds the section title item layout, a single root TextView. mapBindings uses one slot and no id
 * table. The private constructor gives that root to both base class view parameters, so both
 * fields point at one view. The root's tag is reset, the binding is attached to it, and the dirty
 * flag is raised. With no variables, a rebind only clears the flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsSectionTitleItemBindingImpl extends SettingsSectionTitleItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id table, because the root is the only view.
        sViewsWithIds = null;
    }

    public SettingsSectionTitleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SettingsSectionTitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 fills both parameters, so the two base fields share one TextView.
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            , (TextView) bindings[0]
            );
        // Resets the root's tag after mapping.
        this.titleTextView.setTag(null);
        setRootTag(root);
        // Raises the flag to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while the flag is nonzero.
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
            // Lowers the flag; nothing else happens on rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declines all variable ids.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false; no field is watched.
        return false;
    }
}
