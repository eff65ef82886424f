/*
 * Binds the map activity layout to a root FrameLayout, a fragment container and a toolbar, with no
 * variables. mapBindings fills three slots, and the private constructor passes slots 1 and 2 to
 * the base class before invalidateAll. The instance lock guards dirtyFlags, the only mutable
 * field: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ActivityMapBindingImpl extends ActivityMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Container is slot 1 and toolbar slot 2; changing these requires the matching casts below
        // to change too.
        viewsWithIds.put(R.id.fragment_container, 1);
        viewsWithIds.put(R.id.toolbar, 2);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Pending from construction because every bit starts set.
     */
    private long dirtyFlags = -1L;

    public ActivityMapBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, container, toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ActivityMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the FrameLayout and the Toolbar are cast from slots 1 and 2 in the
        // base constructor's order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // The root loses the tag used during mapping and then carries this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No data to apply, so only the flags are reset.
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Returns false for every id; nothing can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
