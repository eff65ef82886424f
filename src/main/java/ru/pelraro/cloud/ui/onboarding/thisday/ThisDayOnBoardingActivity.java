/*
 * Hosts the this-day onboarding fragment and decides from a header model whether to open it.
 * startIfNeeded() opens the screen only for the "day_in_history" content type and only while the
 * this-day onboarded flag is unset. It passes the model's title in the intent extras. onCreate()
 * requires those extras and hands them to the fragment on a fresh start. finish() notifies a
 * FinishListener fragment first.
 */
package ru.pelraro.cloud.ui.onboarding.thisday;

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
import ru.pelraro.cloud.ui.objects.thisday.holders.ThisDayHeaderModel;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.ui.onboarding.thisday.ThisDayOnBoardingFragment;

public class ThisDayOnBoardingActivity extends BaseActivity
{
    private Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static void start(Activity parent, String monthAndYear)
    {
        Intent intent = new Intent(parent, ThisDayOnBoardingActivity.class);

        Bundle bundle = new Bundle();
        // The bundle becomes the intent extras, which onCreate() passes unchanged to the fragment.
        bundle.putString("b0001", monthAndYear);
        intent.putExtras(bundle);

        parent.startActivity(intent);
    }

    public static boolean startIfNeeded(Activity parent, ThisDayHeaderModel model)
    {
        // The content type is the receiver of equals, so a null type would throw here. Any other
        // type returns false without reading settings.
        boolean shouldStart = model.getThisDayContentType().equals("day_in_history");
        if (!shouldStart) {
            return false;
        }

        String title = model.getTitle(parent);
        // A day_in_history model without a title fails at once instead of opening the screen with
        // nothing to show.
        if (title == null) {
            throw new IllegalStateException();
        }

        // The title is checked before this flag, so a null title throws even for users who were
        // already onboarded.
        boolean wasOnboarded = CloudSettings.getInstance().isThisDayOnboarded();
        if (!wasOnboarded) {
            start(parent, title);
            return true;
        }
        return false;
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

        setContentView(R.layout.activity_this_day);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // An intent that did not come from start() can arrive without extras. This fails fast
            // instead of passing null to the fragment.
            if (extras == null) {
                throw new IllegalStateException("Extras must be not null!");
            }
            Fragment fragment = ThisDayOnBoardingFragment.newInstance(extras);
            showFragment(fragment, "ThisDayOnBoardingFragment");
        }
    }
}
