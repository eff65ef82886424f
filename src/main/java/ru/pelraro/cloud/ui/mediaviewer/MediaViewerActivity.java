/*
 * Hosts `MediaViewerFragment` in a full-screen activity configured by intent extras. It forwards
 * player and image-viewer callbacks to that fragment, applies fullscreen and bar visibility, and
 * persists both across recreation. A fresh creation adds the fragment and starts
 * `AudioSimpleService`, and the service is stopped only when the activity is finishing.
 * `startFromExternal` additionally passes the external package and public id, and sets an extra
 * that makes `restoreInstanceState` skip the base-class restore.
 */
package ru.pelraro.cloud.ui.mediaviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.ImageViewerListener;
import ru.pelraro.cloud.imageviewer.ImageViewerUi;
import ru.pelraro.cloud.imageviewer.ImageViewerUtils;
import ru.pelraro.cloud.presentation.cmediaviewer.request.MediaViewerRequest;
import ru.pelraro.cloud.ui.mediaviewer.fragments.audio.AudioSimpleService;
import ru.pelraro.cloud.utils.DeviceInfo2;
import ru.pelraro.cloud.video.ui.mediaviewer.VideoPlayerListener;

public class MediaViewerActivity extends BaseMediaActivity implements VideoPlayerListener, ImageViewerUi.ImageViewerUiListener, ImageViewerListener {

    /**
     * The initializer is overwritten in every `onCreate`, from the intent extra (default false) or
     * from saved state.
     */
    private boolean hideBarsOnStart = true;
    /**
     * Only `startFromExternal` puts false in the matching extra. Missing extras leave this true in
     * `onCreate`.
     */
    private boolean allowRestoreState = true;

    private Toolbar toolbar;
    private MediaViewerFragment mediaViewerFragment;
    private boolean fullscreen;

    private void onNavigationClicked(View v) {
        onBackPressed();
    }

    public static void start(Context context, MediaViewerRequest request, String openSource) {
        Intent intent = new Intent(context, MediaViewerActivity.class);
        intent.putExtra("EXTRA_MEDIA_REQUEST", request);
        intent.putExtra("EXTRA_OPEN_SOURCE", openSource);
        // Both start methods put false here, so bars are shown on a fresh start.
        intent.putExtra("9e870f61-788e-4071-b9bb-c876fa132178", false);
        context.startActivity(intent);
    }

    public static void startFromExternal(Activity activity, MediaViewerRequest request, String openSource, String externalPackageName, String idPublic) {
        Intent intent = new Intent(activity, MediaViewerActivity.class);
        intent.putExtra("EXTRA_MEDIA_REQUEST", request);
        intent.putExtra("EXTRA_OPEN_SOURCE", openSource);
        intent.putExtra("EXTRA_EXTERNAL_PACKAGE_NAME", externalPackageName);
        intent.putExtra("EXTRA_ID_PUBLIC", idPublic);
        intent.putExtra("9e870f61-788e-4071-b9bb-c876fa132178", false);
        intent.putExtra("6c2de092-0347-11ed-b939-0242ac120002", false);
        activity.startActivity(intent);
    }

    private void updateActionBarVisibility(boolean isVisible) {
        if (getSupportActionBar() == null) {
            return;
        }

        if (isVisible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onPlayerDetached() {
    }

    @Override
    public void pauseMedia() {
        mediaViewerFragment.pauseMedia();
    }

    @Override
    public void onControlsVisibilityChanged(boolean state) {
        ImageViewerUtils.applyControlsVisibility(this, state);
    }

    @Override
    public void resumeMedia() {
        mediaViewerFragment.resumeMedia();
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // When false, the base class restore is skipped entirely.
        if (allowRestoreState) super.restoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    public View getMainArea() {
        return findViewById(R.id.activity_main_area);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the exit transition once `finish` has run.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getCurrentItemIndex() {
        return mediaViewerFragment.getCurrentItemIndex();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setContentView(R.layout.cmedia_viewer_activity);
        setDisplayMode(4);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        toolbar.setNavigationOnClickListener(v -> MediaViewerActivity.this.onNavigationClicked(v));

        //noinspection ConstantConditions
        hideBarsOnStart = intent.getBooleanExtra("9e870f61-788e-4071-b9bb-c876fa132178", false);
        allowRestoreState = intent.getBooleanExtra("6c2de092-0347-11ed-b939-0242ac120002", true);
        // On recreation the FragmentManager has already restored the fragment, so it is found by
        // tag rather than added a second time. The saved bar flag overrides the intent extra. The
        // early return also keeps the service from being started again.
        if (savedInstanceState != null) {
            fullscreen = savedInstanceState.getBoolean("95780254-e89b-410e-b228-d1cef52a8301", false);
            mediaViewerFragment = (MediaViewerFragment) getSupportFragmentManager().findFragmentByTag("MediaViewerFragment");

            hideBarsOnStart = savedInstanceState.getBoolean("9e870f61-788e-4071-b9bb-c876fa132178", false);
            applyHideBars(hideBarsOnStart);
            return;
        }

        // Bars are shown only on a fresh start. After recreation, `applyHideBars` handles them
        // instead.
        if (!hideBarsOnStart) showBars();

        // All intent extras are forwarded as the fragment's arguments.
        mediaViewerFragment = MediaViewerFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.activityContainer, mediaViewerFragment, "MediaViewerFragment")
                .commit();

        // Started only on fresh creation. `onDestroy` stops it only when finishing, so it survives
        // configuration changes.
        startService(new Intent(getApplicationContext(), AudioSimpleService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Intent serv = new Intent(this, AudioSimpleService.class);
            stopService(serv);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applies the restored fullscreen flag (false on a fresh start) after the content view and
        // toolbar exist.
        setFullscreen(fullscreen);
    }

    @Override
    public void onResume() {
        // Bar visibility is reapplied on every resume, before the superclass resume runs.
        applyHideBars(hideBarsOnStart);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the reads in `onCreate`.
        outState.putBoolean("95780254-e89b-410e-b228-d1cef52a8301", fullscreen);
        outState.putBoolean("9e870f61-788e-4071-b9bb-c876fa132178", hideBarsOnStart);
    }

    @Override
    public void setFullscreenMode(boolean isFullscreen) {
        setFullscreen(isFullscreen);
    }

    @Override
    public void setFullscreen(boolean enterFullscreen) {
        // The decor view is updated first, and the action bar is hidden exactly when entering
        // fullscreen. The flag is stored for `isFullscreen` and for saving.
        DeviceInfo2.applyFullscreen(getWindow().getDecorView(), enterFullscreen);
        updateActionBarVisibility(!enterFullscreen);
        this.fullscreen = enterFullscreen;
        MediaViewerFragment mediaViewerFragment = this.mediaViewerFragment;
        // Skipped when no fragment has been assigned, or none was found by tag after recreation.
        if (mediaViewerFragment != null) {
            mediaViewerFragment.setFullscreen(enterFullscreen);
        }
    }
}
