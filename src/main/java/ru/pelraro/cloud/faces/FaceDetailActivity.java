/*
 * Hosts a FaceDetailFragment in the main_fragment container for one Face. createIntent stores the
 * face as an extra, and onCreate sets up the toolbar and adds the fragment built from the intent
 * extras, but only on a fresh start. Dialog results and finish are forwarded to whichever fragment
 * sits in that container, and opening the toolbar menu reports an analytics event for that
 * fragment's face.
 */
package ru.pelraro.cloud.faces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.feature.search.torlevan.SearchAnalytics;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.DialogResultHandlerHelper;
import ru.pelraro.cloud.utils.ActivityResultHelper;

import vk.search.torlevan.cloud.analytics.AnalyticsConstants$ActionPlace;
import vk.search.torlevan.cloud.analytics.AnalyticsConstants$EntryPoint;

public class FaceDetailActivity extends BaseActivity implements DialogResultListener {

    private Fragment getDetailFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * The face goes under the "EXTRA_FACE" key, and onCreate passes the whole extras bundle to
     * FaceDetailFragment.newInstance, so that key is what links the two.
     */
    public static Intent createIntent(final Context context, final Face face) {
        Intent intent = new Intent(context, FaceDetailActivity.class);

        intent.putExtra("EXTRA_FACE", face);

        return intent;
    }

    private void reportToolbarAnalytics() {
        final Fragment fragment = getDetailFragment();
        // Requires the container to hold a FaceDetailFragment. A null fragment fails with
        // NullPointerException, and any other type fails with ClassCastException.
        SearchAnalytics.analytics.report(((FaceDetailFragment) fragment).getFace(),
                AnalyticsConstants$ActionPlace.TOOLBAR.getValue(),
                AnalyticsConstants$EntryPoint.ALBUMS_PEOPLE.getValue());
    }

    @Override
    public boolean onDialogResult(final int requestCode, final int resultCode, Bundle extras) {
        Fragment fragment = getDetailFragment();
        if (fragment != null) {
            // A null bundle is replaced with Bundle.EMPTY so the Intent passed on always carries
            // extras. The fragment always receives RESULT_OK, whatever resultCode was given, and
            // the method returns false only when the container is empty.
            if (extras == null) {
                extras = Bundle.EMPTY;
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtras(extras));
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        Fragment fragment = getDetailFragment();
        // instanceof also skips a null fragment. The callback runs before super.finish, while the
        // activity is still live.
        if (fragment instanceof FinishAwareFragment) {
            ((FinishAwareFragment) fragment).onFinish();
        }

        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHelper.handleActivityResult(
                this, requestCode, resultCode, data,
                DialogResultHandlerHelper.getHandler(requireContext())
        );
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_back_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon goes through the overridden finish, so the fragment's onFinish still
        // runs.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceDetailActivity.this.finish();
            }
        });

        setTitle("");

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would put a second instance in the container.
        if (savedInstanceState != null) {
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .c(R.id.main_fragment, FaceDetailFragment.newInstance(getIntent().getExtras()), "FaceDetailFragment")
                .j();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Reported on every menu opening, before the default handling.
        reportToolbarAnalytics();
        return super.onMenuOpened(featureId, menu);
    }
}
