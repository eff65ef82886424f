/*
 * Binds the landscape onboarding content layout, which adds a right guideline to the portrait set.
 * mapBindings fills an eleven-slot array from the root using viewIdMap, and the private
 * constructor hands the views to the superclass in its parameter order. The binding has no
 * variables, so invalidateAll, executeBindings and hasPendingBindings only set, clear and test
 * dirtyFlags under the object lock.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class EnableObjectsOnboardingFragmentContentBindingLandImpl extends EnableObjectsOnboardingFragmentContentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ScrollView rootScroll;
    /**
     * Begins as -1, all bits set, so a pending binding is reported even before the constructor
     * reaches invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        // Ten mapped views take slots 1 to 10 after the root at 0, which is why mapBindings is
        // asked for 11 slots.
        viewIdMap.put(R.id.closeButton, 1);
        viewIdMap.put(R.id.imageRightGuideLine, 2);
        viewIdMap.put(R.id.imageTopGuideLine, 3);
        viewIdMap.put(R.id.imageBottomGuideLine, 4);
        viewIdMap.put(R.id.imageView, 5);
        viewIdMap.put(R.id.titleTextView, 6);
        viewIdMap.put(R.id.textTextView, 7);
        viewIdMap.put(R.id.primaryButton, 8);
        viewIdMap.put(R.id.progressBar, 9);
        viewIdMap.put(R.id.secondaryButton, 10);
    }

    public EnableObjectsOnboardingFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private EnableObjectsOnboardingFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here imageRightGuideLine from slot 2 fills the guideline parameter that the portrait
        // layout leaves null; bottom and top guidelines come from slots 4 and 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last, after every field is set, makes the first rebind see a
        // complete binding.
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
        // No layout variables exist, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
