/*
 * Ties the default access-control content layout to its seven named views and one root, with
 * nothing to bind from data. The public constructor finds the views via mapBindings into an array
 * of eight, and the private constructor casts the slots into base-class fields before
 * invalidateAll schedules a pass. Only dirtyFlags changes after construction, under the instance
 * lock. invalidateAll sets it to 0x1, executeBindings sets it to 0, and hasPendingBindings tests
 * it against 0.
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

public class AccessControlFragmentContentBindingImpl extends AccessControlFragmentContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These are slot assignments for mapBindings: closeButton lands in slot 1, and so on
        // through button in slot 7, with slot 0 reserved for the root.
        viewsWithIds.put(R.id.closeButton, 1);
        viewsWithIds.put(R.id.imageTopGuideLine, 2);
        viewsWithIds.put(R.id.imageBottomGuideLine, 3);
        viewsWithIds.put(R.id.imageView, 4);
        viewsWithIds.put(R.id.titleTextView, 5);
        viewsWithIds.put(R.id.textTextView, 6);
        viewsWithIds.put(R.id.button, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Initialised to -1L so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public AccessControlFragmentContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private AccessControlFragmentContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields (0), so nothing can call back through onFieldChange. Casts follow
        // the base class parameter order: slot 7 is cast to TextView first and slot 1 to
        // RelativeLayout second. Two Guideline positions get null because this layout has no views
        // for them.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[1]
            , (Guideline) bindings[3]
            , (Guideline) null
            , (Guideline) null
            , (Guideline) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view after the root's layout tag is cleared.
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
        // True from construction until executeBindings has run once, and true again after each
        // invalidateAll.
        return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
