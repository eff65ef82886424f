/*
 * Plays one cloud video as a page of the image viewer pager, on top of an ExoPlayer-based
 * VideoPlayer, with its own play/pause, mute and fullscreen buttons; rewind, forward and settings
 * buttons exist only when the remote new-UI flag is on. Fields come from the arguments or the
 * saved bundle through restoreState. The presenter loads the file and calls back
 * onVideoPlaybackStartSuccess with the quality playlists, which builds the player and loads the
 * media source from the stored position. Page-selection events from ImagePageViewModel start or
 * stop playback, install drag-to-dismiss and switch analytics watching. The player is created in
 * onStart (onResume on API 23 and below) and released in onStop (onPause) and onDestroyView,
 * keeping its position in a field for the next preparePlayback. Player callbacks update the shared
 * ScreenState and the button icon, and errors go to analytics and to a crash report listing
 * codecs, playlists and HLS details.
 */
package ru.pelraro.cloud.video.imageviewer;

import overlay.OverlayHelper;

import gesture.DragDismissInstaller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import event.StateEvent;

import host.FullScreenHost;
import host.FullScreenStateHost;

import kotlin.jvm.functions.Function0;

import pager.PagerTransitions;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.PlayerAnalytics;
import ru.pelraro.cloud.imageviewer.ViewerFile;
import ru.pelraro.cloud.imageviewer.ViewerPage;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.imageviewer.utils.behaviours.PropertiesCallback;
import ru.pelraro.cloud.video.domain.Playlist;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.presentation.imageviewer.PageSelection;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.FolderChooserDialog;
import ru.pelraro.cloud.ui.dialogs.VideoQualityDialog;
import ru.pelraro.cloud.ui.dialogs.base.BaseDialogFragment;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.utils.BugReportUtils;
import ru.pelraro.cloud.utils.ContentUtils;
import ru.pelraro.cloud.utils.ExceptionUtils;
import ru.pelraro.cloud.utils.LinkUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.drag.DragHelper;
import ru.pelraro.cloud.utils.logger.Logger;
import ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel;
import ru.pelraro.cloud.video.videoplayer.exo.VideoState;
import ru.pelraro.cloud.video.videoplayer.exo.player.CodecType;
import ru.pelraro.cloud.video.videoplayer.exo.player.CodecsProvider;
import ru.pelraro.cloud.video.videoplayer.exo.player.PlayerFactory;
import ru.pelraro.cloud.video.videoplayer.exo.player.VideoPlayer;
import ru.pelraro.cloud.video.videoplayer.ui.VideoSettingsDialogFragment;
import ru.pelraro.cloud.video.videoplayer.ui.VideoSettingsState;
import ru.pelraro.cloud.video.videoplayer.ui.VideoSettingsViewModel;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * Видео-плеер
 */
public class PlayerFragment extends BasePlayerFragment<PlayerPresenter> implements PlayerScreen, VideoQualityDialog.QualitySelectionListener, VideoQualityDialog.CancelListener, Player.Listener, ViewerPage, DialogResultListener, StyledPlayerView.ControllerVisibilityListener {

    /**
     * Argument keys for the story context; analytics marks the view as a story view only when both
     * values are present.
     */
    private static final String BUNDLE_TYPE_STORY = "BUNDLE_TYPE_STORY";
    private static final String BUNDLE_ID_STORY = "BUNDLE_ID_STORY";
    /**
     * Read from "arg_source" in onViewCreated and used for analytics and for the file-click
     * tracking in onResume; startPlaybackFromArguments reads its own local value from
     * "EXTRA_SOURCE" instead.
     */
    private String sourceName = null;
    private String storyId = null;
    private String storyType = null;

    @Inject
    public OpenFileHelperWrapper fileOpenerHelper;

    @Inject
    UserAgentProvider userAgentProvider;

    @Inject
    Provider<RemoteParams> remoteParamsProvider;

    /**
     * Null before initPlayer and again after releasePlayer; methods such as resumePlayback,
     * rewind, onSettingsChanged and the mute handler dereference it directly, so they must only
     * run between those two calls.
     */
    private VideoPlayer player;
    /**
     * Only startPlaybackFromArguments uses it, passing it to imagePageViewModel.loadMedia.
     */
    private CloudMediaItem mediaItem;
    /**
     * Created on each selection of this page in onPageStateChanged, and locked while the
     * properties overlay is expanded so dragging cannot dismiss the page under it.
     */
    private DragHelper dragHelper;
    private ImagePageViewModel imagePageViewModel;
    private PlayerAnalyticsViewModel analyticsViewModel;
    private VideoSettingsViewModel settingsViewModel;
    //plyer controls
    private StyledPlayerView playerView;
    private ImageView playPauseButton;
    private ErrorAreaView errorArea;
    private View loadingView;
    private View fullscreenContainer;
    private View rewindButton;
    private View forwardButton;
    private View settingsButton;

    private ViewerFile viewerFile;
    /**
     * Quality variants indexed by qualityIndex; null until the presenter delivers them or they
     * come back from the saved bundle, and while null a streaming file cannot be loaded at all.
     */
    private ArrayList<Playlist> playlists;
    private int pageId;
    /**
     * Holds the icon state of the play button, the last state sent for the player and the
     * manual-pause flag; restoreState always leaves it non-null, and it is saved whole in
     * onSaveInstanceState.
     */
    private ScreenState screenState;
    /**
     * Last known playback position, refreshed on pause, release, seek, quality change and player
     * error; preparePlayback always starts from it, which is how playback resumes after the player
     * is recreated.
     */
    private long position;
    private boolean soundEnabled;
    private float playbackSpeed;
    private boolean repeatEnabled;
    private int qualityIndex = 0;
    /**
     * Makes onPlayingChanged send the success result once; reportError sets it back to true so the
     * next successful start after an error is reported again.
     */
    private boolean firstPlay = true;

    /**
     * Only ever set to true by setUserVisibleHint, and it decides whether onViewCreated starts
     * loading from the arguments.
     */
    private boolean userVisibleStarted;
    /**
     * True while the properties overlay is open; showController does nothing and
     * onVisibilityChanged hides the controller again while it is set.
     */
    private boolean controlsLocked;

    private OverlayHelper overlayHelper = new OverlayHelper(this);
    /**
     * Whether this page is the pager's current page; only onPageStateChanged changes it, and it
     * gates autoplay in loadMediaSource, preloading and the analytics watching.
     */
    private boolean pageSelected = false;


    /**
     * State is restored here already so viewerFile, playlists and screenState are valid before the
     * view exists; a saved bundle wins over the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePageViewModel = ImagePageViewModel.fromFragment(this);
        if (getArguments() != null) {
            mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
        }
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same remote flag is checked again wherever the rewind, forward and settings views
        // are used, because only the new layout is expected to have them.
        if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            return inflater.inflate(R.layout.player_fragment_layout_new, container, false);
        } else {
            return inflater.inflate(R.layout.player_fragment_layout, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both view models are scoped to this fragment, so each page keeps its own analytics and
        // settings state.
        analyticsViewModel = new ViewModelProvider(this).get(PlayerAnalyticsViewModel.class);
        settingsViewModel = new ViewModelProvider(this).get(VideoSettingsViewModel.class);
        overlayHelper.attach(view, R.id.fullscreen);
        // Ties the properties overlay to playback: while it opens or is shown, drag is locked,
        // playback paused and the controller hidden and locked; when it hides, drag and controller
        // are unlocked and playback resumes only if shouldResumePlayback allows it.
        overlayHelper.getBehavior().setCallback(new PropertiesCallback() {
            @Override
            public void onStartShowProperties() {
                if (dragHelper!=null) {
                    dragHelper.setLocked(true);
                }

                PlayerFragment.this.pause();
                updateControllerVisibility(true, "onStartShowProperties");
                // Watching is stopped only when the overlay starts to open; it is started again on
                // hide only together with resuming playback.
                analyticsViewModel.stopWatching();
            }

            @Override
            public void onPropertiesShowed() {
                if (dragHelper!=null) {
                    dragHelper.setLocked(true);
                }

                PlayerFragment.this.pause();
                updateControllerVisibility(true, "onPropertiesShowed");
            }

            @Override
            public void onPropertiesHidden() {
                if (dragHelper!=null) {
                    dragHelper.setLocked(false);
                }

                updateControllerVisibility(false, "onPropertiesHiden");

                if (shouldResumePlayback()) {
                    // Restarting the watch before resuming keeps the analytics watch window
                    // aligned with actual playback.
                    analyticsViewModel.startWatching();
                    resumePlayback();
                }
            }
        });

        // Restored a second time because settingsViewModel now exists, so with the new UI
        // restoreState can hand the playlists to it; in onCreate that step is skipped because the
        // view model is still null.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }

        if (getArguments() != null) {
            sourceName = getArguments().getString("arg_source");

            storyId = getArguments().getString(BUNDLE_ID_STORY);
            storyType = getArguments().getString(BUNDLE_TYPE_STORY);
        }

        // Bound after restoreState so the overlay receives the restored viewerFile and the source
        // name read just above.
        overlayHelper.bind(viewerFile, sourceName);

        playerView = view.findViewById(R.id.player_view);
        playPauseButton = view.findViewById(R.id.play_pause_button);
        errorArea = view.findViewById(R.id.error_area);
        loadingView = view.findViewById(R.id.loading_view);
        fullscreenContainer = view.findViewById(R.id.fullscreen_layout_container);

        fullscreenContainer.requestFitSystemWindows();

        // Order matters: updatePlayIcon needs playPauseButton, initPlayer needs playerView and
        // viewerFile, and setPlayingIcon needs both the player and playerView.
        updatePlayIcon();
        initPlayer();
        setPlayingIcon(soundEnabled);

        if(remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            rewindButton = view.findViewById(R.id.rewind);
            forwardButton = view.findViewById(R.id.fast_forward);
            settingsButton = view.findViewById(R.id.settings);
        }

        // Lifts the report link above the bottom navigation bar so it is not covered by it.
        if (ScreenUtils.hasBottomNavigationBar(getResources())) {
            errorArea.getReportText().setTranslationY(-ScreenUtils.getNavigationBarHeight(requireContext()));
        }

        playerView.setControllerVisibilityListener(this);
        view.findViewById(R.id.fullscreen).setOnClickListener(this::onFullscreenClick);
        playerView.findViewById(R.id.exo_mez).setOnClickListener(this::onMuteClick);

        if(remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            rewindButton.setOnClickListener(this::rewind);
            forwardButton.setOnClickListener(this::fastForward);
            settingsButton.setOnClickListener(this::openVideoSettings);
        }

        // Wraps the player so seeks made from the built-in controller go through the tracking in
        // createForwardingPlayer.
        playerView.setPlayer(createForwardingPlayer());
        // A negative timeout keeps the controller visible until it is hidden explicitly;
        // updateControllerTimeout later switches between this and a five-second auto-hide.
        playerView.setControllerShowTimeoutMs(-1);

        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getStateText().setText(R.string.imageviewer_error);
        errorArea.getReportText().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener(this::retryPlayback);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);

        // The story flag passed here is true only when both the story type and the story id are
        // present in the arguments.
        analyticsViewModel.init(viewerFile.getId(), sourceName, ContentUtils.getMimeType(viewerFile.getName()), "none", "none",
                PlayerAnalytics.TypeContent.VIDEO, storyType != null && storyId != null, storyType, storyId);

        //если был поворот экрана и автостарт, не запускаем проигрывание.
        if ((savedInstanceState == null && userVisibleStarted)) {
            startPlaybackFromArguments();
        }

        // Observers are attached before the presenter is asked to load, and the load result comes
        // back through onVideoPlaybackStartSuccess.
        observeViewModels();
        reportVideoState();

        if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            // Seeds the settings view model with the restored playbackSpeed and repeatEnabled
            // values.
            settingsViewModel.setVolume(playbackSpeed);
            settingsViewModel.setEnabled(repeatEnabled);
        }
    }

    /**
     * Seeks back 10,000, clamped at zero: from 25,000 it goes to 15,000, from 7,000 to 0.
     */
    private void rewind(View v) {
        long currentPos = player.getCurrentPosition();
        player.seekToPosition(Math.max(0, currentPos - 10_000));
    }

    /**
     * Seeks forward 10,000, clamped at the duration: with a duration of 60,000 and a position of
     * 55,000 it lands on 60,000.
     */
    private void fastForward(View v) {
        long currentPos = player.getCurrentPosition();
        player.seekToPosition(Math.min(currentPos + 10_000, player.getDuration()));
    }

    private void openVideoSettings(View v) {
        // The settings dialog is shown in the child fragment manager under the tag
        // "VideoSettingsDialogFragment".
        VideoSettingsDialogFragment f = new VideoSettingsDialogFragment();
        getChildFragmentManager()
                .q().e(f, "VideoSettingsDialogFragment")
                .j();
    }

    /**
     * Retry does not touch the error area itself; it only asks the presenter to load the file
     * again.
     */
    private void retryPlayback(View v) {
        reportVideoState();
    }

    private void onPlayPauseClick(View v) {
        if (player == null) {
            return;
        }

        // Any click first clears the manual-pause flag; it is set again below only when the user
        // pauses a video that is playing, and while set it blocks every automatic resume through
        // isNotPaused.
        screenState.setManualPause(false);

        int s = player.getPlaybackState();
        switch (s) {
            case Player.STATE_IDLE: {
                sendPlayerState(VideoState.PLAY);
                presenter.play(); // и при STATE_IDLE тоже стартуем
                break;
            }
            case Player.STATE_ENDED: {
                Analytics.getInstance().onVideoReplayClick(true);
                sendPlayerState(VideoState.PLAY);
                presenter.restart();

                if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
                    // These buttons are hidden when playback ends (see onPlayerStateChanged), so a
                    // replay has to show them again.
                    rewindButton.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            // READY, BUFFERING and any other state act as a toggle between pause and play,
            // depending on whether the player is actually playing.
            case Player.STATE_READY:
            default: {
                if (player.isPlaying()) {
                    analyticsViewModel.trackPause(getQualityName(qualityIndex), true, player.getDuration(), player.getCurrentPosition());
                    sendPlayerState(VideoState.PAUSE);
                    pause();
                    screenState.setManualPause(true);
                } else {
                    // "true" or "false" tells whether this page is the selected one, and "none" is
                    // used while the view model reports no selected page (a negative id).
                    final String inPage;
                    if (imagePageViewModel.getSelectedPageId() >= 0) {
                        inPage = String.valueOf(imagePageViewModel.getSelectedPageId() == pageId);
                    } else {
                        inPage = "none";
                    }

                    analyticsViewModel.trackPlayClick(s == Player.STATE_READY, getQualityName(qualityIndex),
                            PlayerAnalyticsViewModel.resolveQuality(playlists, player.getCurrentVideoFormat()), inPage);
                    sendPlayerState(VideoState.PLAY);
                    presenter.play();
                }
            }
        }
    }

    /**
     * Builds a report from the exception text and its stack trace and hands it to BugReportUtils;
     * if the stack trace throws UnsupportedEncodingException, the report is still sent without it.
     */
    private void showErrorDialog(Exception e, View anchor, String cause, Bundle extra) {
        String title = getString(R.string.error_title);

        StringBuilder message = new StringBuilder();
        message.append("\n").append("\n").append(e.toString()).append("\n").append("\n");
        try {
            message.append("\n").append(BugReportUtils.getStackTrace(e)).append("\n").append("\n");
        } catch (UnsupportedEncodingException ignore) {
        }

        BugReportUtils.sendReport(
                getContext(),
                getString(R.string.error_title),
                title,
                message.toString()
        );
    }

    /**
     * Switches the controller to no auto-hide and then shows it through showController, which does
     * nothing while the controls are locked.
     */
    private void hideControlsNow() {
        updateControllerTimeout(true);
    }

    /**
     * Events without data are ignored. When another page is selected, this one pauses, stops
     * watching and resets the pager transition; when this page is selected, it starts autoplay on
     * first selection, installs drag-to-dismiss, syncs the controller with the overlay, applies
     * the fullscreen mode and resumes if allowed.
     */
    private void onPageStateChanged(StateEvent state) {
        if (state == null || state.getData() == null) {
            return;
        }

        View pager = requireView().findViewById(R.id.pager);

        final PageSelection pageState = (PageSelection) state.getData();
        if (pageId != pageState.getPageId()) {
            if (pageSelected) {
                // onAutoplayChanged acts only on true, so this call has no effect on playback.
                onAutoplayChanged(Boolean.FALSE);
            }
            pageSelected = false;
            analyticsViewModel.stopWatching();
            pause();
            PagerTransitions.INSTANCE.reset(requireActivity(), pager);
        } else {
            if (!pageSelected) {
                onAutoplayChanged(Boolean.TRUE);
            }
            pageSelected = true;
            analyticsViewModel.startWatching();

            // The current helper is passed back in on every selection, together with the pager
            // view found above.
            dragHelper = DragDismissInstaller.INSTANCE.install(PlayerFragment.this,
                pager,
                false,
                PlayerFragment.this.dragHelper, false
            );

            dragHelper.setLocked(overlayHelper.getBehavior().isExpanded());
            updateControllerVisibility(overlayHelper.getBehavior().isExpanded(), "subscribeUI");

            // The fullscreen button is ignored while the error is shown, so an error page would
            // otherwise have no way back out of fullscreen.
            if (isErrorVisible() && isFullScreen(getPropertiesHost())) {
                getPlaybackHost().setFullScreen(false);
            }

            onFullScreenModeChanged();

            if (shouldResumePlayback()) {
                resumePlayback();
            }
        }
    }

    /**
     * Acts only on values that differ from the current ones: a new quality reloads the source from
     * the current position and starts playing, while speed and repeat are applied to the running
     * player.
     */
    private void onSettingsChanged(VideoSettingsState state) {
        if (state.getQualityIndex() != qualityIndex) {
            qualityIndex = state.getQualityIndex();
            loadMediaSource(qualityIndex, true, player.getCurrentPosition());
        }

        if (state.getSpeed() != playbackSpeed) {
            setPlaybackSpeed(state.getSpeed());
        }

        if (state.isRepeatEnabled() != repeatEnabled) {
            setRepeatMode(state.isRepeatEnabled());
        }
    }

    private static Throwable unwrapException(Exception t) {
        return t;
    }


    /**
     * A true flag means the properties overlay is showing: the controls are locked and hidden. A
     * false flag unlocks them and shows the controller, unless the activity is in fullscreen.
     */
    private void updateControllerVisibility(boolean b, String cause) {
        if (playerView == null) return;

        if (b) {
            controlsLocked = true;
            hideController("hide");
        } else {
            controlsLocked = false;

            if (isFullScreen((FullScreenStateHost) getActivity())) {
                hideController("isFullScreenMode");
            } else {
                showController();
            }
        }
    }

    public static PlayerFragment newInstance(@NonNull Bundle args) {
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a true value with an existing, non-playing player prepares playback; it starts by
     * itself only when the user has not paused manually and the properties overlay is closed.
     */
    private void onAutoplayChanged(Boolean autoplay) {
        if (autoplay && player != null && !player.isPlaying()) {
            preparePlayback(qualityIndex, isNotPaused() && !isPropertiesShown());
        }
    }

    /**
     * The button always shows the opposite action: while playing it shows PAUSE and the player
     * state is recorded as PLAY, and the reverse when not playing.
     */
    private void onPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            setScreenState(VideoState.PAUSE);
            sendPlayerState(VideoState.PLAY);
            presenter.onPlaybackStarted();
        } else {
            setScreenState(VideoState.PLAY);
            sendPlayerState(VideoState.PAUSE);
            presenter.onPlaybackPaused();
        }

        if (firstPlay) {
            Analytics.getInstance().onVideoPlaybackResult(true);
            firstPlay = false;
        }
    }

    /**
     * Always starts from the stored position field, not from the player's current position.
     */
    private void preparePlayback(int qualityIndex, boolean autoStart) {
        loadMediaSource(qualityIndex, autoStart, position);
    }

    /**
     * A streaming file loads the URL of the selected quality and returns early while playlists is
     * still null; a file with a direct URL loads that URL. The media is loaded and seeked on every
     * page, which allows preloading, but only the selected page goes on to play.
     */
    private void loadMediaSource(int qualityIndex, boolean autoStart, long position) {
        String path = null;
        if (viewerFile.isStreaming()) {
            if (playlists == null) {
                return;
            }
            path = playlists.get(qualityIndex).getUrl();
        } else if (viewerFile.hasDirectUrl()) {
            path = viewerFile.getUrl();
        }

        player.setMediaUri(Uri.parse(path));
        player.seekTo(position);

        if (!pageSelected) return;
        // With autoStart off, setAutoplay is called instead, which in this class has an empty
        // body.
        if (autoStart) {
            presenter.play();
        } else {
            setAutoplay(true);
        }
    }

    /**
     * If "r002" is set, the file name is saved as pending and a folder chooser is shown with
     * request code 60239; onDialogAction sends that code back to openFile. Otherwise the file is
     * opened at once.
     */
    private void onDialogResult(Bundle result) {
        if (result == null) {
            return;
        }

        String fileName = result.getString("r001");
        if (result.getBoolean("r002")) {
            //save filename
            Preferences.getInstance().setPendingOpenFileName(fileName);
            FolderChooserDialog.newInstance(
                    getResources().getBoolean(R.bool.logic_is_tablet),
                    false
            ).showForResult(this, R.string.choose_folder_dialog_title, R.string.dialog_select_folder, 60239, result);
        } else {
            openFile(result);
        }
    }

    /**
     * The position is read before release so the next preparePlayback resumes there; setting the
     * field to null lets initPlayer build a new player and makes a second call a no-op.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }

        position = player.getCurrentPosition();
        analyticsViewModel.trackRelease(player.getDuration(), position, getQualityName(qualityIndex));
        player.release();
        player = null;
    }

    private void reportVideoState() {
        presenter.loadVideo(viewerFile);
    }

    private void startPlaybackFromArguments() {
        if (getArguments() != null) {
            // Both values default to "none" when the arguments do not carry them.
            final String sourceName = getArguments().getString("EXTRA_SOURCE", "none");
            final String publicId = getArguments().getString("args_public_id", "none");

            if (mediaItem != null) {
                imagePageViewModel.loadMedia(
                        publicId,
                        sourceName,
                        false,
                        false,
                        null,
                        null,
                        true,
                        mediaItem);
            }
        }
    }

    /**
     * Does nothing while the controls are locked, so the controller stays hidden under the open
     * properties overlay.
     */
    private void showController() {
        if (controlsLocked) {
            return;
        }
        playerView.showController();
    }

    /**
     * When the chosen target equals this app's package name, playback simply continues here;
     * otherwise the helper opens the file in the target app, using the serialized CloudFile when
     * present and the plain file name when not.
     */
    private void openFile(Bundle result) {
        final String targetName = result.getString("r001");

        if (targetName.equalsIgnoreCase(requireActivity().getApplicationContext().getPackageName())) {
            presenter.play();
        } else {
            String fullPath = result.getString("r005");
            CloudFile cloudFile = (CloudFile) result.getSerializable("r003");

            String cloudFileName = result.getString("r009");
            String cloudSrc = result.getString("r004");

            if (cloudFile != null)
            {
                fileOpenerHelper.openCloudFile(
                        this,
                        fullPath,
                        cloudFile.getName(),
                        cloudFile,
                        targetName,
                        cloudSrc);
            }
            else {
                fileOpenerHelper.openFileByName(
                        this,
                        fullPath,
                        cloudFileName,
                        targetName,
                        cloudSrc);
            }

        }
    }

    /**
     * Both observers are bound to the view lifecycle, so they are removed when the view is
     * destroyed and attached again with the next view.
     */
    private void observeViewModels() {
        imagePageViewModel.getPageState().k(getViewLifecycleOwner(), pageState -> {
            onPageStateChanged(pageState);
        });

        settingsViewModel.getState().observe(getViewLifecycleOwner(), settings -> {
            onSettingsChanged(settings);
        });
    }

    /**
     * With a single media item, REPEAT_MODE_ALL replays the same video when it ends.
     */
    private void setRepeatMode(boolean enabled) {
        this.repeatEnabled = enabled;
        if (enabled) {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * A true argument means the sound is on; the value is kept in soundEnabled so it survives a
     * saved bundle, and the icon set depends on the new-UI flag.
     */
    private void setPlayingIcon(boolean playingEnabled) {
        final AppCompatImageView mute = playerView.findViewById(R.id.exo_mez);
        soundEnabled = playingEnabled;
        if (playingEnabled) {
            player.unmute();
        } else {
            player.mute();
        }

        if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            mute.setImageResource(playingEnabled ? R.drawable.ic_volume_up_24 : R.drawable.ic_volume_off_24);
        } else {
            mute.setImageResource(playingEnabled ? R.drawable.vw_play_pl_audio_on : R.drawable.vw_play_pl_audio_off);
        }
    }

    private void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        player.setPlaybackSpeed(speed);
    }

    /**
     * If the button state matches none of the cases, iconRes stays 0, and setting resource 0
     * clears the image.
     */
    private void updatePlayIcon() {
        if (playPauseButton == null) return;
        @DrawableRes int iconRes = 0;
        switch (screenState.getButtonState()) {
            case PLAY:
                iconRes = remoteParamsProvider.get().isNewVideoPlayerUiEnabled() ?
                        R.drawable.ic_play_64 : R.drawable.vw_play_pl_play;
                break;
            case PAUSE:
                iconRes = remoteParamsProvider.get().isNewVideoPlayerUiEnabled() ?
                        R.drawable.ic_pause_64 : R.drawable.vw_play_pl_pause;
                break;
            case END:
                iconRes = remoteParamsProvider.get().isNewVideoPlayerUiEnabled() ?
                        R.drawable.ic_replay_64 : R.drawable.vw_play_pl_stop;
                break;
        }
        playPauseButton.setImageResource(iconRes);
    }

    /**
     * Null errors and NoNetworkException skip all reporting. HTTP response-code errors report the
     * code and URI; other HTTP data source errors send the URI only to analytics; every remaining
     * error reports its cause, or the error itself when there is no cause.
     */
    private void reportError(Exception error) {
        if (error != null && !(error instanceof NoNetworkException)) {
            firstPlay = true;
            final Function0<Throwable> unwrapped = () -> unwrapException(error);

            if (error instanceof ExoPlaybackException) {
                if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException c = (HttpDataSource.InvalidResponseCodeException) error.getCause();
                    Analytics.getInstance().onVideoHttpError(c.responseCode, c.dataSpec.uri);

                    sendCrashReport("video_player_http_request_error", error, c.responseCode, c.dataSpec.uri);
                } else if (error.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                    HttpDataSource.HttpDataSourceException c = (HttpDataSource.HttpDataSourceException) error.getCause();

                    Analytics.getInstance().onVideoPlayerError(error, c.dataSpec.uri);
                    reportPlayerError("video_player_http_request_error", error);
                } else {
                    Analytics.getInstance().onVideoPlayerError(error, null);
                    reportPlayerError("video_player_other_error", error.getCause() != null ? error.getCause() : (Throwable) unwrapped.invoke());
                }
            } else {
                Analytics.getInstance().onVideoPlayerError(error, null);
                reportPlayerError("video_player_other_error", (Throwable) unwrapped.invoke());
            }
            Analytics.getInstance().onVideoPlaybackResult(false);
        }
    }

    /**
     * Sends a crash report with the code -1 and no URI.
     */
    private void reportPlayerError(String key, Throwable error) {
        sendCrashReport(key, error, -1, null);
    }


    /**
     * The report lists the response code, device info, every decoder name, the failing URI if any,
     * the file URL, all quality playlists and the selected one, the position in whole seconds
     * (83,500 becomes 83), HLS details and the exception text.
     */
    private void sendCrashReport(@NonNull String crashName, @NonNull Throwable error, int errorCode, Uri uri) {
        StringBuilder crash = new StringBuilder();
        crash.append("Response code: ").append(errorCode).append("\n");
        crash.append("Device: ").append(Util.DEVICE_DEBUG_INFO).append("\n");
        crash.append("Codecs:").append("\n");
        Map<CodecType, List<MediaCodecInfo>> codecsMap = CodecsProvider.INSTANCE.getDecoders();
        for (Map.Entry<CodecType, List<MediaCodecInfo>> codec : codecsMap.entrySet()) {
            List<MediaCodecInfo> infos = codec.getValue();
            for (int i = 0; i < infos.size(); i++) {
                crash.append(infos.get(i).name).append("\n");
            }
        }

        if (uri != null) {
            crash.append("\nCrash video fragment: ").append("\n").append(uri).append("\n");
            crash.append("\n");
        }

        crash.append("Cloudfile: ").append("\n");
        crash.append(viewerFile.getUrl()).append("\n");
        crash.append("\n");
        crash.append("Playlist qualities: ").append("\n");
        if (playlists != null) {
            for (Playlist pl : playlists) {
                crash.append("Name: ").append(pl.getName()).append("\n");
                crash.append("Url: ").append(pl.getUrl()).append("\n");
            }

            // Reads the playlist at qualityIndex, so the index must be inside the list whenever
            // the list is not empty.
            if (!playlists.isEmpty()) {
                crash.append("\nSelect quality: ").append("\n");
                crash.append("Name: ").append(playlists.get(qualityIndex).getName()).append("\n");
                crash.append("Url: ").append(playlists.get(qualityIndex).getUrl()).append("\n");
                crash.append("\n");
            }
        }

        // HLS details are only added while a player exists, because buildHlsInfo reads its current
        // manifest.
        if (player != null) {
            crash.append("Current position: ").append(player.getCurrentPosition() / 1000).append(" seconds");
            crash.append("\n");
            crash.append("\n");
            crash.append(buildHlsInfo());
        }

        crash.append(ExceptionUtils.getExceptionText(error));
        Analytics.getInstance().sendDataToHockeyAppAsCrash(crashName, error.getClass().getCanonicalName(), crash.toString());
    }

    /**
     * Changes the icon state and redraws the button; sendPlayerState only records the state and
     * leaves the icon alone.
     */
    private void setScreenState(@NonNull VideoState state) {
        screenState.setButtonState(state);
        updatePlayIcon();
    }

    private void sendPlayerState(@NonNull VideoState state) {
        screenState.setCurrentPlayerState(state);
    }

    /**
     * Bundle keys match onSaveInstanceState. pageId is always read from the arguments because it
     * is never saved. The defaults are position 0, sound on, speed 1 and repeat off, and a fresh
     * ScreenState when none was stored.
     */
    private void restoreState(@NonNull Bundle state) {
        viewerFile = (ViewerFile) state.getSerializable("arg_viewerfile");
        pageId = getArguments().getInt("EXTRA_PAGE_ID");
        playlists = (ArrayList<Playlist>) state.getSerializable("arg_playlist");
        qualityIndex = state.getInt("arg_quality", 0);
        screenState = (ScreenState) state.getSerializable("EXTRA_PLAYER_STATE");
        if (screenState == null) {
            screenState = new ScreenState(VideoState.PLAY, VideoState.PAUSE, false);
        }
        position = state.getLong("arg_current_position", 0L);
        soundEnabled = state.getBoolean("arg_sound", true);
        playbackSpeed = state.getFloat("arg_speed", 1f);
        repeatEnabled = state.getBoolean("arg_repeat", false);
        if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled() && settingsViewModel != null) {
            settingsViewModel.setPlaylists(playlists);
        }
    }

    /**
     * Returns at once if a player already exists. A streaming file gets a stream player, a file
     * with a direct URL gets a file player, and any other file throws IllegalStateException.
     */
    private void initPlayer() {
        if (player != null) {
            return;
        }

        if (viewerFile.isStreaming()) {
            player = PlayerFactory.createStreamPlayer(getContext(), userAgentProvider).player;
        } else if (viewerFile.hasDirectUrl()) {
            player = PlayerFactory.createFilePlayer(getContext(), viewerFile.getUrl(), userAgentProvider).player;
        } else {
            throw new IllegalStateException("player == null");
        }

        // Removing before adding means the fragment is never registered twice as a listener, even
        // if this code runs again with the same player.
        player.removeListener(this);
        player.addListener(this);
        // A new wrapper is set because each ForwardingPlayer wraps the instance it was built with,
        // and a recreated player would otherwise not be shown.
        playerView.setPlayer(createForwardingPlayer());
    }

    private boolean isNotPaused() {
        return !screenState.isManualPause();
    }

    private boolean isFullScreen(FullScreenStateHost root) {
        return root != null && root.isFullScreen();
    }

    private boolean isPropertiesShown() {
        return overlayHelper != null && overlayHelper.isAttached() && overlayHelper.getBehavior().isExpanded();
    }

    /**
     * True only when the user has not paused manually, a player exists, and playback is active but
     * not currently playing.
     */
    private boolean shouldResumePlayback() {
        return isNotPaused() && player != null && player.isPlaybackActive() && !player.isPlaying();
    }

    private FullScreenHost getPlaybackHost() {
        return (FullScreenHost) requireActivity();
    }

    private FullScreenStateHost getPropertiesHost() {
        return (FullScreenStateHost) requireActivity();
    }

    /**
     * Inside the wrapper, player is the fragment's field, since ForwardingPlayer keeps its own
     * reference private. The seek percent is position times 100 divided by the duration, so 30,000
     * of 120,000 gives 25.
     */
    private ForwardingPlayer createForwardingPlayer() {
        return new ForwardingPlayer(player) {
            @Override
            public void seekTo(int windowIndex, long positionMs) {
                super.seekTo(windowIndex, positionMs);
                position = player.getCurrentPosition();
                Analytics.getInstance().onVideoSeek(position * 100 / player.getDuration(), true);
                analyticsViewModel.trackSeek(getQualityName(qualityIndex));
            }

            // The call goes straight to the fragment's current player rather than through the
            // wrapped instance.
            @Override
            public void setPlayWhenReady(boolean playWhenReady) {
                player.setPlayWhenReady(playWhenReady);
            }
        };
    }

    private boolean isErrorVisible() {
        return errorArea != null && errorArea.getVisibility() == View.VISIBLE;
    }

    /**
     * Ignored while the error area is visible; otherwise it flips the activity's fullscreen state.
     */
    private void onFullscreenClick(View view) {
        FullScreenHost host = (FullScreenHost) getActivity();
        if (host == null || isErrorVisible()) {
            return;
        }

        host.setFullScreen(!host.isFullScreen());
    }

    /**
     * Passing isMuted as the new sound-on value flips the state: a muted player is unmuted, an
     * unmuted one is muted. Analytics then reads the new state.
     */
    private void onMuteClick(View view) {
        setPlayingIcon(player.isMuted());
        Analytics.getInstance().onVideoSoundToggle(player.isMuted(), true);
        analyticsViewModel.trackSoundToggle(getQualityName(qualityIndex), player.isMuted(), !player.isMuted());
    }

    /**
     * The localized "auto" label is mapped to the fixed string "auto", so analytics values do not
     * change with the language. "none" is returned when there are no playlists.
     */
    private String getQualityName(int index) {
        if (playlists != null) {
            String name = playlists.get(index).getName();
            return Objects.equals(name, requireContext().getResources().getString(R.string.video_quality_auto)) ? "auto" : name;
        }
        return "none";
    }

    /**
     * A hidden value of true means no auto-hide (-1), false means a 5,000 auto-hide; the timeout
     * is set only when it differs, and the controller is then shown either way.
     */
    public void updateControllerTimeout(boolean hidden) {
        int timeout = hidden ? -1 : 5000;
        if (playerView.getControllerShowTimeoutMs() != timeout) {
            playerView.setControllerShowTimeoutMs(hidden ? -1 : 5000);
        }
        showController();
    }

    /**
     * Hides only a fully visible controller.
     */
    private void hideController(String cause) {
        if (playerView.isControllerFullyVisible()) {
            playerView.hideController();
        }
    }

    /**
     * The position is stored only if the player was playing, so pausing an already paused player
     * keeps the earlier value. The controller then stays up with no timeout.
     */
    @Override
    public void pausePlayback() {
        if (player == null) {
            return;
        }

        boolean isPlaying = player.isPlaying();
        player.pause();
        playerView.setKeepScreenOn(false);
        if (isPlaying) {
            position = player.getCurrentPosition();
        }
        updateControllerTimeout(true);
    }

    /**
     * Expects a non-null player; the screen is kept on and the controller hides itself after five
     * seconds.
     */
    @Override
    public void resumePlayback() {
        player.play();
        playerView.setKeepScreenOn(true);
        updateControllerTimeout(false);
    }

    /**
     * The playback UI is shown outside fullscreen and hidden inside it; entering fullscreen while
     * not playing calls setAutoplay(true).
     */
    @Override
    public void onFullScreenModeChanged() {
        FullScreenStateHost host = (FullScreenStateHost) getActivity();
        if (host != null && player != null) {
            boolean isFullscreen = isFullScreen(host);
            updateUi(!isFullscreen, false);

            if (isFullscreen && !player.isPlaying()) {
                setAutoplay(true);
            }
        }
    }

    /**
     * Both the player and the stored position are reset to zero before the presenter is asked to
     * play.
     */
    @Override
    public void restartPlayback() {
        player.seekTo(0, 0);
        position = 0;
        presenter.play();
    }

    @Override
    public void setBlocked(boolean blocked) {

    }

    /**
     * Инициализирует плейлист
     */
    @Override
    public void onVideoPlaybackStartSuccess(String source, String path, ArrayList<Playlist> qualities) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

        new StringBuilder().append("onVideoPlaybackStartSuccess  fullCLoudFilePath = ").append(source);
        new StringBuilder().append("onVideoPlaybackStartSuccess  mainVideoUri = ").append(path);
        new StringBuilder().append("onVideoPlaybackStartSuccess  playlists = ").append(qualities == null ? "" : qualities.toString());
        playlists = qualities;
        initPlayer();

        if (pageSelected || RemoteParams.getInstance().isVideoPreloadEnabled()) {
            preparePlayback(qualityIndex, isNotPaused() && !isPropertiesShown());
        }
        if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            if (settingsViewModel != null) {
                settingsViewModel.setPlaylists(qualities);
            }
        }
    }

    @Override
    public void setPlayerVisible(boolean setVisible) {
        // Ignored unless the fragment is at least STARTED, so a late presenter callback does not
        // touch the view.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

        playerView.setVisibility(setVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onDialogAccepted(int code, Bundle result) {
        // 60238 goes to onDialogResult; every other code is left to other listeners.
        if (code == 60238) {
            onDialogResult(result);
            return true;
        }

        return false;
    }

    @Override
    public String getTitle() {
        return viewerFile.getName();
    }

    /**
     * A streaming file returns its full cloud path, a file with a direct URL returns that URL, and
     * anything else (including a missing viewerFile) returns null.
     */
    @Override
    public String getVideoUrl() {
        if (viewerFile == null) {
            return null;
        }
        if (viewerFile.isStreaming()) {
            return viewerFile.getFile().getFullPath();
        }
        if (viewerFile.hasDirectUrl()) {
            return viewerFile.getUrl();
        }
        return null;
    }

    @Override
    public void onCancel() {
        // Cancelling the quality dialog brings back the five-second auto-hide.
        updateControllerTimeout(false);
    }

    /**
     * The dialog receives the quality names, the current index for the check mark and request code
     * 1235, which onDialogItemSelected checks. Without playlists a toast is shown instead.
     */
    public void showQualityDialog() {
        if (playlists != null) {
            Bundle data = new Bundle();
            String title = getString(R.string.player_select_quality);
            String[] qualityNames = new String[playlists.size()];
            for (int i = 0; i < playlists.size(); i++) {
                qualityNames[i] = playlists.get(i).getName();
            }
            int selectedItem = qualityIndex;
            boolean withCheck = true;
            int requestCode = 1235;

            data.putString("arg01", title);
            data.putStringArray("arg02", qualityNames);
            data.putInt("arg05", requestCode);
            data.putBoolean("arg03", withCheck);
            data.putInt("arg04", selectedItem);

            VideoQualityDialog dialog = BaseDialogFragment.newInstance(VideoQualityDialog.class, data);
            dialog.setTargetFragment(this, requestCode);
            dialog.show(getParentFragmentManager(), "VideoQualitySelection");

            // Posted to the view so it runs on a later main-thread pass, after the dialog has been
            // handed to the fragment manager.
            requireView().post(this::hideControlsNow);
        } else {
            Toast.makeText(requireContext(), R.string.errorNoVideoFile, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * видимость ui для воспроизведения видео - это контролы и кнопка full screen
     *
     * @param show            нужно ли показать
     * @param isControllerDi  если true, видимость контроллера не меняется
     */
    public void updateUi(boolean show, boolean isControllerDi) {
        // Setting fullscreen to the opposite of show is part of this method, so every updateUi
        // call also changes the activity's fullscreen state.
        Activity host = getActivity();
        if (host instanceof FullScreenHost) {
            ((FullScreenHost) host).setFullScreen(!show);
        }

        // Without a player, only a diagnostic error with the activity and fragment state is
        // reported; the buttons are left as they are.
        if (player == null) {
            final StringBuilder sb = new StringBuilder()
                    .append("CloudPlayer: null")
                    .append("\n").append(" Activity: ").append(host)
                    .append("\n").append(" ActivityState: ").append(host == null ? null : host.isFinishing())
                    .append("\n").append(" Current fragment state: ").append(isDetached())
                    ;
            reportError(new Exception(sb.toString()));
            return;
        }

        if (!isControllerDi) {
            if (show) {
                showController();
            } else {
                hideController("showUI");
            }
        }

        overlayHelper.setVideoSize(player.getVideoSize().x, player.getVideoSize().y);

        // The play button, and the rewind and forward buttons below, are shown only when the UI is
        // shown and no error is visible.
        playPauseButton.setVisibility((show && !isErrorVisible()) ? View.VISIBLE : View.GONE);

        // After playback ends, rewind and forward are not touched here, so they stay hidden until
        // a replay shows them.
        if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()
                && player.getPlaybackState() != Player.STATE_ENDED) {
            if (rewindButton != null && forwardButton != null) {
                rewindButton.setVisibility((show && !isErrorVisible()) ? View.VISIBLE : View.GONE);
                forwardButton.setVisibility((show && !isErrorVisible()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * While the controls are locked, a controller that becomes visible is hidden again. Otherwise
     * the other buttons follow the controller, and the true flag stops updateUi from changing the
     * controller itself.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        if (controlsLocked) {
            hideController("onVisibilityChange");
        } else {
            updateUi(visibility == View.VISIBLE, true);
        }
    }

    /**
     * Returns an empty string unless the current manifest is HLS. Otherwise it lists the master
     * base URI, every variant URL, the media playlist base URI and at most the first five segment
     * URLs, with i counting down from 5.
     */
    private String buildHlsInfo() {
        SimpleExoPlayer p = player;
        if (!(p.getCurrentManifest() instanceof HlsManifest)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        HlsManifest hls = (HlsManifest) p.getCurrentManifest();
        HlsMasterPlaylist master = hls.masterPlaylist;
        sb.append("Hls Manifest:").append("\n");
        sb.append("Master playList:").append("\n");
        sb.append("Base uri: ").append("\n").append(master.baseUri).append("\n");
        sb.append("Variants: ").append("\n");

        for (HlsMultivariantPlaylist.Variant v : master.variants) {
            sb.append(v.url).append("\n");
        }

        HlsMediaPlaylist mediaPlaylist = hls.mediaPlaylist;
        sb.append("Media playlist: ").append("\n");
        sb.append("Variant base uri: ").append("\n").append(mediaPlaylist.baseUri).append("\n");
        sb.append("Segments: ").append("\n");

        int i = 5;
        for (HlsMediaPlaylist.Segment s : mediaPlaylist.segments) {
            sb.append(s.url).append("\n");
            i--;

            if (i <= 0) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * The long position is narrowed to int, so values above Integer.MAX_VALUE wrap around.
     */
    @Override
    public int getPosition() {
        return (int) position;
    }

    @Override
    public void onVideoPlaybackStartError(String fullCloudFilePath, Exception e) {

    }

    /**
     * Ignored unless the fragment is at least STARTED.
     */
    @Override
    public void showLoading(boolean show) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The button icon is redrawn even when there is no presenter to pause.
     */
    public void pause() {
        if (presenter != null) {
            presenter.pause();
        }
        updatePlayIcon();
    }

    /**
     * READY and BUFFERING both count as playing when playWhenReady is set. READY also reports
     * readiness for the selected page and tracks an autoplay. ENDED shows the replay icon and
     * hides rewind and forward. IDLE counts as paused.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playState) {
        switch (playState) {
            case Player.STATE_READY:
                if (pageSelected) {
                    analyticsViewModel.onPlayerReady();
                }

                if (playWhenReady) {
                    final String inPage;
                    if (imagePageViewModel.getSelectedPageId() >= 0) {
                        inPage = String.valueOf(imagePageViewModel.getSelectedPageId() == pageId);
                    } else {
                        inPage = "none";
                    }
                    analyticsViewModel.trackAutoPlay(getQualityName(qualityIndex),
                            PlayerAnalyticsViewModel.resolveQuality(playlists, player.getCurrentVideoFormat()), inPage);
                }

                onPlayingChanged(playWhenReady);
                break;
            case Player.STATE_ENDED:
                setScreenState(VideoState.END);
                sendPlayerState(VideoState.END);
                presenter.onPlaybackEnded();
                analyticsViewModel.trackPause(getQualityName(qualityIndex), false, player.getDuration(), player.getCurrentPosition());
                if (remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
                    rewindButton.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.GONE);
                }
                break;
            case Player.STATE_BUFFERING:
                onPlayingChanged(playWhenReady);
                break;
            case Player.STATE_IDLE:
                sendPlayerState(VideoState.PAUSE);
                setScreenState(VideoState.PLAY);
                presenter.onPlaybackPaused();
                break;
        }
    }

    @Override
    public void onSurfaceStateChanged(boolean surfaceDestroyed) {
        // Only a destroyed surface changes anything: the screen is no longer kept on.
        if (surfaceDestroyed) {
            playerView.setKeepScreenOn(false);
        }
    }

    @Override
    public void setAutoplay(boolean setAutoplay) {

    }

    @Override
    public boolean onDialogDeclined(int code, int result, Bundle data) {
        return false;
    }

    /**
     * Меняет качество воспроизведения
     */
    @Override
    public void onDialogItemSelected(DialogInterface dialog, int requestCode, int which, Bundle data) {
        // The change is tracked with the old and new names before qualityIndex is replaced, and
        // the current position is stored so the new quality starts from the same point and plays.
        if (requestCode == 1235) {
            Analytics.getInstance().onVideoQualitySelected(playlists.get(which).getName(), true);
            analyticsViewModel.trackQualityChange(getQualityName(qualityIndex), getQualityName(which));
            qualityIndex = which;
            position = player.getCurrentPosition();
            preparePlayback(which, true);
            updateControllerTimeout(false);
        }
    }

    @Override
    public boolean onDialogAction(int code, Bundle result) {
        // 60238 comes from the open-file dialog, and 60239 is the code onDialogResult passes to
        // the folder chooser, so a chosen folder leads to openFile.
        switch (code) {
            case 60238: {
                onDialogResult(result);
                return true;
            }

            case 60239: {
                openFile(result);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onDialogMessage(int code, Bundle result, String message) {
        return false;
    }

    /**
     * Ignored unless the fragment is at least STARTED; a non-null error is reported even when the
     * area is being hidden. Known errors hide the report link, while others turn it into a link
     * that sends a bug report.
     */
    @Override
    public void showError(boolean shown, Exception error) {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

        reportError(error);
        errorArea.setVisibility(shown ? View.VISIBLE : View.GONE);

        if (!shown) {
            return;
        }

        playerView.setKeepScreenOn(false);
        // The UI is recomputed because the play and seek buttons depend on whether the error area
        // is visible.
        boolean isFullscreen = isFullScreen((FullScreenStateHost) getActivity());
        updateUi(!isFullscreen, false);
        if (error != null) {
            analyticsViewModel.trackError(getQualityName(qualityIndex), error);
            Logger.exception("PlayerFragment", error);
        }

        if (ExceptionUtils.isKnownError(getContext(), error)) {
            errorArea.getReportText().setVisibility(View.GONE);
        } else {
            errorArea.getReportText().setVisibility(View.VISIBLE);
            LinkUtils.makeLink(getContext(), errorArea.getReportText(), getString(R.string.report_bug),
                    (view, cause, data) -> PlayerFragment.this.showErrorDialog(error, view, cause, data)
            );
        }
    }

    @Override
    public void exitFullScreen() {
        FullScreenHost host = (FullScreenHost) getActivity();
        if (host == null) {
            return;
        }
        host.setFullScreen(false);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // The position is stored before the presenter handles the error, so a later
        // preparePlayback resumes from the failure point.
        position = player.getCurrentPosition();
        presenter.onPlayerError(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and below, the player is created here to match the release in onPause; the
        // presenter result may already have arrived, so playback is prepared again.
        if (Util.SDK_INT <= 23) {
            initPlayer();
            if (pageSelected || RemoteParams.getInstance().isVideoPreloadEnabled()) {
                preparePlayback(qualityIndex, shouldResumePlayback());
            }
        }

        // Runs on every resume so the button visibility matches the current fullscreen state.
        updateUi(!isFullScreen((FullScreenStateHost) getActivity()), false);

        if (viewerFile.isStreaming() && sourceName != null) {
            ImageViewerAnalyticsHelper.trackFileClick(sourceName, true);
        }

        // A recreated player starts with default speed and repeat, so the stored values are
        // applied again for the selected page.
        if (pageSelected && remoteParamsProvider.get().isNewVideoPlayerUiEnabled()) {
            setPlaybackSpeed(playbackSpeed);
            setRepeatMode(repeatEnabled);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //обработка android 6.0 и меньше
        if (Util.SDK_INT <= 23 && player.getPlaybackState() != Player.STATE_ENDED) {
            if (player != null && player.isPlaybackActive() && player.getPlaybackState() != Player.STATE_ENDED) {
                presenter.pause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        // A close is tracked only for the selected page, and not when the activity is being
        // recreated for a configuration change.
        if (pageSelected && !requireActivity().isChangingConfigurations()) {
            analyticsViewModel.trackClose();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After onStop has already released the player this is a no-op; it covers the case where
        // the player was kept because playback had ended.
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Watching restarts only for the selected page, pairing with the unconditional stop in
        // onStop.
        if (pageSelected) {
            analyticsViewModel.startWatching();
        }

        //обработка android 7.0 и новее
        if (Util.SDK_INT > 23) {
            // On API above 23, the player lives from onStart to onStop.
            initPlayer();
            if (pageSelected || RemoteParams.getInstance().isVideoPreloadEnabled()) {
                preparePlayback(qualityIndex, shouldResumePlayback());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Watching is stopped before the player release, which is skipped when playback has ended.
        analyticsViewModel.stopWatching();

        if (Util.SDK_INT > 23 && player.getPlaybackState() != Player.STATE_ENDED) {
            if (player.isPlaybackActive() && player.getPlaybackState() != Player.STATE_ENDED) {
                presenter.pause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // The overlay gets the surface size as the video size, the same value updateUi takes from
        // the player.
        overlayHelper.setVideoSize(width, height);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("arg_viewerfile", viewerFile);
        outState.putSerializable("arg_playlist", playlists);
        outState.putInt("arg_quality", qualityIndex);
        outState.putSerializable("EXTRA_PLAYER_STATE", screenState);
        // The live player position is preferred over the stored field while a player exists.
        outState.putLong("arg_current_position", player != null ? player.getCurrentPosition() : position);
        outState.putBoolean("arg_sound", soundEnabled);
        outState.putFloat("arg_speed", playbackSpeed);
        outState.putBoolean("arg_repeat", repeatEnabled);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag stays set once the page has been visible; hiding the page never clears it.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisibleStarted = true;
        }
    }
}
