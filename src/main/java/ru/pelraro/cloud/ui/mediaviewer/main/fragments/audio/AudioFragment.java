/*
 * Shows one audio item in the media viewer and plays it through a bound SimpleAudioService. The
 * item is loaded through MediaViewerPlayerPageViewModel, and its uri result drives the loading,
 * error and player views. The uri reaches the player in one of two ways: in showPlayer if the
 * service is already bound, or in observePlayer once it connects. The service is bound when the
 * page is shown, and it is stopped and unbound when the page is hidden or destroyed. Its progress
 * and state streams update the time bar, the position and duration texts and the play/pause icon,
 * while playback events, errors and progress go to PlayerAnalyticsViewModel.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.Player;
import com.google.android.exoplayer2.ui.TimeBar;

import gesture.GestureMath;

import javax.inject.Inject;

import mediaviewer.drag.FragmentHelper;
import imageviewer.ImageViewerTouchHelper;

import outcome.LoadResult;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.PlayerAnalytics;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.item.CloudMediaItemSha1;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
import ru.pelraro.cloud.utils.FileNameUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.video.ui.mediaviewer.MediaViewerPlayerPageViewModel;
import ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel;
import ru.pelraro.cloud.videoplayer.exo.player.CloudTimeBar;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;

public class AudioFragment extends HiltAudioFragmentBase {

    public static String LOG_TAG = "AudioFragment";
    /**
     * Extra bottom margin in dp for the bottom panel, applied in onViewCreated only when the
     * remote flag is set.
     */
    public static int BOTTOM_MARGIN_DP = 10;
    /**
     * Tapping it toggles full screen (onPlayClick). It is also the view handed to the touch setup
     * in attachGuide and released in detachGuide.
     */
    private View actionButton;

    /**
     * Assigned by AudioFragment_MembersInjector, so it must stay package-visible; it is read only
     * in onViewCreated.
     */
    @NonNull
    @Inject Provider<RemoteParams> remoteParamsProvider;

    /**
     * Null until the service connection delivers the bound service, and reset on disconnect or
     * unbind. Every caller except startPlayback checks it.
     */
    private PlaybackController player;
    /**
     * Both view models are scoped to this fragment and created in onStateRestored, so the methods
     * that use them rely on that having run.
     */
    private MediaViewerPlayerPageViewModel mediaViewerViewModel;
    private PlayerAnalyticsViewModel playerAnalyticsViewModel;

    private ImageView coverImage;

    private TextView titleView;
    private TextView subtitleView;

    private View bottomPanel;

    private ImageView playPauseButton;
    private TextView positionText;
    private CloudTimeBar timeBar;
    private TextView durationText;

    /**
     * Analytics source, set in onCreate; it stays null when the fragment has no arguments.
     */
    private String source;

    /**
     * True from the bind request until unbind, even before onServiceConnected has delivered
     * player, which is why it is tracked apart from player.
     */
    private boolean serviceBound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to LocalBinder holds only for a service running in this process. Once
            // player is set, observePlayer hands it any uri already loaded and subscribes to its
            // streams.
            player = ((SimpleAudioService.LocalBinder) service).getService();
            observePlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection to the service is lost, not on unbindService.
            player = null;
        }
    };

    @Override
    protected void setErrorVisible(boolean errorVisible) {
        super.setErrorVisible(errorVisible);
        // Recomputes visibility so the bottom panel is hidden while the error view is up.
        updateVisibility();
    }

    @Override
    protected void applyFullScreen(boolean isFullScreen) {
        // Full-screen changes only affect the visibility of the bottom panel and controls.
        updateVisibility();
    }

    @Override
    public void onStateRestored(@Nullable Bundle savedInstanceState) {
        super.onStateRestored(savedInstanceState);
        // Title, subtitle and cover are filled from the item before any media is loaded.
        CloudMediaItem item = getMediaItem();

        PageUtils.bindItem(
            titleView,
            subtitleView,
            coverImage,
            item
        );

        // Scoped to this fragment, so the view models and their last uri survive re-creation of
        // the view; the early return below depends on that.
        final ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mediaViewerViewModel = viewModelProvider.get(MediaViewerPlayerPageViewModel.class);
        playerAnalyticsViewModel = viewModelProvider.get(PlayerAnalyticsViewModel.class);

        sendOpenAnalytics();

        actionButton.setOnClickListener(this::onPlayClick);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);

        // The error area's button becomes a retry that reruns loadMedia.
        mErrorArea.getButton().setVisibility(View.VISIBLE);
        mErrorArea.getButton().setOnClickListener(this::onRetryClick);

        // On restore, reloading is skipped if the view model already holds a uri.
        if (savedInstanceState != null && mediaViewerViewModel.getUri().getValue() != null) {
            return;
        }

        loadMedia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Deep-link items take their source from isDeepLink: true gives "mobile_public_file",
            // false gives "mobile_public_folder". Other items read EXTRA_SOURCE, which is null
            // when that extra is absent.
            if (getMediaItem() instanceof CloudMediaItemDeepLink) {
                source = ((CloudMediaItemDeepLink) getMediaItem()).isDeepLink() ? "mobile_public_file" : "mobile_public_folder";
            } else {
                source = arguments.getString("EXTRA_SOURCE");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_player_fragment, container, false);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is unbound before the final report, and progress is reported only when
        // isCurrentPage() is true.
        unbindPlayerService();
        if (isCurrentPage()) {
            playerAnalyticsViewModel.reportWatchProgress();
        }
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Observed with the view lifecycle owner, so the subscription ends with the view.
        // mediaViewerViewModel is assigned only in onStateRestored and must already be set here.
        mediaViewerViewModel.getUri().observe(getViewLifecycleOwner(), this::handleMediaResult);
    }

    @Override
    protected void hideGuide() {
        // Playback is stopped before unbinding, because unbindPlayerService clears player and stop
        // could no longer be reached afterwards.
        if (player != null) {
            player.stop();
        }
        unbindPlayerService();
        detachGuide();
    }

    @Override
    protected void showGuide() {
        // Binding is asynchronous, so player stays null until onServiceConnected runs.
        bindPlaybackService();
        attachGuide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionButton = view.findViewById(R.id.actionButton);
        coverImage = view.findViewById(R.id.coverImage);
        titleView = view.findViewById(R.id.titleTextView);
        subtitleView = view.findViewById(R.id.subtitleTextView);
        bottomPanel = view.findViewById(R.id.bottomPanel);
        playPauseButton = view.findViewById(R.id.playPauseButton);
        positionText = view.findViewById(R.id.positionTextView);
        timeBar = view.findViewById(R.id.timeBar);
        durationText = view.findViewById(R.id.durationTextView);

        updateVisibility();

        // The margin is written into the panel's existing layout params. Example: at density 2.75,
        // 10 dp becomes (int) 27.5 = 27 px.
        boolean isNeedShowPdfMenu = remoteParamsProvider.get().isNeedShowPdfMenu();
        if (isNeedShowPdfMenu) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            params.bottomMargin = (int) (BOTTOM_MARGIN_DP * density);
        }
        timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar scrubBar, long position) {

            }

            @Override
            public void onScrubMove(@NonNull TimeBar scrubBar, long position) {

            }

            // Only the final scrub position is sent to the player. Start and move are ignored, so
            // dragging does not seek on every step. Nothing is sent while the service is not bound.
            @Override
            public void onScrubStop(@NonNull TimeBar scrubBar, long position, boolean canceled) {
                if (player == null || canceled) {
                    return;
                }
                player.seekTo(position);
                playerAnalyticsViewModel.reportPlaybackStartDefault();
            }
        });
        // Asks for window insets to be dispatched to the bottom panel again.
        bottomPanel.requestApplyInsets();
    }

    @Override
    protected void updateTitle() {
        setTitleText(
            PageUtils.getItemInfo(
                getContext(),
                getMediaItem()
            )
        );
    }

    private void onRetryClick(View view) {
        loadMedia();
    }

    private void bindPlaybackService() {
        // Already connected, so no second bind is made.
        if (player != null) {
            return;
        }
        Context context = getContext();
        // A detached fragment has no context, so nothing is bound.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SimpleAudioService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. serviceBound is set at once
        // so that unbindPlayerService can undo the request even if no connection ever arrives.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private void onPlayPauseClick(View view) {
        togglePlayback();
    }

    private void onPlayClick(View view) {
        // The action button toggles full screen; play and pause are handled by playPauseButton.
        toggleFullScreen();
    }

    private void togglePlayback() {
        if (player == null) {
            return;
        }
        // ENDED replays and IDLE starts playback. In any other state the player pauses if it is
        // playing and starts otherwise. Example: READY and not playing reports load state true,
        // then plays.
        int playbackState = player.getPlaybackState();
        switch (playbackState) {
            case Player.STATE_ENDED:
                player.replay();
                break;
            case Player.STATE_IDLE:
                startPlayback();
                break;
            default:
                if (player.isPlaying()) {
                    // Progress is reported before pausing with the flag true; the ended case in
                    // handlePlaybackState sends false.
                    playerAnalyticsViewModel.reportProgress(
                        "none",
                        true,
                        playerAnalyticsViewModel.getProgress().getDuration(),
                        playerAnalyticsViewModel.getProgress().getPosition());
                    player.pause();
                } else {
                    playerAnalyticsViewModel.reportLoadStateDefault(
                        playbackState == Player.STATE_READY
                    );
                    startPlayback();
                }
                break;
        }
    }

    private void showError(
        String id,
        Exception exception
    ) {
        // PageUtils fills the error text and report text from the exception and the id.
        PageUtils.showError(
            exception,
            id,
            mErrorArea.getStateText(),
            mErrorArea.getReportText()
        );

        setErrorVisible(true);
        setContentVisible(false);
        setProgressVisible(false);
        setOverlayVisible(false);

        // Without an exception the error view is still shown, but nothing is reported or logged.
        if (exception == null) {
            return;
        }
        playerAnalyticsViewModel.reportError(
            "none",
            exception
        );
        CloudLogger.logError(exception, LOG_TAG, null, false, () -> LOG_TAG);
    }

    private void showPlayer(Uri uri) {
        setContentVisible(true);
        setProgressVisible(false);
        setErrorVisible(false);
        // If the service is not bound yet, observePlayer hands the uri over later by reading the
        // view model's current content.
        if (player != null) {
            player.setPlaylist(uri, true);
        }
    }

    /**
     * Precondition: player is non-null. togglePlayback is the only caller and checks this first.
     */
    private void startPlayback() {
        player.play();
        playerAnalyticsViewModel.reportInitialQuality();
    }

    private void observePlayer() {
        // Covers the case where the uri arrived before the service connected; it passes false
        // where showPlayer passes true.
        Uri uri = mediaViewerViewModel.getUri().getContent();
        if (uri != null) {
            player.setPlaylist(uri, false);
        }
        // Observed with the fragment itself as lifecycle owner, unlike the uri observer, which
        // uses the view's.
        player.getProgress().observe(this, this::updateProgress);
        player.getStates().observe(this, this::handlePlaybackState);
    }

    private void loadMedia() {
        // Without an item the page stays in the loading state and nothing is requested.
        if (getMediaItem() != null) {
            loadItem(getMediaItem());
        } else {
            setErrorVisible(false);
            setContentVisible(false);
            setProgressVisible(true);
        }
    }

    private void loadItem(CloudMediaItem mediaItem) {
        // A detached fragment requests nothing.
        if (getContext() == null) {
            return;
        }
        mediaViewerViewModel.loadItem(
            mediaItem
        );
    }

    /**
     * The checks run in a fixed order: loading first, then missing data, then error or success. A
     * result with no data and no error shows the error view without filling error text.
     */
    private void handleMediaResult(
        LoadResult<Uri> result
    ) {
        // A null result is ignored and the current views stay as they are.
        if (result != null) {
            if (result.isLoading()) {
                setErrorVisible(false);
                setContentVisible(false);
                setProgressVisible(true);
                return;
            }

            if (result.getData() == null && !result.isError()) {
                setErrorVisible(true);
                setContentVisible(false);
                setProgressVisible(false);
                setOverlayVisible(false);
                return;
            }

            // Load errors are labelled with the item's uri string, while playback errors in
            // handlePlaybackState use its name.
            if (result.isError()) {
                showError(
                    CloudMediaItem.getUriString(getMediaItem()),
                    result.getError()
                );
            } else if (result.isSuccess()) {
                showPlayer(result.getData());
            }
        }
    }

    private void updatePlayPauseIcon() {
        if (player == null) {
            return;
        }
        int playbackState = player.getPlaybackState();
        // The play icon shows unless the player is actively playing. Example: BUFFERING with
        // isPlaying false shows play; READY and playing shows pause.
        boolean showPlay = playbackState == Player.STATE_IDLE
            || playbackState == Player.STATE_ENDED
            || !player.isPlaying();
        playPauseButton.setImageResource(showPlay
            ? R.drawable.ic_player_play
            : R.drawable.ic_player_pause);
    }

    private void updateProgress(PlaybackProgress progress) {
        // A null progress is treated as all zeros.
        long position = progress == null ? 0L : progress.getPosition();
        long duration = progress == null ? 0L : progress.getDuration();
        long buffered = progress == null ? 0L : progress.getBuffered();

        // An invalid position or unknown duration resets both values, but buffered is kept.
        // Example: position 4000 with duration 0 displays 0 for both.
        if (position < 0 || duration <= 0) {
            position = 0L;
            duration = 0L;
        }

        durationText.setText(MusicUtils.formatDuration(duration));
        positionText.setText(MusicUtils.formatDuration(position));
        timeBar.setPosition(position);
        timeBar.setBufferedPosition(buffered);
        timeBar.setDuration(duration);
        // Analytics receive the same clamped values that were displayed.
        playerAnalyticsViewModel.setProgressDefault(duration, position);
    }

    private void handlePlaybackState(Outcome.LoadResult<Integer> loadResult) {
        if (loadResult != null) {
            // Errors from the state stream go through the same error view as load errors.
            if (loadResult.isError()) {
                showError(
                    getMediaItem().name,
                    loadResult.getError()
                );
            } else {
                updatePlayPauseIcon();
                // Reaching the end sends a progress report with the flag false.
                if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
                    playerAnalyticsViewModel.reportProgress(
                        "none",
                        false,
                        playerAnalyticsViewModel.getProgress().getDuration(),
                        playerAnalyticsViewModel.getProgress().getPosition());
                }
            }
        }
    }

    private void updateVisibility() {
        // The panel and the controls show only when there is no error and the viewer is not in
        // full screen; both get the same flag.
        boolean showBottomPanel = !isErrorVisible() && !PageUtils.isFullScreen(getActivity());
        PageUtils.setControlsVisible(
            getContext(),
            showBottomPanel
        );
        // requireActivity throws if the fragment is not attached.
        View guideLayer = requireActivity().findViewById(R.id.viewer_touch_layer);
        // The panel's bottom margin is set to player_controls_bottom_padding only inside
        // ImageViewerActivity and only when the touch layer is present.
        if (getActivity() instanceof ImageViewerActivity && guideLayer != null) {

            float bottomPadding = getResources().getDimension(
                R.dimen.player_controls_bottom_padding
            );
            ViewUtils2.setBottomMargin(bottomPanel, 0);
            ViewUtils2.setBottomMargin(bottomPanel, (int) bottomPadding);
        }
        bottomPanel.setVisibility(
            showBottomPanel
                ? View.VISIBLE
                : View.GONE
        );
    }

    private void sendOpenAnalytics() {
        // The deep-link check runs first. Deep-link items send no hash and send their name; SHA1
        // items send the hex hash in place of the name; any other item type sends nothing.
        if (getMediaItem() instanceof CloudMediaItemDeepLink) {
            playerAnalyticsViewModel.updateData(
                "none",
                source,
                FileNameUtils.getName(getMediaItem().getFullPath()),
                getMediaItem().name,
                "none",
                PlayerAnalytics.TypeContent.AUDIO,
                false,
                "none",
                "none"
            );
        } else if (getMediaItem() instanceof CloudMediaItemSha1) {
            playerAnalyticsViewModel.updateData(
                SHA1.SHA1toHEXString(((CloudMediaItemSha1) getMediaItem()).getSha1()),
                source,
                FileNameUtils.getName(getMediaItem().getFullPath()),
                "none",
                "none",
                PlayerAnalytics.TypeContent.AUDIO,
                false,
                "none",
                "none"
            );
        }
    }

    protected void attachGuide() {
        // In the image viewer the page's touch panel is the viewer's own (FragmentHelper serves the media viewer).
        if (getActivity() instanceof ImageViewerActivity) {
            ImageViewerTouchHelper.instance.setupTouchPanel(this, requireView().findViewById(R.id.actionButton), false, false);
            return;
        }
        FragmentHelper.INSTANCE.setup(
            this,
            requireView().findViewById(R.id.actionButton),
            false,
            false
        );
    }

    protected void detachGuide() {
        // Releases the gesture handling on actionButton; requireView throws once the view is gone.
        GestureMath.instance.release(requireActivity(), requireView().findViewById(R.id.actionButton));
    }

    /**
     * Unbinding happens only if a bind was requested, because unbinding an unregistered
     * connection throws. The player is cleared here because onServiceDisconnected is not called on
     * a voluntary unbind.
     */
    private void unbindPlayerService() {
        if (!serviceBound) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            // With no context the unbind call is skipped, but the state below is still reset.
            context.unbindService(serviceConnection);
        }
        serviceBound = false;
        player = null;
    }
}
