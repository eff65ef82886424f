/*
 * Binds the portrait onboarding content layout to its superclass view fields. The static viewIdMap
 * gives each view id a slot, the public constructor has mapBindings fill a ten-slot array from the
 * inflated root, and the private constructor passes those views up. No variables or observed
 * fields exist, so dirtyFlags is the only state: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class EnableObjectsOnboardingFragmentContentBindingImpl extends EnableObjectsOnboardingFragmentContentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ScrollView rootScroll;
    /**
     * Starts at -1 so every bit is set, which marks the binding dirty before invalidateAll() runs.
     */
    private long dirtyFlags = -1;

    static {
        // Slot 0 holds the ScrollView root, so mapped views start at 1; the size 10 given to
        // mapBindings is the top slot, 9, plus one.
        viewIdMap.put(R.id.closeButton, 1);
        viewIdMap.put(R.id.imageTopGuideLine, 2);
        viewIdMap.put(R.id.imageBottomGuideLine, 3);
        viewIdMap.put(R.id.imageView, 4);
        viewIdMap.put(R.id.titleTextView, 5);
        viewIdMap.put(R.id.textTextView, 6);
        viewIdMap.put(R.id.primaryButton, 7);
        viewIdMap.put(R.id.progressBar, 8);
        viewIdMap.put(R.id.secondaryButton, 9);
    }

    public EnableObjectsOnboardingFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }
    private EnableObjectsOnboardingFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the third guideline is
        // null because this layout maps no imageRightGuideLine. The 0 is the number of observed
        // local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootScroll = (ScrollView) bindings[0];
        // The root's tag is cleared once mapBindings has used it, and setRootTag then records this
        // binding on the root view.
        this.rootScroll.setTag(null);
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
            // With no local fields, no lower bits are taken, so bit 0 serves as the
            // rebind-everything flag.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
