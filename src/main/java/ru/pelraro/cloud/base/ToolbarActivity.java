/*
 * Base activity with a toolbar and a single fragment container, whose root fragment comes from the
 * subclass. onCreate inflates the layout, installs the toolbar as the action bar with back
 * navigation, and adds the root fragment only on a fresh start. Dialog results and finish are
 * passed on to whichever fragment currently sits in the container.
 */
package ru.pelraro.cloud.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener2;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.AppInitHelper;
import ru.pelraro.cloud.utils.CopyFolderHelper;

public abstract class ToolbarActivity extends FolderObserverActivity implements DialogResultListener2 {

    protected abstract Fragment createRootFragment();

    protected abstract String getRootFragmentTag();

    protected Toolbar toolbar;
    private View fragmentContainer;


    private Fragment getCurrentFragment() {
        // Depends on fragmentContainer being set in onCreate; returns null while the container is
        // empty.
        return getSupportFragmentManager().findFragmentById(fragmentContainer.getId());
    }

    @Override
    public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // Bundle.EMPTY replaces null so putExtras always receives a bundle. The method returns
            // true when a fragment received the result and false otherwise.
            data = data == null ? Bundle.EMPTY : data;
            fragment.onActivityResult(requestCode, RESULT_OK, new Intent().putExtras(data));
            return true;
        }
        return false;
    }


    public View getFragmentContainer() {
        return fragmentContainer;
    }

    /**
     * Overrides must still provide R.id.toolbar and R.id.fragment_container, which onCreate looks
     * up and uses without null checks.
     */
    protected int getLayoutResId() {
        return R.layout.activity_base_toobar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarBackground(int res) {
        getToolbar().setBackgroundResource(res);
    }

    public void setActionBarBackground(Drawable drawable) {
        // Does nothing when no action bar is set.
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(drawable);
    }

    @Override
    public void finish() {
        Fragment fragment = getCurrentFragment();
        // Lets a closeable fragment react before the activity finishes.
        if (fragment instanceof closeable.CloseableFragment){
            ((closeable.CloseableFragment) fragment).onHostFinish();
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is also passed to CopyFolderHelper, together with the dialog theme id.
        CopyFolderHelper.handleActivityResult(this, requestCode, resultCode, data, GeneralDialogs.getThemeId(requireContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Waits for app initialization before the layout is inflated.
        AppInitHelper.waitForAppInit();
        setContentView(getLayoutResId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fragmentContainer = findViewById(R.id.fragment_container);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setTitle("");

        // After recreation the fragment manager restores the root fragment itself, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState != null) return;

        getSupportFragmentManager()
                .beginTransaction()
                .add(fragmentContainer.getId(), createRootFragment(), getRootFragmentTag())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the click listener, which holds a reference to this activity.
        toolbar.setNavigationOnClickListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
