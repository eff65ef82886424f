/*
 * Binds the object header row layout. mapBindings fills five slots: the root and an inner
 * ConstraintLayout in 0 and 1 come through their binding tags, and the collage container,
 * background image and title in 2 to 4 come by id. The three id views go to the base class. The
 * two layouts are kept as private fields with their tags cleared. The single dirty flag is cleared
 * by an otherwise empty bind pass.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public class ObjectHeaderViewholderBindingImpl extends ObjectHeaderViewholderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are not listed because those views are reached by tag, not by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createCollageContainer, 2);
        sViewsWithIds.put(R.id.backgroundImageView, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout bodyLayout;

    public ObjectHeaderViewholderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ObjectHeaderViewholderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in base order: background image from slot 3, collage container from 2, title from
        // 4.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyLayout = (ConstraintLayout) bindings[1];
        // Both the root and the inner layout lose the binding tags that mapBindings read.
        this.bodyLayout.setTag(null);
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
        // No variables are declared: every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
