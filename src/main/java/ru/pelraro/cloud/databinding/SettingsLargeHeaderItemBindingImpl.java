/*
 * Binds the large header item layout: a ConstraintLayout root holding one TextView looked up by
 * id. mapBindings fills 2 slots. The TextView in slot 1 goes to the base class, and the root in
 * slot 0 is kept in a private field. The root's tag is reset, the binding is attached to it, and
 * it is flagged dirty. The layout has no variables, so later rebinds only reset that flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class SettingsLargeHeaderItemBindingImpl extends SettingsLargeHeaderItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.header is the only entry and maps to slot 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
    }
    /**
     * The root is held here because the base class has no field for it.
     */
    private final ConstraintLayout mboundView0;

    public SettingsLargeHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: 0 for the root and 1 for the header text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SettingsLargeHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root was found by its tag; after lookup the tag is set back to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding with value 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind has not yet run.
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
            // Resets the flag; nothing is written to the header text.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every variable id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, as nothing is observed.
        return false;
    }
}
