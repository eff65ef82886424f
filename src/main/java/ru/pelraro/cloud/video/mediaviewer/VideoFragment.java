/*
 * Shows one video page of a media viewer. The fragment asks MediaViewerPlayerPageViewModel for a
 * playable URI for its CloudMediaItem, creates a player through PlayerFactory on start or resume,
 * and passes it the URI only when the page is current or remote preloading is enabled.
 * playbackPosition, muted, trackParameters and playerState outlive each player, because release
 * and re-creation happen on every start/stop or resume/pause, and these fields also go through the
 * saved-instance bundle. Player callbacks move playerState between NONE, PLAY, PAUSE and END,
 * which picks the state icon, and playback, seek, mute, quality and error events go to
 * PlayerAnalyticsViewModel. Quality is picked in a dialog whose list comes from the first track
 * group of the video renderer, in reverse order after one extra first entry.
 */
package ru.pelraro.cloud.video.mediaviewer;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.Util;

import javax.inject.Inject;

import app.viewer3.ViewerAction;
import pageenter.PageEnterHandler;
import pageleave.PageLeaveHandler;
import resource.Resource;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.PlayerAnalytics;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import ru.pelraro.cloud.ui.dialogs.base.BaseDialogFragment;
import ru.pelraro.cloud.ui.dialogs.VideoQualityDialog;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.ContentUtils;
import ru.pelraro.cloud.utils.logger.Logger;
import ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel;
import ru.pelraro.cloud.video.videoplayer.exo.VideoState;
import ru.pelraro.cloud.video.videoplayer.exo.player.PlayerFactory;
import ru.pelraro.cloud.video.videoplayer.exo.player.PlayerHolder;
import ru.pelraro.cloud.video.videoplayer.exo.player.VideoPlayer;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * Receives player callbacks as the listener that initPlayer registers on each new player, and
 * receives the quality dialog result as that dialog's target fragment.
 */
public class VideoFragment extends BaseMediaViewerFragment
    implements PlayerEventListener, VideoQualityDialog.QualitySelectionListener {
    /**
     * Static, so every instance shares it; onViewCreated uses it as the bottom bar's bottom margin
     * only while the remote isNeedShowPdfMenu flag is on.
     */
    public static int pdfMenuBottomMargin = 0;
    @Inject
    FilesAnalyticsInteractor filesAnalyticsInteractor;

    @Inject
    UserAgentProvider userAgentProvider;

    @Inject
    Provider<RemoteParams> remoteParamsProvider;

    /**
     * Keys for the saved-instance bundle; newInstance also writes EXTRA_PLAYER_STATE into the
     * fragment arguments.
     */
    private static final String EXTRA_POSITION = "EXTRA_POSITION";
    private static final String EXTRA_MUTE = "EXTRA_MUTE";
    private static final String EXTRA_TRACK_SELECTOR_PARAMETERS = "EXTRA_TRACK_SELECTOR_PARAMETERS";
    private static final String EXTRA_PLAYER_STATE = "EXTRA_PLAYER_STATE";

    /**
     * setUserVisibleHint sets this to true and nothing resets it; onCreate reads it only when
     * there is no saved state.
     */
    private boolean wasUserVisible;
    /**
     * Set by releasePlayer and by restoring saved state; setMediaUri seeks each newly given URI
     * here, so a re-created player resumes where the released one stopped.
     */
    private long playbackPosition;

    private DefaultTrackSelector trackSelector;
    /**
     * A snapshot of the selector parameters. It is restored in onCreate and reapplied in
     * initPlayer, because every initPlayer call makes a new selector.
     */
    private DefaultTrackSelector.Parameters trackParameters;
    /**
     * Mirrors the player's mute flag so it survives releasePlayer; setMediaUri reapplies it to the
     * next player.
     */
    private boolean muted;
    /**
     * Null is read as NONE through getPlayerState.
     */
    private VideoState playerState;
    private CloudMediaItem mediaItem;

    private VideoPlayer player;
    private StyledPlayerView playerView;
    private View systemWindowsView;

    private MediaViewerPlayerPageViewModel playerViewModel;
    private PlayerAnalyticsViewModel analyticsViewModel;

    /**
     * syncSelectedQuality fills both fields before it opens the dialog; applyQualityOverride reads
     * trackGroups and does nothing while it is still null.
     */
    private DefaultTrackSelector.SelectionOverride selectionOverride;
    private TrackGroupArray trackGroups;

    // кнопка звука
    private ImageView playPauseButton;
    // кнопка play/pause/replay
    private ImageView stateIcon;

    /**
     * Метод для установки качества видео
     * @param qualityIndex индекс качества
     */
    private void applyQualityOverride(int rendererIndex, int qualityIndex) {
        if (trackSelector == null) {
            return;
        }
        if (trackGroups == null) {
            return;
        }

        // Only the first track group of the renderer is offered, matching the list built in
        // showQualityDialog.
        TrackGroup group = trackGroups.get(0);
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();

        int rendererIndex0 = findVideoRendererIndex(trackSelector);

        // The dialog lists tracks from last to first. With 4 tracks, last is 3, so qualityIndex 0
        // selects track 3 and 3 selects track 0. The -1 that onQualitySelected gives for the first
        // dialog entry stays negative and clears the override, and so does an index above last.
        int last = group.length - 1;

        int selected = qualityIndex >= 0 ? last - qualityIndex : qualityIndex;

        if (selected >= 0) {
            selectionOverride = new DefaultTrackSelector.SelectionOverride(rendererIndex, selected);
        }
        else {
            selectionOverride = null;
        }

        if (selectionOverride != null) {
            // Applied to the renderer found by findVideoRendererIndex; clearing removes that
            // renderer's override so the selector chooses tracks on its own again.
            builder.setSelectionOverride(rendererIndex0, trackGroups, selectionOverride);
        }
        else {
            builder.clearSelectionOverrides(rendererIndex0);
        }
        // Passing the builder makes the selector rebuild and apply the parameters, which triggers
        // a new track selection.
        trackSelector.setParameters(builder);
    }

    /**
     * Запрашиваем ссылку на видео для элемента
     *
     * @param item элемент медиа
     */
    private void loadMediaItem(CloudMediaItem item) {
        // Skips the request while the fragment is not attached.
        if (getContext() == null) return;

        playerViewModel.loadItem(item);
    }

    /**
     * Считывание какое качество выбрали
     *
     * @return качество видео в виде строки
     */
    private String currentQualityLabel() {
        // Returns the label analytics calls use for the current quality: "auto" when there is no
        // video renderer or no override, otherwise the first overridden track's format width plus
        // "p", so an override on a track 1280 wide gives "1280p".
        int rendererIndex = findVideoRendererIndex(trackSelector);
        if (rendererIndex < 0) {
            return "auto";
        }

        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedInfo == null) {
            return "none";
        }

        TrackGroupArray groups = mappedInfo.getTrackGroups(rendererIndex);
        DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(rendererIndex, groups);
        TrackGroup group = groups.get(0);

        for (int i = 0; i < group.length; i++) {
            // With no override the first iteration already returns "auto"; an empty group falls
            // through to "none".
            if (override == null || override.containsTrack(i)) {
                int selectedIndex = override == null ? -1 : i;
                return selectedIndex == -1 ? "auto" : group.getFormat(selectedIndex).width + "p";
            }
        }

        return "none";
    }

    /**
     * Подпись качества по индексу из диалога
     *
     * @param qualityIndex индекс в списке качеств
     * @return качество видео в виде строки
     */
    private String qualityLabelAt(int qualityIndex) {
        // Uses the same reversed mapping as applyQualityOverride, so the label names the track
        // that the same index will select; -1 gives "auto".
        int rendererIndex = findVideoRendererIndex(trackSelector);
        if (rendererIndex < 0) {
            return "auto";
        }

        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedInfo == null) {
            return "none";
        }

        TrackGroupArray groups = mappedInfo.getTrackGroups(rendererIndex);
        TrackGroup group = groups.get(0);

        int last = group.length - 1;
        int selectedIndex = qualityIndex >= 0 ? last - qualityIndex : qualityIndex;

        return selectedIndex == -1 ? "auto" : group.getFormat(selectedIndex).width + "p";
    }

    /**
     * Получаем текущий статус воспроизведения
     *
     * @return Current player state
     */
    private VideoState getPlayerState() {
        // Never returns null, so switch statements and comparisons on the state are always safe to
        // run.
        return playerState != null ? playerState : VideoState.NONE;
    }

    /**
     * Находим индекс рендерера видео
     *
     * @param trackSelector отвечает за обработку настроечных данных видео
     * @return индекс рендерера или -1
     */
    private int findVideoRendererIndex(DefaultTrackSelector trackSelector) {
        // Mapped track info is null until the player has mapped tracks, so this returns -1 before
        // then. Otherwise it returns the first renderer that has track groups and reports the
        // video type, which needs a non-null player.
        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedInfo == null) {
            return -1;
        }
        for (int i = 0; i < mappedInfo.getRendererCount(); i++) {
            TrackGroupArray groups = mappedInfo.getTrackGroups(i);
            if (groups.length != 0 && player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Выбираем файл из указанного Url
     *
     * @param uri хранится ссылка на медиа файл
     */
    private void setMediaUri(Uri uri) {
        if (player == null) return;
        // Ignoring a null URI or the one already set stops the repeated calls from initPlayer,
        // loadUri and onEnterScreen from reloading and restarting playback.
        if (uri == null || uri.equals(player.getCurrentUri())) return;

        player.setUri(uri);
        player.seekTo(playbackPosition);

        new StringBuilder().append("[VideoFragment] PlayState: ").append(getPlayerState()).append(" isCurrent: ").append(isCurrentFragment());
        // Starts playback only on the current page, so preloaded neighbouring pages stay paused
        // even when their state is PLAY.
        if (isInPlayState() && isCurrentFragment()) {
            playVideo();
        }
        // Reapplies the remembered mute state, because a freshly created player does not carry it
        // over.
        if (muted) {
            player.mute();
        } else {
            player.unmute();
        }
        updatePlayPauseIcon();
    }

    /**
     * Инициализация плеера
     */
    private void initPlayer() {
        // Detaches from the old player so its callbacks stop reaching this fragment before the
        // field is replaced.
        if (player != null) {
            player.removeListener(this);
        }

        // Each call builds a new player and selector pair; the saved parameters are applied right
        // away so the earlier quality choice carries over.
        PlayerHolder playerHolder = PlayerFactory.create(getContext(), userAgentProvider);
        player = playerHolder.player;
        trackSelector = playerHolder.trackSelector;
        if (trackParameters != null) {
            trackSelector.setParameters(trackParameters);
        }

        player.addListener(this);

        playerView.setPlayer(player);
        // The cast chooses which setControllerVisibilityListener overload the method reference
        // binds to.
        playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) this::onControllerVisibilityChanged);
        // This forwarding wrapper is set on the view, so user seeks from the controls reach its
        // seek analytics hook.
        playerView.setPlayer(new ForwardingPlayer(playerHolder.player) {
            @Override
            public void seekTo(int windowIndex, long positionMs) {
                super.seekTo(windowIndex, positionMs);
                // Reported after the seek has been passed on, with the quality label read at that
                // moment.
                analyticsViewModel.onSeek(currentQualityLabel());
            }
        });

        // Any other page gets its URI later, in onEnterScreen.
        if (isCurrentFragment() || RemoteParams.getInstance().isVideoPreloadEnabled()) {
            setMediaUri(playerViewModel.getUriLiveData().r());
        }
    }

    private boolean isInPlayState() {
        return getPlayerState() == VideoState.PLAY;
    }

    private void setScreenKeepOn(boolean keepScreenOn) {
        if (playerView != null) {
            playerView.setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * Реакция на смену видимости контроллера
     *
     * @param visibility  видимость контроллера
     */
    private void onControllerVisibilityChanged(int visibility) {
        // Every controller show or hide also updates the base fragment's hidden flag and the state
        // icon, keeping them in step with the controller.
        setControlsHidden(visibility != View.VISIBLE);

        // Page-level controls are shown only when controls are enabled, the controller is visible
        // and this page is the current one.
        PageUtils.setControlsVisible(getContext(), isControlsEnabled() && visibility == View.VISIBLE && isCurrentFragment());

        stateIcon.setVisibility(visibility != View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onVideoClick(View v) {
        togglePlayback();
    }

    private void onRetryClick(View v) {
        loadCurrentItem();
    }

    /**
     * Включаем или выключаем звук
     */
    private void onPlayPauseClick(View v) {
        // Toggles mute. The analytics call comes after the toggle, so it reports the new mute
        // state and its opposite.
        if (player.isMuted()) {
            player.unmute();
        } else {
            player.mute();
        }
        updatePlayPauseIcon();
        analyticsViewModel.onMuteClick(currentQualityLabel(), player.isMuted(), !player.isMuted());
    }

    /**
     * Обновляем иконку звука
     */
    private void  updatePlayPauseIcon() {
        // Kept in sync here so that releasePlayer and onSaveInstanceState have the latest mute
        // state; the icon is picked from the same flag.
        muted = player.isMuted();
        playPauseButton.setImageResource(player.isMuted() ? 2131232406 : 2131232407);
    }

    /**
     * Создание Видео Фрагмента
     * @return фрагмент, который начнёт воспроизведение
     */
    public static VideoFragment newInstance(Bundle arguments) {
        VideoFragment fragment = new VideoFragment();

        // Always overwrites any state in the caller's bundle with PLAY and changes that bundle in
        // place, so every new page starts in PLAY and autoplays once it becomes current.
        arguments.putSerializable(EXTRA_PLAYER_STATE, VideoState.PLAY);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Переключаем воспроизведение по нажатию
     */
    private void togglePlayback() {
        if (player == null) {
            return;
        }
        // IDLE starts playback, ENDED restarts from position 0, and any other state toggles
        // between pause and play according to isPlaying.
        int playbackState = player.getPlaybackState();
        switch (playbackState) {
            case Player.STATE_IDLE:
                playVideo();
                break;
            case Player.STATE_ENDED:
                playFrom(0);
                break;
            default:
                if (player.isPlaying()) {
                    pause();
                    setPlayerState(VideoState.PAUSE);
                    // The true flag marks a stop made by the user, unlike the stop reported from
                    // STATE_ENDED.
                    analyticsViewModel.onPlaybackStopped(currentQualityLabel(), true, player.getDuration(), player.getCurrentPosition());
                } else {
                    playVideo();

                    // Gives "true" or "false" for whether the viewer's opened position is this
                    // page, or "none" when the opened position is negative.
                    String isCurrentPosition = getViewerViewModel().getOpenedPosition() >= 0
                        ? String.valueOf(getViewerViewModel().getOpenedPosition() == getPagePosition()) : "none";
                    analyticsViewModel.onPlayClick(playbackState == Player.STATE_READY, currentQualityLabel(),
                        null, isCurrentPosition);
                }
                break;
        }
    }

    /**
     * Вызываем ошибку
     */
    private void showError(String source, Exception error) {
        // Switches the page to its error view and shows the controls; analytics and logging run
        // only when an exception is present.
        PageUtils.showErrorState(error, source, stateView.getStateText(), stateView.getReportText(), PageUtils.PageType.VIDEO);
        setErrorVisible(true);
        setContentVisible(false);
        stateIcon.setVisibility(View.GONE);
        setProgressVisible(false);
        setControlsHidden(false);

        if (error != null) {
            analyticsViewModel.onError(currentQualityLabel(), error);
            Logger.exception("VideoFragment", error);
        }
    }

    private void loadUri(Uri uri) {
        // Shows the content even on pages that do not receive the URI yet; those get it from
        // onEnterScreen.
        setContentVisible(true);
        stateIcon.setVisibility(View.VISIBLE);
        setProgressVisible(false);
        setErrorVisible(false);
        if (isCurrentFragment() || RemoteParams.getInstance().isVideoPreloadEnabled()) {
            setMediaUri(uri);
        }
    }

    /**
     * Метод для вызова диалогового окна качества
     */
    private void syncSelectedQuality() {
        // Reads the current override so the dialog can preselect it, and caches trackGroups and
        // selectionOverride for applyQualityOverride.
        if (trackSelector == null) return;
        int rendererIndex = findVideoRendererIndex(trackSelector);
        if (rendererIndex < 0) return;

        MappingTrackSelector.MappedTrackInfo mappedInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedInfo == null) return;

        trackGroups = mappedInfo.getTrackGroups(rendererIndex);
        selectionOverride = trackSelector.getParameters().getSelectionOverride(rendererIndex, trackGroups);
        TrackGroup group = trackGroups.get(0);

        for (int i = 0; i < group.length; i++) {
            // Without an override the first iteration opens the dialog with -1; with one, it opens
            // with the first overridden track. An empty group opens no dialog.
            if (selectionOverride == null || selectionOverride.containsTrack(i)) {
                int selectedIndex = selectionOverride == null ? -1 : i;
                showQualityDialog(selectedIndex);
                break;
            }
        }
    }

    /**
     * Запуск видео в режиме воспроизведения
     */
    private void playVideo() {
        playFrom(-1);
    }

    /**
     * A negative position resumes from where the player is now. PLAY is set even when there is no
     * player yet, so setMediaUri starts playback once a player and URI are available.
     */
    private void playFrom(long position) {
        if (player != null) {
            if (position >= 0) {
                player.playFrom(position);
            } else {
                player.play();
            }
        }
        setScreenKeepOn(true);
        setPlayerState(VideoState.PLAY);
    }

    /**
     * Вызываем паузу
     */
    private void pause() {
        // Leaves playerState unchanged; togglePlayback sets PAUSE itself, while onLeaveScreen
        // keeps PLAY so that onEnterScreen resumes playback.
        if (player != null) {
            player.pause();
        }
        setScreenKeepOn(false);
    }

    /**
     * Освобождаем плеер
     */
    private void releasePlayer() {
        // Position and mute are captured before release so the next initPlayer and setMediaUri can
        // restore them; nulling the field makes onResume and onStart build a new player.
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            new StringBuilder().append("[VideoFragment] Play State: ").append(getPlayerState());

            muted = player.isMuted();
            analyticsViewModel.onPlayerReleased(player.getDuration(), playbackPosition,
                currentQualityLabel());
            player.release();
        }
        player = null;
    }

    /**
     * Подгрузка текущего файла
     */
    private void loadCurrentItem() {
        // With no media item there is nothing to request, so only the progress view is shown.
        if (mediaItem == null) {
            setErrorVisible(false);
            setContentVisible(false);
            stateIcon.setVisibility(View.GONE);
            setProgressVisible(true);
        } else {
            loadMediaItem(mediaItem);
        }
    }

    /**
     * Установка состояния плеера
     *
     * @param state state of player
     */
    private void setPlayerState(VideoState state) {
        // Null becomes NONE, and every state change refreshes the state icon.
        playerState = state != null ? state : VideoState.NONE;

        updatePlayButtonIcon();
    }

    /**
     * Отображение диалога выбора качества
     *
     * @param selectedIndex индекс выбранной дорожки или -1
     */
    private void showQualityDialog(int selectedIndex) {
        Bundle arguments = new Bundle();

        // The dialog title and the first list entry come from string resources.
        String title = getString(2132086622);

        TrackGroup group = trackGroups.get(0);
        String[] labels = new String[group.length + 1];
        labels[0] = getString(2132086613);

        // Converts a track index to its list position: track i of n sits at n - i, so track 2 of 3
        // is position 1 and -1 is position 0. onQualitySelected subtracts 1 and
        // applyQualityOverride reverses it again, giving back track i.
        selectedIndex = selectedIndex >= 0 ? group.length - selectedIndex : 0;

        // Fills positions 1..n from the last track down to track 0, labelled by format width.
        for (int i = 0, index = group.length - 1; index >= 0; index--, i++) {
            labels[i + 1] = group.getFormat(index).width + "p";
        }

        arguments.putString("arg01", title);
        arguments.putStringArray("arg02", labels);
        arguments.putInt("arg05", 10);
        arguments.putBoolean("arg03", true);
        // The preselected list position computed above.
        arguments.putInt("arg04", selectedIndex);
        arguments.putInt("THEME_ID", 2132148697);

        VideoQualityDialog qualityDialog = BaseDialogFragment.newInstance(VideoQualityDialog.class, arguments);

        // Request code 10 is the code onQualitySelected checks; setting the target fragment is
        // what routes the dialog's result back here.
        qualityDialog.setTargetFragment(this, 10);
        qualityDialog.show(getParentFragmentManager(), "VideoQualitySelection");
    }

    /**
     * Обновление иконки Play/Pause
     */
    private void updatePlayButtonIcon() {
        // Before onViewCreated there is no icon, yet onCreate already sets a state; onViewCreated
        // calls this again once the view exists.
        if (stateIcon == null) {
            return;
        }

        int drawableId;
        // NONE uses the same drawable as PAUSE.
        switch (getPlayerState()) {
            case PAUSE:
                drawableId = 2131232120;
                break;
            case PLAY:
                drawableId = 2131232119;
                break;
            case END:
                drawableId = 2131232121;
                break;
            default:
                drawableId = 2131232120;
                break;
        }

        stateIcon.setImageResource(drawableId);
    }

    /**
     * Запоминание текущих настроек
     */
    private void saveTrackParameters() {
        // Without a selector the earlier snapshot, for example the one restored in onCreate, is
        // kept.
        if (trackSelector != null) {
            trackParameters = trackSelector.getParameters();
        }
    }

    @Override
    public void onQualitySelected(DialogInterface dialog, int dialogCode, int which, Bundle arguments) {
        // which - 1 turns a list position into a quality index, with -1 for the first entry. The
        // current label is read before the override is applied, so analytics gets the old label
        // and then the new one.
        if (dialogCode == 10) {
            analyticsViewModel.onQualityChanged(currentQualityLabel(), qualityLabelAt(which - 1));
            applyQualityOverride(0, which - 1);
        }
    }

    @Override
    public String getAnalyticsSourceType() {
        // Only deep-link items report a source type, file or folder; every other item reports
        // "none".
        return mediaItem instanceof CloudMediaItemDeepLink ? (
                ((CloudMediaItemDeepLink) mediaItem).isFile() ? "mobile_public_file" : "mobile_public_folder"
        ) : "none";
    }

    @Override
    protected void setControlsVisible(boolean animated) {
        // A true argument hides the controller and page controls; false shows the controller,
        // while page controls and the state icon appear only if controls are enabled.
        PageUtils.setControlsVisible(getContext(), isControlsEnabled() && !animated);

        stateIcon.setVisibility(isControlsEnabled() && !animated ? View.VISIBLE : View.GONE);

        if (animated) {
            playerView.hideController();
        }
        else {
            playerView.showController();
        }
    }

    @Override
    public void setUpViewModelsAndListeners(Bundle savedInstanceState) {
        super.setUpViewModelsAndListeners(savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        // Both view models are scoped to this fragment, so each page has its own URI loading and
        // analytics session.
        playerViewModel = provider.get(MediaViewerPlayerPageViewModel.class);
        analyticsViewModel = provider.get(PlayerAnalyticsViewModel.class);

        // Dereferences mediaItem, so the fragment must have been created with an item in
        // EXTRA_C_MEDIA_DATA.
        analyticsViewModel.init("none", getAnalyticsSourceType(),
                ContentUtils.getExtension(mediaItem.name), mediaItem.getPath(),
                    "none",
                PlayerAnalytics.TypeContent.VIDEO, false, "none", "none");

        stateIcon.setOnClickListener(this::onVideoClick);
        stateView.getButton().setVisibility(View.VISIBLE);
        stateView.getButton().setOnClickListener(this::onRetryClick);

        // Loads on a fresh start, or after a restore when f() on the URI live data returns null;
        // otherwise the restored view model already holds the result.
        if (savedInstanceState == null || playerViewModel.getUriLiveData().f() == null) {
            loadCurrentItem();
        }

        playPauseButton.setOnClickListener(this::onPlayPauseClick);

        // Asks the bottom area to apply the system window insets again.
        systemWindowsView.requestFitSystemWindows();
    }

    @Override
    protected void observeViewModels() {
        super.observeViewModels();
        playerViewModel.getUriLiveData().k(this, new Observer<Resource<Uri>>() {
            @Override
            public void onChanged(Resource<Uri> resource) {
                // Loading shows the progress view, an error goes to showError with the content URI
                // as its source, and success goes to loadUri.
                if (resource == null) return;

                if (resource.isLoading()) {
                    setErrorVisible(false);
                    setContentVisible(false);
                    stateIcon.setVisibility(View.GONE);
                    setProgressVisible(true);

                } else if (resource.isError()) {
                    showError(mediaItem.content.getUri().toString(), resource.getError());

                } else if (resource.isSuccess()) {
                    loadUri(resource.getData());
                }
            }
        });
        getViewerViewModel().getActionLiveData().k(this, new Observer<Resource<ViewerAction>>() {
            @Override
            public void onChanged(Resource<ViewerAction> event) {
                if (event == null) return;

                // Every page observes the same viewer action stream, so without this check each
                // non-current page would also open its own quality dialog.
                if (!isCurrentFragment()) return;

                // выбор качества видео
                if (event.getData().getType() == 1) {
                    syncSelectedQuality();
                }
            }
        });
    }

    @Override
    protected void onLeaveScreen() {
        // Pausing here does not change playerState, so a page left while playing resumes when it
        // is entered again.
        analyticsViewModel.onHide();

        if (player != null) {
            pause();
        }

        PageLeaveHandler.INSTANCE.onLeave(requireActivity(), requireView());
    }

    @Override
    protected void onEnterScreen() {
        analyticsViewModel.onShow();

        // A page that was not preloaded gets its URI here for the first time; setMediaUri ignores
        // a URI it already has.
        setMediaUri(playerViewModel.getUriLiveData().r());

        PageEnterHandler.INSTANCE.onEnter(this, requireView(), false, null, false);

        Resource<Uri> resource = playerViewModel.getUriLiveData().f();
        // Plays only when the page was in PLAY and its URI loaded successfully.
        if (isInPlayState() && resource != null && resource.isSuccess()) {
            playVideo();
        }
    }

    @Override
    protected void applyPageInfo() {
        setPageInfo(PageUtils.getItemInfo(getContext(), mediaItem));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The item is also registered with the shared viewer view model.
            mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
            if (mediaItem != null) {
                getViewerViewModel().addItem(mediaItem);
            }
        }

        if (savedInstanceState != null) {
            // Restores the quality choice, position, playback state and mute from the saved
            // bundle.
            trackParameters = DefaultTrackSelector.Parameters.CREATOR.fromBundle(savedInstanceState.getParcelable(EXTRA_TRACK_SELECTOR_PARAMETERS));
            playbackPosition = savedInstanceState.getLong(EXTRA_POSITION, 0L);

            setPlayerState((VideoState) savedInstanceState.getSerializable(EXTRA_PLAYER_STATE));
            muted = savedInstanceState.getBoolean(EXTRA_MUTE, false);
        } else {
            // On a fresh start the state comes from the arguments, which newInstance sets to PLAY.
            setPlayerState(getArguments() != null ? (VideoState) getArguments().getSerializable(EXTRA_PLAYER_STATE) : null);
        }

        // Only when setUserVisibleHint(true) came before onCreate on a fresh start.
        if (savedInstanceState == null && wasUserVisible) {
            updateControls(false, true);
        }

        new StringBuilder().append("[VideoFragment] PlayState: ").append(getPlayerState());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624392, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the page that is open at that moment reports closing.
        if (isCurrentFragment()) {
            analyticsViewModel.onClose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is released in onPause and created in onResume; later versions
        // use onStart and onStop instead, because multi-window mode can keep a paused activity
        // visible.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Player errors use the item path as the error source.
        showError(mediaItem.getPath(), error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (player == null) return;
        switch(playbackState) {
            case Player.STATE_READY:
                if (isCurrentFragment()) {
                    // Reported only by the current page, so preloaded pages do not log readiness.
                    analyticsViewModel.onReady();
                }
                if (player.getPlayWhenReady()) {
                    String isCurrentPosition = getViewerViewModel().getOpenedPosition() >= 0
                        ? String.valueOf(getViewerViewModel().getOpenedPosition() == getPagePosition()) : "none";
                    analyticsViewModel.onAutoPlay(currentQualityLabel(), null, isCurrentPosition);
                }

                // A replay that reaches READY again moves the state from END back to PLAY.
                if (getPlayerState() == VideoState.END) {
                    setPlayerState(VideoState.PLAY);
                }
                // дальше общая обработка, как при буферизации
            case Player.STATE_BUFFERING:
                new StringBuilder().append("[VideoFragment] isCurrentFragment: ").append(isCurrentFragment());
                new StringBuilder().append("[VideoFragment] StartPosition: ").append(playbackPosition)
                        .append(" Duration: ").append(player.getDuration());
                // The first READY or BUFFERING moves NONE to PAUSE, so a page with no state shows
                // the play icon; any other state is kept.
                if (getPlayerState() == VideoState.NONE)
                    setPlayerState(VideoState.PAUSE);
                break;
            case Player.STATE_IDLE:
                setPlayerState(VideoState.PAUSE);
                break;
            case Player.STATE_ENDED:
                // Playback end also lets the screen turn off and reports a stop that the user did
                // not cause.
                setPlayerState(VideoState.END);
                setScreenKeepOn(false);
                analyticsViewModel.onPlaybackStopped(currentQualityLabel(), false,
                    player.getDuration(), player.getCurrentPosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCurrentFragment()) {
            analyticsViewModel.onShow();
        }
        // On newer API levels onStart normally creates the player, so here one is created only if
        // none exists.
        if (Util.SDK_INT <= 23 || player == null) {
            initPlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Takes a fresh snapshot first so the bundle holds the latest quality choice; position and
        // mute come from the live player if one exists, otherwise from the values kept at release.
        saveTrackParameters();
        outState.putParcelable(EXTRA_TRACK_SELECTOR_PARAMETERS, trackParameters.toBundle());
        outState.putLong(EXTRA_POSITION, player != null ? player.getCurrentPosition() : playbackPosition);
        outState.putSerializable(EXTRA_PLAYER_STATE, getPlayerState());
        outState.putBoolean(EXTRA_MUTE, player != null ? player.isMuted() : muted);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsViewModel.onHide();

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        PlayerEventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bottom bar is raised by the shared margin only while the remote flag is on.
        if (remoteParamsProvider.get().isNeedShowPdfMenu()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.bottom_bar).getLayoutParams();
            layoutParams.bottomMargin = pdfMenuBottomMargin;
        }

        stateIcon = view.findViewById(R.id.statusButton);
        playerView = view.findViewById(R.id.viewVideo);

        // onCreate may already have set a state before the icon existed, so the icon is brought up
        // to date now.
        updatePlayButtonIcon();
        playPauseButton = view.findViewById(R.id.muteBtn);
        systemWindowsView = view.findViewById(R.id.bottom_area);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            wasUserVisible = true;
        }
    }

}
