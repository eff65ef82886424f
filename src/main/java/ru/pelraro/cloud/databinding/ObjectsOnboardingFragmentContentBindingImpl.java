/*
 * Binds the default onboarding content layout. mapBindings scans the root into an eight-slot
 * array, and the constructor casts the slots into the base class's view fields and tags the root
 * with this binding. The layout has no variables or observed fields, so the dirty flag only tracks
 * the pending first pass. invalidateAll sets it and requests a rebind, and executeBindings clears
 * it without touching any view.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

import ru.pelraro.cloud.R;

public class ObjectsOnboardingFragmentContentBindingImpl extends ObjectsOnboardingFragmentContentBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root, so the
        // seven ids fill slots 1 to 7 and the array size is 8.
        viewIdMap.put(R.id.closeButton, 1);
        viewIdMap.put(R.id.imageTopGuideLine, 2);
        viewIdMap.put(R.id.imageBottomGuideLine, 3);
        viewIdMap.put(R.id.imageView, 4);
        viewIdMap.put(R.id.titleTextView, 5);
        viewIdMap.put(R.id.textTextView, 6);
        viewIdMap.put(R.id.thankButton, 7);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Nonzero from creation, so hasPendingBindings returns true until the first pass.
     * invalidateAll in the constructor replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    public ObjectsOnboardingFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ObjectsOnboardingFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's parameter order, which differs from slot order.
        // The slot reserved for a right image guideline is null because this layout maps no such
        // id.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (Guideline) bindings[3]
                , null
                , (Guideline) bindings[2]
                , (LottieAnimationView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's own tag before setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
            dirtyFlags = 0x1L;
        }
        // Schedules the pass. executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to zero is all a pass does, which makes hasPendingBindings false until the
            // next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so any variable id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
