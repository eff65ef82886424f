/*
 * Binds the credentials sign-in layout, whose FrameLayout root holds an outdated-version area,
 * progress views and a toolbar inside an AppBarLayout. It also holds a
 * RelativeLayoutWithSoftKeyboardDetector login area, three sign-in button containers, and login
 * and password fields with their clear and show controls. A login button and a password repair
 * link complete it. mapBindings fills 26 slots and every one goes to the base constructor, which
 * holds the root as rootLayout. The layout has no variables, so binding passes only clear the
 * dirty flag.
 */
package ru.pelraro.cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.pelraro.cloud.R;

public class AuthFragmentCredentialsBindingImpl extends AuthFragmentCredentialsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.outdatedArea, 1);
        sViewsWithIds.put(R.id.textOutdatedTitle, 2);
        sViewsWithIds.put(R.id.textOutdatedDescription, 3);
        sViewsWithIds.put(R.id.UpdateButton, 4);
        // The view with id rootView takes slot 5 and is a separate view from the layout root,
        // which is slot 0; both are cast to FrameLayout in the super call.
        sViewsWithIds.put(R.id.rootView, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.progressBar1, 7);
        sViewsWithIds.put(R.id.toolbarContainer, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.loginArea, 10);
        sViewsWithIds.put(R.id.registrationButton, 11);
        sViewsWithIds.put(R.id.topPart, 12);
        sViewsWithIds.put(R.id.socialButtonsContainer, 13);
        sViewsWithIds.put(R.id.vkontakteAuthButton, 14);
        sViewsWithIds.put(R.id.okAuthButton, 15);
        sViewsWithIds.put(R.id.yandexAuthButton, 16);
        sViewsWithIds.put(R.id.loginContainer, 17);
        sViewsWithIds.put(R.id.loginEditText, 18);
        sViewsWithIds.put(R.id.loginCleanImage, 19);
        sViewsWithIds.put(R.id.passwordContainer, 20);
        sViewsWithIds.put(R.id.passwordEditText, 21);
        sViewsWithIds.put(R.id.passwordShowImage, 22);
        sViewsWithIds.put(R.id.loginButton, 23);
        sViewsWithIds.put(R.id.passwordRepairArea, 24);
        sViewsWithIds.put(R.id.passwordRepairLink, 25);
    }

    public AuthFragmentCredentialsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 26 is one past the highest slot number, 25, which belongs to the password
        // repair link.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AuthFragmentCredentialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 26 casts follow the base constructor's parameter order. Many share a type such as
        // RelativeLayout, LinearLayout or TextView, so a swapped slot number still compiles and
        // runs but binds a field to the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (ru.pelraro.cloud.ui.widget.RelativeLayoutWithSoftKeyboardDetector) bindings[10]
            , (android.widget.Button) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.EditText) bindings[18]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.EditText) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            );

        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0 of the dirty flag and schedules a rebind; until that runs, hasPendingBindings
        // returns true.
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

    /**
     * No expressions exist to evaluate, so the pass consists only of zeroing the flags under the
     * same lock that hasPendingBindings reads them with.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
