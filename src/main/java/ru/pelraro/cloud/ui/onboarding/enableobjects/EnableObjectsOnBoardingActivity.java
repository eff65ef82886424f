/*
 * Hosts the enable-objects onboarding fragment and decides whether that onboarding should be shown
 * at all. shouldShowOnboarding() checks a remote flag first and then stored settings, and launch()
 * and start() open the activity. onCreate() adds the fragment only on a fresh creation, so a
 * restored fragment is not doubled. finish() lets the current fragment react before the activity
 * closes.
 */
package ru.pelraro.cloud.ui.onboarding.enableobjects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import remoteconfig.AppRemoteConfig;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.faces.FinishListener;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper;
import pincode.PinCodeSettings;

public class EnableObjectsOnBoardingActivity extends BaseActivity
{
    private Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static boolean shouldShowOnboarding()
    {
        // The remote flag is checked first, and when it is off no settings are read.
        if (!FireBaseRemoteParamsHelper.isObjectsOnboardingEnabled()) {
            return false;
        }

        CloudSettings st = CloudSettings.getInstance();

        boolean onboarded = st.isEnableObjectsOnboarded();
        boolean wasUpload = st.wasUpload();
        boolean wasOnBoarding = st.isFacesOnboarded();

        // All five conditions must hold. For example, a user who has already uploaded (wasUpload
        // true) never sees this screen, even if never onboarded here.
        boolean shouldShow = !onboarded && !wasUpload && !wasOnBoarding && !isFacebookAccount() && PinCodeSettings.INSTANCE.isAllowed();
        return shouldShow;
    }

    private static boolean isFacebookAccount()
    {
        CloudSettings st = CloudSettings.getInstance();
        // True only for an unconfirmed account when the remote check is enabled and the stored
        // auth type is FB. Because of short-circuiting, getAuthInfo() is reached only when the
        // first two conditions hold.
        return (!st.isAccountConfirmed() && AppRemoteConfig.getInstance().isFacebookCheckEnabled() && st.getAuthInfo().getAuthType() == AuthInfo.AuthType.FB);
    }

    public static void start(Activity activity)
    {
        launch(activity);
    }

    public static void launch(Activity activity)
    {
        activity.startActivity(new Intent(activity, EnableObjectsOnBoardingActivity.class));
    }

    private void showFragment(@NonNull Fragment fragment, @NonNull String tag)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace rather than add, so the container never holds more than one fragment.
        ft.replace(R.id.fragment_container, fragment, tag);
        ft.commit();
    }

    @Override
    public void finish()
    {
        Fragment f = getCurrentFragment();
        // Gives a fragment that implements FinishListener a chance to run its finish logic before
        // the activity goes. Other fragments are skipped.
        if(f instanceof FinishListener) {
            ((FinishListener) f).onFinish();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_objects_onboarding);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // launch() puts no extras on the intent, so extras can be null here. newInstance
            // receives them as they are.
            Fragment fragment = EnableObjectsOnBoardingFragment.newInstance(extras);
            showFragment(fragment, "EnableObjectsOnBoardingFragment");
        }
    }
}
