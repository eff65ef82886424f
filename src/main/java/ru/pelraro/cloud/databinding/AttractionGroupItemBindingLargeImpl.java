/*
 * Binds the same two group TextViews as the non-Large group-item binding, using the same ids and
 * slot numbers, for a layout with a ConstraintLayout root. Its dirty flag holds only bit 0, which
 * invalidateAll sets and executeBindings clears. Nothing more is tracked because there are no
 * variables or observable fields.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AttractionGroupItemBindingLargeImpl extends AttractionGroupItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupCityTextView, 1);
        sViewsWithIds.put(R.id.groupCountryTextView, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;

    public AttractionGroupItemBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 3 covers the root at slot 0 plus the two ids at slots 1 and 2; an id absent
        // from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AttractionGroupItemBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );

        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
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

    /**
     * Returns false for every variable id, telling callers that this layout has no variable with
     * that id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false because no observable is registered here, so a field change never marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
