/*
 * Wires the object_delimiter layout to its ObjectDelimiterBinding base. mapBindings fills a
 * four-slot array: the root is in slot 0, and the title, place text and checkbox views are in
 * slots 1 to 3, found by id. The constructor passes those views to the base, tags the root and
 * calls invalidateAll. Since the layout has no variables or observed fields, the later pass only
 * clears the dirty flag.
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

public class ObjectDelimiterBindingImpl extends ObjectDelimiterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delimiterTitle, 1);
        sViewsWithIds.put(R.id.placeTextView, 2);
        sViewsWithIds.put(R.id.checkboxView, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ObjectDelimiterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ObjectDelimiterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects checkbox, title, place, so the slots are passed as 3, 1, 2. For
        // example, R.id.checkboxView was given slot 3 in the id table and goes first.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings read from the root.
        this.rootLayout.setTag(null);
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
            // 0x1 is the only flag this binding has. Setting it makes hasPendingBindings return
            // true until executeBindings runs.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since none are observed.
        return false;
    }
}
