/*
 * Maps the h600dp-normal variant of the access-control content layout into fixed view fields, with
 * no variables to bind. Construction runs mapBindings over the root once, casts each slot into the
 * shared base class, and then calls invalidateAll to schedule a first pass. The lone state,
 * dirtyFlags, is guarded by the instance lock. invalidateAll sets it, executeBindings resets it to
 * zero, and hasPendingBindings reports whether it is nonzero.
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

public class AccessControlFragmentContentBindingH600dpNormalImpl extends AccessControlFragmentContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Each id gets a fixed array slot from 1 to 7; slot 0 is the root, and reordering these
        // changes which cast in the private constructor reads which view.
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
     * All bits set (-1L) means pending from the moment the object exists.
     */
    private long dirtyFlags = -1L;

    public AccessControlFragmentContentBindingH600dpNormalImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 8 covers the root plus the seven ids; includes is null because this layout
        // embeds no other binding layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private AccessControlFragmentContentBindingH600dpNormalImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (button) is passed first and slot 5 (title) last, in the base constructor's
        // order. The two null Guideline arguments leave base fields unset for views this variant
        // lacks, so code reading them here gets null.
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
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root view.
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
            // Any nonzero value marks the binding dirty; requestRebind then schedules
            // executeBindings, which resets it.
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
