/*
 * Binds the promo error title layout: a constraint root with two text views found by id. The
 * constructor scans the tree into a three-slot array, passes the two views to the base class and
 * schedules a first pass. With no variables, that pass only clears the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ru.pelraro.cloud.R;

public class PromoErrorTitleLayoutBindingImpl extends PromoErrorTitleLayoutBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 0 is the root, and these two ids fill slots 1 and 2, which gives the size 3 below.
        viewIdMap.put(R.id.title_textView, 1);
        viewIdMap.put(R.id.additional_info_textView, 2);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Nonzero from the start. The constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public PromoErrorTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private PromoErrorTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The additional-info view from slot 2 comes before the title from slot 1, following the
        // base parameter order.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass has been requested but has not yet run.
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
        // Only schedules the pass. executeBindings runs later.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag and does nothing else, since there are no binding expressions.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, because the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
