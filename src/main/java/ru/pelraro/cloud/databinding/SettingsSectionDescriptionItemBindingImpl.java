/*
 * Binds the section description item layout, whose only view is a root TextView. A one-slot
 * mapBindings call with no id table yields just that root. The private constructor hands it to
 * both base class view parameters, so both fields share one view. The root's tag is then reset,
 * the binding is linked to the root, and the dirty flag is raised. With no variables, the only
 * effect of a rebind is to clear that flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsSectionDescriptionItemBindingImpl extends SettingsSectionDescriptionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null table: nothing is looked up by id.
        sViewsWithIds = null;
    }

    public SettingsSectionDescriptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SettingsSectionDescriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The same slot-0 TextView fills both parameters, so the two base fields are one view.
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            , (TextView) bindings[0]
            );
        // Resets the tag that let mapBindings identify the root.
        this.descriptionTextView.setTag(null);
        setRootTag(root);
        // Raises the flag to 1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a rebind is owed.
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
            // Resetting the flag is all the rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field.
        return false;
    }
}
