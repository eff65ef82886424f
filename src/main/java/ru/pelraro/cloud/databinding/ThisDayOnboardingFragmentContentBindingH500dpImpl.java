/*
 * Binds one layout of the onboarding content to ThisDayOnboardingFragmentContentBinding: a close
 * button, two guidelines, a Lottie animation, a title, a body text and a thank button. mapBindings
 * gives the root slot 0 and the seven ids slots 1 to 7, eight in all, and the constructor casts
 * them onto the superclass fields. No variables exist, so binding passes only clear dirtyFlags.
 */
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

public class ThisDayOnboardingFragmentContentBindingH500dpImpl extends ThisDayOnboardingFragmentContentBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.imageTopGuideLine, 2);
        sViewsWithIds.put(R.id.imageBottomGuideLine, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.textTextView, 6);
        sViewsWithIds.put(R.id.thankButton, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public ThisDayOnboardingFragmentContentBindingH500dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ThisDayOnboardingFragmentContentBindingH500dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third superclass field gets null because no slot here supplies it. That field stays
        // null on this binding, so code using the base type must handle it. The others follow the
        // parameter order: close 1, bottom guideline 3, top guideline 2, animation 4, text 6,
        // thank button 7, title 5.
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
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough when there are no variables or local fields.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
