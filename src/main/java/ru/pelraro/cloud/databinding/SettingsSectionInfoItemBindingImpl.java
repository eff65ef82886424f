/*
 * Binds the section info item layout: a ConstraintLayout root with two TextViews found by id.
 * mapBindings fills 3 slots. The private constructor passes the texts in slots 1 and 2 to the base
 * class and keeps the root from slot 0 in a private field. It then resets the root's tag, links
 * the binding to the root and raises the dirty flag. Because no variables are declared, a rebind
 * only lowers the flag again.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class SettingsSectionInfoItemBindingImpl extends SettingsSectionInfoItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.info maps to slot 1 and R.id.infoText to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info, 1);
        sViewsWithIds.put(R.id.infoText, 2);
    }
    /**
     * Kept here because the base constructor takes no root view.
     */
    private final ConstraintLayout mboundView0;

    public SettingsSectionInfoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0 and the two texts at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingsSectionInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The texts are passed in slot order, info first, then infoText.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root is the only tagged view; its tag returns to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the flag to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flag means a rebind is still pending.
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
            // Clears the flag; no text is assigned.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never signals a change; nothing is observed.
        return false;
    }
}
