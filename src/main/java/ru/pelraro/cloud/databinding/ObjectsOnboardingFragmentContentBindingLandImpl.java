/*
 * Binds the landscape variant of the onboarding content layout. This variant is the only one of
 * the onboarding bindings shown here that includes a right image guideline, so it scans the tree
 * into a nine-slot array. The constructor casts each slot into the base class's fields, tags the
 * root and schedules a first pass. With no variables or observed fields, that pass only clears the
 * dirty flag.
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

public class ObjectsOnboardingFragmentContentBindingLandImpl extends ObjectsOnboardingFragmentContentBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.closeButton, 1);
        // The extra guideline pushes the later ids one slot further than in the portrait variants.
        // For example, thankButton lands in slot 8 instead of 7, and the array size becomes 9.
        viewIdMap.put(R.id.imageRightGuideLine, 2);
        viewIdMap.put(R.id.imageTopGuideLine, 3);
        viewIdMap.put(R.id.imageBottomGuideLine, 4);
        viewIdMap.put(R.id.imageView, 5);
        viewIdMap.put(R.id.titleTextView, 6);
        viewIdMap.put(R.id.textTextView, 7);
        viewIdMap.put(R.id.thankButton, 8);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Begins at -1 (all bits set), so the binding reports pending work immediately. invalidateAll
     * at the end of the constructor sets it to 0x1.
     */
    private long dirtyFlags = -1;

    public ObjectsOnboardingFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    private ObjectsOnboardingFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All parameters are filled here, including the right guideline from slot 2, which other
        // variants pass as null. The casts must match the view types in the landscape layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (Guideline) bindings[4]
                , (Guideline) bindings[2]
                , (Guideline) bindings[3]
                , (LottieAnimationView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and asks for a pass, which later reaches executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether -1 or 0x1, means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 stands for a full rebind, because no finer-grained bits exist in a layout
            // without fields.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only effect of a pass. It resets the flag so the binding stops reporting pending
            // work.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
