/*
 * Binds the landscape access-control content layout, which differs from the portrait variants by
 * adding left and right image guidelines. mapBindings fills ten slots from the root, and the
 * private constructor hands nine of them to the base class, so every Guideline field is set here.
 * State is the single dirtyFlags word, locked on this. invalidateAll marks it and requests a
 * rebind, executeBindings clears it without touching any view, and hasPendingBindings reports it.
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

public class AccessControlFragmentContentBindingLandImpl extends AccessControlFragmentContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.closeButton, 1);
        // The extra left and right guidelines shift later ids up: imageView here is slot 6 rather
        // than 4, and button is slot 9.
        viewsWithIds.put(R.id.imageLeftGuideLine, 2);
        viewsWithIds.put(R.id.imageRightGuideLine, 3);
        viewsWithIds.put(R.id.imageTopGuideLine, 4);
        viewsWithIds.put(R.id.imageBottomGuideLine, 5);
        viewsWithIds.put(R.id.imageView, 6);
        viewsWithIds.put(R.id.titleTextView, 7);
        viewsWithIds.put(R.id.textTextView, 8);
        viewsWithIds.put(R.id.button, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1L marks everything dirty before the first invalidateAll.
     */
    private long dirtyFlags = -1L;

    public AccessControlFragmentContentBindingLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 = root slot + nine mapped ids; the portrait variants use 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private AccessControlFragmentContentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the portrait variants, every Guideline position is filled: slots 2 and 3 (left
        // and right guidelines) sit in the positions those variants pass as null. Slots 5 and 4
        // take the bottom and top positions.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[1]
            , (Guideline) bindings[5]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tag is cleared after mapping, and the binding is then attached to the root through
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; resetting flags ends the pass.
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
        // Always false because the 0 given to the base constructor tracks no observable fields.
        return false;
    }
}
