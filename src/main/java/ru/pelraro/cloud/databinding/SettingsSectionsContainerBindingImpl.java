/*
 * Binds a settings container layout: a CardView root holding two RecyclerViews found by id.
 * mapBindings fills 3 slots. The private constructor passes the lists in slots 1 and 2 to the base
 * class and keeps the root card in a private field. It resets the card's tag, links the binding to
 * the root and raises the dirty flag. No variables exist, so rebinding only clears the flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public class SettingsSectionsContainerBindingImpl extends SettingsSectionsContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * sections_recycler maps to slot 1 and recyclerView to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sections_recycler, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * The root card, held here because the base class takes no root argument.
     */
    private final CardView mboundView0;

    public SettingsSectionsContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the card plus two lists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingsSectionsContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Lists are passed in slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (CardView) bindings[0];
        // The root is the tagged view; its tag is reset after lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the flag to 1 and queues a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flag means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; the lists are not touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change; no fields are observed.
        return false;
    }
}
