/*
 * Binds the tablet header row layout. mapBindings fills eight slots: the CardView root and an
 * inner ConstraintLayout in 0 and 1 come through their binding tags, and six views in 2 to 7 come
 * by id. Those six are the collage container, background image, title and three Guideline views,
 * and all of them go to the base class. The binding has no variables or observed fields, so after
 * invalidateAll the pass only clears its one flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public class ObjectHeaderViewholderTabletBindingImpl extends ObjectHeaderViewholderTabletBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 2 to 7. R.id.trapezoidLeftBorder takes slot 4, R.id.imageBgBorder slot 5
        // and R.id.vertical50 slot 6; all three are Guideline views.
        sViewsWithIds.put(R.id.createCollageContainer, 2);
        sViewsWithIds.put(R.id.backgroundImageView, 3);
        sViewsWithIds.put(R.id.trapezoidLeftBorder, 4);
        sViewsWithIds.put(R.id.imageBgBorder, 5);
        sViewsWithIds.put(R.id.vertical50, 6);
        sViewsWithIds.put(R.id.titleTextView, 7);
    }
    // views
    private final CardView cardView;
    private final ConstraintLayout contentLayout;

    public ObjectHeaderViewholderTabletBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ObjectHeaderViewholderTabletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base's parameter order. For example, the guideline in
        // slot 5 comes third, before the title in 7 and the guidelines in 4 and 6.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[3]
            , (View) bindings[2]
            , (Guideline) bindings[5]
            , (TextView) bindings[7]
            , (Guideline) bindings[4]
            , (Guideline) bindings[6]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        // The card root and the inner layout both had their binding tags read by mapBindings, so
        // both are cleared.
        this.contentLayout.setTag(null);
        // Stores this binding on the root so it can later be found from that view.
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
            // One flag covers the whole binding; it stays set until executeBindings runs.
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
        // The layout has no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
