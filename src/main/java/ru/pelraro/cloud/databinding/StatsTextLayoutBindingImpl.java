/*
 * Maps the stats text layout into StatsTextLayoutBinding: guidelines, digit and caption text
 * views, and four more text views, fourteen tagged views plus the root. mapBindings fills the slot
 * array from the id table, the private constructor casts each slot onto the superclass fields and
 * keeps the root ConstraintLayout privately, and invalidateAll queues a first pass. The layout
 * exposes no variables, so passes change no views and only clear dirtyFlags.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class StatsTextLayoutBindingImpl extends StatsTextLayoutBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineRight, 1);
        sViewsWithIds.put(R.id.guidelineCenterH, 2);
        sViewsWithIds.put(R.id.guidelineLeft, 3);
        sViewsWithIds.put(R.id.guideline5, 4);
        sViewsWithIds.put(R.id.digitPhoto, 5);
        sViewsWithIds.put(R.id.digitPhotoText, 6);
        sViewsWithIds.put(R.id.digitPhotoCaption, 7);
        sViewsWithIds.put(R.id.digitPhotoOrCaption, 8);
        sViewsWithIds.put(R.id.text1, 9);
        sViewsWithIds.put(R.id.text2, 10);
        sViewsWithIds.put(R.id.text3, 11);
        sViewsWithIds.put(R.id.text4, 12);
        sViewsWithIds.put(R.id.guideline3, 13);
        // The highest slot is 14, so fifteen slots are requested below.
        sViewsWithIds.put(R.id.guideline4, 14);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * Begins at -1, so hasPendingBindings is true from construction; invalidateAll resets it to 1
     * before the constructor returns.
     */
    private long dirtyFlags = -1L;
    public StatsTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Keep 15 one above the highest slot or the bindings array will be too small.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StatsTextLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass fields: text views at slots 5, 7, 8, 6, then guidelines
        // at 4, 2, 3, 1, then text views 9 to 12 and guidelines 13, 14.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (Guideline) bindings[4]
            , (Guideline) bindings[2]
            , (Guideline) bindings[3]
            , (Guideline) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (Guideline) bindings[13]
            , (Guideline) bindings[14]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so it can
        // be looked up later.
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
            // A single bit marks everything stale, since no variable or observed field needs a bit
            // of its own.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; there is nothing to write to the views.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a caller setting a variable on this binding learns that
        // it was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks the binding dirty.
        return false;
    }
}
