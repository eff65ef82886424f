/*
 * Binds the portrait promo success layout, which the promo code screen includes. The constructor
 * scans the tree into a four-slot array and passes the root itself to the base class along with
 * three child views. It then clears the root's tag, sets the root tag and schedules a first pass.
 * That pass only clears the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ru.pelraro.cloud.R;

public class PromoSuccessBindingImpl extends PromoSuccessBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Ids fill slots 1 to 3, and slot 0 is the root, so the array size is 4.
        viewIdMap.put(R.id.imageView1, 1);
        viewIdMap.put(R.id.promoText, 2);
        viewIdMap.put(R.id.successOkButton, 3);
    }

    /**
     * All bits set until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;

    public PromoSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private PromoSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first parameter, which the landscape variant fills with a bold text view, is null
        // here because this layout maps no such id. The root from slot 0 is passed to the base
        // rather than kept in a field of this class.
        super(bindingComponent, root, 0
                , null
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
        );
        // rootLayout is the base-class field assigned by the super call, so this line depends on
        // that call coming first.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A parent that contains this binding also sees this check through its own
            // hasPendingBindings.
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
        // Schedules a pass. When this binding is contained in a parent, the parent's
        // executeBindings also runs it.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, because the layout has no expressions.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, since no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
