/*
 * Shows the onboarding screen, marks onboarding as shown as soon as it is created, and locks
 * phones to portrait while tablets keep their usual orientation.
 */
package ru.pelraro.cloud.onBoarding;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.UserSettings;

public final class OnBoardingActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        // Stored in onCreate, so the flag is set even if the screen is left at once.
        UserSettings.getInstance().setOnBoardingShown(Boolean.TRUE);

        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
