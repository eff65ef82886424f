/*
 * Binds the object grid item layout. mapBindings fills five slots: the square root in 0, and the
 * image, gradient, title and count views in 1 to 4 by id. Those four views go to the base class,
 * and the root is kept privately with its tag cleared. The binding has no variables or observed
 * fields, so the pass scheduled by invalidateAll only resets the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public class ObjectItemBindingImpl extends ObjectItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root; these four ids take slots 1 to 4, matching the count of 5
        // given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBody, 1);
        sViewsWithIds.put(R.id.bottomGradientView, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.countTextView, 4);
    }
    // views
    private final SquareConstraintLayout rootLayout;

    public ObjectItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ObjectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: gradient from slot 2, count text from 4, image from 1, title from 3.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (TextView) bindings[4]
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout = (SquareConstraintLayout) bindings[0];
        // Clears the root's binding tag once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting this flag makes hasPendingBindings true until the scheduled pass clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false, since the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
