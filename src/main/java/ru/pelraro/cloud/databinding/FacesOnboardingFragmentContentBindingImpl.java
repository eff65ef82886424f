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
 * Default onboarding content variant. It has no right guideline, so the superclass field for it
 * gets null.
 */
public class FacesOnboardingFragmentContentBindingImpl extends FacesOnboardingFragmentContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mRootView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to its slot. This map and the constructor casts must change together.
        sparseIntArray.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.imageTopGuideLine, 2);
        sViewsWithIds.put(R.id.imageBottomGuideLine, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.textTextView, 6);
        sViewsWithIds.put(R.id.thankButton, 7);
    }

    public FacesOnboardingFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root and seven id'd views. The count must exceed the highest slot, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FacesOnboardingFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-argument mapping: 1 closeButton, 3 bottom, null right, 2 top, 4 image, 6 text, 7
        // thank, 5 title.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (Guideline) bindings[3], null, (Guideline) bindings[2], (LottieAnimationView) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootView = constraintLayout;
        // The root's layout tag is cleared so setRootTag can attach this binding.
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
            // Bit 1 is the only flag.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is data-bound, so resetting the flags is the whole binding pass.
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
