/*
 * Binds the share view layout, which wraps the included stats_share_texts layout with an avatar,
 * texts, a separator and two TriagleImageViews. mapBindings builds eight slots: the root at 0, the
 * included binding at 1 and the ids at 2 to 7. The included binding is linked to this one, and
 * invalidation, pending checks and binding passes are passed on to it.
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
import ru.pelraro.cloud.ui.widget.TriagleImageView;

public class StatsShareViewBindingImpl extends StatsShareViewBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Index 0 puts the include directly in the root, and slot 1 receives its binding.
        sIncludes.setIncludes(0, new String[]{"stats_share_texts"}, new int[]{1}, new int[]{R.layout.stats_share_texts});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(R.id.text_username, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.leftImage, 6);
        sViewsWithIds.put(R.id.rightImage, 7);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public StatsShareViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StatsShareViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field goes with the one included layout. The casts follow the
        // superclass parameters: avatar 2, left and right images 6 and 7, separator 5 as a plain
        // View, the texts binding 1, text 3, username 4.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TriagleImageView) bindings[6]
            , (TriagleImageView) bindings[7]
            , (View) bindings[5]
            , (StatsShareTextsBinding) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.statsShareTexts);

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
        // Checked only after this binding's own flags, and outside its lock.
        if (statsShareTexts.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With the one local field on bit 0, the invalidate-all bit is 1L << 1 = 2.
            dirtyFlags = 2L;
        }
        statsShareTexts.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(statsShareTexts);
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
