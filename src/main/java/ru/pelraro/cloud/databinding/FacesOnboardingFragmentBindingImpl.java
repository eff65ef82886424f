package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

/**
 * Wraps faces_onboarding_fragment_content as an included binding. Its pending state and rebinds
 * are forwarded to the child.
 */
public class FacesOnboardingFragmentBindingImpl extends FacesOnboardingFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final FrameLayout mRootView;

    static {
        // Sized 2 for the root and the included layout's slot.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        sIncludes = includedLayouts;
        // The include sits under slot 0 (the root), uses tag name
        // "faces_onboarding_fragment_content" and lands in slot 1.
        includedLayouts.setIncludes(0, new String[]{"faces_onboarding_fragment_content"}, new int[]{1}, new int[]{R.layout.faces_onboarding_fragment_content});
    }

    public FacesOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the included binding. There are no plain id'd views, so
        // sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FacesOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the included binding, which is why this class
        // uses bit 2 as its own dirty flag.
        super(bindingComponent, root, 1, (FacesOnboardingFragmentContentBinding) bindings[1]);
        this.mDirtyFlags = -1L;
        // Links the child to this binding so its lifecycle owner and rebinding follow the parent.
        setContainedBinding(this.contentBinding);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mRootView = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so a dirty child counts as pending even when this binding is
        // clean.
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 (value 2) sits past bit 0, which is reserved for the local field of the
            // included binding.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated before this binding requests a rebind, so one pass refreshes
        // both.
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings. Without this, the included content would not refresh
        // here.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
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
