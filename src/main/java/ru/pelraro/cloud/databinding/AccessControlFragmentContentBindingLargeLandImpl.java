/*
 * Binds the large-landscape access-control content layout to fixed fields, with no variables and
 * no observed data. Its slot order differs from the other variants: the guidelines take slots 1
 * and 2 and the close button slot 3, so its casts read different indexes. After mapBindings fills
 * eight slots, the private constructor passes them to the base class and calls invalidateAll.
 * dirtyFlags, guarded by the instance lock, is set by invalidateAll and cleared by
 * executeBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AccessControlFragmentContentBindingLargeLandImpl extends AccessControlFragmentContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Guidelines come first here, so imageTopGuideLine is slot 1 and closeButton slot 3,
        // unlike the other variants where closeButton is slot 1.
        viewsWithIds.put(R.id.imageTopGuideLine, 1);
        viewsWithIds.put(R.id.imageBottomGuideLine, 2);
        viewsWithIds.put(R.id.closeButton, 3);
        viewsWithIds.put(R.id.imageView, 4);
        viewsWithIds.put(R.id.titleTextView, 5);
        viewsWithIds.put(R.id.textTextView, 6);
        viewsWithIds.put(R.id.button, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L keeps the binding pending until the first pass.
     */
    private long dirtyFlags = -1L;

    public AccessControlFragmentContentBindingLargeLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private AccessControlFragmentContentBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RelativeLayout is read from slot 3 and the guidelines from slots 2 and 1, matching
        // this variant's id table. Keep the table and the casts in step, or a cast will fail at
        // construction. The two null Guidelines leave base fields empty for views this layout
        // lacks.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[3]
            , (Guideline) bindings[2]
            , (Guideline) null
            , (Guideline) null
            , (Guideline) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root tag is cleared, and setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
        return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the dirty bit and schedules executeBindings through requestRebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
