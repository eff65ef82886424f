/*
 * Binds the onboarding fragment frame, whose only content is an include of
 * objects_onboarding_fragment_content. mapBindings fills two slots: the FrameLayout root in 0 and
 * the included content binding in 1. The content binding is made a child of this one. Pending
 * checks, invalidation and the bind pass therefore all reach the child after this binding's own
 * single flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ObjectsOnboardingFragmentBindingImpl extends ObjectsOnboardingFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots. The include sits directly on the root in slot 0, and its binding goes into
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"objects_onboarding_fragment_content"},
            new int[] {1},
            new int[] {R.layout.objects_onboarding_fragment_content});
        // No view needs to be found by id; both slots come from the root and its include.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout containerLayout;

    public ObjectsOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ObjectsOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count passed to the base; with it, the full-invalidate bit
        // below is 0x2.
        super(bindingComponent, root, 1
            , (ObjectsOnboardingFragmentContentBinding) bindings[1]
            );
        // Makes onboardingContent route its rebind requests through this binding.
        setContainedBinding(onboardingContent);
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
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
        // The included content may still need binding even when this binding's flag is zero.
        if (onboardingContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        // Invalidates the included content as well, so one pass refreshes both.
        onboardingContent.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included content's bindings immediately, as part of this pass.
        ViewDataBinding.executeBindingsOn(onboardingContent);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
