/*
 * Binds the access-control onboarding activity layout: a root FrameLayout with one fragment
 * container, and no variables. The constructor maps both through mapBindings, passes the container
 * to the base class, and calls invalidateAll. dirtyFlags, locked on this, is the only state: set
 * by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ActivityAccessControlOnboardingBindingImpl extends ActivityAccessControlOnboardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The container takes slot 1; slot 0 is the root.
        viewsWithIds.put(R.id.fragment_container, 1);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * -1L reads as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ActivityAccessControlOnboardingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: root and fragment_container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ActivityAccessControlOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; slot 1 becomes the FrameLayout field on the base class.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the mapped tag; the binding is then attached to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // No bindable data, so the pass only resets the flags.
        synchronized(this) {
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
