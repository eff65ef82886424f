/*
 * Binds the album spinner layout, which exposes only its root ConstraintLayout: no named child
 * views and no variables. mapBindings runs with a one-slot array and null tables, so only slot 0
 * is filled and the base class receives no view fields. dirtyFlags, guarded by the instance lock,
 * is the sole state: invalidateAll sets it and executeBindings resets it.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AlbumSpinnerBindingImpl extends AlbumSpinnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Null because no child view needs its own slot; the root alone is mapped.
        viewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L marks the binding pending from creation.
     */
    private long dirtyFlags = -1L;

    public AlbumSpinnerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 1 holds just the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private AlbumSpinnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields and no child views are passed to the base class.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root tag is cleared and this binding is attached to the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
        // Nonzero until the first executeBindings clears it.
        return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
