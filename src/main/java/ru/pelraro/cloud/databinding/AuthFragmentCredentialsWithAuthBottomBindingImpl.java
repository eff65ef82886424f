/*
 * Binds the login layout's view tree to typed fields and evaluates no data expressions. The public
 * constructor maps the inflated tree into a 30-slot array. The private constructor casts each slot
 * into a field of the base class and registers this binding on the root. After that, one dirty
 * flag is all the state kept: invalidateAll sets it and schedules a rebind, executeBindings clears
 * it, and hasPendingBindings reports it. A rebind therefore changes no view, and the binding
 * accepts no variables or observed fields.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AuthFragmentCredentialsWithAuthBottomBindingImpl extends AuthFragmentCredentialsWithAuthBottomBinding {

    /**
     * Null because the layout contains no included layouts with bindings of their own, so
     * mapBindings has no include entries to handle.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, mapBindings stores the
     * view with R.id.loginEditText in slot 14. Slot 0 is not listed because the root is found
     * through its tag rather than its id.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.outdatedArea, 1);
        viewsWithIds.put(R.id.textOutdatedTitle, 2);
        viewsWithIds.put(R.id.textOutdatedDescription, 3);
        viewsWithIds.put(R.id.UpdateButton, 4);
        viewsWithIds.put(R.id.rootView, 5);
        viewsWithIds.put(R.id.progressBar, 6);
        viewsWithIds.put(R.id.progressBar1, 7);
        viewsWithIds.put(R.id.toolbarContainer, 8);
        viewsWithIds.put(R.id.toolbar, 9);
        viewsWithIds.put(R.id.loginArea, 10);
        viewsWithIds.put(R.id.registrationButton, 11);
        viewsWithIds.put(R.id.topPart, 12);
        viewsWithIds.put(R.id.loginContainer, 13);
        viewsWithIds.put(R.id.loginEditText, 14);
        viewsWithIds.put(R.id.loginCleanImage, 15);
        viewsWithIds.put(R.id.passwordContainer, 16);
        viewsWithIds.put(R.id.passwordEditText, 17);
        viewsWithIds.put(R.id.passwordShowImage, 18);
        viewsWithIds.put(R.id.loginButton, 19);
        viewsWithIds.put(R.id.passwordRepairArea, 20);
        viewsWithIds.put(R.id.passwordRepairLink, 21);
        viewsWithIds.put(R.id.or_section, 22);
        viewsWithIds.put(R.id.left_line, 23);
        viewsWithIds.put(R.id.or, 24);
        viewsWithIds.put(R.id.right_line, 25);
        viewsWithIds.put(R.id.socialButtonsContainer, 26);
        viewsWithIds.put(R.id.vkontakteAuthButton, 27);
        viewsWithIds.put(R.id.okAuthButton, 28);
        viewsWithIds.put(R.id.yandexAuthButton, 29);
    }
    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public AuthFragmentCredentialsWithAuthBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 30 is one above the highest index registered in viewsWithIds, which is
        // 29, so every mapped view has a place in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, includes, viewsWithIds));
    }
    private AuthFragmentCredentialsWithAuthBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. Each cast
        // fixes the view type the layout must supply: slot 18 must hold a CheckBox, or
        // construction fails with a ClassCastException. The 0 reserves no observed fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.RelativeLayout) bindings[23]
            , (ru.pelraro.cloud.ui.widget.RelativeLayoutWithSoftKeyboardDetector) bindings[10]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[29]
            );
        // Clears the tag that mapping used to recognise the root, so that view's tag is free
        // again.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty bit, because there are no variables or observed fields to
            // track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. This includes the all-bits-set starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, because the layout has no binding expressions
            // to apply to views.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change report leaves the binding clean.
        return false;
    }
}
