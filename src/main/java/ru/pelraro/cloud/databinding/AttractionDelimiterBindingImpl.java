package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

/**
 * Binds the attraction delimiter layout, a root ConstraintLayout with a title TextView and a
 * checkbox ImageView, and no variables. mapBindings fills three slots, and the private constructor
 * passes the checkbox from slot 2 before the title from slot 1, following the base parameter
 * order. dirtyFlags is the lone state, guarded by the instance lock: set by invalidateAll and
 * cleared by executeBindings.
 */
public class AttractionDelimiterBindingImpl extends AttractionDelimiterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The title is slot 1 and the checkbox slot 2; the casts below depend on this numbering.
        viewsWithIds.put(R.id.delimiterTitle, 1);
        viewsWithIds.put(R.id.checkboxView, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits set so the binding is pending from creation.
     */
    private long dirtyFlags = -1L;

    public AttractionDelimiterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, title and checkbox.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private AttractionDelimiterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tracks no fields. The ImageView comes from slot 2 and the TextView from slot 1, so
        // swapping ids in the table would make a cast fail.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's tag is cleared, and this binding is then stored on it.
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
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the bit just set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false since no observable fields were registered.
        return false;
    }
}
