/*
 * Plays one video item in a viewer page through a PlayerWrapper built by PlayerFactory, with play,
 * mute and video quality controls. The item comes from the arguments, and
 * MediaViewerPlayerPageViewModel resolves it to a Uri. The source observer then shows progress,
 * error or content, and setSource hands the Uri to the player. The player is created and released
 * with the fragment lifecycle: from onStart to onStop on API 24 and later, and from onResume to
 * onPause on API 23 and earlier. releasePlayer keeps position, playing and mute state in fields,
 * so the next setSource and onSaveInstanceState can restore them. Quality choice runs from
 * updateQualityOptions through a ListSelectionDialog to onItemSelected, which writes a selection
 * override into the DefaultTrackSelector.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments.video;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import app.viewer.ViewerEvent;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.presentation.cmediaviewer.MediaViewerPlayerPageViewModel;
import ru.pelraro.cloud.ui.dialogs.ListSelectionDialog;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.mediaviewer.fragments.BaseStateMediaViewerFragment;
import ru.pelraro.cloud.videoplayer.exo.player.PlayerComponents;
import ru.pelraro.cloud.videoplayer.exo.player.PlayerFactory;
import ru.pelraro.cloud.videoplayer.exo.player.PlayerWrapper;

/**
 * Фрагмент страницы видео вьювера
 */
public class VideoFragment extends BaseStateMediaViewerFragment
        implements VideoPlayerEventListener, ListSelectionDialog.SelectionListener {
    /**
     * Mirrors the player's mute state and survives player release and recreation through the saved
     * state.
     */
    private boolean muted;

    private PlayerWrapper player;
    /**
     * Comes from the same PlayerFactory result as player and is replaced on each initPlayer.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Track selector settings restored from saved state and applied to each new selector in
     * initPlayer.
     */
    private DefaultTrackSelector.Parameters trackParameters;
    private DefaultTrackSelector.SelectionOverride selectionOverride;
    /**
     * The video renderer's track groups, filled by updateQualityOptions and read by
     * applyTrackSelection and showQualityDialog.
     */
    private TrackGroupArray trackGroups;
    /**
     * Consumed once by setSource: if true, playback starts and the flag is cleared.
     */
    private boolean wasPlaying;
    /**
     * Position applied by the next setSource, then reset to 0.
     */
    private long savedPosition;

    private PlayerView playerView;
    private ImageView playButton;
    private ImageView volumeButton;

    private MediaViewerPlayerPageViewModel viewModel4;

    private View controlContainer;

    private CloudMediaItem mediaItem;

    public VideoFragment() {
    }

    public static VideoFragment newInstance(final Bundle args) {
        VideoFragment f = new VideoFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
        }

        // These keys are the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            trackParameters = savedInstanceState.getParcelable("EXTRA_TRACK_SELECTOR_PARAMETERS");
            savedPosition = savedInstanceState.getLong("EXTRA_POSITION", 0);
            wasPlaying = savedInstanceState.getBoolean("EXTRA_PLAY", false);
            muted = savedInstanceState.getBoolean("EXTRA_MUTE", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imageviewer_page_video_player, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playButton = view.findViewById(R.id.playButton);
        playerView = view.findViewById(R.id.videoView);
        volumeButton = view.findViewById(R.id.exo_mute);
        controlContainer = view.findViewById(R.id.control_container);
    }

    @Override
    public void setupViews(@Nullable final Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        viewModel4 = new ViewModelProvider(this).get(MediaViewerPlayerPageViewModel.class);

        playButton.setOnClickListener((v) -> togglePlayback());

        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                reloadMedia();
            }
        });

        // A fresh start always loads; after recreation a load starts only if the view model holds
        // no result yet.
        if (savedInstanceState == null || viewModel4.getSourceData().getValue() == null) {
            reloadMedia();
        }

        // The player is flipped first; toggleMute then reads the new state back into the field and
        // the icon.
        volumeButton.setOnClickListener((v) -> {
            if (player.isMuted()) {
                player.unmute();
            } else {
                player.mute();
            }

            toggleMute();
        });

        // Asks the system to apply window insets to the control container again.
        controlContainer.requestFitSystemWindows();
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        viewModel4.getSourceData().observe(getViewLifecycleOwner(), new Observer<ApiResult<Uri>>() {
            @Override
            public void onChanged(final ApiResult<Uri> state) {
                if (state == null) {
                    return;
                }

                // Loading also hides the play button, which setContentVisible does not cover.
                if (state.isLoading()) {
                    setErrorVisible(false);
                    setContentVisible(false);
                    playButton.setVisibility(View.GONE);
                    setProgressVisible(true);
                } else if (state.isError()) {
                    showError(mediaItem.getCloudFile().getUri().toString(), state.getError());
                } else if (state.isSuccess()) {
                    playUri(state.getData());
                }
            }
        });

        viewModel.getEvents().observe(getViewLifecycleOwner(), new Observer<ApiResult<ViewerEvent>>() {
            @Override
            public void onChanged(@Nullable final ApiResult<ViewerEvent> status) {
                // Events are handled only on the current page, and only type 1 opens the quality
                // options.
                if (status == null) return;
                if (!isCurrent()) return;

                if (status.getData().getType() == 1) {
                    updateQualityOptions();
                }
            }
        });
    }

    @Override
    protected void onPageSelected() {

    }

    @Override
    protected void onPageDeselected() {
        // Leaving the page pauses playback but keeps the player, so returning to the page can
        // resume from the same position.
        if (player != null) {
            pausePlayer();
        }
    }

    @Override
    protected void bindPageData() {
        setScreenTitle(PageUtils.getItemInfo(getContext(), mediaItem));
    }

    @Override
    protected void updateSystemUi(final boolean isImmersive) {
        // The play button follows the same rule as the system controls, and the player controller
        // is hidden while immersive and shown otherwise.
        boolean showSystemUi = isContentVisible() && !isImmersive;

        PageUtils.setControlsVisible(getContext(), showSystemUi);

        playButton.setVisibility(isContentVisible() && !isImmersive ? View.VISIBLE : View.GONE);

        if (isImmersive) {
            playerView.hideController();
        } else {
            playerView.showController();
        }
    }

    private void reloadMedia() {
        // With no item there is nothing to load, so the page is left in its progress state.
        if (mediaItem == null) {
            setErrorVisible(false);
            setContentVisible(false);
            playButton.setVisibility(View.GONE);
            setProgressVisible(true);
        } else {
            loadMedia(mediaItem);
        }
    }

    public void showError(final String name, final Exception e) {
        // The error text comes from PageUtils in video mode, and every other area, including the
        // play button and controls, is hidden.
        PageUtils.showError(e, name, errorArea.getStateText(), errorArea.getReportText(), PageUtils.PageType.VIDEO);

        setErrorVisible(true);
        setContentVisible(false);
        playButton.setVisibility(View.GONE);
        setProgressVisible(false);
        setControlsVisible(false);
    }

    public void playUri(final Uri uri) {
        setContentVisible(true);
        playButton.setVisibility(View.VISIBLE);
        setProgressVisible(false);
        setErrorVisible(false);
        // setSource does nothing until a player exists; initPlayer then reads the same Uri from
        // the view model.
        setSource(uri);
    }

    private void loadMedia(final CloudMediaItem item) {
        Context context = getContext();
        if (context == null) return;

        viewModel4.loadSource(item);
    }

    private void initPlayer() {
        // The listener is taken off any previous player so it does not keep calling back into this
        // fragment.
        if (player != null) {
            player.removeListener(this);
        }

        PlayerComponents p = PlayerFactory.create(getContext());
        player = p.player;
        trackSelector = p.trackSelector;

        // Track choices saved before recreation are restored before any source is set.
        if (trackParameters != null) {
            trackSelector.setParameters(trackParameters);
        }

        player.addListener(this);

        playerView.setPlayer(player);
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(final int visibility) {
                // Page controls are shown exactly when the player controller is hidden, and the
                // play button follows the controller.
                setControlsVisible(visibility != View.VISIBLE);
                PageUtils.setControlsVisible(getContext(), isContentVisible() && visibility == View.VISIBLE);

                playButton.setVisibility(visibility != View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The view model may already hold a result from before the player was created; setSource
        // skips it when its data is null.
        ApiResult<Uri> source = viewModel4.getSourceData().getValue();
        if (source != null) {
            setSource(source.getData());
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // State is captured before release so the next setSource and onSaveInstanceState can
            // restore it.
            savedPosition = player.getCurrentPosition();
            wasPlaying = player.isPlaying();
            muted = player.isMuted();

            player.release();
        }
        player = null;
    }

    private void seekAndPlay(final long position) {
        if (player != null) {
            // A negative position resumes from the current spot, and 0 restarts; in both cases the
            // screen is kept on.
            if (position >= 0) {
                player.playFrom(position);
            } else {
                player.play();
            }
        }
        setKeepScreenOn(true);
    }

    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
        // Releases keep-screen-on even when there is no player.
        setKeepScreenOn(false);
    }

    private void startPlayer() {
        seekAndPlay(-1);
    }

    private void togglePlayback() {
        if (player == null) {
            return;
        }

        // Idle starts playback, ended restarts from 0, and any other state toggles between playing
        // and paused.
        switch (player.getPlaybackState()) {
            case Player.STATE_IDLE:
                startPlayer();
                break;

            case Player.STATE_ENDED:
                seekAndPlay(0);
                break;

            default: {
                if (player.isPlaying()) {
                    pausePlayer();
                } else {
                    startPlayer();
                }

                break;
            }
        }
    }

    private void toggleMute() {
        // The field and the icon are always read from the player, so they match it after every
        // mute change.
        muted = player.isMuted();
        volumeButton.setImageResource(player.isMuted() ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
    }

    @Override
    public void onPlayerError(final ExoPlaybackException error) {
        showError(mediaItem.getName(), error);
    }

    private void setSource(final Uri source) {
        // The same Uri is not set twice, so a redelivered view model value or a second initPlayer
        // call does not restart playback or repeat the seek.
        if (player != null
                && source != null
                && !source.equals(player.getSource())) {
            player.setSource(source);
            player.seekTo(savedPosition);

            savedPosition = 0;

            if (wasPlaying) {
                wasPlaying = false;
                startPlayer();
            }

            // The saved mute state is applied to every new source, then toggleMute updates the
            // field and the icon.
            if (muted) {
                player.mute();
            } else {
                player.unmute();
            }

            toggleMute();
        }
    }

    // playing or buffering state
    @Override
    public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        updatePlayIcon();
    }

    private void updatePlayIcon() {
        if (player == null) {
            return;
        }

        int icon = R.drawable.ic_player_play;

        // Idle shows play; ended shows repeat and lets the screen turn off; any other state shows
        // pause only while playing.
        switch (player.getPlaybackState()) {
            case Player.STATE_IDLE:
                break;

            case Player.STATE_ENDED:
                icon = R.drawable.ic_player_repeat;
                setKeepScreenOn(false);
                break;

            default: {
                if (player.isPlaying()) {
                    icon = R.drawable.ic_player_pause;
                }

                break;
            }
        }

        playButton.setImageResource(icon);
    }

    private void setKeepScreenOn(final boolean keep) {
        if (playerView != null) {
            playerView.setKeepScreenOn(keep);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and later the player exists from onStart to onStop.
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and earlier the player is created here; on later versions this only covers the
        // case where onStart left none.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The selector's current parameters are copied first, so any quality choice made since the
        // last save is kept.
        saveTrackParameters();

        outState.putParcelable("EXTRA_TRACK_SELECTOR_PARAMETERS", trackParameters);
        // Without a player, the values captured by releasePlayer are saved instead.
        outState.putLong("EXTRA_POSITION", player != null ? player.getCurrentPosition() : savedPosition);
        outState.putBoolean("EXTRA_PLAY", player != null ? player.isPlaying() : wasPlaying);
        outState.putBoolean("EXTRA_MUTE", player != null ? player.isMuted() : muted);
    }

    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackParameters = trackSelector.getParameters();
        }
    }

    private int findVideoRendererIndex(final DefaultTrackSelector trackSelector) {
        // Returns the first renderer that has tracks and is of video type, or -1 when there is
        // none or no mapping exists yet.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (mappedTrackInfo.getTrackGroups(i).length != 0
                        && player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * options is the group index for the override and selection counts from the top of the list.
     * For example, with 3 tracks, last is 2, so selection 0 maps to track 2 and selection 2 maps
     * to track 0; a negative selection clears the override, which means automatic quality.
     */
    private void applyTrackSelection(final int options, int selection) {
        if (trackSelector == null || trackGroups == null) {
            return;
        }

        TrackGroup group = trackGroups.get(0);
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        int rendererIndex = findVideoRendererIndex(trackSelector);

        int last = group.length - 1;
        if (selection >= 0) {
            selection = last - selection;
        }

        if (selection >= 0) {
            selectionOverride = new DefaultTrackSelector.SelectionOverride(options, selection);
        } else {
            selectionOverride = null;
        }

        if (selectionOverride != null) {
            builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
        } else {
            builder.clearSelectionOverrides(rendererIndex);
        }

        trackSelector.setParameters(builder);
    }

    /**
     * Needs a mapped video renderer; otherwise no dialog is shown.
     */
    private void updateQualityOptions() {
        if (trackSelector == null) {
            return;
        }

        int rendererIndex = findVideoRendererIndex(trackSelector);
        if (rendererIndex < 0) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }

        trackGroups = info.getTrackGroups(rendererIndex);
        selectionOverride = trackSelector.getParameters().getSelectionOverride(rendererIndex, trackGroups);

        TrackGroup group = trackGroups.get(0);
        // The dialog opens with the first overridden track of group 0, or with -1 for automatic
        // quality when there is no override; an override that holds none of these tracks opens no
        // dialog.
        for (int i = 0; i < group.length; i++) {
            if (selectionOverride == null || selectionOverride.containsTrack(i)) {
                showQualityDialog(selectionOverride == null ? -1 : i);
                break;
            }
        }
    }

    @Override
    public void onItemSelected(final DialogInterface dialog, final int requestCode, final int which, final Bundle args) {
        // Request code 10 matches showQualityDialog. Entry 0 is automatic, so which - 1 gives -1
        // for automatic, and for example which 1 gives 0, the top entry.
        if (requestCode == 10) {
            applyTrackSelection(0, which - 1);
        }
    }

    @Override
    public void onTimelineChanged(final Timeline timeline, @Nullable final Object manifest, final int reason) {
    }

    public void showQualityDialog(final int currentIndex) {
        Bundle args = new Bundle();
        String title = getString(R.string.video_player_quality_selection_title);
        // One extra entry for automatic quality at index 0.
        String[] data = new String[trackGroups.get(0).length + 1];
        TrackGroup tracks = trackGroups.get(0);

        data[0] = getString(R.string.video_player_auto_quality);

        int selection;

        // Tracks are listed in reverse order. For example, with 3 tracks, currentIndex 1 gives
        // selection 2, and entry 2 is track 1 because j 1 holds track 2 and j 2 holds track 1.
        if (currentIndex < 0) {
            selection = 0;
        } else {
            selection = tracks.length - currentIndex;
        }

        for (int i = tracks.length - 1, j = 1; i >= 0; i--, j++) {
            // Each label is built from the format's width followed by "p".
            data[j] = tracks.getFormat(i).width + "p";
        }

        // The title, the labels, the initial selection and request code 10 go under the dialog's
        // argument keys.
        args.putString("arg01", title);
        args.putStringArray("arg02", data);
        args.putInt("arg05", 10);
        args.putBoolean("arg03", true);
        args.putInt("arg04", selection);
        args.putInt("THEME_ID", R.style.CloudUIKitAlertDialogTheme_WhiteAndButtonBlue);

        ListSelectionDialog dialog = BaseFragmentDialog.newFragment(ListSelectionDialog.class, args);
        // Setting this fragment as target with request code 10 routes the chosen item back to
        // onItemSelected.
        dialog.setTargetFragment(this, 10);
        dialog.show(getFragmentManager(), "VideoQualitySelection");
    }

}
