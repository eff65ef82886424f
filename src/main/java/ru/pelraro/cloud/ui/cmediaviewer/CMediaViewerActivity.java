/*
 * Hosts the media viewer. It sets up a toolbar whose navigation icon acts as Back, and on first
 * creation adds a CMediaViewerFragment built from the intent extras.
 */
package ru.pelraro.cloud.ui.cmediaviewer;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseActivity;

public class CMediaViewerActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmedia_viewer_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the action bar title, so only the toolbar's navigation icon and any fragment
        // content show.
        setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // After recreation the fragment manager restores the fragment itself, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();

        // The intent extras are passed straight to the fragment. The tag lets code find the
        // fragment later.
        getSupportFragmentManager().beginTransaction().add(R.id.activityContainer, CMediaViewerFragment.newInstance(bundle), "CMediaViewerFragment").commit();
    }
}
