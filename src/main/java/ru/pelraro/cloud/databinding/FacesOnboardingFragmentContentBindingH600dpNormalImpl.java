package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import ru.pelraro.cloud.R;

/**
 * Variant of the onboarding content layout without a right guideline, so null is passed in that
 * position.
 */
public class FacesOnboardingFragmentContentBindingH600dpNormalImpl extends FacesOnboardingFragmentContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mRootView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // closeButton is slot 1 here, unlike the H600dp large variant where it is slot 3. The
        // constructor indices depend on this map.
        sparseIntArray.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.imageTopGuideLine, 2);
        sViewsWithIds.put(R.id.imageBottomGuideLine, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.textTextView, 6);
        sViewsWithIds.put(R.id.thankButton, 7);
    }

    public FacesOnboardingFragmentContentBindingH600dpNormalImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus slots 1 through 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FacesOnboardingFragmentContentBindingH600dpNormalImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bottom guideline is slot 3 and the top one is slot 2. They are passed in the
        // superclass order, which is bottom first.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (Guideline) bindings[3], null, (Guideline) bindings[2], (LottieAnimationView) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootView = constraintLayout;
        // Cleared before setRootTag stores this binding on root.
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Single dirty bit. Any non-zero value means a rebind is pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No views take bound values, so clearing the flag finishes the pass.
            this.mDirtyFlags = 0L;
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
