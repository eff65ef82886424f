/*
 * Binds the section button item layout, whose root is a single TextView. mapBindings runs with one
 * slot and no id table. The private constructor passes slot 0 to both view parameters of the base
 * class, so both fields refer to that same TextView. After that the tag is reset, the binding is
 * attached to the root, and the dirty flag is set. Rebinds only clear the flag, because no
 * variables are declared.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SettingsSectionButtonItemBindingImpl extends SettingsSectionButtonItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id lookups are needed; the root is the only view.
        sViewsWithIds = null;
    }

    public SettingsSectionButtonItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single slot holds the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SettingsSectionButtonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed twice, so both base fields refer to one TextView object, and a change
        // made through either field shows on the same view.
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            , (TextView) bindings[0]
            );
        this.buttonTextView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and queues a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports a pending rebind while the flag is nonzero.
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
            // Only resets the flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; nothing is observed.
        return false;
    }
}
