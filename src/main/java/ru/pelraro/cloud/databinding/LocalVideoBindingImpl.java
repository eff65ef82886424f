/*
 * Connects the local video cell layout to its views. The public constructor has mapBindings walk
 * the inflated tree into a nine-slot array, and the private constructor hands those slots to the
 * base class, tags the root and calls invalidateAll to schedule one rebind. The layout has no
 * variables or observed fields, so executeBindings only clears the dirty flag. hasPendingBindings
 * is true only between an invalidation and that pass.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public class LocalVideoBindingImpl extends LocalVideoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids use
     * slots 1 through 8, which matches the count of 9 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageBody, 1);
        sViewsWithIds.put(R.id.topGradientView, 2);
        sViewsWithIds.put(R.id.bottomGradientView, 3);
        sViewsWithIds.put(R.id.gallery_video_icon, 4);
        sViewsWithIds.put(R.id.videoIcon, 5);
        sViewsWithIds.put(R.id.monthVideoIcon, 6);
        sViewsWithIds.put(R.id.notSyncIcon, 7);
        sViewsWithIds.put(R.id.uploadingSpinner, 8);
    }
    // views
    private final SquareConstraintLayout rootLayout;

    public LocalVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LocalVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order the base constructor declares, not in slot order: bindings[3], the
        // view with R.id.bottomGradientView, is passed first. The 0 means no local fields are
        // observed.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (PercentFrameLayout) bindings[4]
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (View) bindings[2]
            , (ProgressBar) bindings[8]
            , (ImageView) bindings[5]
            );
        this.rootLayout = (SquareConstraintLayout) bindings[0];
        // The root's binding tag has already been read by mapBindings, so it is cleared here.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }
}
