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
 * Large-landscape variant of the onboarding content. It has no right guideline, so null is passed
 * for it.
 */
public class FacesOnboardingFragmentContentBindingLargeLandImpl extends FacesOnboardingFragmentContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mRootView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The guidelines come first (slots 1 and 2) and closeButton is slot 3, the same as the
        // H600dp large layout.
        sparseIntArray.put(R.id.imageTopGuideLine, 1);
        sViewsWithIds.put(R.id.imageBottomGuideLine, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.textTextView, 6);
        sViewsWithIds.put(R.id.thankButton, 7);
    }

    public FacesOnboardingFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven id'd views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FacesOnboardingFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapping: closeButton 3, bottom 2, right null, top 1, image 4, text 6, thank 7, title 5.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (Guideline) bindings[2], null, (Guideline) bindings[1], (LottieAnimationView) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootView = constraintLayout;
        // The tag is cleared before setRootTag records this binding on root.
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
            // The only dirty bit. It is set on every invalidation.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No bound expressions, so only the flag is reset.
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
