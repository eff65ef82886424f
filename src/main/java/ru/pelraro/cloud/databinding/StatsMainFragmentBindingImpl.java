/*
 * Binds the stats fragment layout, which includes a stats text layout and an error area directly
 * under its root. The constructor casts the mapped slots into StatsMainFragmentBinding, links both
 * included bindings to this one and schedules a first pass. Pending checks, invalidation and
 * binding passes reach both children, statsTextLayout first, then errorArea.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class StatsMainFragmentBindingImpl extends StatsMainFragmentBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: root 0, included bindings 1 and 2, images 3 and 4, progress area 5, frame 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Index 0 places both includes in the root; they receive slots 1 and 2 in the order the
        // names are listed.
        sIncludes.setIncludes(0, new String[]{"stats_text_layout", "error_area"}, new int[]{1, 2}, new int[]{R.layout.stats_text_layout, R.layout.error_area});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftImage, 3);
        sViewsWithIds.put(R.id.rightImage, 4);
        sViewsWithIds.put(R.id.progressArea, 5);
        sViewsWithIds.put(R.id.frame, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public StatsMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StatsMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count. The casts follow the superclass parameters: error area
        // 2, left image 3, progress area 5, right image 4, text layout 1, frame 6.
        super(bindingComponent, root, 2
            , (ErrorAreaBinding) bindings[2]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[4]
            , (StatsTextLayoutBinding) bindings[1]
            , (FrameLayout) bindings[6]
            );
        setContainedBinding(this.errorArea);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.statsTextLayout);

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
        if (statsTextLayout.hasPendingBindings()) {
            return true;
        }
        if (errorArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With the two local fields on bits 0 and 1, the invalidate-all bit is 4. The children
            // are invalidated too, so their own passes run.
            dirtyFlags = 4L;
        }
        statsTextLayout.invalidateAll();
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Each child's pending work runs within this pass, so both included layouts are current
        // when it returns.
        executeBindingsOn(statsTextLayout);
        executeBindingsOn(errorArea);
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
