/*
 * Binds the onboarding fragment's root FrameLayout, which embeds the access-control content layout
 * as a child binding. The include table places that layout in slot 1 under root slot 0, and
 * mapBindings creates the child binding there. The child becomes the one tracked local field. Each
 * lifecycle call is forwarded: invalidateAll invalidates the child, executeBindings runs the
 * child's pass, and hasPendingBindings also asks the child. Only the include is bound; this
 * binding holds no variables.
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

public class AccessControlOnboardingFragmentBindingImpl extends AccessControlOnboardingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Sized for the two mapped slots; setIncludes attaches the included layout to slot 0, the
        // root, with its binding landing in slot 1.
        includes = new ViewDataBinding.IncludedLayouts(2);
        includes.setIncludes(0, new String[] {"access_control_fragment_content"}, new int[] {1}, new int[] {R.layout.access_control_fragment_content});
        // No plain views need ids, since the only mapped child is the include.
        viewsWithIds = null;
    }
    @NonNull
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    public AccessControlOnboardingFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 2 = root + the included binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private AccessControlOnboardingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one local field, the included content binding.
        super(bindingComponent, root, 1
            , (AccessControlFragmentContentBinding) bindings[1]
            );
        // Makes content a contained binding of this one, so it is driven through this parent's
        // lifecycle.
        this.setContainedBinding(this.content);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // The child is run after this binding's own flags are cleared, so one pass here also
        // flushes the included layout.
        ViewDataBinding.executeBindingsOn(this.content);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock so that this instance's lock is not held while the child takes
        // its own.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets 0x2 rather than 0x1; any nonzero value makes hasPendingBindings true.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before the rebind request, so the scheduled pass finds it dirty
        // and executeBindingsOn updates it.
        content.invalidateAll();
        requestRebind();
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
