/*
 * Binds the onboarding fragment's root FrameLayout, whose only mapped child is the included
 * this_day_onboarding_fragment_content layout. No view is looked up by id, so mapBindings needs
 * just two slots: the root at 0 and the included binding at 1. That included binding, held as
 * content, is linked to this one and receives every invalidation, pending check and binding pass
 * that this class handles.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ThisDayOnboardingFragmentBindingImpl extends ThisDayOnboardingFragmentBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"this_day_onboarding_fragment_content"}, new int[]{1}, new int[]{R.layout.this_day_onboarding_fragment_content});
        // A null table means only the root and the include are mapped.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;
    public ThisDayOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ThisDayOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ThisDayOnboardingFragmentContentBinding) bindings[1]
            );
        // Must follow the super call, which assigns content. Linking makes the child's rebind
        // requests go through this binding.
        setContainedBinding(this.content);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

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
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one local field uses bit 0, so invalidate-all is bit 1, with the value 2.
            dirtyFlags = 2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(content);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
