/*
 * Shows the details screen for one cloud file. The screen has a header image area, a list of
 * properties and link access, a floating action button whose action depends on the file type, and
 * an options menu for rename, copy, move, delete, save, send and link sharing. The file comes from
 * saved state or the launching intent. Rename, share-link, move and delete callbacks either swap
 * in an updated file and rebind the views, or close the screen. For audio files a service is
 * started and bound: once it connects, the file's URI is loaded through a view model and handed to
 * the player, and playback states drive the button icon. Storage-permission results are stored and
 * replayed in onResume.
 */
package ru.pelraro.cloud.ui.views;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.debug.hv.ViewServer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import details.HeaderItem;
import details.LinkAccessItem;
import menu.items.SpacerItem;
import details.TextItem;
import details.TransitionHelper;
import outcome.LoadResult;
import results.AsyncResult;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.TreeDb;
import ru.pelraro.cloud.models.treedb.TreeDbUtils;
import ru.pelraro.cloud.models.weblink.PublicLink;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.presentation.audio.AudioUriViewModel;
import ru.pelraro.cloud.service.events.DownloadRequestEvent;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.ui.base.DelayedPermissionResults;
import ru.pelraro.cloud.ui.base.LoadingListener;
import ru.pelraro.cloud.ui.dialogs.DeleteDialog;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.ui.dialogs.OperationDialogs;
import ru.pelraro.cloud.ui.dialogs.ShareDialogs;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog;
import ru.pelraro.cloud.ui.mediaviewer.fragments.audio.AudioController;
import ru.pelraro.cloud.ui.mediaviewer.fragments.audio.AudioEvent;
import ru.pelraro.cloud.ui.mediaviewer.fragments.audio.AudioSimpleService;
import ru.pelraro.cloud.ui.search.torlevan.SearchAnalytics;
import ru.pelraro.cloud.ui.views.materialui.MatrixEvaluator;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapterItem;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ItemAdapter;
import ru.pelraro.cloud.ui.weblink.WebLinkRender;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog;
import ru.pelraro.cloud.ui.widget.SectionAdapter;
import ru.pelraro.cloud.utils.ActivityResultCallback;
import ru.pelraro.cloud.utils.ActivityResultUtils;
import ru.pelraro.cloud.utils.DeviceInfo2;
import ru.pelraro.cloud.utils.FileNameUtils;
import ru.pelraro.cloud.utils.FileOpener;
import ru.pelraro.cloud.utils.PermissionUtils;
import ru.pelraro.cloud.utils.PinLockManager;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.ShareLinkUtils;
import ru.pelraro.cloud.utils.ViewUtils;
import ru.pelraro.cloud.utils.cache.ImageCache;
import ru.pelraro.components.phonegallerybrowser.SpacingItemDecoration;

/**
 * Acts as the listener for operation dialogs, share dialogs, list item clicks and loading
 * progress. It keeps a single mutable CloudFile as the source for every view it builds.
 */
public class FileDetailsActivity extends BaseCloudActivity<Object> implements OperationDialogs.OperationListener, LoadingListener, ShareDialogs.ShareDialogListener, ArrayAdapterItem.ArrayAdapterItemListener, ActivityCallbacks {
    /**
     * Replaced with an updated copy after rename or share-link changes. Saved in instance state so
     * the latest copy survives recreation.
     */
    private CloudFile cloudFile;
    /**
     * May be null. Menu actions and thumbnail matching then fall back to the file's parent path.
     */
    private String actualFolder;
    /**
     * Holds a single section (index 0) with the common info and access items.
     */
    private SectionAdapter adapter;
    private TransitionHelper transitionHelper;
    /**
     * Shows or hides the progress indicator for file operations through showProgress.
     */
    private PinLockManager progressHelper;
    /**
     * View holder for the header area. It is created and replaced by setupTransitionHelper and
     * rebound by refreshTopHolder.
     */
    private RecyclerView.ViewHolder topHolder;
    /**
     * Kept as a field so updateLinkAccess can change its icon and texts after the share state
     * changes. Its id is 3.
     */
    private LinkAccessItem linkAccessItem;
    private FloatingActionButton fab;
    /**
     * Makes sure super.postponeEnterTransition runs at most once.
     */
    private boolean enterTransitionPostponed = false;
    /**
     * Makes sure super.startPostponedEnterTransition runs at most once, whether the image load or
     * the timeout triggers it first.
     */
    private boolean enterTransitionStarted = false;
    private AudioController audioPlayer;
    private TreeDb treeDb;
    /**
     * Read from the intent (default 0) and passed unchanged to the image viewer.
     */
    private int sortType = 0;
    /**
     * Created with the looper of the thread that builds the activity. It runs the enter-transition
     * timeout.
     */
    private Handler handler = new Handler();
    /**
     * The pending timeout task, if any. It is cleared when the transition starts so the task
     * cannot fire later.
     */
    private Runnable pendingRunnable;
    /**
     * Read from the intent with -1 when the extra is absent. Reused whenever the transition helper
     * is rebuilt.
     */
    private int animationPosition;
    private AudioUriViewModel audioViewModel;
    /**
     * Set as soon as bindService is called, before the connection callback arrives, so unbinding
     * also works while the connection is still pending.
     */
    private boolean audioServiceBound;

    /**
     * Casts the binder to the audio service's binder to reach the player. It then starts observing
     * it; a disconnect only drops the reference.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            audioPlayer = ((AudioSimpleService.PlayerBinder) iBinder).getService();
            observeAudioPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            audioPlayer = null;
        }
    };

    /**
     * Permission outcome stored by onRequestPermissionsResult and consumed, then cleared, in the
     * next onResume.
     */
    private DelayedPermissionResults permissionResult;
    /**
     * Menu item id waiting for the storage permission. It is replayed through runMenuAction once
     * the permission is granted.
     */
    private static int pendingMenuAction;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("CLOUD_FILE", cloudFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        treeDb = new TreeDb(getContentResolver());

        Intent intent = getIntent();

        // A saved file takes priority over the intent extra, so changes made before recreation are
        // kept. The other extras are always read from the intent.
        if (savedInstanceState != null) {
            cloudFile = (CloudFile) savedInstanceState.getSerializable("CLOUD_FILE");
        } else {
            cloudFile = (CloudFile) intent.getSerializableExtra("CLOUD_FILE");
        }
        actualFolder = intent.getStringExtra("CLOUD_ACTUAL_FOLDER");
        sortType = intent.getIntExtra("EXT_SORT_TYPE", 0);
        animationPosition = intent.getIntExtra("CLOUD_ANIMATION_POSITION", -1);
        setContentView(R.layout.details_activity_file);
        progressHelper = new PinLockManager(this);
        // updateTitle reads cloudFile, so the file must be assigned before the toolbar is set up.
        setupToolbar();

        setupFab();

        setupTransitionHelper(cloudFile, animationPosition);

        adapter = new SectionAdapter();

        // Rows are added in display order: header, size, modified date, location, spacer, access
        // header, link item.
        ItemAdapter commonInfoAdapter = new ArrayAdapter<>();
        commonInfoAdapter.add(
                new HeaderItem(R.layout.object_properties_header, R.string.folder_details_common_info)
        );
        String sizeText = FileNameUtils.formatSize(FileDetailsActivity.this, cloudFile.size.longValue());
        commonInfoAdapter.add(
                new TextItem(R.string.file_details_size, sizeText)
        );
        // Formats the modification time as day, full month name and four-digit year.
        CharSequence dateText = DateFormat.format("dd MMMM yyyy", cloudFile.modifiedTime);
        commonInfoAdapter.add(
                new TextItem(R.string.file_details_modify, dateText.toString())
        );
        String locationText = FileNameUtils.getLocationText(this, cloudFile);
        HeaderItem location = new TextItem(R.string.folder_details_folder_location, locationText);
        location.setMultiline();
        commonInfoAdapter.add(
                location
        );
        commonInfoAdapter.add(
                new SpacerItem()
        );

        commonInfoAdapter.add(new HeaderItem(R.layout.object_properties_header, R.string.folder_details_folder_access));

        linkAccessItem = new LinkAccessItem(R.drawable.ic_public_link_readonly, R.string.folder_details_link_readonly);
        // Runs before build so the built row already shows the icon and texts for the current
        // share state.
        updateLinkAccess();
        // Id 3 is the only id that handleMenuAction reacts to when the row is clicked.
        linkAccessItem.setId(3);

        commonInfoAdapter.add(
                linkAccessItem.build(FileDetailsActivity.this)
        );
        adapter.addSection(0, commonInfoAdapter);

        RecyclerView listView = findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(FileDetailsActivity.this));
        listView.setAdapter(adapter);

        // Adds 8 dp of spacing between the adapter's items.
        listView.addItemDecoration(
                new SpacingItemDecoration(
                        adapter,
                        ViewUtils.dpToPx(this, 8),
                        0
                )
        );

        findViewById(R.id.ab_shadow).setVisibility(View.GONE);

        // The service is started before binding, so it keeps running after unbinding until
        // onDestroy stops it on finish. The URI observer is registered before binding, because
        // observeAudioPlayer triggers the URI load once the service connects.
        if (FileNameUtils.isAudio(cloudFile)) {
            Intent playerIntent = new Intent(getApplicationContext(), AudioSimpleService.class);
            startService(playerIntent);

            audioViewModel = new ViewModelProvider(this)
                    .get(AudioUriViewModel.class);

            observeAudioUri();
            bindAudioService();
        }
    }

    /**
     * Type 1 on a phone collapses the header and then opens the image viewer. On a tablet, type 1
     * falls through to the last branch. Type 2 toggles playback, but only while the player is
     * connected. Any other case returns the file to the caller with result code 1337 and closes
     * the screen.
     */
    private void handleFabAction() {
        if (cloudFile.type == 1 && !DeviceInfo2.isTablet(this)) {
            animateCollapse();
        } else if (cloudFile.type == 2) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                } else {
                    audioPlayer.play();
                }
            }
        } else {
            Intent data = new Intent();
            data.putExtra("CLOUD_FILE", cloudFile);
            setResult(1337, data);
            finish();
        }
    }

    /**
     * Launches the image viewer for a result with the folder, file name and sort order.
     * actualFolder is passed as is, without the parent-path fallback.
     */
    private void openImageViewer() {
        ImageViewerActivity.launchFileDetailsForResult(
                FileDetailsActivity.this,
                actualFolder,
                cloudFile.name,
                sortType
        );
    }

    private void setupFab() {
        fab = findViewById(R.id.fab);
        // The playable check comes first, so a file that is both playable and an image gets the
        // play icon.
        fab.setImageResource(FileNameUtils.isPlayable(cloudFile) ? R.drawable.ic_fab_play :
                FileNameUtils.isImage(cloudFile) ? R.drawable.ic_fab_open_photo : R.drawable.ic_fab_openin);
        fab.setOnClickListener(this::onFabClick);
    }

    // Only the public link item (id 3) opens the share link dialog
    private void handleMenuAction(int actionId) {
        Analytics analytics;
        if (actionId == 3) {
            analytics = Analytics.getInstance();
            analytics.trackFileDetailsWeblink();

            // The share dialog gets the details-screen place under its analytics key, plus the
            // "file_details" source string. The weblink analytics event is tracked before the
            // dialog opens.
            Bundle extras = new Bundle();
            extras.putSerializable("ShareLinkDialogAnalytics.Place.Key", Place.DETAILS_SCREEN);
            WebLinkRender.INSTANCE.openShareLinkDialog(FileDetailsActivity.this, cloudFile, "file_details", extras);
        }
    }

    /**
     * Returns true when the action was handled. It returns false for unknown ids and when a
     * permission request was started instead, and onOptionsItemSelected then falls back to super.
     */
    private boolean runMenuAction(int actionId) {
        String folder = actualFolder != null ? actualFolder : cloudFile.getParentPath();

        switch (actionId) {
            case R.id.menu_rename:
                DialogFactory.showRenameDialog(getSupportFragmentManager(), folder, cloudFile.name, null);
                return true;
            case R.id.menu_copy: {
                // The same timestamp goes to copyNode and to the copy-target screen that opens in
                // its completion callback.
                long time = System.currentTimeMillis();
                long id = TreeDbUtils.findNodeId(getContentResolver(), cloudFile.getFullPath());
                TreeDbUtils.copyNode(treeDb, id, time, 0L, new Runnable() {
                    @Override
                    public void run() {
                        ActivityResultUtils.openCopyTarget(FileDetailsActivity.this, actualFolder, time);
                    }
                });
                return true;
            }

            case R.id.menu_move:
                onMoveClick();
                return true;

            case R.id.menu_delete:
                DeleteDialog.show(getSupportFragmentManager(), folder, cloudFile, true, null);
                return true;

            case R.id.menu_save_as:
            case R.id.menu_save_to_gallery:
            case R.id.menu_send_file:
                // If read-storage access is denied, the action id is stored and the permission is
                // requested with code 3. onResume later runs the action again or shows the
                // settings dialog.
                if (!PermissionUtils.getDeniedPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE).isEmpty()) {
                    pendingMenuAction = actionId;
                    PermissionUtils.requestPermissions(3, this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    return false;
                }

                // Infected files can still be saved with Save as, but saving to the gallery and
                // sending are refused with a message.
                if (cloudFile.isInfected() && (actionId == R.id.menu_save_to_gallery || actionId == R.id.menu_send_file)) {
                    DialogFactory.INSTANCE.showMessage(this, R.string.infected_title, R.string.infected_no_send, 2, null);
                    return true;
                }

                FileDownloadBase.OpenMode mode;
                // Save to gallery maps to SAVE_TO_GALLERY, send maps to SHARE, and Save as falls
                // to the default SAVE_AS.
                switch (actionId) {
                    case R.id.menu_save_to_gallery:
                        mode = FileDownloadBase.OpenMode.SAVE_TO_GALLERY;
                        break;
                    case R.id.menu_send_file:
                        mode = FileDownloadBase.OpenMode.SHARE;
                        break;
                    default:
                        mode = FileDownloadBase.OpenMode.SAVE_AS;
                        break;
                }
                FileOpener.open(getSupportFragmentManager(), actualFolder, new CloudFile[]{cloudFile}, null, mode);
                return true;

            case R.id.menu_link:
                // The menu entry uses the same path as a click on the link-access row with id 3.
                handleMenuAction(3);
                return true;

            case android.R.id.home:
                // Plays the shared-element return transition before closing, instead of finishing
                // at once.
                finishAfterTransition();
                return true;
        }
        return false;
    }

    private void updateTitle() {
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // The display name is set on the collapsing toolbar, which draws the title over the
        // header.
        collapsingToolbar.setTitle(FileNameUtils.getDisplayName(cloudFile.name));
    }

    /**
     * Uses dialog code 60241. Its positive button is handled in onPositiveButtonClick and opens
     * the app settings.
     */
    private void showSavePermissionDialog() {
        DialogFactory.create(getResources().getBoolean(R.bool.is_light_theme), false)
                .showConfirm(this, R.string.save_permission_off_dialog_title, R.string.save_permission_off_dialog_body,
                        R.string.save_permission_off_dialog_positive_btn, R.string.save_permission_off_dialog_cancel_btn,
                        60241, null);
    }

    /**
     * Skips binding when a player is already connected. With BIND_AUTO_CREATE the service is
     * created if needed, and audioPlayer is filled later in onServiceConnected.
     */
    private void bindAudioService() {
        if (audioPlayer == null) {
            Intent playerIntent = new Intent(this, AudioSimpleService.class);
            bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            audioServiceBound = true;
        }
    }

    /**
     * unbindService is called only while the service is bound; audioPlayer is cleared either way.
     */
    private void unbindAudioService() {
        if (audioServiceBound) {
            unbindService(serviceConnection);
            audioServiceBound = false;
        }
        audioPlayer = null;
    }

    /**
     * Runs only from onServiceConnected, so audioPlayer is non-null here. Loading the URI now
     * means onAudioUriLoaded finds a player to pass it to. Both observers are tied to this
     * activity's lifecycle.
     */
    private void observeAudioPlayer() {
        audioViewModel.loadUri(cloudFile.getFullPath());

        audioPlayer.getEvents()
                .observe(this, this::onAudioEvent);
        audioPlayer.getPlaybackStates()
                .observe(this, this::onPlaybackStateChanged);
    }

    private void observeAudioUri() {
        audioViewModel.getUriLiveData()
                .observe(this, this::onAudioUriLoaded);
    }

    /**
     * Ignores null, loading and error results. Only a successful URI reaches the player, and only
     * while it is connected.
     */
    private void onAudioUriLoaded(LoadResult<Uri> uri) {
        if (uri == null) return;
        if (uri.isLoading()) return;
        if (uri.isError()) return;

        if (audioPlayer != null) {
            audioPlayer.setUri(uri.getData());
        }
    }

    /**
     * The state value in the result is not used; the player's current state is read instead.
     * States 1 and 4 always show the play icon. Any other state shows pause while playing and play
     * otherwise, so state 3 while playing shows pause.
     */
    private void onPlaybackStateChanged(AsyncResult<Integer> state) {
        if (state == null) return;
        if (state.isLoading()) return;
        if (state.isError()) return;
        if (audioPlayer == null) return;
        int playbackState = audioPlayer.getPlaybackState();
        boolean showPlay;
        if (playbackState != 1 && playbackState != 4) {
            showPlay = !audioPlayer.isPlaying();
        } else {
            showPlay = true;
        }
        fab.setImageResource(showPlay ? R.drawable.ic_fab_play : R.drawable.ic_fab_pause);
    }

    private void onAudioEvent(AudioEvent event) {
    }

    private void onFabClick(View v) {
        handleFabAction();
    }

    /**
     * Only changes the item's fields. Callers must refresh the list, as onShareLinkResult does
     * with notifyDataSetChanged. A shared file shows the read-only link row; otherwise the row
     * offers to create a link.
     */
    public void updateLinkAccess() {
        if (cloudFile.isShared()) {
            linkAccessItem.setIcon(R.drawable.ic_public_link_readonly);
            linkAccessItem.setTitle(R.string.folder_details_link_readonly);
            linkAccessItem.setSubtitle(R.string.folder_details_link_configure);
        } else {
            linkAccessItem.setIcon(R.drawable.ic_public_link_close);
            linkAccessItem.setTitle(R.string.folder_details_link_access_is_closed);
            linkAccessItem.setSubtitle(R.string.folder_details_link_click_to_get);
        }
    }

    /**
     * A non-null link marks the file as shared and a null link as not shared. Both branches then
     * rebuild the header holder through setupTransitionHelper and refresh the list with the new
     * file.
     */
    @Override
    public void onShareLinkResult(PublicLink link, ShareLinkDialog.Result result) {
        super.onShareLinkResult(link, result);
        if (link != null) {
            cloudFile = cloudFile.withSharedLink();

            transitionHelper.setFile(cloudFile);
            updateLinkAccess();
            setupTransitionHelper(cloudFile, animationPosition);
            adapter.notifyDataSetChanged();
        } else if (link == null) {
            cloudFile = cloudFile.withoutSharedLink();

            transitionHelper.setFile(cloudFile);
            updateLinkAccess();
            setupTransitionHelper(cloudFile, animationPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogButtonClicked(DialogInterface dialog, int code, int requestCode, Bundle extraData) {

    }

    /**
     * Invalidating the options menu makes onCreateOptionsMenu run again before the progress
     * indicator changes.
     */
    @Override
    public void setInProgress(boolean inProgress) {
        invalidateOptionsMenu();
        progressHelper.showProgress(inProgress);
    }

    /**
     * Lets the base class report the failure first, then hides the progress started for the
     * operation.
     */
    @Override
    public void onOperationFailed(String folder, String filename, Exception ex) {
        super.onOperationFailed(folder, filename, ex);
        setInProgress(false);
    }

    /**
     * Same order as onOperationFailed: the base reports the error, then progress is cleared.
     */
    @Override
    public void onFileOperationError(int code, String folder, String filename, String target, Exception ex) {
        super.onFileOperationError(code, folder, filename, target, ex);
        setInProgress(false);
    }

    @Override
    public boolean onDialogResult(int code, int status, Bundle extraData) {
        return false;
    }

    @Override
    public void onThumbnailLoaded(String folder, String filename, FileId fileId, long progress, ThumbSize size) {
        // Only thumbnails for this exact folder and file refresh the header; a null actualFolder
        // falls back to the file's own parent path.
        if ((actualFolder != null ? actualFolder : cloudFile.getParentPath()).equals(folder) && cloudFile.name.equals(filename)) {
            // Rebinds the existing header holder so it picks up the new thumbnail.
            refreshTopHolder();
        }
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        // A finished move result clears the progress that onMoveClick turned on; a cancel leaves
        // it as is. The generic result handling runs afterwards.
        ShareLinkUtils.handleMoveResult(getClass(), requestCode, resultCode, data, new ActivityResultCallback() {
            @Override
            public void onComplete() {
                FileDetailsActivity.this.setInProgress(false);
            }

            @Override
            public void onCancel() {
            }
        });
        ActivityResultUtils.handleActivityResult(this, requestCode, resultCode, data);
        // On phones, a result with request code 60237 runs animateExpand, which is the reverse of
        // the collapse done before opening the image viewer.
        if (60237 == requestCode && !DeviceInfo2.isTablet(this)) {
            animateExpand();
        }
    }

    /**
     * The base class gets the first chance. For code 1237, the negative button posts a download
     * request for the file name stored in the dialog's extras.
     */
    @Override
    public boolean onNegativeButtonClick(int code, Bundle extraData) {
        if (super.onNegativeButtonClick(code, extraData)) return true;
        switch (code) {
            case 1237: {
                String fileName = extraData.getString("BUNDLE_FILE_NAME");
                EventBus.post(new DownloadRequestEvent(fileName, true));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onPositiveButtonClick(int code, Bundle extraData) {
        if (super.onPositiveButtonClick(code, extraData)) return true;

        switch (code) {
            // Codes 991237 and 991238 close the screen only when the stored exception is a
            // NoEntryException. Otherwise the activity stays open and the click still counts as
            // handled.
            case 991237:
            case 991238: {
                Exception exResult = (Exception) extraData.getSerializable("BUNDLE_EXCEPTION");
                if (exResult != null && exResult instanceof NoEntryException) {
                    finish();
                }
                return true;
            }
            case 1237: {
                String fileName = extraData.getString("BUNDLE_FILE_NAME");
                // This local copy shadows the field, so the download dialog uses the file stored
                // in the extras, not the one shown on screen.
                CloudFile cloudFile = (CloudFile) extraData.getSerializable("BUNDLE_CLOUD_FILE");
                FileDownloadBase.OpenMode openMode = (FileDownloadBase.OpenMode) extraData.getSerializable("BUNDLE_OPEN_MODE");

                FileDownloadDialog fileDownloadDialog = new FileDownloadDialog();
                fileDownloadDialog.setDownloadArgs(fileName, cloudFile, true);
                fileDownloadDialog.setOpenMode(openMode);
                fileDownloadDialog.show(getSupportFragmentManager(), "FileDownloadDialog");
                return true;
            }
            // Positive button of the dialog shown by showSavePermissionDialog.
            case 60241: {
                PermissionUtils.openAppSettings(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Only records the result for request code 3; it is acted on in the next onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            permissionResult = new DelayedPermissionResults(3, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get(this).setFocusedWindow(this);

        try {
            if (permissionResult != null && permissionResult.requestCode == 3) {
                // Grant results that are all zero (PERMISSION_GRANTED) replay the stored menu
                // action. Any denial shows the dialog that leads to app settings.
                if (PermissionUtils.allZero(permissionResult.grantResults))
                    runMenuAction(pendingMenuAction);
                else
                    showSavePermissionDialog();
            }
        } finally {
            // Cleared in finally so a later resume never replays the same result, even if the
            // action throws.
            permissionResult = null;
        }
    }

    /**
     * The audio service is stopped only when the activity is really finishing. A
     * configuration-change recreation keeps the service running for the new instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewServer.get(this).removeWindow(this);
        EventBus.unregister(this);
        unbindAudioService();
        transitionHelper.release();
        if (isFinishing() && FileNameUtils.isAudio(cloudFile)) {
            Intent intent = new Intent(this, AudioSimpleService.class);
            stopService(intent);
        }
    }

    /**
     * Progress is shown only when startMove reports that the move started. It is cleared by the
     * move result's onComplete or by onMoveSuccess.
     */
    private void onMoveClick() {
        boolean canCopy = ShareLinkUtils.startMove(this, actualFolder, cloudFile.name);

        setInProgress(canCopy);
    }

    /**
     * Both names are handled as full paths. oldName is matched, ignoring case, against
     * actualFolder joined with the current name, and only the last path segment of newName becomes
     * the new name. A rename of some other file is ignored.
     */
    @Override
    public void onRenameSuccess(String folderFrom, String oldName, String newName) {
        if (oldName.equalsIgnoreCase(CloudFileSystemObject.joinPath(actualFolder, cloudFile.name))) {
            // The type is derived from the new name.
            cloudFile = cloudFile.withName(CloudFileSystemObject.getName(newName), FileNameUtils.getFileType(CloudFileSystemObject.getName(newName)));
            // The helper gets the renamed file before the header is rebound and the title is
            // refreshed.
            transitionHelper.setFile(cloudFile);
            refreshTopHolder();
            updateTitle();
        }
    }

    /**
     * Clears progress and closes the screen once the move succeeds.
     */
    @Override
    public void onMoveSuccess(String folderFrom, String oldName, String newName) {
        setInProgress(false);
        finish();

    }

    /**
     * The base class handles the deletion first; the screen then closes.
     */
    @Override
    public void onFilesDeleted(String folderFrom, String folderTo, Bundle extraData) {
        super.onFilesDeleted(folderFrom, folderTo, extraData);
        finish();
    }

    @Override
    public void onProgressCancelled(boolean canceled) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The local actions get the first chance; super only sees items that runMenuAction left
        // unhandled, including the case where it started a permission request.
        boolean handled = runMenuAction(id);

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        // Every selected item except Home flags search data as changed, whether or not it was
        // handled.
        if (id != android.R.id.home) {
            SearchAnalytics.INSTANCE.setChanged(true);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.file_details, menu);
        // Visibility is recomputed each time the menu is rebuilt, for example after setInProgress
        // invalidates it.
        menu.findItem(R.id.menu_save_to_gallery).setVisible(cloudFile.canSaveToGallery());
        return true;
    }

    /**
     * Only the item with id 3 (the link row) does anything; other ids are ignored by
     * handleMenuAction.
     */
    @Override
    public void onItemClick(ArrayAdapterItem adapterItem) {
        ArrayAdapterItem item = adapterItem;
        handleMenuAction(item.getId());
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        updateTitle();
    }

    /**
     * The guard keeps repeated image-loading callbacks from postponing more than once.
     */
    @Override
    public void postponeEnterTransition() {
        if (!enterTransitionPostponed) {
            enterTransitionPostponed = true;
            super.postponeEnterTransition();
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        // The timeout is cancelled first. If the image loads at 500 ms, the 2000 ms task is
        // removed; if it loads after 2000 ms, the task has already started the transition and the
        // flag makes this call a no-op.
        cancelPendingRunnable();
        if (!enterTransitionStarted) {
            enterTransitionStarted = true;
            super.startPostponedEnterTransition();
        }
    }

    /**
     * Each call replaces transitionHelper and topHolder with new ones bound to the given file.
     * onImageLoading postpones the enter transition until the image loads or the timeout fires,
     * whichever comes first.
     */
    private void setupTransitionHelper(CloudFile file, int position) {
        transitionHelper = new TransitionHelper(this, file, position, new TransitionHelper.TransitionCallback() {
            @Override
            public void onImageLoaded(boolean hasTransition) {
                startPostponedEnterTransition();
            }

            @Override
            public void onImageLoading() {
                postponeEnterTransition();
                // Do not hold the enter transition forever if the image is slow to load
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        startPostponedEnterTransition();
                    }
                };
                // Two seconds after loading starts, the transition starts even if the image has
                // not arrived.
                handler.postDelayed(pendingRunnable, 2_000L);
            }
        });

        // The holder's view is created inside topAreaContainer and bound at once, so the header
        // shows the file immediately.
        ViewGroup topHolderView = findViewById(R.id.topAreaContainer);
        topHolder = transitionHelper.createHolder(topHolderView);
        transitionHelper.bind(topHolder, 0, 1, false);
    }

    /**
     * Removes a scheduled timeout, if any, so it cannot start the transition a second time.
     */
    private void cancelPendingRunnable() {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * Rebinds the current holder with the same arguments setupTransitionHelper uses, so a renamed
     * file or new thumbnail is shown without building a new helper.
     */
    private void refreshTopHolder() {
        transitionHelper.bind(topHolder, 0, 1,
                false
        );
    }

    /**
     * Runs for 300 ms with acceleration. The FAB scales from 0 to 1 and fades in, the app bar
     * shrinks from the parent's height to 265 dp, and the image matrix moves from its current
     * state to the target.
     */
    private void animateExpand() {
        final FloatingActionButton fab = findViewById(R.id.fab);
        final AppBarLayout appBar = findViewById(R.id.appbar);
        final ImageView image = appBar.findViewById(R.id.image);

        final ObjectAnimator fabScaleX = ObjectAnimator.ofFloat(fab, "scaleX", 0.0f, 1.0f);
        final ObjectAnimator fabScaleY = ObjectAnimator.ofFloat(fab, "scaleY", 0.0f, 1.0f);
        final ObjectAnimator fabAlpha = ObjectAnimator.ofInt(fab, "alpha", 0, 255);
        // Starts from the parent's full height, which is the height animateCollapse leaves the app
        // bar at.
        final ValueAnimator headerAnimation = ValueAnimator.ofInt(((View) appBar.getParent()).getHeight(), ViewUtils.dpToPx(this, 265));
        headerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams lp = appBar.getLayoutParams();
                lp.height = value;
                appBar.setLayoutParams(lp);
            }
        });

        final Matrix startMatrix = new Matrix(image.getImageMatrix());
        Matrix endMatrix;

        // animateCollapse stores its start matrix as the image tag, so expanding returns to that
        // exact framing. Without a tag, the drawable is centred to fit the image width and 265 dp.
        if (image.getTag() instanceof Matrix) {
            endMatrix = (Matrix) image.getTag();
        } else {
            endMatrix = new Matrix(image.getMatrix());
            endMatrix.setRectToRect(
                    new RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, image.getWidth(), ViewUtils.dpToPx(this, 265)),
                    Matrix.ScaleToFit.CENTER
            );
        }
        // ImageView applies setImageMatrix only with the MATRIX scale type, so the type is
        // switched before the start matrix is set.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageMatrix(startMatrix);
        // Animates through the view's imageMatrix property, blending the start and end matrices
        // with MatrixEvaluator.
        final ObjectAnimator matrixAnimation = ObjectAnimator.ofObject(image, "imageMatrix", new MatrixEvaluator(), startMatrix, endMatrix);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(fabScaleX, fabScaleY, fabAlpha, headerAnimation, matrixAnimation);
        animatorSet.setDuration(300).start();
    }

    /**
     * Hides the FAB and grows the app bar from its current height to the parent's full height over
     * 300 ms. The image is refitted on every frame, and the image viewer opens when the animation
     * ends.
     */
    private void animateCollapse() {
        final FloatingActionButton fab = findViewById(R.id.fab);
        final AppBarLayout appBar = findViewById(R.id.appbar);
        final ImageView image = appBar.findViewById(R.id.image);
        // Puts the shown bitmap into ImageCache under the file's SHA1. The cast requires the
        // header drawable to be a BitmapDrawable.
        ImageCache.getInstance().put(new SHA1(cloudFile.sha1), ((BitmapDrawable) image.getDrawable()).getBitmap());
        final ObjectAnimator fabScaleX = ObjectAnimator.ofFloat(fab, "scaleX", 1.0f, 0.0f);
        final ObjectAnimator fabScaleY = ObjectAnimator.ofFloat(fab, "scaleY", 1.0f, 0.0f);
        final ObjectAnimator fabAlpha = ObjectAnimator.ofInt(fab, "alpha", 255, 0);
        // The app bar's target height is the full height of its parent.
        final int top = ((View) appBar.getParent()).getHeight();
        final int statusBarHeight = ViewUtils.getStatusBarHeight(this);

        final Matrix startMatrix = new Matrix(image.getImageMatrix());

        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageMatrix(startMatrix);
        // Saved as the tag for animateExpand to use as its end matrix.
        image.setTag(startMatrix);

        final MatrixEvaluator matrixEvaluator = new MatrixEvaluator();

        ValueAnimator headerAnimation = ValueAnimator.ofInt(appBar.getHeight(), top);
        headerAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams lp = appBar.getLayoutParams();
                lp.height = value;
                appBar.setLayoutParams(lp);
                // Each frame fits the image into the current height minus the status bar, then
                // shifts it down by the status bar height. With a 1920 px parent and a 72 px
                // status bar, the last frame fits it into a 1848 px area starting at y 72.
                Matrix endMatrix = computeImageMatrix(image, value - statusBarHeight);
                endMatrix.postTranslate(0, statusBarHeight);

                // The target moves as the bar grows, so the frame's matrix is blended from the
                // fixed start towards the current target by the animation fraction.
                Matrix currentMatrix = matrixEvaluator.evaluate(valueAnimator.getAnimatedFraction(), startMatrix, endMatrix);
                image.setImageMatrix(currentMatrix);
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(fabScaleX, fabScaleY, fabAlpha, headerAnimation);
        animatorSet.setDuration(300).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The image viewer opens only after the collapse has played out.
                openImageViewer();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Maps the drawable's intrinsic bounds into a rectangle of the view's width by imageHeight
     * with CENTER, which scales uniformly and centres the image. A 1000×500 drawable in a 1080 px
     * wide, 1848 px high area scales by min(1.08, 3.696) = 1.08 to 1080×540, offset by (1848 −
     * 540) / 2 = 654 px vertically.
     */
    private Matrix computeImageMatrix(ImageView image, int imageHeight) {
        Matrix endMatrix = new Matrix(image.getMatrix());
        endMatrix.setRectToRect(
                new RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, image.getWidth(), imageHeight),
                Matrix.ScaleToFit.CENTER
        );
        return endMatrix;
    }
}
