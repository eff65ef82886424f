/*
 * Binds the onboarding content layout used in landscape at 500dp width and up, whose view slots
 * match the plain landscape variant. The public constructor runs mapBindings over the root with
 * viewIdMap into eleven slots, and the private constructor passes the views on in superclass order
 * before starting the first rebind. The binding cycle uses only dirtyFlags: it is set by
 * invalidateAll, cleared by executeBindings and checked by hasPendingBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class EnableObjectsOnboardingFragmentContentBindingW500dpLandImpl
        extends EnableObjectsOnboardingFragmentContentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ScrollView rootScroll;
    /**
     * Starting at -1 sets every bit, so the binding counts as dirty from construction onward.
     */
    private long dirtyFlags = -1;

    static {
        // closeButton takes slot 1 and the three guidelines slots 2 to 4, with the root fixed at
        // 0.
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

    public EnableObjectsOnboardingFragmentContentBindingW500dpLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private EnableObjectsOnboardingFragmentContentBindingW500dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments keep superclass order, so slot 4, the bottom guideline, comes before slot 2,
        // the right guideline, and slot 3, the top one.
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
        // invalidateAll sets the flag and calls requestRebind, which schedules executeBindings to
        // run later.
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
            // Nothing is bound from variables, so the pass only marks the binding clean.
            dirtyFlags = 0;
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
