/*
 * Hosts one MediaViewerFragment in a full-screen viewer. It is driven by a MediaViewerRequest and
 * flags passed as intent extras, and it relays viewer callbacks (page count, page changes, load
 * errors, fullscreen toggles) to that fragment. On a fresh launch it adds the fragment under a
 * fixed tag and starts SimpleAudioService. On re-creation it finds the existing fragment by that
 * tag and restores the fullscreen and controls flags from the saved bundle. The fullscreen state
 * lives in one field, applied through setEnabled2; onPostCreate applies it again once the views
 * exist.
 */
package ru.pelraro.cloud.ui.mediaviewer.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import payment.listeners.Toggleable;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.ViewerListener;
import ru.pelraro.cloud.imageviewer.ViewerMenuController;
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.MediaViewerRequest;
import ru.pelraro.cloud.presentation.cmediaviewer.main.request.SharedAlbumMediaRequest;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.SimpleAudioService;
import ru.pelraro.cloud.utils.ScreenUtils;

public class MediaViewerActivity extends HiltInjectableActivity
        implements Toggleable, ViewerMenuController.ImageViewerHost, ViewerListener {

    /**
     * These keys are shared by the factory methods and onCreate, so the writers and the reader
     * must use the same strings.
     */
    private static final String EXTRA_MEDIA_REQUEST = "EXTRA_MEDIA_REQUEST";
    private static final String EXTRA_OPEN_SOURCE = "EXTRA_OPEN_SOURCE";
    private static final String EXTRA_EXTERNAL_PACKAGE_NAME = "EXTRA_EXTERNAL_PACKAGE_NAME";
    private static final String EXTRA_ID_PUBLIC = "EXTRA_ID_PUBLIC";
    private static final String START_WITH_CONTROLS_HIDDEN_EXTRA = "9e870f61-788e-4071-b9bb-c876fa132178";
    private static final String ENABLE_BASE_LIFECYCLE_EXTRA = "6c2de092-0347-11ed-b939-0242ac120002";

    private MediaViewerFragment fragment;

    /**
     * Overwritten in onCreate from the intent. A missing controls extra reads as false, and a
     * missing lifecycle extra reads as true.
     */
    private boolean startWithControlsHidden = true;
    private boolean baseLifecycleEnabled = true;
    private boolean fullscreen;

    /**
     * Builds an argument bundle rather than an intent. It sets the controls-hidden flag to false
     * and carries no lifecycle flag.
     */
    public static Bundle createSharedAlbumArguments(String weblink, int index, String openSource) {
        SharedAlbumMediaRequest mediaViewerRequest = new SharedAlbumMediaRequest(weblink, index);
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_MEDIA_REQUEST, mediaViewerRequest);
        args.putString(EXTRA_OPEN_SOURCE, openSource);
        args.putBoolean(START_WITH_CONTROLS_HIDDEN_EXTRA, false);
        return args;
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Leaves the lifecycle extra absent, so the activity keeps baseLifecycleEnabled true.
     */
    public static void start(Context context, MediaViewerRequest mediaViewerRequest, String openSource) {
        Intent intent = new Intent(context, MediaViewerActivity.class);
        intent.putExtra(EXTRA_MEDIA_REQUEST, mediaViewerRequest);
        intent.putExtra(EXTRA_OPEN_SOURCE, openSource);
        intent.putExtra(START_WITH_CONTROLS_HIDDEN_EXTRA, false);
        context.startActivity(intent);
    }

    /**
     * Sets the lifecycle extra to false, which makes startAuthActivity a no-op. The story value
     * travels under the plain key "ext".
     */
    public static Intent createIntent(Activity activity,
                                      MediaViewerRequest mediaViewerRequest,
                                      String openSource,
                                      @Nullable String externalPackageName,
                                      @Nullable String idPublic,
                                      @Nullable String isCloudStory) {
        Intent intent = new Intent(activity, MediaViewerActivity.class);
        intent.putExtra(EXTRA_MEDIA_REQUEST, mediaViewerRequest);
        intent.putExtra(EXTRA_OPEN_SOURCE, openSource);
        intent.putExtra(EXTRA_EXTERNAL_PACKAGE_NAME, externalPackageName);
        intent.putExtra(EXTRA_ID_PUBLIC, idPublic);
        intent.putExtra(START_WITH_CONTROLS_HIDDEN_EXTRA, false);
        intent.putExtra(ENABLE_BASE_LIFECYCLE_EXTRA, false);
        intent.putExtra("ext", isCloudStory);
        return intent;
    }

    @Override
    protected void startAuthActivity(Bundle args) {
        // If the activity was started by createIntent, the flag is false and the auth screen
        // request is dropped.
        if (baseLifecycleEnabled) {
            super.startAuthActivity(args);
        }
    }

    private Toolbar toolbar;

    /**
     * Needs the fragment to be set by onCreate; a call made before that throws
     * NullPointerException.
     */
    @Override
    public int getCount() {
        return fragment.getCount();
    }

    @Override
    protected boolean getShouldSetupDecor() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return fullscreen;
    }

    @Override
    public void setEnabled2(boolean enabled) {
        // Passing true enters fullscreen: the system UI is restyled and the action bar hidden. For
        // example, setEnabled2(true) hides the bar and stores fullscreen = true.
        ScreenUtils.setSystemUiStyle(getWindow().getDecorView(), enabled);
        setActionBarShown(!enabled);
        fullscreen = enabled;
        // The fragment is still null if this runs before onCreate assigns it.
        if (fragment != null) {
            fragment.onFullscreenChanged(enabled);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading maps straight onto fullscreen, so loading true also hides the action bar.
        setEnabled2(loading);
    }

    @Override
    public void onPageChanged() {
        fragment.onPageChanged();
    }

    public View getPlaceholderView() {
        return findViewById(R.id.imagePlaceholder);
    }

    public Toolbar getToolbar() { return toolbar; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The content view is set before the toolbar lookup, which would otherwise return null.
        setContentView(R.layout.activity_media_viewer);
        setOrientationSafely(ActivityInfo.SCREEN_ORIENTATION_USER);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        // Read from the intent first; on re-creation the saved bundle overrides this value below.
        startWithControlsHidden = intent.getBooleanExtra(START_WITH_CONTROLS_HIDDEN_EXTRA, false);
        baseLifecycleEnabled = intent.getBooleanExtra(ENABLE_BASE_LIFECYCLE_EXTRA, true);
        // On re-creation the fragment manager has already restored the fragment, so it is looked
        // up by tag; adding a new one would stack a duplicate.
        if (savedInstanceState != null) {
            // This key must match the one written in onSaveInstanceState; a mismatch silently
            // restores false.
            fullscreen = savedInstanceState.getBoolean("95780254-e89b-410e-b228-d1cef52a8301", false);
            fragment = (MediaViewerFragment) getSupportFragmentManager().findFragmentByTag("MediaViewerFragment");
            startWithControlsHidden = savedInstanceState.getBoolean(START_WITH_CONTROLS_HIDDEN_EXTRA, false);
            setShowSnackbar(startWithControlsHidden);
        } else {
            // All three factory methods pass false, so launches that use them always call
            // clearVpnSuspension.
            if (!startWithControlsHidden) {
                clearVpnSuspension();
            }
            // The whole extras bundle becomes the fragment's arguments, so the request and open
            // source reach the fragment unchanged.
            fragment = MediaViewerFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, "MediaViewerFragment")
                    .commit();
            Intent audioServiceIntent = new Intent(getApplicationContext(), SimpleAudioService.class);
            // Started only on a fresh launch, not when the activity is re-created.
            startService(audioServiceIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a configuration change, so the audio service
        // survives rotation.
        if (isFinishing()) {
            stopService(new Intent(this, SimpleAudioService.class));
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applies the restored value, or the default false, once the views exist.
        setEnabled2(fullscreen);
    }

    private void setActionBarShown(boolean shown) {
        // Without an action bar the show/hide request is ignored.
        if (getSupportActionBar() == null) {
            return;
        }
        if (shown) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onResume() {
        // Applied before super.onResume, from the flag restored or read in onCreate.
        setShowSnackbar(startWithControlsHidden);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Сохраняем ui состояние
        outState.putBoolean("95780254-e89b-410e-b228-d1cef52a8301", fullscreen);
        outState.putBoolean(START_WITH_CONTROLS_HIDDEN_EXTRA, startWithControlsHidden);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to suppress the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLoadingFinished() {
    }

    @Override
    public void onLoadError() {
        // Needs the fragment to be set by onCreate, like the other forwarding callbacks.
        fragment.onLoadError();
    }
}
