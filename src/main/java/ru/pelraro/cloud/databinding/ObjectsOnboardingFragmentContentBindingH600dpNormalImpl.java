/*
 * Binds the tall-screen variant of the onboarding content layout. The constructor scans the view
 * tree once into an eight-slot array, casts each slot and hands the views to the base class, then
 * tags the root with this binding. The layout has no variables and no observed fields, so the
 * dirty flag only records whether a binding pass is still owed. invalidateAll sets the flag and
 * schedules a pass, and executeBindings clears it.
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

public class ObjectsOnboardingFragmentContentBindingH600dpNormalImpl extends ObjectsOnboardingFragmentContentBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Each value is the array slot that mapBindings fills with the view carrying that id. Slot
        // 0 is the root, so seven ids plus the root give the size 8 passed below.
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
     * Starts with every bit set, so the binding reads as pending from the start. The constructor's
     * call to invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public ObjectsOnboardingFragmentContentBindingH600dpNormalImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }

    private ObjectsOnboardingFragmentContentBindingH600dpNormalImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes views in its own parameter order, not slot order. For example, slot 3
        // (the bottom guideline) comes second. This variant has no right image guideline, so that
        // parameter gets null.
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
        // Runs last, after every field is assigned, so the first scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards dirtyFlags against a concurrent invalidateAll or binding pass on another
        // thread.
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
        // Called outside the lock. It schedules a pass that ends in executeBindings rather than
        // binding at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag. There are no expressions to evaluate, so a pass changes no
            // view.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change ever asks for a rebind.
        return false;
    }
}
