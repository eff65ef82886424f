/*
 * Hosts the objects onboarding fragment and decides whether to start it for a result.
 * launchIfNeeded() combines shouldShowOnboarding() with launchForResult(), so the caller learns
 * from the return value whether a launch was requested. The result comes back with request code
 * 5678. onCreate() clears notifications and adds the fragment only on a fresh start, and finish()
 * notifies a FinishListener fragment first.
 */
package ru.pelraro.cloud.ui.onboarding.objects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.faces.FinishListener;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.utils.CloudSettings;
import pincode.PinCodeSettings;

public class ObjectsOnBoardingActivity extends BaseActivity
{
    private Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static boolean shouldShowOnboarding()
    {
        CloudSettings settings = CloudSettings.getInstance();
        boolean faceApiActive = settings.isFaceApiActive();
        boolean facesEnabled = settings.isFacesEnabled();
        boolean notFirstUse = settings.isNotFirstUse();
        boolean facesOnboarded = settings.isFacesOnboarded();
        boolean onboarded = settings.isObjectsOnboarded();

        // All six conditions must hold, including finished faces onboarding. For example, a user
        // with faces enabled and the face API active but isFacesOnboarded false is not shown this
        // screen.
        return !onboarded && facesEnabled && faceApiActive && notFirstUse && facesOnboarded && PinCodeSettings.INSTANCE.isAllowed();
    }

    public static void launchForResult(Activity activity)
    {
        Intent intent = new Intent(activity, ObjectsOnBoardingActivity.class);
        // A caller that checks the result in onActivityResult must match this same request code.
        activity.startActivityForResult(intent, 5678);
    }

    public static boolean launchIfNeeded(Activity parent)
    {
        boolean shouldOpen = shouldShowOnboarding();
        if(shouldOpen) {
            launchForResult(parent);
        }
        // Returns the decision, not proof that the activity opened. True means launchForResult()
        // was called.
        return shouldOpen;
    }

    private void showFragment(@NonNull Fragment fragment, @NonNull String tag)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, tag);
        ft.commit();
    }

    @Override
    public void finish()
    {
        Fragment f = getCurrentFragment();
        if(f instanceof FinishListener) {
            ((FinishListener) f).onFinish();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This sits outside the saved-state check, so it runs on every onCreate, including
        // recreation.
        NotificationHelper.cancelAllNotifications(this);
        setContentView(R.layout.activity_objects_onboarding);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Fragment fragment = ObjectsOnBoardingFragment.newInstance(extras);
            showFragment(fragment, "ObjectsOnBoardingFragment");
        }
    }
}
