/*
 * Decides whether the access-control onboarding screen should appear and, once launched, hosts
 * AccessControlOnBoardingFragment in the layout's fragment container. Callers check
 * shouldShowAccessControl, which reads CloudSettings and AppRemoteConfig, then call start;
 * onCreate builds the fragment from the launching intent's extras, which are null when the
 * activity came from start.
 */
package ru.pelraro.cloud.ui.views.accesscontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import remoteconfig.AppRemoteConfig;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.ui.views.accesscontrol.AccessControlOnBoardingFragment;

public class AccessControlOnBoardingActivity extends BaseActivity {
    public static boolean shouldShowAccessControl() {
        // All four conditions must hold: a launch count of 2 gives false, and a count of 3 still
        // gives false while the AuthType.FB onboarding is pending.
        return CloudSettings.getInstance().getAppLaunchCount() >= 3
                && !CloudSettings.getInstance().isAccessControlEnabled()
                && !CloudSettings.getInstance().isAccessControlOnBoardingShown()
                && !isFbAccountOnboardingPending();
    }

    private static boolean isFbAccountOnboardingPending() {
        CloudSettings cloudSettings = CloudSettings.getInstance();
        // Pending only when that onboarding was not yet shown, remote config enables it, and the
        // stored auth type is AuthType.FB.
        return !cloudSettings.isFbOnboardingShown() && AppRemoteConfig.getInstance().isFbOnboardingEnabled() &&
                cloudSettings.getAuthInfo().getAuthType() == AuthInfo.AuthType.FB;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccessControlOnBoardingActivity.class));
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_control_onboarding);
        // With a restored state the FragmentManager has already re-created the fragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(AccessControlOnBoardingFragment.newInstance(getIntent().getExtras()), "AccessControlOnBoardingFragment");
        }
    }

}
