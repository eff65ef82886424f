/*
 * Binds the landscape promo success layout. It differs from the portrait binding by one extra text
 * view, found by the bold text id. The constructor scans five slots, passes all four child and
 * root views to the base class, tags the root and schedules a first pass. That pass only clears
 * the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ru.pelraro.cloud.R;

public class PromoSuccessBindingLandImpl extends PromoSuccessBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.imageView1, 1);
        // The bold text takes slot 2 and shifts promoText and the OK button to slots 3 and 4,
        // which gives the size 5.
        viewIdMap.put(R.id.boldText, 2);
        viewIdMap.put(R.id.promoText, 3);
        viewIdMap.put(R.id.successOkButton, 4);
    }

    /**
     * Pending from creation. invalidateAll in the constructor sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public PromoSuccessBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private PromoSuccessBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every parameter is filled here. The bold text from slot 2 goes first, where the portrait
        // variant passes null.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
        );
        // Refers to the base-class field that the super call filled from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a pass scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any requested pass has not run yet.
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
        // The rebind request is made outside the lock.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since nothing is bound.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
