/*
 * Binds the access-control content layout for the h600dp-large configuration to fixed view
 * references, with no layout variables, so no model data ever reaches the views. The public
 * constructor walks the inflated tree once through mapBindings, and the private one casts the
 * resulting slots into the base-class fields. dirtyFlags is the only mutable state: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, all
 * under the instance lock.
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

public class AccessControlFragmentContentBindingH600dpLargeImpl extends AccessControlFragmentContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slot indexes in the array mapBindings returns; slot 0
        // holds the root, so these run from 1 to 7.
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
     * Starts at -1L, with every bit set, so the binding reads as pending even before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public AccessControlFragmentContentBindingH600dpLargeImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root slot plus the seven mapped ids, and every index in viewsWithIds
        // must stay below it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private AccessControlFragmentContentBindingH600dpLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observed fields, which is why onFieldChange can return false.
        // Arguments follow the base constructor's order, not slot order: the button in slot 7
        // comes first. The two null Guidelines fill positions this layout has no views for, so
        // those base fields stay null in this configuration.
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
        // Clears the tag the mapping pass read from the root; setRootTag then stores this binding
        // on the root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to push into views, so resetting the flags is the whole
            // binding pass.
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
