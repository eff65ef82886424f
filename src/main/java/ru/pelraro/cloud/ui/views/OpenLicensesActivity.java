package ru.pelraro.cloud.ui.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import ru.pelraro.cloud.R;

/**
 * Shows the open-source licences bundled with the app (opened from the About screen).
 */
public class OpenLicensesActivity extends BaseHiltActivity<PlainFileListFragment> {

    private static final String LICENSES_URL = "file:///android_asset/licenses.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.licenses_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.about_open_licenses);
        }
        ((WebView) findViewById(R.id.webView)).loadUrl(LICENSES_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
