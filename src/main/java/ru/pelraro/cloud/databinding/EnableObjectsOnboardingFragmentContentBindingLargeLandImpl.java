/*
 * Binds the large-screen landscape onboarding content layout into the same superclass fields as
 * the other variants. Its viewIdMap lists the guidelines before closeButton, so slot numbers
 * differ from the portrait form while the superclass parameter order stays the same. With no
 * variables, the binding cycle only sets dirtyFlags in invalidateAll, clears it in executeBindings
 * and tests it in hasPendingBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class EnableObjectsOnboardingFragmentContentBindingLargeLandImpl
        extends EnableObjectsOnboardingFragmentContentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private final ScrollView rootScroll;
    private long dirtyFlags = -1;

    static {
        // The guidelines take slots 1 and 2 here, pushing closeButton to slot 3; the constructor's
        // casts must track these numbers.
        viewIdMap.put(R.id.imageTopGuideLine, 1);
        viewIdMap.put(R.id.imageBottomGuideLine, 2);
        viewIdMap.put(R.id.closeButton, 3);
        viewIdMap.put(R.id.imageView, 4);
        viewIdMap.put(R.id.titleTextView, 5);
        viewIdMap.put(R.id.textTextView, 6);
        viewIdMap.put(R.id.primaryButton, 7);
        viewIdMap.put(R.id.progressBar, 8);
        viewIdMap.put(R.id.secondaryButton, 9);
    }

    public EnableObjectsOnboardingFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }
    private EnableObjectsOnboardingFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // closeButton comes from slot 3, bottom and top guidelines from slots 2 and 1, and the
        // right guideline is null because this layout maps none.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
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
            // dirtyFlags is written under the lock because invalidateAll may be called from
            // another thread while the rebind pass clears it.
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
        // The layout declares no variables, so no variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never needs a rebind.
        return false;
    }
}
