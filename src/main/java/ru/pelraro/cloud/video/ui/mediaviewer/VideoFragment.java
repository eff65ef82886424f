/*
 * Shows one video page of a media viewer pager and drives its playback, quality choice, mute
 * toggle and playback analytics. Creation reads the media item and the restored playback state,
 * view setup finds the controls, and state restoration loads the item's URI through a page view
 * model. Observers then switch between progress, error and content states and hand a ready URI to
 * prepareVideo. A player is built on each start and released on each stop, with position, mute and
 * track-selector parameters carried across in fields and in the saved-state bundle. Quality is
 * chosen in a single-choice dialog whose rows list tracks in reverse, with row 0 as automatic
 * selection, and the choice becomes a selection override on the track selector.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.PlayerAnalytics;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.utils.FileNameUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel;
import ru.pelraro.cloud.video.videoplayer.exo.VideoState;
import ru.pelraro.cloud.video.videoplayer.exo.player.CloudPlayerBase;
import ru.pelraro.cloud.video.videoplayer.exo.player.CloudPlayerManager;
import ru.pelraro.cloud.video.videoplayer.exo.player.PlayerBundle;

import gesture.GestureMath;
import mediaviewer.drag.FragmentHelper;
import ui.holder.IntHolder;
import outcome.LoadResult;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Listens to its own player as VideoPlayerListener and receives the quality dialog's choice as
 * ChoiceCallback; playerState is the UI-side play state, kept apart from the player's own playback
 * state.
 */
public class VideoFragment extends Hilt_VideoFragment implements VideoPlayerListener, SingleChoiceDialog.ChoiceCallback {

    /**
     * Shared by every instance; onViewCreated applies it as the content frame's bottom margin only
     * when the remote flag is on, so it must be set before views are created.
     */
    public static int bottomMargin = 0;

    /**
     * Read at view creation to decide whether the shared bottom margin applies.
     */
    @Inject Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider;

    @Inject FilesAnalyticsInteractor filesAnalyticsInteractor2;

    /**
     * Null before onStart and again after releasePlayer.
     */
    private CloudPlayerBase player;

    @Inject UserAgentProvider userAgentProvider;

    private CloudMediaItem mediaItem3;

    /**
     * Read through getPlayerState, which maps null to NONE, and written only through
     * setPlayerState, which also refreshes the play button icon.
     */
    private VideoState playerState;
    private PlayerAnalyticsViewModel analyticsViewModel;
    private MediaViewerPlayerPageViewModel mediaViewerViewModel;
    private ImageView playButton;
    /**
     * Mute state kept while no player exists: stored on release and in the bundle, then reapplied
     * by prepareVideo.
     */
    private boolean isMuted;
    private ImageView playPauseButton;
    /**
     * Position to resume from; restored from the bundle, updated on release, and sought to by
     * prepareVideo.
     */
    private long startPositionMs;
    /**
     * Carries track-selector parameters across player recreation and saved state; initPlayer
     * applies them to each new track selector.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DefaultTrackSelector trackSelector;
    /**
     * Video track groups captured by selectDefaultQuality; showQualityDialog and
     * applyTrackOverride read group 0 of it, so both depend on that capture having run.
     */
    private TrackGroupArray mediaSource;
    private DefaultTrackSelector.SelectionOverride selectionOverride;
    private PlayerView playerView;
    /**
     * Set once the pager marks this page visible and never cleared here; onCreate uses it to send
     * analytics on a fresh creation.
     */
    private boolean wasUserVisible;
    private View contentView2;

    /**
     * Writes PLAY into the caller's bundle as the initial state, so a fresh page starts out
     * wanting to play; onCreate reads it back when there is no saved state. The media item is
     * expected in the same bundle under EXTRA_C_MEDIA_DATA.
     */
    public static VideoFragment newInstance(Bundle bundle) {
        VideoFragment fragment = new VideoFragment();
        bundle.putSerializable("EXTRA_PLAYER_STATE", VideoState.PLAY);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the remote flag the layout keeps its own margin.
        if (remoteParamsProvider.get().isNeedShowPdfMenu()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(R.id.content_frame).getLayoutParams();
            params.bottomMargin = bottomMargin;
        }
        playButton = view.findViewById(R.id.ic_play);
        playerView = view.findViewById(R.id.play_video_view);

        // Runs after playButton is found so the icon reflects the state already set in onCreate.
        updatePlayButtonIcon();
        playPauseButton = view.findViewById(R.id.ic_play_pause);
        contentView2 = view.findViewById(R.id.contentView);
    }

    @Override
    public void onStateRestored(@Nullable Bundle savedInstanceState) {
        super.onStateRestored(savedInstanceState);

        // Scoped to this fragment, so each page has its own URI loader and analytics state.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        mediaViewerViewModel = viewModelProvider.get(MediaViewerPlayerPageViewModel.class);
        analyticsViewModel = viewModelProvider.get(PlayerAnalyticsViewModel.class);
        // Analytics context is set only when the item was found in the arguments; fields with no
        // value are sent as "none".
        if (mediaItem3 != null) {
            analyticsViewModel.updateData("none", getSource(), FileNameUtils.getName(mediaItem3.getFullPath()), mediaItem3.getTitle(), "none", PlayerAnalytics.TypeContent.VIDEO, false, "none", "none");
        }

        playButton.setOnClickListener(this::onPlayButtonClick);

        // The error area's button becomes a retry that reloads the current item.
        mErrorArea.getButton().setVisibility(View.VISIBLE);
        mErrorArea.getButton().setOnClickListener(this::onRetryClick);

        // Loads on a fresh start, or after recreation when the view model holds no URI result yet;
        // otherwise the observer below receives the existing result again.
        if (savedInstanceState == null || mediaViewerViewModel.getUri().getValue() == null) {
            loadCurrentMedia();
        }

        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        contentView2.requestFitSystemWindows();
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Maps each URI load result to a page state: loading shows only progress, error shows the
        // error area with analytics, success shows content and prepares the player.
        mediaViewerViewModel.getUri().observe(getViewLifecycleOwner(), new Observer<LoadResult<Uri>>() {
            @Override
            public void onChanged(LoadResult<Uri> result) {
                if (result != null) {
                    if (result.isLoading()) {
                        setErrorVisible(false);
                        setContentVisible(false);
                        playButton.setVisibility(View.GONE);
                        setProgressVisible(true);
                    } else if (result.isError()) {
                        // Here the error names the item by its URI string, while player errors
                        // name it by title.
                        showPlaybackError(CloudMediaItem.getUriString(mediaItem3), result.getError());
                    } else if (result.isSuccess()) {
                        onMediaUriReady(result.getData());
                    }
                }
            }
        });

        getViewModel().getPageActions().observe(getViewLifecycleOwner(), new Observer<LoadResult<IntHolder>>() {
            @Override
            public void onChanged(LoadResult<IntHolder> result) {
                // A page action whose value is 1 opens the quality dialog, and only on the page
                // currently shown, so other pages ignore it.
                if (result != null && isCurrentPage() && result.getData().getValue() == 1) {
                    selectDefaultQuality();
                }
            }
        });
    }


    @Override
    protected void applyFullScreen(boolean fullscreen) {
        // Fullscreen hides the shared controls and the play button; leaving fullscreen shows them
        // only when content, not progress or error, is visible.
        PageUtils.setControlsVisible(getContext(), isContentVisible() && !fullscreen);
        playButton.setVisibility(!isContentVisible() || fullscreen ? View.GONE : View.VISIBLE);
        if (fullscreen) playerView.hideController();
        else playerView.showController();
    }

    @Override
    protected void updateTitle() {
        setTitleText(PageUtils.getItemInfo(getContext(), mediaItem3));
    }

    @Override
    protected void hideGuide() {
        // Pauses without changing playerState, so showGuide can resume while the state is still
        // PLAY.
        analyticsViewModel.stopWaitingTimer();
        if (player != null) {
            pause();
        }
        GestureMath.INSTANCE.release(requireActivity(), requireView());
    }

    @Override
    protected void showGuide() {
        // Prepares the loaded URI if the player is not already on it, then resumes only when the
        // UI state is PLAY and the URI load succeeded.
        analyticsViewModel.startWaitingTimer();
        prepareVideo((Uri) mediaViewerViewModel.getUri().getContent());
        FragmentHelper.INSTANCE.setup(this, requireView(), false, false);
        LoadResult<Uri> result = (LoadResult<Uri>) mediaViewerViewModel.getUri().getValue();
        if (isPlaying() && result != null && result.isSuccess()) {
            resumePlayback();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The media item comes from the arguments; when it is missing, loadCurrentMedia later
        // leaves the page showing progress.
        if (getArguments() != null) {
            mediaItem3 = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
            if (mediaItem3 != null) {
                getViewModel().sendMediaItemAnalytics(mediaItem3);
            }
        }
        // Saved state wins over the arguments for track parameters, position, play state and mute;
        // on a fresh start only the play state comes from the arguments, normally PLAY from
        // newInstance.
        if (savedInstanceState != null) {
            trackSelectorParameters = DefaultTrackSelector.Parameters.fromBundle(savedInstanceState.getParcelable("EXTRA_TRACK_SELECTOR_PARAMETERS"));
            startPositionMs = savedInstanceState.getLong("EXTRA_POSITION", 0);
            setPlayerState((VideoState) savedInstanceState.getSerializable("EXTRA_PLAYER_STATE"));
            isMuted = savedInstanceState.getBoolean("EXTRA_MUTE", false);
        } else {
            setPlayerState(getArguments() != null ? (VideoState) getArguments().getSerializable("EXTRA_PLAYER_STATE") : null);
        }

        // Only on a fresh creation of a page already marked visible, so recreation does not send
        // it again.
        if (savedInstanceState == null && wasUserVisible) {
            sendAnalytics(false, true);
        }

        CloudLoggerForJ.cLogT(getClass().getName(), this::getPlayStateString);
    }

    @Override
    public void onStart() {
        // A new player is built on every start; onStop releases it.
        super.onStart();
        initPlayer();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The waiting timer runs only for the page on screen.
        if (isCurrentPage()) {
            analyticsViewModel.startWaitingTimer();
        }
        // Rebuilds the player only if none exists, since onStart normally created one.
        if (player == null) {
            initPlayer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parameters are refreshed from the live selector before saving, so a quality chosen this
        // session survives recreation; position and mute come from the player if present, else
        // from the values kept at release.
        saveTrackParameters();
        outState.putParcelable("EXTRA_TRACK_SELECTOR_PARAMETERS", trackSelectorParameters.toBundle());
        outState.putLong("EXTRA_POSITION", player != null ? player.getCurrentPosition() : startPositionMs);
        outState.putSerializable("EXTRA_PLAYER_STATE", getPlayerState());
        outState.putBoolean("EXTRA_MUTE", player != null ? player.isMuted() : isMuted);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer stops before release; releasePlayer then reports watch progress and keeps
        // position and mute for the next start.
        analyticsViewModel.stopWaitingTimer();
        releasePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current page reports final watch progress on destroy.
        if (isCurrentPage()) {
            analyticsViewModel.reportWatchProgress();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            wasUserVisible = true;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ignores callbacks once the player has been released.
        if (player == null)
            return;

        switch (playbackState) {
            // READY ends the loading wait for the current page, reports quality when playback will
            // start, and moves a finished video that was sought or restarted back to PLAY.
            case Player.STATE_READY:
                if (isCurrentPage()) {
                    analyticsViewModel.stopWaitingTimer();
                }
                if (player.getPlayWhenReady()) {
                    // "none" when the pager has no current index, else "true" or "false" for
                    // whether this page is the current one.
                    String assumed = getViewModel().getCurrentIndex() >= 0 ? String.valueOf(getViewModel().getCurrentIndex() == getPageId()) : "none";
                    analyticsViewModel.reportQualityChanged(getSelectedQualityLabel(), null, assumed);
                }
                if (getPlayerState() == VideoState.END) {
                    setPlayerState(VideoState.PLAY);
                }
                break;
            // ENDED and IDLE return early and skip the logging below; ENDED shows the replay icon
            // and lets the screen sleep.
            case Player.STATE_ENDED:
                setPlayerState(VideoState.END);
                setKeepScreenOn(false);
                analyticsViewModel.reportProgress(getSelectedQualityLabel(),false, player.getDuration(), player.getCurrentPosition());
                return;
            case Player.STATE_IDLE:
                setPlayerState(VideoState.PAUSE);
                return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), this::getCurrentFragmentLog);
        CloudLoggerForJ.cLogT(getClass().getName(), this::getPositionLog);
        // Other states, such as buffering, reach here; a page still in NONE moves to PAUSE so its
        // button shows play.
        if (getPlayerState() == VideoState.NONE)
            setPlayerState(VideoState.PAUSE);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        showPlaybackError(mediaItem3.getTitle(), error);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        VideoPlayerListener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * Looked up on each call rather than stored.
     */
    private ImagePageViewModel getViewModel() {
        return ImagePageViewModel.fromFragment(this);
    }

    private boolean isPlaying() {
        return getPlayerState() == VideoState.PLAY;
    }

    private void releasePlayer() {
        if (player != null) {
            // Position and mute are kept before release so the saved bundle and the next
            // prepareVideo can restore them; the quality label is read while the selector still
            // holds its state.
            startPositionMs = player.getCurrentPosition();
            CloudLoggerForJ.cLogT(getClass().getName(), this::getLoggedPlayState);
            isMuted = player.isMuted();
            analyticsViewModel.reportWatchProgress(player.getDuration(), startPositionMs, getSelectedQualityLabel());
            player.release();
        }
        // Cleared even when already null, so a null check tells callers that no player is live.
        player = null;
    }


    /**
     * Does nothing until selectDefaultQuality has filled mediaSource. The first argument becomes
     * the override's group index; it is passed 0, matching the group 0 read here.
     */
    private void applyTrackOverride(int rendererIndex, int selected) {
        if (trackSelector == null || mediaSource == null) return;
        TrackGroup trackGroup = mediaSource.get(0);
        // Build a new parameters object based on the current parameters.
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();
        int videoTrackGroupIndex = findVideoTrackGroupIndex(trackSelector);
        // Example with three tracks: choice 0 maps to track 2 and choice 2 to track 0, while a
        // negative choice from the automatic row stays negative and clears the override.
        int selectedIndex = trackGroup.length - 1;

        // The quality dialog lists tracks in reverse order.
        selected = selected >= 0 ? selectedIndex - selected : selected;

        selectionOverride = selected >= 0 ? new DefaultTrackSelector.SelectionOverride(rendererIndex, selected) : null;

        if (selectionOverride != null) {
            // Override the track selection.
            builder.setSelectionOverride(videoTrackGroupIndex, mediaSource, selectionOverride);
        } else {
            // Clear the override for the track group.
            builder.clearSelectionOverrides(videoTrackGroupIndex);
        }

        // Apply the parameters to the track selector.
        trackSelector.setParameters(builder);
    }

    private String getLoggedPlayState() {
        return "[VideoFragment] Play State: " + getPlayerState().toString();
    }

    private void loadMediaItem(CloudMediaItem item) {
        // Skipped while the fragment has no context.
        if (getContext() == null) return;
        mediaViewerViewModel.loadItem(item);
    }

    /**
     * Returns "auto" when no video renderer is found or no override is set, otherwise the height
     * of the first overridden track, such as "720p"; returns "none" when mapping info is absent or
     * the override holds no track of group 0.
     */
    private String getSelectedQualityLabel() {
        int videoTrackGroupIndex = findVideoTrackGroupIndex(trackSelector);
        if (videoTrackGroupIndex < 0) {
            return "auto";
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return "none";
        }

        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(videoTrackGroupIndex);
        DefaultTrackSelector.SelectionOverride override =
                trackSelector.getParameters().getSelectionOverride(videoTrackGroupIndex, trackGroups);
        TrackGroup trackGroup = trackGroups.get(0);
        for (int i = 0; i < trackGroup.length; i++) {
            if (override == null || override.containsTrack(i)) {
                int selectedIndex = override == null ? -1 : i;
                if (selectedIndex == -1) {
                    return "auto";
                }
                return trackGroup.getFormat(selectedIndex).height + "p";
            }
        }
        return "none";
    }

    /**
     * Label for a dialog choice counted from the first track row, reversed as in
     * applyTrackOverride: with three tracks, choice 0 gives track 2's height, and -1, the
     * automatic row, gives "auto".
     */
    private String getQualityLabelAt(int selected) {
        int videoTrackGroupIndex = findVideoTrackGroupIndex(trackSelector);
        if (videoTrackGroupIndex < 0) {
            return "auto";
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return "none";
        }

        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(videoTrackGroupIndex);
        TrackGroup trackGroup = trackGroups.get(0);
        int selectedIndex = trackGroup.length - 1;
        int index = selected >= 0 ? selectedIndex - selected : selected;
        if (index == -1) {
            return "auto";
        }
        return trackGroup.getFormat(index).height + "p";
    }

    /**
     * Captures the video track groups and the current override, then opens the quality dialog with
     * the first overridden track preselected, or the automatic row when no override is set. Does
     * nothing until the player has mapped tracks.
     */
    private void selectDefaultQuality() {
        if (trackSelector == null) {
            return;
        }

        int videoTrackGroupIndex = findVideoTrackGroupIndex(trackSelector);
        if (videoTrackGroupIndex < 0) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        mediaSource = mappedTrackInfo.getTrackGroups(videoTrackGroupIndex);
        selectionOverride = trackSelector.getParameters().getSelectionOverride(videoTrackGroupIndex, mediaSource);
        TrackGroup trackGroup = mediaSource.get(0);
        for (int i = 0; i < trackGroup.length; i++) {
            if (selectionOverride == null || selectionOverride.containsTrack(i)) {
                showQualityDialog(selectionOverride == null ? -1 : i);
                return;
            }
        }
    }

    private VideoState getPlayerState() {
        return playerState != null ? playerState : VideoState.NONE;
    }

    /**
     * First renderer that has track groups and is a video renderer; -1 when tracks are not mapped
     * yet or no such renderer exists. Renderer types are read from the player field.
     */
    private int findVideoTrackGroupIndex(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return -1;
        }

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length != 0 && player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return i;
            }
        }

        return -1;
    }

    private void loadCurrentMedia() {
        // Without a media item the page stays in the progress state and no load starts.
        if (mediaItem3 == null) {
            setErrorVisible(false);
            setContentVisible(false);
            playButton.setVisibility(View.GONE);
            setProgressVisible(true);
            return;
        }
        loadMediaItem(mediaItem3);
    }

    /**
     * Builds a player and track selector pair, restores saved track parameters, attaches this
     * fragment as listener and the view's player, then prepares the URI only for the current page
     * or when preloading is on.
     */
    private void initPlayer() {
        if (player != null) {
            // Detaches this fragment from a player that is being replaced.
            player.removeListener(this);
        }

        PlayerBundle playerBundle = CloudPlayerManager.createPlayer(getContext(), userAgentProvider);
        player = playerBundle.player;
        trackSelector = playerBundle.trackSelector;

        // Null on a fresh start, so the selector keeps its own defaults.
        if (trackSelectorParameters != null) {
            trackSelector.setParameters(trackSelectorParameters);
        }

        player.addListener(this);

        playerView.setPlayer(player);
        playerView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) this::onControllerVisibilityChanged);

        // The wrapper is created but not attached to anything.
        new ForwardingPlayer(playerBundle.player) {
            @Override
            public void seekTo(int mediaItemIndex, long positionMs) {
                super.seekTo(mediaItemIndex, positionMs);
                analyticsViewModel.reportPlaybackStart(getSelectedQualityLabel());
            }
        };

        // Pages off screen wait for showGuide unless preloading is enabled.
        if (!isCurrentPage() && !RemoteParams.getInstance().isPreloadEnabled()) {
            return;
        }
        prepareVideo((Uri) mediaViewerViewModel.getUri().getContent());
    }

    private void setKeepScreenOn(boolean isOn) {
        if (playerView != null) {
            playerView.setKeepScreenOn(isOn);
        }
    }

    private String getPlayStateLog() {
        return "[VideoFragment] PlayState: " + getPlayerState() + " isCurrent: " + isCurrentPage();
    }

    private void onPlayButtonClick(View view) {
        togglePlayback();
    }

    private void onRetryClick(View v) {
        loadCurrentMedia();
    }

    /**
     * Toggles mute, not playback; the icon and isMuted are refreshed before the new mute state is
     * reported.
     */
    private void onPlayPauseClick(View v) {
        if (player.isMuted()) {
            player.unmute();
        } else {
            player.mute();
        }
        updatePlayPauseIcon();
        analyticsViewModel.reportSoundLevelChange(getSelectedQualityLabel(), player.isMuted(), !player.isMuted());
    }

    private void onControllerVisibilityChanged(int i) {
        // A shown controller leaves fullscreen; a hidden one enters fullscreen and hides the play
        // button.
        setFullScreen(i != View.VISIBLE);
        PageUtils.setControlsVisible(getContext(), isContentVisible() && i == View.VISIBLE && isCurrentPage());
        playButton.setVisibility(i == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void updatePlayPauseIcon() {
        // Keeps the field in step with the player so release and save see the current mute state.
        isMuted = player.isMuted();
        playPauseButton.setImageResource(player.isMuted() ? R.drawable.ic_mute : R.drawable.ic_unmute);
    }

    /**
     * END shows replay, PLAY shows pause and every other state shows play; nothing happens before
     * the view exists.
     */
    private void updatePlayButtonIcon() {
        if (playButton == null)
            return;
        int id;
        switch (getPlayerState()) {
            case END:
                id = R.drawable.ic_replay;
                break;
            case PLAY:
                id = R.drawable.ic_pause;
                break;
            default:
                id = R.drawable.ic_play;
        }
        playButton.setImageResource(id);
    }

    private void setPlayerState(VideoState playerState) {
        this.playerState = playerState != null ? playerState : VideoState.NONE;
        updatePlayButtonIcon();
    }

    /**
     * Leaves playerState alone; callers that mean a user pause set PAUSE themselves.
     */
    private void pause() {
        if (player != null) {
            player.pause();
        }
        setKeepScreenOn(false);
    }


    private void resumePlayback() {
        startPlayback(-1);
    }

    /**
     * A negative seekTo keeps the current position, zero or more seeks first. The state becomes
     * PLAY even with no player, so prepareVideo starts playback once a player and URI are ready.
     */
    private void startPlayback(long seekTo) {
        if (player != null) {
            if (seekTo >= 0) {
                player.seekTo(seekTo);
                player.play();
            } else {
                player.play();
            }
        }
        setKeepScreenOn(true);
        setPlayerState(VideoState.PLAY);
    }

    /**
     * IDLE resumes, ENDED restarts from 0, and otherwise the player's own isPlaying picks pause or
     * resume, each reported to analytics.
     */
    private void togglePlayback() {
        if (player == null) {
            return;
        }
        int playerState = player.getPlaybackState();

        switch (playerState) {
            case Player.STATE_IDLE:
                resumePlayback();
                break;
            case Player.STATE_ENDED:
                startPlayback(0);
                break;
            default:
                if (player.isPlaying()) {
                    pause();
                    setPlayerState(VideoState.PAUSE);
                    analyticsViewModel.reportProgress(getSelectedQualityLabel(),true, player.getDuration(), player.getCurrentPosition());
                } else {
                    resumePlayback();
                    String assumed = getViewModel().getCurrentIndex() >= 0 ? String.valueOf(getViewModel().getCurrentIndex() == getPageId()) : "none";
                    // Reports whether the player was already READY when play was pressed, since
                    // the state was read before resuming.
                    analyticsViewModel.reportLoadState(playerState == Player.STATE_READY, getSelectedQualityLabel(),null, assumed);
                }
                break;
        }
    }

    /**
     * Shows the error state and leaves fullscreen so the error is visible; analytics and logging
     * run only when an exception is present.
     */
    private void showPlaybackError(String name, Exception error) {
        PageUtils.showErrorState(error, name, mErrorArea.getStateText(), mErrorArea.getReportText(), PageUtils.PageType.VIDEO);
        setErrorVisible(true);
        setContentVisible(false);
        playButton.setVisibility(View.GONE);
        setProgressVisible(false);
        setFullScreen(false);
        if (error != null) {
            analyticsViewModel.reportError(getSelectedQualityLabel(), error);
            CloudLogger.logError(error, "VideoFragment", null, false, () -> "VideoFragment");
        }
    }

    /**
     * Row 0 is the automatic option and rows 1 onward list track heights from the last track to
     * the first. With three tracks and selectedId 2 the preselected row is 1, which shows track 2;
     * -1 preselects row 0. Request code 10 is what onChoiceSelected matches.
     */
    private void showQualityDialog(int selectedId) {

        Bundle args = new Bundle();
        String[] strings = new String[mediaSource.get(0).length + 1];
        String title = getString(R.string.quality_select_title);
        strings[0] = getString(R.string.auto_select_title);
        TrackGroup trackGroup = mediaSource.get(0);
        int selection = selectedId >= 0 ? trackGroup.length - selectedId : 0;
        int count = 1;
        for (int i = trackGroup.length - 1; i >= 0; i--) {
            strings[count++] = trackGroup.getFormat(i).height + "p";
        }
        // Passes the title, the row labels and the preselected row, plus the dialog theme.
        args.putString("arg01", title);
        args.putStringArray("arg02", strings);
        args.putInt("arg05", 10);
        args.putBoolean("arg03", true);
        args.putInt("arg04", selection);
        args.putInt("THEME_ID", R.style.AlertDialog);
        SingleChoiceDialog singleChoiceDialog = BasePresenterDialogFragment.createFragment(SingleChoiceDialog.class, args);
        singleChoiceDialog.setTargetFragment(this, 10);
        singleChoiceDialog.show(getParentFragmentManager(), "VideoQualitySelection");
    }

    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    private void prepareVideo(Uri mediaUri) {
        // Acts only when a player exists and the URI differs from what it already plays, so
        // repeated calls from showGuide, initPlayer and the URI observer do not reload or seek
        // again. It seeks to the kept position, resumes only if the state is PLAY on the current
        // page, and reapplies the kept mute state.
        if (player != null && mediaUri != null && !mediaUri.toString().equals(player.getCurrentUrl())) {
            player.setSource(mediaUri);
            player.seekTo(startPositionMs);
            CloudLoggerForJ.cLogT(getClass().getName(), this::getPlayStateLog);
            if (isPlaying() && this.isCurrentPage()) {
                resumePlayback();
            }

            if (isMuted) {
                player.mute();
            } else {
                player.unmute();
            }
            updatePlayPauseIcon();
        }
    }

    private void onMediaUriReady(Uri uri) {
        // Shows content and the play button, then prepares the player under the same
        // current-page-or-preload rule as initPlayer.
        setContentVisible(true);
        playButton.setVisibility(View.VISIBLE);
        setProgressVisible(false);
        setErrorVisible(false);
        if (!isCurrentPage() && !RemoteParams.getInstance().isPreloadEnabled()) {
            return;
        }
        prepareVideo(uri);
    }

    @Override
    public void onChoiceSelected(DialogInterface dialog, int requestCode, int which, Bundle args) {
        // which counts dialog rows, so which - 1 turns row 0, automatic, into -1 and row 1 into 0;
        // the old label is read before the override changes it.
        if (requestCode == 10) {
            analyticsViewModel.reportQualitySwitched(getSelectedQualityLabel(), getQualityLabelAt(which - 1));
            applyTrackOverride(0, which - 1);
        }
    }

    private String getPlayStateString() {
        return "[VideoFragment] PlayState: " + getPlayerState().toString();
    }

    private String getCurrentFragmentLog() {
        return "[VideoFragment] isCurrentFragment: " + this.isCurrentPage();
    }

    private String getPositionLog() {
        return "[VideoFragment] StartPosition: " + startPositionMs + " Duration: " + player.getDuration();
    }

    @Override
    public String getSource() {
        // Deep-link items report a public file or a public folder source; any other item reports
        // "none".
        if (mediaItem3 instanceof CloudMediaItemDeepLink) {
            if (((CloudMediaItemDeepLink) mediaItem3).isDeepLink()) {
                return "mobile_public_file";
            } else {
                return "mobile_public_folder";
            }
        }
        return "none";
    }


}
