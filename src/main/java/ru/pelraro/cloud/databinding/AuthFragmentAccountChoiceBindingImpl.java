/*
 * Binds the account-choice screen, whose FrameLayout root holds an outdated-version area with a
 * title, description and update button. It also holds a progress lock view, logo views, a
 * RecyclerView bounded by two Guidelines, and a button row. mapBindings fills fifteen slots and
 * passes all of them to the base constructor, so the root is reached as rootLayout instead of a
 * field here. With no variables, a binding pass only resets the dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AuthFragmentAccountChoiceBindingImpl extends AuthFragmentAccountChoiceBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 through 14 and slot 0 is the FrameLayout root, which gives the count of
        // 15 used in the public constructor.
        sViewsWithIds.put(R.id.progress_lock, 1);
        sViewsWithIds.put(R.id.outdatedArea, 2);
        sViewsWithIds.put(R.id.textOutdatedTitle, 3);
        sViewsWithIds.put(R.id.textOutdatedDescription, 4);
        sViewsWithIds.put(R.id.UpdateButton, 5);
        sViewsWithIds.put(R.id.logoImageViewTop, 6);
        sViewsWithIds.put(R.id.logoImageView, 7);
        sViewsWithIds.put(R.id.recyclerViewTop, 8);
        sViewsWithIds.put(R.id.recyclerViewBottom, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.buttonsContainer, 11);
        sViewsWithIds.put(R.id.anotherAccountButton, 12);
        sViewsWithIds.put(R.id.verticalSeparator, 13);
        sViewsWithIds.put(R.id.registrationButton, 14);
    }

    public AuthFragmentAccountChoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AuthFragmentAccountChoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots arrive in the base constructor's parameter order, with slot 0, the root, passed
        // sixth. Several slots share a type, so a swapped slot number would still compile and put
        // a field on the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[13]
            );

        // Clears the tag on the base binding's rootLayout view before this binding is registered
        // on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Triggers the first binding pass, after which hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * No variables are declared, so any id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
