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
 * Landscape variant of the onboarding content. It is the only one shown with imageRightGuideLine,
 * so no argument is null.
 */
public class FacesOnboardingFragmentContentBindingLandImpl extends FacesOnboardingFragmentContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mRootView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.closeButton, 1);
        // The right guideline takes slot 2, shifting every later view up by one compared with the
        // portrait variants.
        sViewsWithIds.put(R.id.imageRightGuideLine, 2);
        sViewsWithIds.put(R.id.imageTopGuideLine, 3);
        sViewsWithIds.put(R.id.imageBottomGuideLine, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.titleTextView, 6);
        sViewsWithIds.put(R.id.textTextView, 7);
        sViewsWithIds.put(R.id.thankButton, 8);
    }

    public FacesOnboardingFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots because of the extra guideline: the root plus slots 1 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FacesOnboardingFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is closeButton 1, bottom 4, right 2, top 3, image 5, text 7, thank 8, title 6.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (Guideline) bindings[4], (Guideline) bindings[2], (Guideline) bindings[3], (LottieAnimationView) bindings[5], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[6]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootView = constraintLayout;
        // Cleared before setRootTag so the binding is retrievable from root.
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
            // Single dirty bit. No variables are observed.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag completes executeBindings.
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
