/*
 * Gives ThisDayDelimiterBinding a second implementation with the same three slots as
 * ThisDayDelimiterBindingImpl: the root ConstraintLayout at 0, delimiterTitle at 1 and
 * checkboxView at 2. Either class can be returned where the base type is expected, and callers see
 * the same fields. The binding has no variables, so each pass merely clears dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ThisDayDelimiterBindingLargeImpl extends ThisDayDelimiterBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delimiterTitle, 1);
        sViewsWithIds.put(R.id.checkboxView, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 1, and
     * executeBindings replaces it with 0.
     */
    private long dirtyFlags = -1L;
    public ThisDayDelimiterBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ThisDayDelimiterBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Image first and text second, matching the superclass parameters rather than the slot
        // numbers.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported as needing a rebind.
        return false;
    }
}
