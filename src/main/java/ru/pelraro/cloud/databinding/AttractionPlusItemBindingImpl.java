/*
 * Binds a tile variant with a SquareConstraintLayout root, an image, a gradient view and a single
 * count TextView, but no title view. Four slots are mapped, with slot 0 for the root, and the base
 * binding receives slots 2, 3 and 1 in that order. A binding pass only clears the dirty flag
 * because the layout has no variables.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AttractionPlusItemBindingImpl extends AttractionPlusItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBody, 1);
        sViewsWithIds.put(R.id.bottomGradientView, 2);
        sViewsWithIds.put(R.id.countText, 3);
    }
    // views
    private final ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout mRootView;

    public AttractionPlusItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count must be one more than the largest slot number in the table, 3, so that
        // countText has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AttractionPlusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );

        this.mRootView = (ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout) bindings[0];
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

    /**
     * Nothing is written to any view; resetting the flag to 0 is what makes hasPendingBindings
     * report false afterward.
     */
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
