/*
 * Binds the promo code screen and owns one included layout, the promo success binding, nested
 * inside the inner frame. The constructor scans the tree into nine slots, passes six views and the
 * included binding to the base class, and registers that binding as contained. Each lifecycle call
 * is then forwarded to the child. invalidateAll invalidates both, hasPendingBindings checks both,
 * and executeBindings clears its own flag before running the child's pass.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;

public class PromoCodeLayoutBindingImpl extends PromoCodeLayoutBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        // Nine slots are needed: the root, the frame, the included binding and six id-mapped
        // views.
        includes = new IncludedLayouts(9);
        // The view in slot 1 holds one include of the promo success layout, and its binding goes
        // into slot 2. Id-mapped views therefore start at slot 3.
        includes.setIncludes(1
                , new String[]{"promo_success"}
                , new int[]{2}
                , new int[]{R.layout.promo_success});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.appbar, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.mainFrame, 5);
        viewIdMap.put(R.id.activatebutton, 6);
        viewIdMap.put(R.id.promocodeEdit, 7);
        viewIdMap.put(R.id.promocodeError, 8);
    }

    // views
    private final LinearLayout rootLayout;
    private final FrameLayout frameLayout;
    /**
     * Starts with all bits set, which marks the binding as pending until the constructor's
     * invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public PromoCodeLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private PromoCodeLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count handed to the base class. The included binding arrives as
        // an object from slot 2, not as a view.
        super(bindingComponent, root, 1
                , (TextView) bindings[6]
                , (AppBarLayout) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (EditText) bindings[7]
                , (TextView) bindings[8]
                , (PromoSuccessBinding) bindings[2]
                , (Toolbar) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        // Reads the base-class field set by the super call, so it must stay after that call. It
        // ties the child's rebinds to this parent.
        setContainedBinding(this.promoSuccess);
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
        // Reports pending work when only the included binding is dirty, even if this binding's own
        // flag is clear.
        if (promoSuccess.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1 for a full rebind. The child is then invalidated too,
            // so both get a fresh pass.
            dirtyFlags = 0x2L;
        }
        promoSuccess.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings right after this binding's own reset, so one parent
        // pass covers both.
        executeBindingsOn(promoSuccess);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
