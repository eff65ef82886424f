/*
 * Tablet form of the attraction header binding, whose root is a CardView rather than a
 * ConstraintLayout. Besides the image, container, divider and two TextViews, the base binding also
 * receives three Guideline views. mapBindings fills ten slots and slots 2 to 9 go to the base
 * constructor, while the CardView and the inner ConstraintLayout are held only here. A binding
 * pass does nothing beyond clearing the dirty flag, because the layout has no variables.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AttractionHeaderViewholderTabletBindingImpl extends AttractionHeaderViewholderTabletBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 since slot 0 is the CardView root and slot 1 is the inner
        // ConstraintLayout, which is found by its tag.
        sViewsWithIds.put(R.id.createCollageContainer, 2);
        sViewsWithIds.put(R.id.backgroundImageView, 3);
        sViewsWithIds.put(R.id.trapezoidLeftBorder, 4);
        sViewsWithIds.put(R.id.imageBgBorder, 5);
        sViewsWithIds.put(R.id.vertical50, 6);
        sViewsWithIds.put(R.id.titleTextView, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.placeTextView, 9);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public AttractionHeaderViewholderTabletBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AttractionHeaderViewholderTabletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three Guideline casts read slots 5, 4 and 6, which the id table gives to
        // imageBgBorder, trapezoidLeftBorder and vertical50. If any of those ids becomes another
        // view type, its cast throws.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );

        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set so the scheduled pass clears it exactly once.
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
