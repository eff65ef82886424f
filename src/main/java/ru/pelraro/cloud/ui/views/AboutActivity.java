/*
 * Shows an About screen with the app version, legal document links, a link to other apps and an
 * open-source licenses screen. onCreate inflates the layout and sets up the toolbar before any
 * view lookups, then wires click handlers. Each handler logs an analytics event before opening its
 * target. Which legal links are visible depends on two flags read from AppSettings in
 * setupLegalLinks.
 */
package ru.pelraro.cloud.ui.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.AnalyticsTracker;
import ru.pelraro.cloud.base.BaseCloudActivity;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.BrowserUtils;
import ru.pelraro.cloud.utils.ViewHelper;

public class AboutActivity extends BaseCloudActivity<Object> {

    /**
     * The legacy license flag controls only the legacy link, while the EU license flag controls
     * both the EULA and EU privacy policy links. For example, legacy true and EU false shows only
     * the legacy link.
     */
    private void setupLegalLinks() {
        boolean isEu = AppSettings.getInstance().isLegacyLicenseEnabled();
        boolean isEuPrivacyPolicyUser = AppSettings.getInstance().isEuLicenseEnabled();
        // With neither flag set, every legal link is shown
        if (!isEuPrivacyPolicyUser && !isEu) {
            isEu = true;
            isEuPrivacyPolicyUser = true;
        }

        findViewById(R.id.legacyArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.instance.logEvent("license_agreement");
                BrowserUtils.openUrl(AboutActivity.this, "https://cloud.example/LA/mobile");
            }
        });
        // Visibility is applied after the listener is attached, so a hidden area keeps its handler
        // and works if it is shown later.
        ViewHelper.setVisible(findViewById(R.id.legacyArea), isEu);

        findViewById(R.id.eulaArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.instance.logEvent("eula");
                BrowserUtils.openUrl(AboutActivity.this, "https://help.example/legal/terms/eula");
            }
        });
        ViewHelper.setVisible(findViewById(R.id.eulaArea), isEuPrivacyPolicyUser);

        findViewById(R.id.euPrivacyPolicyArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.instance.logEvent("privacy_policy");
                BrowserUtils.openUrl(AboutActivity.this, "https://help.example/legal/terms/euprivacypolicy");
            }
        });
        ViewHelper.setVisible(findViewById(R.id.euPrivacyPolicyArea), isEuPrivacyPolicyUser);
    }

    private void initToolbar() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // The toolbar must be set up after setContentView, because it is looked up in the inflated
        // layout and becomes the support action bar.
        initToolbar();
        ViewHelper.applyWindowStyle(this);

        TextView tvVersion = (TextView) findViewById(R.id.textVersion);
        // The about_version string needs two format placeholders: the first takes the version name
        // and the second takes the fixed build string.
        tvVersion.setText(String.format(getString(R.string.about_version), AppSettings.getInstance().getVersionName(), "3.16.14/8129742e7"));

        findViewById(R.id.anotherArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.instance.logEvent("other_applications");
                // If no installed app can handle the link, the exception is swallowed, so the
                // click only logs the event.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });

        // This runs after setContentView because it looks up the legal link areas in the inflated
        // layout.
        setupLegalLinks();

        findViewById(R.id.openLicensesArea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.instance.logEvent("license_agreement");
                Intent intent = new Intent(AboutActivity.this, OpenLicensesActivity.class);
                // This opens the licenses screen with request code 0.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                // The up arrow returns result code 0, the value of Activity.RESULT_CANCELED, and
                // closes the screen. Other menu items fall through to the superclass.
                setResult(0);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
