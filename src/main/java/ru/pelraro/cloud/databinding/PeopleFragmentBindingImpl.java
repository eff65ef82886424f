/*
 * Binds the people screen layout: a linear root, an inner frame, and eight id-mapped views for
 * status blocks, a refreshable list and a progress indicator. The constructor scans the tree into
 * a ten-slot array and passes eight views to the base class. It keeps the root and the frame as
 * private fields, tags the root and schedules a first pass. With no variables, that pass only
 * clears the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.R;

public class PeopleFragmentBindingImpl extends PeopleFragmentBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Ids start at slot 2, because slot 0 is the root and slot 1 is the inner frame. The frame
        // is found without an id entry. Eight ids plus those two give the size 10.
        viewIdMap.put(R.id.no_network, 2);
        viewIdMap.put(R.id.error_block, 3);
        viewIdMap.put(R.id.empty_block, 4);
        viewIdMap.put(R.id.search_block, 5);
        viewIdMap.put(R.id.refresh, 6);
        viewIdMap.put(R.id.recyclerView, 7);
        viewIdMap.put(R.id.progress_block, 8);
        viewIdMap.put(R.id.stateProgress, 9);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Held only here, not passed to the base class. Its tag is cleared in the constructor.
     */
    private final FrameLayout frameLayout;
    /**
     * All bits set at first, so a pass is pending. invalidateAll replaces this with 0x1 before the
     * constructor returns.
     */
    private long dirtyFlags = -1;

    public PeopleFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private PeopleFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in base-class order, not slot order. For example, the empty block from slot
        // 4 is first and the state progress bar from slot 9 is last. Several blocks are typed only
        // as View.
        super(bindingComponent, root, 0
                , (View) bindings[4]
                , (View) bindings[3]
                , (View) bindings[2]
                , (RelativeLayout) bindings[8]
                , (RecyclerView) bindings[7]
                , (SwipeRefreshLayout) bindings[6]
                , (View) bindings[5]
                , (ProgressBar) bindings[9]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        // Clears the frame's tag just as the root's is cleared.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Last step of construction. It marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while the initial or any later requested pass has not yet run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The pass runs later. This call only schedules it.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since no view depends on a variable.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never requests a rebind.
        return false;
    }
}
