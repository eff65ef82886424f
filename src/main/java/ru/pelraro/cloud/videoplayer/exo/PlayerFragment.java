/*
 * Plays one video file, either a cloud file or an external path, inside a pager page, and keeps
 * the player, its controls and fullscreen mode in step with a presenter. The presenter loads the
 * file and calls onVideoPlaybackStarted with the quality playlists. The fragment then builds a
 * player through PlayerFactory and starts it at resumePosition with the chosen quality. The player
 * is created in onStart and released in onStop on SDK above 23, or in onResume and onPause on SDK
 * 23 and below. resumePosition, quality and autoPlay carry playback across those releases and
 * through saved instance state. Playback failures are turned into detailed text reports and sent
 * to analytics.
 */
package ru.pelraro.cloud.videoplayer.exo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.PresenterBackControlFragment;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.ViewerCallbacks;
import ru.pelraro.cloud.imageviewer.ViewerFile;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.video.domain.Playlist;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerState;
import ru.pelraro.cloud.ui.dialogs.AlertDialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.ListSelectionDialog;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.utils.ActionSnackbar;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.ErrorLogger;
import ru.pelraro.cloud.utils.ErrorReporter;
import ru.pelraro.cloud.utils.ExceptionUtils;
import ru.pelraro.cloud.utils.FileActions;
import ru.pelraro.cloud.videoplayer.exo.player.CodecRegistry;
import ru.pelraro.cloud.videoplayer.exo.player.CodecType;
import ru.pelraro.cloud.videoplayer.exo.player.PlayerFactory;
import ru.pelraro.cloud.videoplayer.exo.player.PlayerWrapper;

/**
 * Acts as the presenter's view through PlayerCallbacks and as ExoPlayer's event listener. It also
 * receives results from the quality and player-chooser dialogs and is told when the player
 * controller shows or hides.
 */
public class PlayerFragment extends PresenterBackControlFragment<PlayerPresenter> implements
        PlayerCallbacks,
        ListSelectionDialog.SelectionListener,
        ListSelectionDialog.SelectionCancelListener,
        Player.EventListener,
        ViewerCallbacks,
        DialogResultListener,
        PlayerControlView.VisibilityListener {
    /**
     * One entry per quality, and quality indexes into it. It is null until the presenter delivers
     * it or saved state restores it.
     */
    protected ArrayList<Playlist> playlists;
    private ViewerFile viewerFile;
    private PlayerView playerView;
    private ImageView playPauseButton;
    private ImageView replayButton;
    private ErrorAreaView errorArea;
    private CustomConstraintLayout mainLayout;
    private View progressArea;
    private View controlContainer;
    /**
     * Null before initPlayer runs and after releasePlayer runs. Some methods check for null and
     * return early, but others assume a player exists.
     */
    private PlayerWrapper player;
    /**
     * Playback position in milliseconds. It survives releasing and recreating the player and is
     * written to saved state. startPlayback seeks to it.
     */
    private long resumePosition;
    /**
     * Index into playlists. It starts at 0 and changes only through the quality dialog or restored
     * state.
     */
    private int quality = 0;
    /**
     * Decides whether startPlayback plays at once or only shows the play button. resumePlayback
     * sets it true; pausing or showing replay sets it false.
     */
    private boolean autoPlay = false;
    private ImagePageViewModel viewModel;
    private String source;
    /**
     * Read from the arguments. It is compared with the view model's page id so that this page
     * pauses when another page becomes current.
     */
    private int pageId;
    /**
     * Makes sure a successful start is reported to analytics only once. reportPlayerError sets it
     * true again, so the next successful start after an error is reported too.
     */
    private boolean analyticsPending = true;
    /**
     * Set once the user picks this app in the player chooser. After that, the play button plays in
     * place instead of offering the chooser again.
     */
    private boolean launchedOwnPackage = false;

    /**
     * Returns true only when the stored default player matches this app's package name, ignoring
     * case. It returns false when no default is stored.
     */
    private boolean isOwnPackage() {
        String defaultPackageName = AppSettings.getInstance().getDefaultVideoPlayer();
        String currentPackageName = getActivity().getApplicationContext().getPackageName();
        return defaultPackageName != null && defaultPackageName.equalsIgnoreCase(currentPackageName);
    }

    /**
     * Returns an empty string unless the current manifest is HLS; a null manifest also fails the
     * instanceof test. Otherwise it lists the master base URI, every variant URL, the media
     * playlist base URI and at most five segment URLs.
     */
    private String buildHlsManifestInfo() {
        if (!(player.getCurrentManifest() instanceof HlsManifest)) {
            return "";
        }
        StringBuilder manifestInfo = new StringBuilder();
        HlsManifest manifest = (HlsManifest) player.getCurrentManifest();

        HlsMasterPlaylist masterPlaylist = manifest.masterPlaylist;

        manifestInfo.append("Hls Manifest:\n");
        manifestInfo.append("Master playList:\n");
        manifestInfo.append("Base uri: \n");
        manifestInfo.append(masterPlaylist.baseUri).append("\n");
        manifestInfo.append("Variants: \n");
        for (HlsMasterPlaylist.Variant variant : masterPlaylist.variants) {
            manifestInfo.append(variant.url).append("\n");
        }

        HlsMediaPlaylist mediaPlaylist = manifest.mediaPlaylist;
        manifestInfo.append("Media playlist: \n");
        manifestInfo.append("Variant base uri: \n");
        manifestInfo.append(mediaPlaylist.baseUri).append("\n");
        manifestInfo.append("Segments: \n");
        // Only the first few segments are included
        int count = 5;
        for (HlsMediaPlaylist.Segment segment : mediaPlaylist.segments) {
            manifestInfo.append(segment.url).append("\n");
            count--;
            // With 12 segments, count reaches 0 after the fifth URL is appended and the method
            // returns. With 3 segments, the loop simply ends.
            if (count <= 0) {
                return manifestInfo.toString();
            }
        }

        return manifestInfo.toString();
    }

    /**
     * Does nothing if a player already exists, so it is safe to call from onViewCreated, onStart
     * and onResume. Cloud files get the default player; external files get one built for their
     * path.
     */
    private void initPlayer() {
        if (player != null) return;
        if (viewerFile.isCloudFile()) {
            player = PlayerFactory.createDefault(getContext()).player;
        } else if (viewerFile.isExternalFile()) {
            player = PlayerFactory.createForPath(getContext(), viewerFile.getPath()).player;
        }

        // Removing the listener before adding it keeps this fragment registered only once, even if
        // the factory hands back a player that already has listeners.
        player.removeListener(this);
        player.addListener(this);

        playerView.setPlayer(player);
    }

    /**
     * Records the position before releasing, so the next initPlayer and startPlayback pair resumes
     * from there. Setting the field to null lets initPlayer build a fresh player.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        resumePosition = player.getCurrentPosition();

        player.release();
        player = null;
    }


    private void sendFileToPresenter() {
        presenter.load(viewerFile);
    }

    private void retryLoad() {

        sendFileToPresenter();
    }

    /**
     * Bound to the view lifecycle. When the current page id differs from pageId the video pauses;
     * when it matches, the controls are refreshed. Null results or null data are ignored.
     */
    private void observeImagePage() {
        viewModel.getPageState().observe(getViewLifecycleOwner(), new Observer<ApiResult<ImageViewerState>>() {
            @Override
            public void onChanged(ApiResult<ImageViewerState> result) {
                if (result != null && result.getData() != null) {
                    ImageViewerState imageViewerState = result.getData();
                    if (pageId != imageViewerState.getPageId()) {
                        pausePlayback();
                    } else {
                        refreshPlaybackState();
                    }
                }
            }
        });
    }

    /**
     * A cloud file takes the URL of playlists[selectedLink]. If the playlists have not arrived
     * yet, for example when onStart runs before the presenter answers, it returns without doing
     * anything. An external file plays its path. With two playlists and selectedLink 1, the second
     * URL is used. After seeking to resumePosition, autoPlay decides between asking the presenter
     * to play and showing the play button.
     */
    private void startPlayback(int selectedLink, boolean autoPlay) {

        String videoUrl = null;
        if (viewerFile.isCloudFile()) {
            if (playlists == null) return;
            videoUrl = playlists.get(selectedLink).getUrl();
        } else if (viewerFile.isExternalFile()) {
            videoUrl = viewerFile.getPath();
        }

        player.setVideoUri(Uri.parse(videoUrl));
        player.seekTo(resumePosition);
        if (autoPlay) {
            presenter.play();
        } else {
            showPlayButton(true);
        }
    }

    /**
     * Non-HTTP errors have no response code or request URI, so the report shows "Response code:
     * -1" and leaves out the fragment URI section.
     */
    private void reportError(String backendHost, Throwable ex) {
        reportErrorDetails(backendHost, ex, -1, null);
    }

    /**
     * Builds a plain-text report in this order: response code, device info, the name of every
     * codec in the registry, the failing request URI if any, the file path, all playlists, the
     * selected playlist and the current position. It then adds the HLS manifest details and the
     * stack trace. The report goes to analytics, tagged with backendHost and the exception's class
     * name.
     */
    private void reportErrorDetails(String backendHost, Throwable ex, int responseCode, Uri requestUri) {
        StringBuilder errorDetails = new StringBuilder();
        errorDetails.append("Response code: ").append(responseCode);
        errorDetails.append("\n");

        errorDetails.append("Device: ").append(Util.DEVICE_DEBUG_INFO);
        errorDetails.append("\n");

        errorDetails.append("Codecs:\n");
        for (Map.Entry<CodecType, List<MediaCodecInfo>> codecEntry : CodecRegistry.INSTANCE.getCodecs().entrySet()) {
            List<MediaCodecInfo> startCodecs = codecEntry.getValue();

            for (int i = 0; i < startCodecs.size(); i++) {
                MediaCodecInfo mediaCodecInfo = startCodecs.get(i);
                errorDetails.append(mediaCodecInfo.name);
                errorDetails.append("\n");
            }
        }

        if (requestUri != null) {
            errorDetails.append("\nCrash video fragment: \n");
            errorDetails.append(requestUri);
            errorDetails.append("\n\n");
        }
        errorDetails.append("Cloudfile: \n");
        errorDetails.append(viewerFile.getPath());
        errorDetails.append("\n\n");
        errorDetails.append("Playlist qualities: \n");
        if (playlists != null) {
            for (Playlist playlistItem : playlists) {
                errorDetails.append("Name: ").append(playlistItem.getName()).append("\n");
                errorDetails.append("Url: ").append(playlistItem.getUrl()).append("\n");
            }

            // Only reads playlists.get(quality) when the list is not empty, because get on an
            // empty list would throw.
            if (!playlists.isEmpty()) {
                errorDetails.append("\nSelect quality: \n");
                errorDetails.append("Name: ").append(playlists.get(quality).getName()).append("\n");
                errorDetails.append("Url: ").append(playlists.get(quality).getUrl()).append("\n");
                errorDetails.append("\n");
            }
        }

        if (player != null) {
            // Integer division truncates, so a position of 90500 ms is reported as 90 seconds.
            errorDetails.append("Current position: ").append(player.getCurrentPosition() / 1000).append(" seconds");
            errorDetails.append("\n\n");

            errorDetails.append(buildHlsManifestInfo());
        }

        errorDetails.append(ExceptionUtils.getStackTraceString(ex));

        Analytics.getInstance().sendVideoPlayerError(backendHost, ex.getClass().getCanonicalName(), errorDetails.toString());
    }

    /**
     * A null host activity counts as not fullscreen.
     */
    private boolean isFullscreen(PlayerHostState state) {
        return state != null && state.isFullscreen();
    }

    /**
     * Reads the same keys that onSaveInstanceState writes. Missing keys fall back to quality 0, no
     * autoplay and position 0. pageId is always read from the fragment arguments, even when state
     * is the saved bundle.
     */
    private void restoreState(Bundle state) {
        viewerFile = (ViewerFile) state.getSerializable("arg_viewerfile");
        pageId = getArguments().getInt("EXTRA_PAGE_ID");
        playlists = (ArrayList<Playlist>) state.getSerializable("arg_playlist");
        quality = state.getInt("arg_quality", 0);
        autoPlay = state.getBoolean("arg_autoplay", false);
        resumePosition = state.getLong("arg_current_position", 0);
    }

    /**
     * The arguments are later read by restoreState and for the source value, so they should carry
     * the same keys.
     */
    public static PlayerFragment newInstance(Bundle arguments) {
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Handles the player-chooser result, which carries the chosen package name. If the user asked
     * to make it the default, the package is stored and an info dialog with request code 60239 is
     * shown. That dialog gets the same event bundle, so onDialogEvent can open the file once it is
     * dismissed. Otherwise the file opens straight away.
     */
    private void handleErrorDialog(Bundle event) {
        if (event == null) {
            return;
        }

        String packageName = event.getString("r001");
        boolean isDefaultSelectionDialog = event.getBoolean("r002");

        if (isDefaultSelectionDialog) {
            AppSettings.getInstance().setDefaultVideoPlayer(packageName);
            AlertDialogFactory.AlertDialogHelper.showInfoDialog(
                    this,
                    R.string.default_video_player_info_dialog_title,
                    R.string.default_video_player_info_dialog_message,
                    60239,
                    event
            );
        } else {
            openFileFromBundle(event);
        }
    }

    /**
     * If the chosen package is this app, the video plays here and launchedOwnPackage is set.
     * Otherwise the URI is handed to the other package: the cloud-file variant is used when the
     * bundle carries a CloudFile, and the plain variant uses the bundled file name.
     */
    private void openFileFromBundle(Bundle bundle) {
        String packageName = bundle.getString("r001");
        if (packageName.equalsIgnoreCase(getActivity().getApplicationContext().getPackageName())) {
            presenter.play();
            launchedOwnPackage = true;
        } else {
            String uriString = bundle.getString("r005");
            CloudFile file = (CloudFile) bundle.getSerializable("r003");
            String fileName = bundle.getString("r009");
            String shareLink = bundle.getString("r004");
            if (file != null) {
                FileActions.openCloudFileWithPackage(this, uriString, file.getName(), file, packageName, shareLink);
            } else {
                FileActions.openFileWithPackage(this, uriString, fileName, packageName, shareLink);
            }
        }
    }

    /**
     * Null and no-network exceptions are ignored. For an ExoPlaybackException the cause decides
     * the report. An invalid response code sends the code and URI. Other HTTP data-source errors
     * send the URI. Anything else reports the cause, or the exception itself when it has no cause.
     * Every reported path ends by recording a failed start.
     */
    private void reportPlayerError(final Exception exception) {
        if (exception == null || exception instanceof NoNetworkException) {
            return;
        }

        analyticsPending = true;
        ErrorLogger.log(exception);

        if (exception instanceof ExoPlaybackException) {
            if (exception.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException responseCodeException =
                        (HttpDataSource.InvalidResponseCodeException) exception.getCause();

                Analytics.getInstance().onVideoHttpError(responseCodeException.responseCode, responseCodeException.dataSpec.uri);
                reportErrorDetails("video_player_http_request_error", exception,
                        responseCodeException.responseCode, responseCodeException.dataSpec.uri);
            } else if (exception.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                HttpDataSource.HttpDataSourceException httpDataSourceException = (HttpDataSource.HttpDataSourceException) exception.getCause();
                Analytics.getInstance().onVideoPlaybackError(exception, httpDataSourceException.dataSpec.uri);
                reportError("video_player_http_request_error", exception);
            } else {
                Analytics.getInstance().onVideoPlaybackError(exception, null);
                reportError("video_player_other_error", exception.getCause() != null ? exception.getCause() : exception);
            }

        } else {
            Analytics.getInstance().onVideoPlaybackError(exception, null);
            reportError("video_player_other_error", exception);
        }

        Analytics.getInstance().onVideoStartResult(false);
    }

    @Override
    public void showPauseButton(boolean visible) {
        playPauseButton.setImageResource(R.drawable.ic_player_pause);
        playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Goes through the presenter rather than the player. It does nothing when no presenter is
     * attached.
     */
    public void pausePlayback() {
        PlayerPresenter presenter = (PlayerPresenter) this.presenter;
        if (presenter != null) {
            presenter.pause();
        }
    }

    /**
     * Requires playlists to be non-null. The dialog lists every playlist name, preselects the
     * current quality and uses request code 1235, which onQualitySelected matches. Posting
     * showControls(true) pins the controller once the dialog is up.
     */
    public void showQualityDialog() {
        Bundle arguments = new Bundle();
        String title = getString(R.string.video_player_quality_selection_title);
        String[] playlistNames = new String[playlists.size()];
        for (int i = 0; i < playlists.size(); ++i) {
            playlistNames[i] = playlists.get(i).getName();
        }

        arguments.putString("arg01", title);
        arguments.putStringArray("arg02", playlistNames);
        arguments.putInt("arg05", 1235);
        arguments.putBoolean("arg03", true);
        arguments.putInt("arg04", quality);
        ListSelectionDialog qualitySelectionDialog =
                BaseFragmentDialog.newFragment(ListSelectionDialog.class, arguments);
        qualitySelectionDialog.setTargetFragment(this, 1235);
        qualitySelectionDialog.show(getFragmentManager(), "VideoQualitySelection");

        getView().post(new Runnable() {
            @Override
            public void run() {
                showControls(true);
            }
        });
    }

    @Override
    public String getTitle() {
        return viewerFile.getName();
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    @Override
    public void exitFullscreen() {
        ExoPlayerActivity activity = (ExoPlayerActivity) getActivity();

        if (activity == null) {
            return;
        }

        activity.setFullscreen(false);
    }

    /**
     * Records the position only if playback was active before the pause, so pausing an idle player
     * keeps the stored position. Clearing autoPlay means a recreated player shows the play button
     * instead of playing, and the controls stay pinned while paused.
     */
    @Override
    public void pausePlayer() {
        if (player == null) {
            return;
        }

        boolean shouldResumePosition = player.isPlaybackActive();
        player.pausePlayback();
        playerView.setKeepScreenOn(false);
        autoPlay = false;
        if (shouldResumePosition) {
            resumePosition = player.getCurrentPosition();
        }

        showControls(true);
    }

    /**
     * Reads the current position first, so the new quality continues from the same point. It then
     * restarts with autoplay and gives the controller its 5-second timeout back.
     */
    @Override
    public void onQualitySelected(DialogInterface dlg, int reqCode, int selectedId, Bundle tag) {
        switch (reqCode) {
            case 1235:
                Analytics.getInstance().onVideoQualitySelected(playlists.get(selectedId).getName(), true);
                quality = selectedId;
                resumePosition = player.getCurrentPosition();
                startPlayback(quality, true);
                showControls(false);
                break;
        }
    }

    @Override
    public void onVideoPlaybackFailed(String message, Exception exception) {

    }

    /**
     * Stores the playlists, builds the player if needed and starts at the current quality using
     * the stored autoPlay.
     */
    @Override
    public void onVideoPlaybackStarted(String fullCloudFilePath, String mainVideoUrl, ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        initPlayer();
        startPlayback(quality, autoPlay);
    }

    /**
     * Reports before any other step, even when hiding the error, because reportPlayerError ignores
     * null exceptions. Network errors hide the report link. Other errors get a link that sends the
     * exception text plus encoded details; if encoding fails, the details are left out.
     */
    @Override
    public void showErrorState(boolean show, final Exception ex) {
        reportPlayerError(ex);
        errorArea.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }

        playerView.setKeepScreenOn(false);
        updateControlsVisibility(!isFullscreen((PlayerHostState) getActivity()));

        if (ExceptionUtils.isNetworkError(getContext(), ex)) {
            errorArea.getReportText().setVisibility(View.GONE);
        } else {
            errorArea.getReportText().setVisibility(View.VISIBLE);
            ActionSnackbar.setClickableText(getContext(), errorArea.getReportText(), getString(R.string.ge_report_problem_two_lines), new ActionSnackbar.ActionListener() {
                @Override
                public void onAction(View view, String actionUrl, Bundle params) {
                    String title = getString(R.string.video_player_overflow_error_report_title);
                    String message = "\n\n"
                            + ex.toString()
                            + "\n\n";

                    try {
                        message += "\n"
                                + ErrorReporter.encodeDetails(ex)
                                + "\n\n";
                    } catch (UnsupportedEncodingException ignored) {
                    }

                    ErrorReporter.sendReport(getContext(), getString(R.string.video_player_overflow_error_report_title), title, message);
                }
            });
        }
    }

    /**
     * Request code 60238 carries the player-chooser result. Any other code is left unhandled by
     * returning false.
     */
    @Override
    public boolean onDialogResult(int reqCode, Bundle resultData) {
        switch (reqCode) {
            case 60238:
                handleErrorDialog(resultData);
                return true;
        }

        return false;
    }

    @Override
    public boolean onDialogCancel(int reqCode, Bundle resultData, String tag) {
        return false;
    }

    /**
     * A timeout of -1 keeps the controller on screen; otherwise it hides after 5000 ms.
     */
    public void showControls(boolean permanent) {
        playerView.setControllerShowTimeoutMs(permanent ? -1 : 5000);
        playerView.showController();
    }

    @Override
    public boolean onDialogRequest(int reqCode, Bundle resultData) {
        return DialogDispatcher.handleRequest(this, reqCode, resultData);
    }

    /**
     * Cloud files give their full cloud path and external files give their path. It returns null
     * if the file is neither.
     */
    @Override
    public String getSourceUrl() {
        if (viewerFile.isCloudFile()) {
            CloudFile cloudFile = viewerFile.getCloudFile();
            return cloudFile.getFullPath();
        } else if (viewerFile.isExternalFile()) {
            return viewerFile.getPath();
        }

        return null;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onDialogSelection(int reqCode, int id, Bundle resultData) {
        return false;
    }

    /**
     * 60238 is the chooser event. 60239 is the default-player info dialog, whose bundle is the
     * original chooser event, so the file opens once it is dismissed.
     */
    @Override
    public boolean onDialogEvent(int reqCode, Bundle resultData) {
        switch (reqCode) {
            case 60238: {
                handleErrorDialog(resultData);
                return true;
            }
            case 60239:
                openFileFromBundle(resultData);
                return true;
            default:
                return false;
        }
    }

    /**
     * Visible controls mean the host leaves fullscreen, and hidden controls mean it enters
     * fullscreen. This only happens when the host is an ExoPlayerActivity. A null player is
     * reported as an error with activity and fragment state, and the method stops there. After
     * playback ends, or while the player view is hidden, the play/pause button stays hidden.
     */
    public void updateControlsVisibility(boolean visible) {

        Activity hostActivity = getActivity();
        if (hostActivity instanceof ExoPlayerActivity) {
            ExoPlayerActivity activity = (ExoPlayerActivity) hostActivity;
            activity.setFullscreen(!visible);
        }

        if (player == null) {
            StringBuilder message = new StringBuilder();
            message.append("CloudPlayer: null");
            message.append("\n Activity: ").append(hostActivity);
            message.append("\n ActivityState: ").append(hostActivity != null ? hostActivity.isFinishing() : null);
            message.append("\n Current fragment state: ").append(isDetached());

            reportPlayerError(new Exception(message.toString()));
            return;
        }
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            playPauseButton.setVisibility(View.GONE);
            return;
        }
        if (playerView.getVisibility() == View.GONE) {
            playPauseButton.setVisibility(View.GONE);
        } else {
            playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible) {
            playerView.showController();
        } else {
            playerView.hideController();
        }
    }

    /**
     * Assumes a player exists. Setting autoPlay makes a player recreated later by the lifecycle
     * start playing on its own.
     */
    @Override
    public void resumePlayback() {
        player.playFrom(resumePosition);
        playerView.setKeepScreenOn(true);
        showControls(false);
        autoPlay = true;
    }

    /**
     * Returns the last recorded resumePosition, not the player's live position, narrowed to int.
     */
    @Override
    public int getPosition() {
        return (int) resumePosition;
    }

    /**
     * Resetting resumePosition to 0 means a player recreated later also starts from the beginning.
     */
    @Override
    public void restartPlayback() {
        player.seekTo(0, 0);
        resumePosition = 0;
        presenter.play();
    }

    @Override
    public void showPlayButton(boolean visible) {
        playPauseButton.setImageResource(R.drawable.ic_player_play);
        playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing replay clears autoPlay and lets the screen sleep. Hiding it changes neither.
     */
    @Override
    public void setReplayVisible(boolean visible) {
        if (visible) {
            autoPlay = false;
        }
        if (visible) {
            playerView.setKeepScreenOn(false);
        }
        replayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The view model must exist before it is observed. retryLoad asks the presenter to load the
     * file, and the presenter's onVideoPlaybackStarted callback then starts playback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ImagePageViewModel.fromFragment(this);
        observeImagePage();
        retryLoad();
    }

    @Override
    public void onCancel() {
        showControls(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_player_fragment_remake, container, false);
    }

    /**
     * Releasing here saves the position in resumePosition for a later view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPause() {
        super.onPause();

        // Up to API 23 the player is released in onPause, later in onStop
        if (Util.SDK_INT <= 23 && player.getPlaybackState() != Player.STATE_ENDED) {
            if (player != null) {
                if (player.isPlayRequested() && player.getPlaybackState() != Player.STATE_ENDED) {
                    boolean autoPlay = this.autoPlay;
                    presenter.pause();
                    this.autoPlay = autoPlay;
                }
            }

            releasePlayer();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Saves the position before the presenter handles the error, so a retry can resume near the
     * point of failure.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        resumePosition = player.getCurrentPosition();
        presenter.onPlaybackError(error);
    }

    /**
     * READY or BUFFERING without playWhenReady pauses through the presenter. With playWhenReady it
     * reports playing and records the first successful start once. IDLE and ENDED go to the
     * presenter's matching handlers.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_READY:
            case Player.STATE_BUFFERING:
                if (!playWhenReady) {
                    presenter.pause();
                } else {
                    presenter.onPlaying();
                    if (analyticsPending) {
                        Analytics.getInstance().onVideoStartResult(true);
                        analyticsPending = false;
                    }
                }
                break;
            case Player.STATE_IDLE:
                presenter.onIdle();
                break;
            case Player.STATE_ENDED:
                presenter.onCompleted();
                break;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    /**
     * The SDK 23-and-below counterpart of onStart. It then syncs the controls with the host's
     * fullscreen state. For cloud files opened with a source argument, it logs the view to
     * analytics with the file's MIME type.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            initPlayer();
            startPlayback(quality, autoPlay);
        }

        updateControlsVisibility(!isFullscreen((PlayerHostState) getActivity()));

        if (viewerFile.isCloudFile() && source != null) {
            CloudFile cloudFile = viewerFile.getCloudFile();
            ImageViewerAnalyticsHelper.a(source, cloudFile.getMimeType());
        }
    }

    /**
     * Keys mirror restoreState. The live player position is preferred; resumePosition is used when
     * the player has been released.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("arg_viewerfile", viewerFile);
        outState.putSerializable("arg_playlist", playlists);
        outState.putInt("arg_quality", quality);
        outState.putBoolean("arg_autoplay", autoPlay);
        outState.putLong("arg_current_position", player != null ? player.getCurrentPosition() : resumePosition);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Together with onResume, this means a player exists between onStart and onStop on newer SDKs,
     * and between onResume and onPause on older ones.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initPlayer();
            startPlayback(quality, autoPlay);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onPause for SDK above 23: it pauses through the presenter while keeping
        // autoPlay, then releases the player unless playback has ended.
        if (Util.SDK_INT > 23 && player.getPlaybackState() != Player.STATE_ENDED) {
            if (player.isPlayRequested() && player.getPlaybackState() != Player.STATE_ENDED) {
                boolean autoPlay = this.autoPlay;
                presenter.pause();
                this.autoPlay = autoPlay;
            }
            releasePlayer();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * State is restored before initPlayer because initPlayer reads viewerFile. Saved state takes
     * priority over the arguments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }

        source = getArguments() != null ? getArguments().getString("arg_source") : null;

        playerView = view.findViewById(R.id.videoView);
        playPauseButton = view.findViewById(R.id.pausePlayButton);
        replayButton = view.findViewById(R.id.replayButton);
        errorArea = view.findViewById(R.id.errorArea);
        mainLayout = view.findViewById(R.id.mainArea);
        progressArea = view.findViewById(R.id.progressArea);
        controlContainer = view.findViewById(R.id.control_container);

        // Asks the system to reapply window insets to the control container.
        controlContainer.requestFitSystemWindows();

        initPlayer();

        // Moves the report text up by the navigation bar's height so it sits above the bar.
        if (DimenUtils.hasNavigationBar(getResources())) {
            errorArea.getReportText().setTranslationY(-DimenUtils.getNavigationBarHeight(getContext()));
        }

        playerView.setPlayer(player);
        playerView.setControllerVisibilityListener(this);
        // Touching the video does not hide the controller. A tap on the main layout toggles
        // fullscreen instead, and the controller's visibility listener keeps the controls in step.
        playerView.setControllerHideOnTouch(false);
        mainLayout.cacheViews();

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExoPlayerActivity activity = (ExoPlayerActivity) getActivity();

                if (activity == null) {
                    return;
                }
                activity.setFullscreen(!activity.isFullscreen());
            }
        });

        // Toggles mute on the fragment's player, then sets the icon and analytics from the new
        // mute state.
        playerView.findViewById(R.id.exo_mute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatImageView imageView = (AppCompatImageView) view;
                if (player.isMuted()) {
                    player.unmute();
                } else {
                    player.mute();
                }

                Analytics.getInstance().onVideoMuteToggled(player.isMuted(), true);
                imageView.setImageResource(player.isMuted() ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
            }
        });

        // A seek from the controls updates resumePosition and reports the position as a percentage
        // of the duration. Seeking to 30000 ms in a 120000 ms video reports 25.
        playerView.setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                player.seekTo(windowIndex, positionMs);
                resumePosition = PlayerFragment.this.player.getCurrentPosition();
                Analytics.getInstance().onVideoSeek(resumePosition * 100 / PlayerFragment.this.player.getDuration(), true);
                return true;
            }

            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                player.setPlayWhenReady(playWhenReady);
                return true;
            }
        });

        // The controller starts pinned until showControls sets a timeout.
        playerView.setControllerShowTimeoutMs(-1);

        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getStateText().setText(R.string.video_player_playback_error_title);
        errorArea.getReportText().setVisibility(View.VISIBLE);

        errorArea.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });

        // While playing, the button pauses. Otherwise it offers the player chooser, unless this
        // app is the default, was already chosen, or the host does not allow external players. The
        // choice arrives under request code 60238.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaybackActive()) {
                    presenter.pause();
                } else {
                    // Offer an external player unless this app is the default or was already chosen
                    if (!isOwnPackage()
                            && !launchedOwnPackage
                            && ((PlayerHostState) getActivity()).canChooseExternalPlayer()) {
                        FileActions.showPlayerChooser(viewerFile, PlayerFragment.this, PlayerFragment.class.getCanonicalName());
                    } else {
                        presenter.play();
                    }
                }
            }
        });

        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().onVideoReplay(true);
                presenter.replay();
            }
        });
    }

    /**
     * A shown controller means leaving fullscreen, and a hidden one means entering it.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        updateControlsVisibility(visibility == View.VISIBLE);
    }

    @Override
    public void setPlayerVisible(boolean visible) {
        playerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs when this page becomes current. It does nothing without a host or a player. In
     * fullscreen with playback stopped, it shows the play button again, since hidden controls also
     * hide that button.
     */
    @Override
    public void refreshPlaybackState() {
        PlayerHostState activity = (PlayerHostState) getActivity();

        if (activity == null || player == null) {
            return;
        }

        boolean fullscreen = isFullscreen(activity);
        updateControlsVisibility(!fullscreen);

        if (fullscreen && !player.isPlaybackActive()) {
            showPlayButton(true);
        }
    }
}
