/*
 * Wires the promotion layout's views to SpecialPromotionBinding. mapBindings collects the root
 * plus seven id-tagged views into an eight-slot array. The private constructor casts each slot to
 * the type the superclass expects and keeps the root in its own field, then invalidateAll
 * schedules a first pass. With no variables or observed fields, that pass only resets dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class SpecialPromotionBindingImpl extends SpecialPromotionBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.description_tv, 2);
        sViewsWithIds.put(R.id.get_promo_btn, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.button, 6);
        sViewsWithIds.put(R.id.label, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * Held at -1 until the constructor's invalidateAll sets it to 1; hasPendingBindings reports
     * true for any nonzero value.
     */
    private long dirtyFlags = -1L;
    public SpecialPromotionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 8 must stay one above the highest slot in sViewsWithIds or mapBindings will
        // overrun the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SpecialPromotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: description at 2,
        // button at 3, title at 1, then slots 4 to 7. A layout view of another type makes its cast
        // throw ClassCastException here.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Clearing the flags is the whole pass, done under the lock shared with invalidateAll and
        // hasPendingBindings.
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
        return false;
    }
}
