/*
 * Binds the quick settings screen, which has a parallax container, header guidelines, welcome and
 * offer texts, a RecyclerView and a close button, to typed fields of the base class. The public
 * constructor asks mapBindings for an 11-slot array keyed by the static id table. The private
 * constructor casts each slot to the type the base class expects, keeps the root ConstraintLayout
 * in its own field, clears its tag and attaches the binding to it. The binding has no variables,
 * so its dirty flag is only set by invalidateAll and cleared by executeBindings.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout;

import ru.pelraro.cloud.R;

public class QuickSettingsFragmentBindingImpl extends QuickSettingsFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sends each id to one slot from 1 to 10; for example R.id.closeButton is stored at slot 10.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parallax, 1);
        sViewsWithIds.put(R.id.headerBottom, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.welcomeTextViewTop, 4);
        sViewsWithIds.put(R.id.welcomeTextView, 5);
        sViewsWithIds.put(R.id.offerTextViewTop, 6);
        sViewsWithIds.put(R.id.offerTextView, 7);
        sViewsWithIds.put(R.id.recyclerViewTop, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.closeButton, 10);
    }
    /**
     * The root sits in slot 0 and is not handed to the base class, so it is kept only here.
     */
    private final ConstraintLayout mboundView0;

    public QuickSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0 plus the ten ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private QuickSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in its own order, not slot order: closeButton from
        // slot 10 comes first and welcomeTextViewTop from slot 4 comes last. Any new view must be
        // inserted where the base signature expects it.
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[3]
            , (Guideline) bindings[2]
            , (TextView) bindings[7]
            , (Guideline) bindings[6]
            , (ParallaxLayerLayout) bindings[1]
            , (RecyclerView) bindings[9]
            , (Guideline) bindings[8]
            , (TextView) bindings[5]
            , (Guideline) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root carried a binding tag; it is reset to null once the root is held.
        this.mboundView0.setTag(null);
        // Links this binding to the root view so the binding can be found from it.
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind, which only resets the flag here.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag without touching views, because the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, since no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; no field changes are tracked.
        return false;
    }
}
