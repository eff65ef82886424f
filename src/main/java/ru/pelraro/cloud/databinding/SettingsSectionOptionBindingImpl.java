/*
 * Binds a settings option row layout: a ConstraintLayout root, title and info texts, an inner
 * container, a value text and a red point marker. mapBindings fills 6 slots, the root at 0 and ids
 * at 1 to 5. The private constructor passes all six views, the root included, to the base class.
 * It then resets the root's tag, links the binding to the root and raises the dirty flag. The row
 * declares no variables, so rebinds only clear the flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class SettingsSectionOptionBindingImpl extends SettingsSectionOptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from this table, and the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_option, 1);
        sViewsWithIds.put(R.id.info_option, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.valueText, 4);
        sViewsWithIds.put(R.id.redPoint, 5);
    }

    public SettingsSectionOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots, one more than the id entries, to hold the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingsSectionOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order does not follow slots: info_option in slot 2 comes first, the root from
        // slot 0 second and title_option from slot 1 third. redPoint is passed as a plain View.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (View) bindings[5]
            );
        // The root is the tagged view; it is also the base class's option layout field.
        this.optionLayout.setTag(null);
        setRootTag(root);
        // Moves the flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while the flag is nonzero.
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
            // Only clears the flag; no bound values exist.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; no observed fields.
        return false;
    }
}
