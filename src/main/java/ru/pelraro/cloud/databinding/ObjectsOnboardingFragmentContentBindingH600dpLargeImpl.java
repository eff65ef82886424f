/*
 * Binds the H600dpLarge variant of the onboarding content layout to
 * ObjectsOnboardingFragmentContentBinding. mapBindings fills eight slots: the ConstraintLayout
 * root in 0 and seven views by id in 1 to 7. These are two guidelines, the close button frame, a
 * Lottie animation view and three text views. This layout has no view for the base's third
 * parameter, so null is passed there. With no variables or observed fields, the bind pass only
 * clears the flag set by invalidateAll.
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

public class ObjectsOnboardingFragmentContentBindingH600dpLargeImpl extends ObjectsOnboardingFragmentContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // R.id.imageTopGuideLine and R.id.imageBottomGuideLine take slots 1 and 2, and the rest
        // follow up to R.id.thankButton in 7. With the root that makes eight slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageTopGuideLine, 1);
        sViewsWithIds.put(R.id.imageBottomGuideLine, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.titleTextView, 5);
        sViewsWithIds.put(R.id.textTextView, 6);
        sViewsWithIds.put(R.id.thankButton, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ObjectsOnboardingFragmentContentBindingH600dpLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ObjectsOnboardingFragmentContentBindingH600dpLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base order, so the bottom guideline from slot 2 comes before the top
        // one from slot 1. The third argument is null because this layout has no view for it. The
        // matching base field is null in this variant, and code that uses it must allow for that.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (Guideline) bindings[2]
            , null
            , (Guideline) bindings[1]
            , (LottieAnimationView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping has read it.
        this.rootLayout.setTag(null);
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
            // A single bit covers the whole binding; it stays set until executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so changes never lead to a rebind.
        return false;
    }
}
