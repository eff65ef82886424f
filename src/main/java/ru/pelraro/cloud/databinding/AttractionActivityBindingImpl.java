/*
 * Binds the attraction activity layout: a root CoordinatorLayout holding an app bar, a toolbar and
 * a content container, with no variables. mapBindings fills four slots, and the private
 * constructor passes slots 2, 1 and 3 to the base class in its parameter order before calling
 * invalidateAll. dirtyFlags, guarded by the instance lock, is the only mutable state:
 * invalidateAll sets it to 0x1, executeBindings clears it, and hasPendingBindings tests it.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;

public class AttractionActivityBindingImpl extends AttractionActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // container is slot 1, appBar slot 2 and toolbar slot 3; slot 0 is the CoordinatorLayout
        // root.
        viewsWithIds.put(R.id.container, 1);
        viewsWithIds.put(R.id.appBar, 2);
        viewsWithIds.put(R.id.toolbar, 3);
    }

    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * -1L keeps the binding pending until the first pass.
     */
    private long dirtyFlags = -1L;

    public AttractionActivityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private AttractionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The app bar in slot 2 is passed before the container in slot 1, because casts follow the
        // base constructor's parameters, not slot numbers. 0 means no observable fields.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (Toolbar) bindings[3]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root after clearing the mapping tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to write to views; only the flags reset.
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
        // The layout declares no variables, so this returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
