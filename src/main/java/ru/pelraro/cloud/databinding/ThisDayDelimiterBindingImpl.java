/*
 * Binds a delimiter row, a title TextView and a checkbox ImageView under a root ConstraintLayout,
 * to ThisDayDelimiterBinding. mapBindings builds three slots: root 0, title 1, checkbox 2. The
 * constructor hands the image and the text to the superclass in its parameter order. Without
 * variables, the binding only records whether a pass is due.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class ThisDayDelimiterBindingImpl extends ThisDayDelimiterBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delimiterTitle, 1);
        sViewsWithIds.put(R.id.checkboxView, 2);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public ThisDayDelimiterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ThisDayDelimiterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The checkbox (slot 2) comes before the title (slot 1) because that is the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind runs after the lock is released, so the scheduled pass can take the
            // lock itself.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only clears the flags; both views keep whatever values other code sets.
            this.dirtyFlags = 0;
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
