/*
 * Binds the large-screen face detail fragment layout with the same structure as the default one: a
 * SwipeRefreshLayout root, a FrameLayout holding an included error area binding, a list and a fast
 * scroller. Slots come from the static includes and viewIdMap, and the constructor attaches the
 * included binding before clearing tags and invalidating. Each binding-cycle method handles this
 * binding's dirtyFlags first and then the included errorArea.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class FaceDetailFragmentBindingLargeImpl extends FaceDetailFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    static {
        // The include table is sized 5 to match the five slots that mapBindings produces.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[] {"simple_error_area"}, new int[] {2}, new int[] {R.layout.simple_error_area});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.contentList, 3);
        viewIdMap.put(R.id.fastScroller, 4);
    }
    private final FrameLayout rootFrame;
    private long dirtyFlags = -1;

    public FaceDetailFragmentBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private FaceDetailFragmentBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared here, and the included binding comes from slot 2 as set up
        // in the static block.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (ru.pelraro.cloud.ui.widget.FastScroller) bindings[4]
            , (ru.pelraro.cloud.databinding.SimpleErrorAreaBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Registering errorArea as a contained binding links it to this one, so it is handled as
        // part of this binding's cycle.
        setContainedBinding(errorArea);
        this.rootFrame = (FrameLayout) bindings[1];
        this.rootFrame.setTag(null);
        this.swipeRefreshLayout.setTag(null);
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
        // A pending change in the included layout alone is enough to return true.
        if (errorArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the rebind-all bit sitting above the single local field's bit 0.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind, so its flags are set when the pass is
        // scheduled.
        errorArea.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Passes the include on to executeBindingsOn only after this binding's flags are reset.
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
