/*
 * Decides whether a login-suggest fragment may stay, based on its settings. The fragment is
 * allowed only when settings exist and enable smart lock or the account manager. Otherwise
 * access() runs a chain of calls on the fragment's manager and returns that manager's boolean.
 */
package ru.pelraro.auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class LoginSuggestFragmentAccessor implements LoginSuggestFragment.FragmentAccessor {

    private final Fragment mPotentialInstance;
    private final LoginSuggestFragment.LoginSuggestSettings mSettings;

    public LoginSuggestFragmentAccessor(Fragment potentialInstance, LoginSuggestFragment.LoginSuggestSettings settings) {
        mPotentialInstance = potentialInstance;
        mSettings = settings;
    }

    @Override
    public boolean access() {
        // When the fragment is included, or there is no fragment instance, access() returns true.
        if (shouldBeExcluded()) {
            //now we shouldn't allow to get into this activity
            if (mPotentialInstance != null) {
                final FragmentManager fragmentManager = mPotentialInstance.getFragmentManager();
                fragmentManager.a().a(mPotentialInstance).f();
                return fragmentManager.b();
            }
        }
        return true;
    }

    public boolean shouldBeExcluded() {
        return !shouldBeIncluded();
    }

    public boolean shouldBeIncluded() {
        // Null settings count as excluded, so access() then takes the manager path.
        return mSettings != null && (mSettings.isSmartLockEnabled() || mSettings.isAccountManagerEnabled());
    }
}
