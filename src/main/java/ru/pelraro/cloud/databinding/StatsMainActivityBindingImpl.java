/*
 * Binds the stats activity layout and its two included layouts, a bottom panel and an error area.
 * mapBindings fills nine slots: the root coordinator at 0, the content ConstraintLayout at 1, the
 * two included bindings at 2 and 3 (created inside slot 1, per setIncludes), and five id-tagged
 * views at 4 to 8. Invalidation, the pending check and each binding pass all reach both included
 * bindings, so one call on this binding covers the whole tree.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.pelraro.cloud.R;

public class StatsMainActivityBindingImpl extends StatsMainActivityBinding {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 1 names the view the includes live in; the two names pair with slots 2 and 3, and
        // with their layout resources, in the same order.
        sIncludes.setIncludes(1, new String[]{"stats_bottom_panel", "error_area"}, new int[]{2, 3}, new int[]{R.layout.stats_bottom_panel, R.layout.error_area});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.pager, 7);
        sViewsWithIds.put(R.id.progressArea, 8);
    }
    // views
    private final CoordinatorLayout coordinatorLayout;
    private final ConstraintLayout contentLayout;

    private long dirtyFlags = -1L;
    public StatsMainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StatsMainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[4]
            , (ErrorAreaBinding) bindings[3]
            , (ViewPager) bindings[7]
            , (FrameLayout) bindings[8]
            , (StatsBottomPanelBinding) bindings[2]
            , (TabLayout) bindings[6]
            , (Toolbar) bindings[5]
            );
        // Uses the field the superclass constructor has just set, so it must follow the super
        // call. After linking, the child's rebind requests go through this binding.
        setContainedBinding(this.errorArea);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.statsBottomPanel);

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
        // The children are checked outside this binding's lock, each under its own.
        if (statsBottomPanel.hasPendingBindings()) {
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
            // Bits 0 and 1 go with the two local fields passed to super, so the invalidate-all bit
            // is the next one: 1L << 2 = 4.
            dirtyFlags = 4L;
        }
        statsBottomPanel.invalidateAll();
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(statsBottomPanel);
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
