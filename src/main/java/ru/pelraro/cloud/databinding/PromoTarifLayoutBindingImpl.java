/*
 * Binds the promo tariff layout: a frame root whose only content is an included tariff layout.
 * There is no id map, so the two-slot array holds just the root and the included binding. The
 * constructor hands both to the base class and registers the child as contained. Afterwards,
 * invalidation, pending checks and binding passes are all forwarded to the child.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import ru.pelraro.cloud.R;

public class PromoTarifLayoutBindingImpl extends PromoTarifLayoutBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        includes = new IncludedLayouts(2);
        // The include sits directly in the root (slot 0), and its binding takes slot 1, which
        // gives the size 2.
        includes.setIncludes(0
                , new String[]{"promo_tarif_main"}
                , new int[]{1}
                , new int[]{R.layout.promo_tarif_main});
        // Null because no view in this layout is looked up by id. Both slots come from the include
        // table.
        viewIdMap = null;
    }

    /**
     * All bits set at first. The constructor's invalidateAll replaces this with 0x2.
     */
    private long dirtyFlags = -1;

    public PromoTarifLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private PromoTarifLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The root frame and the included binding go to the base
        // class, which assigns rootLayout and promoTarifMain.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[0]
                , (PromoTarifMainBinding) bindings[1]
        );
        this.rootLayout.setTag(null);
        // Uses the field set by the super call, so the order matters. It makes this binding the
        // container of the child.
        setContainedBinding(this.promoTarifMain);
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
        // Pending work in the included binding counts as pending for this one.
        if (promoTarifMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so a full rebind reaches both bindings.
        promoTarifMain.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the child's pass right after clearing this flag, inside the same parent pass.
        executeBindingsOn(promoTarifMain);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
