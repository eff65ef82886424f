/*
 * Binds the collage screen layout, which has no variables or expressions. A static table places
 * thirty-one identified views in slots 1–31, mapBindings builds a thirty-two-slot array with the
 * root ConstraintLayout in slot 0, and the constructor casts each slot to its widget type for the
 * base constructor. After construction only the dirty flags change: invalidateAll sets them and
 * queues a pass, executeBindings clears them, and all access is under the instance lock.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.xiaopo.flying.puzzle.SquarePuzzleView;

import ru.pelraro.cloud.ui.widget.SquareHeightConstraintLayout;

public class CollageFragmentBindingImpl extends CollageFragmentBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Nothing is included from other layouts, so only the id table is needed.
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots run from the error area, scroll view and normal area, through the border
        // guidelines, puzzle container and view and the text-editing views, to the image buttons,
        // the tip and the bottom buttons.
        viewsWithIds.put(ru.pelraro.cloud.R.id.errorArea, 1);
        viewsWithIds.put(ru.pelraro.cloud.R.id.scrollView, 2);
        viewsWithIds.put(ru.pelraro.cloud.R.id.normalArea, 3);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewContainerTopBorder, 4);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewContainerBottomBorder, 5);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewContainerLeftBorder, 6);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewContainerRightBorder, 7);
        viewsWithIds.put(ru.pelraro.cloud.R.id.sign_edit_text_bottom, 8);
        viewsWithIds.put(ru.pelraro.cloud.R.id.sign_edit_text_top, 9);
        viewsWithIds.put(ru.pelraro.cloud.R.id.addEditTextContainer, 10);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewContainer, 11);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewTopBorder, 12);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewBottomBorder, 13);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewLeftBorder, 14);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewRightBorder, 15);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleView, 16);
        viewsWithIds.put(ru.pelraro.cloud.R.id.editTextContainer, 17);
        viewsWithIds.put(ru.pelraro.cloud.R.id.signEditText, 18);
        viewsWithIds.put(ru.pelraro.cloud.R.id.signCloseButton, 19);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewButtonsContainerTopBorder, 20);
        viewsWithIds.put(ru.pelraro.cloud.R.id.puzzleViewButtonsContainer, 21);
        viewsWithIds.put(ru.pelraro.cloud.R.id.buttonReplaceImage, 22);
        viewsWithIds.put(ru.pelraro.cloud.R.id.buttonTurn90Image, 23);
        viewsWithIds.put(ru.pelraro.cloud.R.id.buttonFlipImageHorizontal, 24);
        viewsWithIds.put(ru.pelraro.cloud.R.id.buttonFlipImageVertical, 25);
        viewsWithIds.put(ru.pelraro.cloud.R.id.buttonRemoveImage, 26);
        viewsWithIds.put(ru.pelraro.cloud.R.id.tipTextView, 27);
        viewsWithIds.put(ru.pelraro.cloud.R.id.buttonContainer, 28);
        viewsWithIds.put(ru.pelraro.cloud.R.id.changeTextView, 29);
        viewsWithIds.put(ru.pelraro.cloud.R.id.verticalSeparator, 30);
        viewsWithIds.put(ru.pelraro.cloud.R.id.shareTextView, 31);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CollageFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-two slots cover the root and the thirty-one ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, includes, viewsWithIds));
    }

    private CollageFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the base constructor's, not slot order: addEditTextContainer at slot
        // 10 is the first view argument and verticalSeparator at slot 30 the last. A cast throws
        // ClassCastException if a widget's type in the layout no longer matches it here.
        super(bindingComponent, root, 0
              , (FrameLayout) bindings[10]
              , (ConstraintLayout) bindings[28]
              , (FrameLayout) bindings[24]
              , (FrameLayout) bindings[25]
              , (FrameLayout) bindings[26]
              , (FrameLayout) bindings[22]
              , (FrameLayout) bindings[23]
              , (TextView) bindings[29]
              , (FrameLayout) bindings[17]
              , (View) bindings[1]
              , (ConstraintLayout) bindings[3]
              , (SquarePuzzleView) bindings[16]
              , (Guideline) bindings[13]
              , (LinearLayout) bindings[21]
              , (Guideline) bindings[20]
              , (SquareHeightConstraintLayout) bindings[11]
              , (Guideline) bindings[5]
              , (Guideline) bindings[6]
              , (Guideline) bindings[7]
              , (Guideline) bindings[4]
              , (Guideline) bindings[14]
              , (Guideline) bindings[15]
              , (Guideline) bindings[12]
              , (ScrollView) bindings[2]
              , (TextView) bindings[31]
              , (FrameLayout) bindings[19]
              , (EditText) bindings[18]
              , (Guideline) bindings[8]
              , (Guideline) bindings[9]
              , (TextView) bindings[27]
              , (View) bindings[30]
        );
        // Slot 0 holds the root, typed as ConstraintLayout; its binding tag is cleared once
        // mapping is done.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later lookups from the view return it.
        setRootTag(root);

        // Runs after every field is set, so the first queued pass sees a fully built binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the constructor's 0x1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind then schedules a pass that ends in executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, resetting the flags is the whole pass and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is no observed field, and false means no rebind is
        // needed.
        return false;
    }
}
