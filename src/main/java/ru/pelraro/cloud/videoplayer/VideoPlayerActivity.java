/*
 * Plays one cloud file on top of BaseVideoPlayer. The file comes from the launch intent or from
 * saved state. Quality variants (playlists) and the main URL arrive through onPlaybackStarted.
 * While playlists is null, the code asks CameraUploadService for playback of the file path instead
 * of playing. Overflow and share actions open ListSelectionDialog instances, and their choices
 * return to onDialogItemSelected keyed by request code. File events for other paths are ignored by
 * comparing full paths case-insensitively. The file snapshot, playlists, quality index, position
 * and duration survive recreation through the bundle.
 */
package ru.pelraro.cloud.videoplayer;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.video.domain.Playlist;
import ru.pelraro.cloud.models.VideoPlaybackStatus;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.treedb.TreeDbHelper;
import ru.pelraro.cloud.service.CameraUploadService;
import ru.pelraro.cloud.ui.dialogs.DeleteDialog;
import ru.pelraro.cloud.ui.dialogs.ListSelectionDialog;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.ActionSnackbar;
import ru.pelraro.cloud.utils.CloudFileActions;
import ru.pelraro.cloud.utils.ErrorReporter;
import ru.pelraro.cloud.utils.FileOpenHelper;

public class VideoPlayerActivity extends
        BaseVideoPlayer<PlayerContract>
        implements ListSelectionDialog.SelectionListener, PlaybackListener {

    private static final int MENU_ACTION_QUALITY_SELECTION = 1;
    private static final int MENU_ACTION_SAVE_AS = 2;
    private static final int MENU_ACTION_SEND_TO = 3;
    private static final int MENU_ACTION_DELETE = 4;

    /**
     * Request codes sent as "arg05" and returned as requestCode in onDialogItemSelected. They
     * separate the share list from the quality list.
     */
    private static final int DIALOG_ACTION_SHAREMENU = 1234;
    private static final int DIALOG_ACTION_PLAYLISTMENU = 1235;

    /**
     * Bundle and intent keys. FILE_EXTRA_KEY must hold a serializable CloudFile on first launch.
     */
    public static String FILE_EXTRA_KEY = "a0002";
    public static String STATE_CLOUD_FILE = "b002";
    public static String STATE_PLAYLISTS = "b003";
    public static String STATE_QUALITY_INDEX = "b004";
    public static String STATE_POSITION = "b005";
    public static String STATE_DURATION = "b007";
    /**
     * Null until onPlaybackStarted or restored state supplies it. Its nullness decides between
     * playing a variant and requesting playback.
     */
    protected ArrayList<Playlist> playlists;
    private CloudFile cloudFile;
    /**
     * Index into playlists, 0 by default, so the first variant plays unless the user picks
     * another.
     */
    private int selectedQualityIndex;

    private void showShareDialog() {
        Analytics.getInstance().shareDialogShown();

        Bundle arguments = new Bundle();
        String shareDialogTitle = getString(R.string.weblink_dialog_title_for_file);

        String[] items;

        // Three items when the file has a web link and two otherwise. The same position reported
        // back therefore means a different entry depending on this state.
        if (cloudFile.hasWebLink()) {
            items = new String[]{
                    getString(R.string.weblink_dialog_copy),
                    getString(R.string.weblink_dialog_shared),
                    getString(R.string.weblink_dialog_delete)
            };
        } else {
            items = new String[]{
                    getString(R.string.weblink_dialog_create_copy),
                    getString(R.string.weblink_dialog_create_shared)
            };
        }

        arguments.putString("arg01", shareDialogTitle);
        arguments.putStringArray("arg02", items);
        arguments.putInt("arg05", DIALOG_ACTION_SHAREMENU);

        BaseFragmentDialog.newFragment(ListSelectionDialog.class, arguments)
                .show(getSupportFragmentManager(), "ListSelectionDialog");

    }

    /**
     * v stays selected while the popup is open. Both the item click and the dismiss listener clear
     * the selection.
     */
    private void showOverflowMenu(final View v) {
        v.setSelected(true);
        PopupMenu popupMenu = new PopupMenu(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo),
                v);
        Menu menu = popupMenu.getMenu();

        {
            MenuItem item = null;
            // The quality item appears only with more than one variant; save-as, send-to and
            // delete are always added.
            if (playlists != null && playlists.size() > 1) {
                item = menu.add(Menu.NONE, MENU_ACTION_QUALITY_SELECTION, Menu.NONE, R.string.video_player_overflow_select_quality);
                item.setEnabled(true);
            }
            item = menu.add(Menu.NONE, MENU_ACTION_SAVE_AS, Menu.NONE, R.string.video_player_overflow_save_as);
            item.setEnabled(true);

            item = menu.add(Menu.NONE, MENU_ACTION_SEND_TO, Menu.NONE, R.string.video_player_overflow_send_to);
            item.setEnabled(true);

            item = menu.add(Menu.NONE, MENU_ACTION_DELETE, Menu.NONE, R.string.video_player_overflow_delete);
            item.setEnabled(true);
        }


        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                v.setSelected(false);
                onOverflowAction(menuItem.getItemId());
                return false;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                v.setSelected(false);
            }
        });

        popupMenu.show();
    }

    private void onOverflowAction(int itemId) {
        switch (itemId) {
            // Reachable only when playlists has more than one entry, since only then does the menu
            // contain this item. The current index is passed as "arg04".
            case MENU_ACTION_QUALITY_SELECTION: {
                Analytics.getInstance().videoPlayerSelectQuality(false);
                Bundle arguments = new Bundle();
                String title = getString(R.string.video_player_quality_selection_title);
                String[] items = new String[playlists.size()];
                // Names are listed in playlist order, so the position returned later indexes
                // playlists directly.
                for (int index = 0; index < playlists.size(); index++) {
                    items[index] = playlists.get(index).getName();
                }
                arguments.putString("arg01", title);
                arguments.putStringArray("arg02", items);
                arguments.putInt("arg05", DIALOG_ACTION_PLAYLISTMENU);
                arguments.putBoolean("arg03", true);
                arguments.putInt("arg04", selectedQualityIndex);
                BaseFragmentDialog.newFragment(ListSelectionDialog.class, arguments).show(getSupportFragmentManager(), "VideoQualitySelection");
            }
            break;
            case MENU_ACTION_SAVE_AS: {
                Analytics.getInstance().videoPlayerSaveAs(false);
                // Playback stops before the file is handed to FileOpenHelper, both here and for
                // send-to.
                onStopPlayback();
                Collection<CloudFile> files = new HashSet<CloudFile>();
                files.add(cloudFile);
                FileOpenHelper.openFiles(getSupportFragmentManager(),
                        cloudFile.getParentPath(),
                        files,
                        null,
                        FileDownloadBase.OpenMode.SAVE_AS);
            }
            break;
            case MENU_ACTION_SEND_TO: {
                Analytics.getInstance().videoPlayerSendTo(false);
                onStopPlayback();
                Collection<CloudFile> files = new HashSet<CloudFile>();
                files.add(cloudFile);
                FileOpenHelper.openFiles(getSupportFragmentManager(),
                        cloudFile.getParentPath(),
                        files,
                        null,
                        FileDownloadBase.OpenMode.SHARE);
            }
            break;
            case MENU_ACTION_DELETE:
                Analytics.getInstance().videoPlayerDelete(false);
                // Playback continues while the delete dialog shows. A later deletion event for
                // this path stops playback and finishes the activity in onFileDeleted.
                DeleteDialog.showForObjectNoExtras(getSupportFragmentManager(), cloudFile.getParentPath(), cloudFile, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStopPlayback() {
        super.onStopPlayback();
    }

    @Override
    public void onDialogItemSelected(DialogInterface dialog, int requestCode, int position, Bundle extras) {
        switch (requestCode) {
            case DIALOG_ACTION_SHAREMENU:
                CloudFileActions.performWebLinkAction(this, position, cloudFile, null);
                break;
            case DIALOG_ACTION_PLAYLISTMENU:
                // Logs the chosen name and stores the index, so saved state and later resumes use
                // it. Then it switches while keeping the current position.
                Analytics.getInstance().videoPlayerQualitySelected(playlists.get(position).getName(), false);
                selectedQualityIndex = position;
                switchQuality(position);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onExtraEvent(int resultCode, Bundle extras, String path) {
        return false;
    }

    @Override
    public void onFileUpdated(String fullCloudPath, int time) {
        super.onFileUpdated(fullCloudPath, time);
        if (!cloudFile.getFullPath().equalsIgnoreCase(fullCloudPath)) return;
        cloudFile = cloudFile.copyOnUpdate();
    }

    @Override
    public void onFileChanged(String previousPath, String updatedPath, int time) {
        super.onFileChanged(previousPath, updatedPath, time);
        if (!cloudFile.getFullPath().equalsIgnoreCase(previousPath)) return;
        cloudFile = cloudFile.copyOnChange();
    }

    @Override
    public void onPlaybackStarted(String fullCloudPath, String url, ArrayList<Playlist> mainPlaylist) {
        // Ignores results for other files. Otherwise it clears waitingForStart, loads the main URL
        // directly regardless of selectedQualityIndex, and stores the variants for later quality
        // switches.
        if (!cloudFile.getFullPath().equalsIgnoreCase(fullCloudPath)) return;
        waitingForStart = false;
        String pathMessage = "onVideoPlaybackStartSuccess  fullCLoudFilePath = " + fullCloudPath;
        String urlMessage = "onVideoPlaybackStartSuccess  mainVideoUrl = " + url;
        String playlistsMessage = "onVideoPlaybackStartSuccess  playlists = " + mainPlaylist.toString();


        videoView.setVideoURI(Uri.parse(url));
        playlists = mainPlaylist;
        prepareVideo();
        updateControls();
    }

    @Override
    public void onPlaybackError(String fullCloudFilePath, Exception e) {
        if (!cloudFile.getFullPath().equalsIgnoreCase(fullCloudFilePath)) return;
        // Sets the ERROR state before updateControls, so the controls reflect the failure, and
        // then shows the error view.
        playbackState = PlaybackState.ERROR;
        updateControls();
        errorView.setVisibility(View.VISIBLE);

        ActionSnackbar.show(this,
                errorView,
                getString(R.string.ge_report_problem_two_lines),
                new ActionSnackbar.ActionListener() {
                    @Override
                    public void onAction(View view, String fullCloudFilePath, Bundle extras) {
                        String title = getString(R.string.video_player_overflow_error_report_title);
                        // The report always contains the exception text. The stack trace is
                        // appended only when it converts.
                        String report = "\n\n" + e.toString() + "\n\n";
                        try {
                            report += "\n" + ErrorReporter.stackTraceToString(e) + "\n\n";
                        } catch (UnsupportedEncodingException e1) {
                        }
                        ErrorReporter.sendReport(
                                VideoPlayerActivity.this,
                                getString(R.string.video_player_overflow_error_report_title),
                                title,
                                report);

                    }
                });


    }

    @Override
    public void onFileDeleted(String callerId, String fullCloudPath, Bundle extras) {
        // super runs first. For this file's path, playback stops before the activity finishes.
        super.onFileDeleted(callerId, fullCloudPath, extras);
        if (!cloudFile.getFullPath().equalsIgnoreCase(fullCloudPath)) return;
        onStopPlayback();
        finish();
    }

    @Override
    protected void onPlaybackFailed(final int what, final int extra) {
        // The report, with the file path and the what/extra codes, is built only when the snackbar
        // action is tapped. The analytics event below is logged immediately.
        ActionSnackbar.show(this,
                errorView,
                getString(R.string.ge_report_problem_two_lines),
                new ActionSnackbar.ActionListener() {
                    @Override
                    public void onAction(View view, String fullCloudFilePath, Bundle extras) {
                        String title = getString(R.string.video_player_overflow_error_report_title);
                        String report = "\n\n" + "file name = " + cloudFile.getFullPath() + "\n" +
                                "what = " + what + "  " + "extra=" + extra + "\n\n";
                        ErrorReporter.sendReport(
                                VideoPlayerActivity.this,
                                getString(R.string.video_player_overflow_error_report_title),
                                title,
                                report);

                    }
                });

        Analytics.getInstance().videoPlayerError(cloudFile.mimeType, what, extra);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu; actions go through the overflow popup instead.
        return false;
    }

    /**
     * Starts the chosen variant from its beginning. switchQuality differs by capturing position
     * and duration first and seeking to that position.
     */
    protected void playPlaylistItem(int playlistIndex) {
        playbackState = PlaybackState.PREPARE;
        updateControls();
        Playlist item = playlists.get(playlistIndex);
        String videoUrl = item.getUrl();
        videoView.setVideoURI(Uri.parse(videoUrl));
        prepareVideo();
    }

    protected void switchQuality(int playlistIndex) {
        playbackState = PlaybackState.PREPARE;
        updateControls();
        // Read before setVideoURI replaces the source, while they still describe the stream being
        // left.
        playbackPosition = videoView.getCurrentPosition();
        playbackDuration = videoView.getDuration();
        Playlist item = playlists.get(playlistIndex);
        String videoUrl = item.getUrl();
        videoView.setVideoURI(Uri.parse(videoUrl));
        // The captured position is passed to seekTo before prepareVideo.
        seekTo(playbackPosition);
        prepareVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so the event is recorded on recreation as well.
        Analytics.getInstance().videoPlayerOpened(false);
        super.onCreate(savedInstanceState);
        // On recreation every field comes from the bundle, including playlists, and the ints
        // default to 0. On first launch only the file comes from the intent.
        if (savedInstanceState != null) {
            cloudFile = (CloudFile) savedInstanceState.getSerializable(STATE_CLOUD_FILE);
            playlists = (ArrayList<Playlist>) savedInstanceState.getSerializable(STATE_PLAYLISTS);
            selectedQualityIndex = savedInstanceState.getInt(STATE_QUALITY_INDEX, 0);
            playbackPosition = savedInstanceState.getInt(STATE_POSITION, 0);
            playbackDuration = savedInstanceState.getInt(STATE_DURATION, 0);
        } else {
            cloudFile = (CloudFile) getIntent().getSerializableExtra(FILE_EXTRA_KEY);
        }
        final TextView fileName = (TextView) findViewById(R.id.fileName);
        // cloudFile must be non-null here, so a launch without the FILE_EXTRA_KEY extra fails at
        // this line.
        fileName.setText(cloudFile.name);

        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().videoPlayerShare(false);
                VideoPlayerActivity.this.showShareDialog();
            }
        });
        findViewById(R.id.moreButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.this.showOverflowMenu(v);
            }
        });
    }

    @Override
    protected void onStartPlayback() {
        Analytics.getInstance().videoPlayerPlaybackStarted(false);
        // Requires playlists to be non-null and selectedQualityIndex to be within its range.
        playPlaylistItem(selectedQualityIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the stored position from TreeDbHelper when it is a VideoPlaybackStatus. Any
        // exception is swallowed and the current position kept.
        try {
            Object videoPlaybackStatus = TreeDbHelper.getVideoPlaybackStatus(getContentResolver(), cloudFile.getFullPath());
            if (videoPlaybackStatus != null && videoPlaybackStatus instanceof VideoPlaybackStatus) {
                playbackPosition = ((VideoPlaybackStatus) videoPlaybackStatus).position;
            }
        } catch (Exception e) {
            //ignore
        }
        // With known variants the selected one is reloaded and the position sought. Otherwise a
        // playback request is sent for the file path.
        if (playlists != null) {
            videoView.setVideoURI(Uri.parse(playlists.get(selectedQualityIndex).getUrl()));
            seekTo(playbackPosition);
        } else {
            CameraUploadService.requestVideoPlayback(cloudFile.getFullPath());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys mirror those read in onCreate. playlists may be null, and a null is what gets
        // restored.
        outState.putSerializable(STATE_CLOUD_FILE, cloudFile);
        outState.putSerializable(STATE_PLAYLISTS, playlists);
        outState.putInt(STATE_QUALITY_INDEX, selectedQualityIndex);
        outState.putInt(STATE_POSITION, playbackPosition);
        outState.putInt(STATE_DURATION, playbackDuration);
    }

    @Override
    protected void startPlaybackOrFetch() {
        // Same branch as onResume, but it plays the selected variant from its start through
        // playPlaylistItem.
        if (playlists != null) {
            playPlaylistItem(selectedQualityIndex);
        } else {
            CameraUploadService.requestVideoPlayback(cloudFile.getFullPath());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.video_player_activity;
    }
}
