/*
 * Shows one audio item as a viewer page and plays it through a bound AudioSimpleService. The item
 * comes from the fragment arguments. MediaViewerPlayerPageViewModel resolves it to a playable Uri,
 * and handleSourceState switches the page between progress, error and content. The service is
 * bound when the page is selected and released when it is deselected or destroyed. On connection,
 * initPlayer gives it the resolved Uri and observes its progress and status LiveData, which drive
 * the time bar, time labels and play icon. The Uri may arrive before or after the connection, so
 * both playUri and initPlayer pass it to the service.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
import ru.pelraro.cloud.presentation.cmediaviewer.MediaViewerPlayerPageViewModel;
import ru.pelraro.cloud.ui.mediaviewer.fragments.BaseStateMediaViewerFragment;
import ru.pelraro.cloud.videoplayer.exo.player.CloudTimeBar;

/**
 * Страница вьювера медиа файлов.
 */
public class AudioFragment extends BaseStateMediaViewerFragment {

    /**
     * Read from the arguments in onCreate and stays null when there are none; reloadMedia then
     * shows only progress.
     */
    private CloudMediaItem mediaItem;
    /**
     * Non-null only between onServiceConnected and releaseService or a disconnect; each use checks
     * it for null first.
     */
    private AudioPlayer audioService;
    /**
     * Set only when bindService returned true, so releaseService calls unbindService just for
     * bindings that were actually made.
     */
    private boolean bound;

    /**
     * Created in setupViews; observeViewModel, reloadMedia and initPlayer all read it, so
     * setupViews must run first.
     */
    private MediaViewerPlayerPageViewModel viewModel3;

    private View mainArea;
    private ImageView icon;
    private TextView nameView;
    private TextView metaView;
    private View controlPanel;
    private ImageView playButton;
    private TextView positionView;
    private CloudTimeBar timeBar;
    private TextView durationView;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The binder is cast to the service's AudioBinder to reach its player; initPlayer then
            // attaches the source and the observers.
            audioService = ((AudioSimpleService.AudioBinder) service).getPlayer();
            initPlayer();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            audioService = null;
        }
    };

    public static AudioFragment newInstance(final Bundle args) {
        AudioFragment f = new AudioFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mediaItem = (CloudMediaItem) args.getSerializable("EXTRA_C_MEDIA_DATA");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imageviewer_page_music, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction while the page is still selected, when onPageDeselected has not
        // released the service.
        releaseService();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainArea = view.findViewById(R.id.mainArea);
        icon = view.findViewById(R.id.viewer_icon);
        nameView = view.findViewById(R.id.viewer_name);
        metaView = view.findViewById(R.id.viewer_meta);
        controlPanel = view.findViewById(R.id.control_panel);
        playButton = view.findViewById(R.id.exo_play);
        positionView = view.findViewById(R.id.exo_position);
        timeBar = view.findViewById(R.id.exo_progress);
        durationView = view.findViewById(R.id.exo_duration);

        // Only the end of a drag seeks; start and move events are ignored, and a drag with no
        // connected service changes nothing in playback.
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(final TimeBar timeBar, final long position) {
            }

            @Override
            public void onScrubMove(final TimeBar timeBar, final long position) {
            }

            @Override
            public void onScrubStop(final TimeBar timeBar, final long position, final boolean canceled) {
                if (audioService != null) {
                    audioService.seekTo(position);
                }
            }
        });

        controlPanel.requestApplyInsets();
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // The observer follows the view lifecycle, so it is removed with the view and added again
        // for a new one.
        viewModel3.getSourceData().observe(getViewLifecycleOwner(), this::handleSourceState);
    }

    @Override
    public void setupViews(@Nullable final Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        PageUtils.bindItem(nameView, metaView, icon, mediaItem);

        // Scoped to this fragment, so the loaded source outlives a configuration change and is
        // redelivered to the new observer.
        viewModel3 = new ViewModelProvider(this).get(MediaViewerPlayerPageViewModel.class);

        mainArea.setOnClickListener((v) -> refreshControls());

        playButton.setOnClickListener((v) -> togglePlayback());

        // The error area's button retries the same load as the first attempt.
        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener((v) -> reloadMedia());

        // A fresh start always loads; after recreation a load starts only if the view model holds
        // no result yet.
        if (savedInstanceState == null || viewModel3.getSourceData().getValue() == null) {
            reloadMedia();
        }
    }

    @Override
    protected void onPageSelected() {
        // Only binding starts here; the player arrives later through serviceConnection, which
        // calls initPlayer.
        bindAudioService();
    }

    @Override
    protected void onPageDeselected() {
        // Playback is stopped before the observers and the binding are dropped.
        if (audioService != null) {
            audioService.stop();
        }
        releaseService();
    }

    @Override
    protected void bindPageData() {
        setScreenTitle(PageUtils.getItemInfo(getContext(), mediaItem));
    }

    @Override
    protected void updateSystemUi(final boolean isCurrent) {
        // Immersion is read from the activity through PageUtils.isFullScreen; system controls show
        // only while content is visible and the page is not immersive.
        final boolean isImmersive = PageUtils.isFullScreen(getActivity());
        PageUtils.setControlsVisible(getContext(), isContentVisible() && !isImmersive);

        controlPanel.setVisibility(isImmersive ? View.GONE : View.VISIBLE);
    }

    private void reloadMedia() {
        // With no item there is nothing to load, so the page is left in its progress state.
        if (mediaItem == null) {
            setErrorVisible(false);
            setContentVisible(false);
            setProgressVisible(true);
        } else {
            loadMedia(mediaItem);
        }
    }

    public void showError(final String name, final Exception e) {
        // The error text comes from PageUtils, and every other area, including the controls, is
        // hidden.
        PageUtils.showError(e, name, errorArea.getStateText(), errorArea.getReportText());

        setErrorVisible(true);
        setContentVisible(false);
        setProgressVisible(false);
        setControlsVisible(false);
    }

    public void playUri(final Uri uri) {
        setContentVisible(true);
        setProgressVisible(false);
        setErrorVisible(false);

        // If the service is not connected yet, the Uri is not lost: initPlayer reads it from the
        // view model once the connection arrives.
        if (audioService != null) {
            audioService.setSource(uri);
        }
    }

    private void loadMedia(final CloudMediaItem item) {
        Context context = getContext();
        // No load starts while the fragment has no context.
        if (context == null) return;

        viewModel3.loadSource(item);
    }

    /**
     * Loading shows progress, error shows the error with the file's Uri as its name, and success
     * starts playback of the returned Uri.
     */
    private void handleSourceState(final ApiResult<Uri> state) {
        if (state == null) return;

        if (state.isLoading()) {
            setErrorVisible(false);
            setContentVisible(false);
            setProgressVisible(true);
        } else if (state.isError()) {
            showError(mediaItem.getCloudFile().getUri().toString(), state.getError());
        } else if (state.isSuccess()) {
            playUri(state.getData());
        }
    }

    private void handleStatus(final ApiResult<Integer> status) {
        if (status == null) return;

        // A service error replaces the page with the error view; any other status only refreshes
        // the play icon.
        if (status.isError()) {
            showError(mediaItem.getName(), status.getError());
            return;
        }

        updatePlayIcon();
    }

    private void updateProgress(@Nullable final PlaybackProgress state) {
        // A null state counts as all zeros.
        long position = state == null ? 0 : state.position;
        long duration = state == null ? 0 : state.duration;
        long buffered = state == null ? 0 : state.bufferedPosition;

        // An unknown or invalid duration resets both values; for example position 4000 with
        // duration 0 shows 0 for both, while the buffered value is still passed on.
        if (position < 0 || duration <= 0) {
            position = 0;
            duration = 0;
        }

        durationView.setText(MusicUtils.formatDuration(duration));
        positionView.setText(MusicUtils.formatDuration(position));

        timeBar.setPosition(position);
        timeBar.setBufferedPosition(buffered);
        timeBar.setDuration(duration);
    }

    private void bindAudioService() {
        // Returns early when a player is already connected or the fragment has no context.
        if (audioService != null) return;

        Context ctx = getContext();
        if (ctx == null) return;

        Intent intent = new Intent(ctx, AudioSimpleService.class);
        if (ctx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            bound = true;
        }
    }

    /**
     * Unbinding happens whenever a bind was made, whether it is still pending, connected or
     * disconnected. The field is then cleared in every case so the next
     * bindAudioService binds again.
     */
    private void releaseService() {
        Context ctx = getContext();
        if (audioService != null) {
            audioService.getProgress().removeObservers(this);
            audioService.getStatus().removeObservers(this);
        }
        if (ctx != null && bound) {
            ctx.unbindService(serviceConnection);
            bound = false;
        }
        audioService = null;
    }

    private void updatePlayIcon() {
        if (audioService == null) {
            return;
        }

        int icon = R.drawable.ic_action_play;

        // Idle and ended keep the play icon; any other state shows pause only while the player is
        // playing.
        switch (audioService.getPlaybackState()) {
            case Player.STATE_IDLE:
                break;

            case Player.STATE_ENDED:
                break;

            default: {
                if (audioService.isPlaying()) {
                    icon = R.drawable.ic_action_pause;
                }

                break;
            }
        }

        playButton.setImageResource(icon);
    }

    private void initPlayer() {
        ApiResult<Uri> source = viewModel3.getSourceData().getValue();
        // Only a successful result carries a Uri; while loading or after an error the service is
        // left without a source until playUri.
        Uri uri = source != null && source.isSuccess() ? source.getData() : null;
        if (uri != null) {
            audioService.setSource(uri);
        }

        // Observers are tied to the fragment's lifecycle, so each new binding adds its own
        // observers, which are removed when the service is released.
        audioService.getProgress().observe(AudioFragment.this, this::updateProgress);
        audioService.getStatus().observe(AudioFragment.this, this::handleStatus);
    }

    private void togglePlayback() {
        if (audioService == null) {
            return;
        }

        // Ended replays from the start, idle starts playback, and any other state toggles between
        // playing and paused.
        switch (audioService.getPlaybackState()) {
            case Player.STATE_ENDED:
                audioService.replay();
                break;

            case Player.STATE_IDLE:
                audioService.play();
                break;

            default: {
                if (audioService.isPlaying()) {
                    audioService.pause();
                } else {
                    audioService.play();
                }
                break;
            }
        }
    }
}
