/*
 * Binds the error area layout, whose LinearLayout root is itself a superclass field rather than a
 * private one. viewIdMap places six views in slots 1 to 6, and the constructor passes the root and
 * those views to the superclass, clears the root's tag and starts a rebind. With no variables,
 * only dirtyFlags moves between invalidateAll, executeBindings and hasPendingBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ErrorAreaBindingImpl extends ErrorAreaBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots follow this order, so refreshButton is 3 and errorText 4; the constructor's
        // indexes must match.
        viewIdMap.put(R.id.stateImage, 1);
        viewIdMap.put(R.id.stateText, 2);
        viewIdMap.put(R.id.refreshButton, 3);
        viewIdMap.put(R.id.errorText, 4);
        viewIdMap.put(R.id.messageText, 5);
        viewIdMap.put(R.id.shareButton, 6);
    }
    private long dirtyFlags = -1;

    public ErrorAreaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 7 is the root plus the six mapped views in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }
    private ErrorAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 goes first, then slots 4, 3, 1, 2, 5 and 6, in the superclass's
        // parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Because the root is a superclass field, its tag is cleared through errorAreaLayout
        // rather than a private field.
        this.errorAreaLayout.setTag(null);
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
            // Bit 0 is the rebind-all flag, since no local fields use lower bits.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every setVariable call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
