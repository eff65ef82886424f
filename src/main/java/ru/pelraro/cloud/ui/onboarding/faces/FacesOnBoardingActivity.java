/*
 * Hosts the faces onboarding fragment in a single container. It clears all notifications on every
 * creation and adds the fragment only when there is no saved state. finish() first notifies the
 * current fragment if it implements FinishListener.
 */
package ru.pelraro.cloud.ui.onboarding.faces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.faces.FinishListener;
import ru.pelraro.cloud.service.notifications.NotificationHelper;

public class FacesOnBoardingActivity extends BaseActivity
{
    private Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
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
        // This sits outside the saved-state check, so it also runs on recreation, before the
        // layout is set.
        NotificationHelper.cancelAllNotifications(this);
        setContentView(R.layout.activity_faces_onboarding);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            Fragment fragment = FacesOnBoardingFragment.newInstance(extras);
            // The tag lets the fragment be found again by name, and replace keeps only this
            // fragment in the container.
            showFragment(fragment, "FacesOnBoardingFragment");
        }
    }
}
