/*
 * Binds the large-screen landscape variant of the onboarding content layout. It uses the same
 * eight-slot scan and the same base fields as the portrait variants, but the slot numbering
 * differs: the two guidelines take slots 1 and 2, and the close button takes slot 3. The
 * constructor casts the slots, tags the root and schedules a first pass. That pass only clears the
 * dirty flag, because nothing is bound.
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

public class ObjectsOnboardingFragmentContentBindingLargeLandImpl extends ObjectsOnboardingFragmentContentBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The guidelines come first in this layout's slot numbering. Any change to these numbers
        // must be matched in the casts in the private constructor.
        viewIdMap.put(R.id.imageTopGuideLine, 1);
        viewIdMap.put(R.id.imageBottomGuideLine, 2);
        viewIdMap.put(R.id.closeButton, 3);
        viewIdMap.put(R.id.imageView, 4);
        viewIdMap.put(R.id.titleTextView, 5);
        viewIdMap.put(R.id.textTextView, 6);
        viewIdMap.put(R.id.thankButton, 7);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Set to all ones before construction, then narrowed to 0x1 by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public ObjectsOnboardingFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ObjectsOnboardingFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the close button and goes in the first parameter. The right-guideline
        // parameter stays null, as this layout maps no such view.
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
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must follow setRootTag and the field assignments, because the scheduled pass works on
        // this fully set-up binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock so a concurrent invalidateAll is not missed.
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
        // Requests the pass outside the lock, which keeps the lock held only for the flag write.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag. No view is updated, because the layout has no binding expressions.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change notification never leads to a rebind.
        return false;
    }
}
