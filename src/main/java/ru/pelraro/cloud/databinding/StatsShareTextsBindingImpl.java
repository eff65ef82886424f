/*
 * Maps the share card's text layer into StatsShareTextsBinding: guidelines, text views, a logo
 * image, a FrameLayout and a ParallogramTextView. The root ConstraintLayout is slot 0 and the
 * thirteen ids fill slots 1 to 13, which is why mapBindings gets 14. The layout has no variables,
 * so once constructed the binding only tracks whether a pass is due, and each pass just clears
 * that state.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.ParallogramTextView;

public class StatsShareTextsBindingImpl extends StatsShareTextsBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineRight, 1);
        sViewsWithIds.put(R.id.guidelineCenterH, 2);
        sViewsWithIds.put(R.id.guidelineLeft, 3);
        sViewsWithIds.put(R.id.guidelineCenterV, 4);
        sViewsWithIds.put(R.id.text_did, 5);
        sViewsWithIds.put(R.id.text_digit, 6);
        sViewsWithIds.put(R.id.text_photo, 7);
        sViewsWithIds.put(R.id.text_caption, 8);
        sViewsWithIds.put(R.id.text_caption_or, 9);
        sViewsWithIds.put(R.id.text_cloud_logo, 10);
        sViewsWithIds.put(R.id.logo_cloud, 11);
        sViewsWithIds.put(R.id.text_year, 12);
        sViewsWithIds.put(R.id.guideline7, 13);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public StatsShareTextsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StatsShareTextsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order differs from slot order. guideline7 (13) comes first,
        // then the center and side guidelines (2, 4, 3, 1), the logo image (11), the captions (8,
        // 9), the FrameLayout text_cloud_logo (10), the texts at 5 to 7 and the year view (12).
        super(bindingComponent, root, 0
            , (Guideline) bindings[13]
            , (Guideline) bindings[2]
            , (Guideline) bindings[4]
            , (Guideline) bindings[3]
            , (Guideline) bindings[1]
            , (ImageView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ParallogramTextView) bindings[12]
            );
        // The root is kept in a private field rather than passed to super, so only this class can
        // reach it.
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
            // One bit covers everything because no variable or local field needs its own.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
