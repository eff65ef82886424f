/*
 * Screen that hosts registration. On creation it reports to analytics that registration opened,
 * passing the optional source from the launching intent, then sets the layout and toolbar. Both
 * back paths report a cancellation only when the superclass call has left the activity finishing.
 */
package ru.pelraro.registration;

import android.os.Bundle;

import resources.LayoutRes;

import ru.pelraro.auth.AnalyticsFactory;
import ru.pelraro.auth.BaseToolbarActivity;

public class RegistrationActivity extends BaseToolbarActivity {

    public static final String EXTRA_REG_FROM = "extra_registration_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsFactory.getAnalytics(getApplicationContext()).onRegistrationOpened(getExtraFrom());

        setContentView(getLayoutRes());
        initActionBar();
    }

    /**
     * Returns null when the intent has no extras or lacks the source key.
     */
    private String getExtraFrom() {
        String regFrom = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_REG_FROM)) {
            regFrom = extras.getString(EXTRA_REG_FROM);
        }
        return regFrom;
    }

    /**
     * Protected so a subclass can supply a different layout.
     */
    protected int getLayoutRes() {
        return LayoutRes.registration_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancellation is reported only if the back press ended the screen, so a back press that
        // leaves it open sends no event.
        if (isFinishing()) {
            AnalyticsFactory.getAnalytics(getApplicationContext()).onRegistrationCancelled();
        }
    }

    @Override
    protected void onToolbarBackClicked() {
        super.onToolbarBackClicked();
        if (isFinishing()) {
            AnalyticsFactory.getAnalytics(getApplicationContext()).onRegistrationCancelled();
        }
    }
}
