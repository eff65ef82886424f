/*
 * Binds an attraction tile whose root is a SquareConstraintLayout and hands the base binding four
 * views: an image, a gradient overlay view, a title TextView and a count TextView. mapBindings
 * fills five slots, one for each of the four ids plus one for the root. Since there are no
 * variables, the only state is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AttractionItemBindingImpl extends AttractionItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBody, 1);
        sViewsWithIds.put(R.id.bottomGradientView, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.countTextView, 4);
    }
    // views
    private final ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout mRootView;

    public AttractionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AttractionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views as gradient (slot 2), count (slot 4), image (slot
        // 1) and title (slot 3), so these slot numbers must match the id table above.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );

        // The root is cast to SquareConstraintLayout, so the layout's root element must keep that
        // type.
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
