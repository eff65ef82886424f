/*
 * Shows the details screen for one cloud file: a collapsing header with its thumbnail, a list of
 * type, size, date, location and link state, and a floating button that opens, plays or previews
 * the file. The file comes from the intent or saved state, and it is swapped for a new copy
 * whenever a rename or link change reports back. Menu actions and the button pass through
 * permission checks and an infected-file dialog. That dialog's result returns through a result
 * flow to performAction. The enter transition waits for the thumbnail, and audio files bind a
 * playback service whose states drive the button icon.
 */
package ru.pelraro.cloud.ui.views.filedetails;

import app.ui.items.FileThumbAdapter;
import app.ui.items.IconTextItem;
import app.ui.items.PlaceholderItem;
import app.ui.items.SimpleTextItem;
import app.ui.items.TwoLineTextItem;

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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.Menu;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import brisanex.InfectedFileDialogBuilder;
import outcome.LoadResult;
import app.analytics.sharing.SharingDialogLauncher;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem;
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.feature.dialogx.rename.RenameDialogFragment;
import ru.pelraro.cloud.feature.dialogx.rename.RenameRequestFactory;
import ru.pelraro.cloud.feature.search.torlevan.SearchLoadingState;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.RunnableQueryHandler;
import ru.pelraro.cloud.models.weblink.PublicLink;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.presentation.audio.AudioUriViewModel;
import ru.pelraro.cloud.presentation.downloaddoc.DownloadDocActivity;
import ru.pelraro.cloud.ui.base.BooleanCallback;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.ShareDialog;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager;
import ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.Outcome;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.PlaybackController;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.PlaybackProgress;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.SimpleAudioService;
import ru.pelraro.cloud.ui.views.FileThumbListener;
import ru.pelraro.cloud.ui.views.materialui.MatrixEvaluator;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.BaseItemAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog;
import ru.pelraro.cloud.ui.widget.CompositeAdapter;
import ru.pelraro.cloud.utils.ActionListener2;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.LoadingOverlay;
import ru.pelraro.cloud.utils.PermissionUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.SHA1;
import ru.pelraro.cloud.utils.SharingLauncher;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.BitmapCache;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;
import ru.pelraro.cloud.utils.ovidius.OvidiusFileItem;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.utils.ovidius.PathResolver;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.components.phonegallerybrowser.EdgePaddingItemDecoration;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.cloud.vpn.detect.ui.VpnModalDialog;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * The activity is its own callback for dialogs, list item clicks and thumbnail readiness, so
 * results from the base class, dialogs and loaders all come back as overrides here.
 */
public class FileDetailsActivity extends FileDetailsActivityBase<Object> implements ShareDialog.ProgressHost, BooleanCallback, SingleChoiceDialog.ChoiceCallback, ClickableAdapterItem.OnItemClickListener, FileThumbListener {

    /**
     * Used both as the intent extra name and as the saved-state key, so a recreated screen shows
     * the last renamed or relinked copy rather than the one first passed in.
     */
    private static final String FILE_KEY = "CLOUD_FILE";
    private static final String FOLDER_KEY = "CLOUD_ACTUAL_FOLDER";
    /**
     * Read with a default of -1 when the caller passes no position; it is handed to every
     * thumbnail adapter built by setupTransition.
     */
    private static final String POSITION_KEY = "CLOUD_ANIMATION_POSITION";
    private static final String SORT_TYPE_KEY = "EXT_SORT_TYPE";

    @Inject SharingAnalytics sharingAnalytics;
    @Inject FilesThumbLoader thumbLoader;
    @Inject ThumbProcessor thumbProcessor;
    @Inject ManualLoadThumbHelper manualThumbHelper;
    @Inject ReadStoragePermissionsDelegate readStoragePermission;
    @Inject WriteStoragePermissionsDelegate writeStoragePermission;
    @Inject OpenFileHelperWrapper fileOpenerWrapper;
    @Inject HomeFileOpenManager homeFileOpenManager;
    @Inject Provider<OvidiusStateHolder> ovidiusStateProvider;
    @Inject PathResolver pathResolver;
    @Inject Provider<RemoteParams> remoteParamsProvider;
    @Inject ImageViewerOpeningMetricsTracker openingMetricsTracker;

    @Inject VpnRepository vpnRepository;

    /**
     * Replaced, never mutated: onSuccess, onShareLinkCreated and onCreate assign new instances,
     * and transitionController must be given each new one before rebinding.
     */
    private CloudFile cloudFile;
    /**
     * Taken only from the intent, so it may be null; onMenuItemSelected falls back to the file's
     * parent location, but the other uses pass this value on unchanged.
     */
    private String actualFolder;

    private CompositeAdapter adapter;
    private IconTextItem headerItem;

    private int animationPosition;

    /**
     * The holder wraps the header thumbnail layout, not a list row; bindItem on the thumbnail
     * adapter redraws it after renames, link changes and thumbnail arrival.
     */
    private RecyclerView.ViewHolder thumbHolder;
    private FloatingActionButton fab;

    /**
     * Shown or hidden only through onResult, which also refreshes the options menu.
     */
    private LoadingOverlay loadingState;
    /**
     * Only the older copy path in onMenuItemSelected uses this query handler.
     */
    private RunnableQueryHandler treeDb;

    /**
     * These two flags make the postpone and start overrides run their base call at most once each,
     * even though the thumbnail callback, the timeout and repeated setupTransition calls can each
     * trigger them.
     */
    private boolean enterTransitionPostponed = false;
    private boolean enterTransitionStarted = false;
    /**
     * Holds the timeout posted in onLoadStarted so startPostponedEnterTransition can remove it
     * once the transition has started another way.
     */
    private Runnable pendingTransitionRunnable;

    private int sortType = 0;

    /**
     * Constructed without a looper, so it posts to the thread that creates the activity, which is
     * where the transition timeout must run.
     */
    private Handler handler = new Handler();

    /**
     * Recreated by every setupTransition call; onDestroy cancels requests only on the latest
     * instance.
     */
    private FileThumbAdapter transitionController;

    /**
     * Non-null only between onServiceConnected and unbind or disconnect; every playback use checks
     * for null first.
     */
    private PlaybackController audioPlayer;
    private AudioUriViewModel audioViewModel;

    /**
     * Progress from the share dialog is ignored here; the overlay is driven by onResult instead.
     */
    @Override
    public void setInProgress(boolean isInProgress) {

    }

    /**
     * The icon and texts follow isTrashed: a true value shows the enabled-sharing header, a false
     * value the disabled one. Only the item is changed here, so callers must notify the adapter
     * afterwards.
     */
    public void updateHeader() {
        if (cloudFile.isTrashed()) {
            headerItem.withIcon(R.drawable.ic_share_off);
            headerItem.withTitle(R.string.sharing_detail_header_title_disabled);
            headerItem.withSubtitle(R.string.sharing_detail_header_subtitle_disabled);
        } else {
            headerItem.withIcon(R.drawable.ic_share_on);
            headerItem.withTitle(R.string.sharing_detail_header_title_enabled);
            headerItem.withSubtitle(R.string.sharing_detail_header_subtitle_enabled);
        }
    }

    /**
     * Remembers which menu id asked for storage permission, so onStoragePermissionResult can
     * replay it. Being static, the value is shared by all instances and survives recreation.
     */
    private static int pendingActionCode;

    /**
     * The base class gets the first chance, so only actions it leaves unhandled reach the codes
     * below.
     */
    @Override
    public boolean handleDialogAction(int action, Bundle extras) {
        if (super.handleDialogAction(action, extras)) {
            return true;
        }

        switch (action) {
            case 60241:
                PermissionUtils.openAppSettings(this);
                return true;
            // Both codes are consumed whatever the exception, but the screen closes only when the
            // serialized exception is a NoEntryException; the instanceof check also rejects a null
            // value.
            case 991237:
            case 991238:
                Exception exception = (Exception) extras.getSerializable("BUNDLE_EXCEPTION");
                if (exception != null && exception instanceof NoEntryException) {
                    //  file was deleted
                    finish();
                }
                return true;
        }
        return false;
    }

    /**
     * A rename is applied only when the reported old path matches this file's folder-plus-name
     * path, ignoring case; other renames from the same dialog host are ignored.
     */
    @Override
    public void onSuccess(String action, String oldPath, final String newPath) {
        if (oldPath.equalsIgnoreCase(CloudFileSystemObject.joinPath(actualFolder, cloudFile.name))) {
            transitionController.setFile(cloudFile);
            // Renamed
            cloudFile = cloudFile.withNameAndType(CloudFileSystemObject.getNameFromPath(newPath), FileUtils.getFileKindSafe(cloudFile.name));
            transitionController.bindItem(thumbHolder, 0, 1, false);
            updateTitle();
        }
    }

    /**
     * Any progress report hides the overlay and closes the screen.
     */
    @Override
    public void onProgress(String operation, String text, String filePath) {
        onResult(false);
        finish();
    }

    /**
     * A non-null link marks the file with trash() and a null one with untrash(), which
     * updateHeader reads through isTrashed. The thumbnail adapter is rebuilt with the new copy
     * before the list is notified, so the header row redraws.
     */
    @Override
    public void onShareLinkCreated(PublicLink weblink, ShareLinkDialog.Result result) {
        super.onShareLinkCreated(weblink, result);
        if (weblink != null) {
            cloudFile = cloudFile.trash();
            transitionController.setFile(cloudFile);
            updateHeader();
            setupTransition(cloudFile, animationPosition);
            adapter.notifyDataSetChanged();
        } else if (weblink == null) {
            cloudFile = cloudFile.untrash();
            transitionController.setFile(cloudFile);
            updateHeader();
            setupTransition(cloudFile, animationPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * After the base handling, every successful data-bearing action closes the screen.
     */
    @Override
    public void onSuccessWithData(String action, String successMessage, Bundle extras) {
        super.onSuccessWithData(action, successMessage, extras);
        finish();
    }

    /**
     * No dialog results are handled here; returning false leaves them to other handlers.
     */
    @Override
    public boolean onDialogResult(int dialogId, int resultType, Bundle extras) {
        return false;
    }

    @Override
    public void onChoiceSelected(DialogInterface dialog, int id, int which, Bundle extras) {

    }

    /**
     * Both failure paths let the base class report the error first, then hide the overlay and
     * refresh the menu.
     */
    @Override
    public void onFailure(String action, String file, Exception ex) {
        super.onFailure(action, file, ex);
        onResult(false);
    }

    @Override
    public void onErrorWithCode(int code, String action, String title, String message, Exception ex) {
        super.onErrorWithCode(code, action, title, message, ex);
        onResult(false);
    }

    /**
     * Order matters here: cloudFile must be set before setupToolbar, setupFab and setupTransition
     * read it. The saved copy wins over the intent so renames survive recreation, while folder,
     * sort type and animation position always come from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed first so a result from an infected-file dialog left open before recreation
        // still reaches performAction.
        InfectedFileDialogViewModel.subscribeOnResult(this,
                InfectedFileDialogViewModel.getResultFlow(this),
                this::handleInfectedFileResult);

        treeDb = new RunnableQueryHandler(this.getContentResolver());

        Intent intent = getIntent();
        if (savedInstanceState != null) {
            cloudFile = (CloudFile) savedInstanceState.getSerializable(FILE_KEY);
        } else {
            cloudFile = (CloudFile) intent.getSerializableExtra(FILE_KEY);
        }
        actualFolder = intent.getStringExtra(FOLDER_KEY);
        sortType = intent.getIntExtra(SORT_TYPE_KEY, 0);
        animationPosition = intent.getIntExtra(POSITION_KEY, -1);

        setContentView(R.layout.item_file_details);
        loadingState = new LoadingOverlay(this);

        setupToolbar();
        setupFab();
        setupTransition(cloudFile, animationPosition);

        adapter = new CompositeAdapter();

        BaseItemAdapter listAdapter = new SelectableItemAdapter<>();

        listAdapter.addItem(new TwoLineTextItem(R.layout.table_item, R.string.file_detail_type_title));

        // For example, a size of 1048576 bytes is formatted by FileUtils into a readable unit
        // string before it becomes the size row.
        String size = FileUtils.bytesToString(this, cloudFile.size.longValue());
        listAdapter.addItem(new SimpleTextItem(R.string.file_detail_size_title, size));

        CharSequence date = DateFormat.format("dd MMMM yyyy", cloudFile.date);
        listAdapter.addItem(new SimpleTextItem(R.string.file_detail_date_title, date.toString()));

        // The location row shows the display form of the parent path, not the file path, and may
        // wrap across several lines.
        String location = FileUtils.getFolderDisplayPath(this, CloudFileSystemObject.getParentPath(cloudFile.getPath()));
        TwoLineTextItem locationItem = new SimpleTextItem(R.string.file_detail_location_title, location);
        locationItem.setMultiLine();
        listAdapter.addItem(locationItem);
        listAdapter.addItem(new PlaceholderItem());

        listAdapter.addItem(new TwoLineTextItem(R.layout.table_item, R.string.cloud_link));
        // The header starts in the disabled form and is corrected at once by updateHeader, before
        // build turns it into a list item.
        headerItem = new IconTextItem(R.drawable.ic_share_off, R.string.sharing_detail_header_title_disabled);
        updateHeader();

        headerItem.setLines(3);
        listAdapter.addItem(headerItem.build(this));

        adapter.addAdapter(0, listAdapter);

        RecyclerView listView = findViewById(R.id.fileMeta);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // Adds 8 dp of edge padding computed from the composite adapter's sections.
        listView.addItemDecoration(new EdgePaddingItemDecoration(adapter, ViewUtils2.dpToPixels(this, 8), 0));

        View btnOfflineReadFile = findViewById(R.id.btnOfflineReadFile);
        btnOfflineReadFile.setVisibility(View.GONE);

        // Only audio files start the playback service and then bind to it. Starting it separately
        // keeps it alive across rebinds when the activity is recreated; onDestroy stops it only
        // when finishing. The URI observer is attached before binding because the URI load is
        // triggered only after the service connects.
        if (FileUtils.isAudio(cloudFile)) {
            Intent serviceIntent = new Intent(this.getApplicationContext(), SimpleAudioService.class);
            startService(serviceIntent);

            audioViewModel = new ViewModelProvider(this).get(AudioUriViewModel.class);
            observeUriResult();

            bindAudioService();
        }
        // Both permission delegates get the result registry, lifecycle and fragment manager during
        // onCreate; the requests in onMenuItemSelected rely on this.
        readStoragePermission.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
        writeStoragePermission.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
    }

    /**
     * Only variant results whose payload is a FileDetailsAction go on to performAction; everything
     * else is dropped. Unit is returned because the subscriber is a Kotlin function type.
     */
    private Unit handleInfectedFileResult(FileShareItem fileShareItem) {
        Serializable payload = (Serializable) fileShareItem.getPayload();
        if (fileShareItem.isVariant() && payload instanceof FileDetailsAction) {
            performAction((FileDetailsAction) payload);
        }
        return Unit.INSTANCE;
    }

    private void onFabClick(View v) {
        onFabAction();
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        updateTitle();
    }

    /**
     * The icon is chosen by checking audio or video first, so a file that passes both checks gets
     * the play icon; anything else keeps the document icon.
     */
    private void setupFab() {
        fab = findViewById(R.id.btnFullScreen);

        int icon = R.drawable.ic_doc;
        if (FileUtils.isAudioOrVideo(cloudFile)) {
            icon = R.drawable.ic_play;
        } else if (FileUtils.isImage(cloudFile)) {
            icon = R.drawable.ic_image;
        }

        fab.setImageResource(icon);
        fab.setOnClickListener(this::onFabClick);

    }

    /**
     * The two subtypes are checked independently. A full item opens the document screen with its
     * path, hash, names, info, file, extension, folder and sort type; a named item opens the image
     * viewer for its file name in the current folder.
     */
    private void openOvidiusResult(OvidiusFileItem ovidiusFileItem) {
        if (ovidiusFileItem instanceof OvidiusFileItem.FullFileItem) {
            Intent intent = new Intent(requireContext(), DownloadDocActivity.class);
            OvidiusFileItem.FullFileItem fullFileItem = (OvidiusFileItem.FullFileItem) ovidiusFileItem;
            intent.putExtra("id", fullFileItem.getPathForOpen());
            intent.putExtra("sha1", ovidiusFileItem.getSha1());
            intent.putExtra("name", fullFileItem.getUiName());
            intent.putExtra("ovidius_name", fullFileItem.getOvidiusName());
            intent.putExtra("fileInfo", fullFileItem.getFileInfo());
            intent.putExtra("file", fullFileItem.getFile());
            intent.putExtra("ext", fullFileItem.getExtension());
            intent.putExtra("actual_folder", actualFolder);
            intent.putExtra("sort_type", sortType);
            startActivity(intent);
        }
        if (ovidiusFileItem instanceof OvidiusFileItem.NamedFileItem) {
            OvidiusFileItem.NamedFileItem namedFileItem = (OvidiusFileItem.NamedFileItem) ovidiusFileItem;
            ImageViewerActivity.openViewerForFile(actualFolder, namedFileItem.getFileName(), sortType, namedFileItem.getFileInfo(), null, namedFileItem.getFile(), this);
        }
    }

    /**
     * The holder is told about the click with resolved paths, hash, name, extension and a
     * size-date summary. Its live state is then observed with this activity as owner, so each
     * emitted item is opened by openOvidiusResult until the activity is destroyed.
     */
    private void openOvidiusFile() {
        OvidiusStateHolder ovidiusStateHolder = ovidiusStateProvider.get();
        String fullTokenPath = pathResolver.resolveFlatPath(actualFolder, cloudFile.name);
        String folder = pathResolver.resolvePath(actualFolder, cloudFile.name);
        ovidiusStateHolder.onClick(fullTokenPath,
                folder,
                cloudFile.getSha1(),
                cloudFile.name, CloudFileSystemObject.getExtension(cloudFile.name),
                this,
                FileUtils.formatSizeAndDateWithFlags(requireContext(), cloudFile.size.longValue(),
                        cloudFile.date, cloudFile.flags),
                cloudFile
        );
        FileDetailsActivity fileDetailsActivity = this;
        ovidiusStateProvider.get().getLiveState()
                .observe(this, ovidiusFileItem -> fileDetailsActivity.openOvidiusResult(ovidiusFileItem));
    }

    /**
     * Checks run in order: the Ovidius opener's test first, then kind 1 on a phone, which animates
     * and opens the viewer when the animation ends. Next, kind 2 toggles the bound player.
     * Everything else, including kind 1 on a tablet, shows the alert-type infected dialog with
     * OPEN, which comes back through handleInfectedFileResult.
     */
    private void onFabAction() {
        if (((OvidiusFileOpener) homeFileOpenManager.getOpener(JvmClassMappingKt.getKotlinClass(OvidiusFileOpener.class))).isOvidiusFile(cloudFile)) {
            openOvidiusFile();
        } else if (cloudFile.kind == 1 && !ScreenUtils.isTablet(this)) {
            animateFabExit();
        } else if (cloudFile.kind == 2) {
            // Before the service connects, a tap on an audio file does nothing.
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                } else {
                    audioPlayer.play();
                }
            }

        } else {
            new InfectedFileDialogBuilder(this)
                    .setTypeAlert()
                    .setInfected(cloudFile.isMarked())
                    .showWithPayload(FileDetailsAction.OPEN);
        }
    }

    /**
     * The collapsing toolbar shows the name shortened by FileUtils.
     */
    private void updateTitle() {
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(FileUtils.getEllipsizedName(cloudFile.name));
    }

    /**
     * Metrics tracking starts before the launch so the measured time includes starting the viewer.
     */
    private void openImageViewer() {
        openingMetricsTracker.startOpening("file_details");
        ImageViewerActivity.launchFileDetailsForResult(this, actualFolder, cloudFile.name, sortType);
    }

    /**
     * Each call builds a fresh thumbnail adapter for the given file and binds it to the header
     * layout. When a load starts, the enter transition is postponed and a 2000 ms timeout is
     * posted. Either thumbnail outcome, success or failure, or the timeout starts it, so the
     * screen never waits past two seconds for a slow thumbnail.
     */
    private void setupTransition(CloudFile cloudFile, int position) {
        transitionController = new FileThumbAdapter(this, thumbLoader, thumbProcessor, manualThumbHelper, cloudFile, position, new FileThumbAdapter.ViewCallback() {
            @Override
            public void onLoadStarted() {
                postponeEnterTransition();
                // start the postponed transition anyway after a timeout
                pendingTransitionRunnable = this::onTransitionTimeout;
                handler.postDelayed(pendingTransitionRunnable, 2000L);
            }

            @Override
            public void onThumbState(boolean success) {
                startPostponedEnterTransition();
            }

            private void onTransitionTimeout() {
                // Inside the anonymous callback, getClass() gives that callback's class name as
                // the log tag.
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Transition was cancelled");
                startPostponedEnterTransition();
            }
        });

        ViewGroup itemView = findViewById(R.id.fileThumbLayout);
        thumbHolder = transitionController.wrapViewHolder(itemView);
        transitionController.bindItem(thumbHolder, 0, 1, false);
    }

    /**
     * Despite the name, this only rebinds the header thumbnail so a newly ready thumbnail is
     * drawn.
     */
    private void scrollToThumb() {
        transitionController.bindItem(thumbHolder, 0, 1, false);
    }

    private void cancelPermissionRequest() {
        readStoragePermission.requestPermissions(-1, true);
    }

    /**
     * The flag shows the loading overlay when true and hides it when false; the menu is rebuilt
     * either way.
     */
    @Override
    public void onResult(boolean progress) {
        invalidateOptionsMenu();
        loadingState.setShown(progress);
    }

    /**
     * Reached only from the infected-file dialog result. OPEN does nothing for a marked file. Kind
     * 122 goes through the file opener, and other kinds go to the image viewer. The remaining
     * three actions pass a one-element list to the same sharing launcher with different open
     * modes; only SEND_FILE carries file and details-screen analytics values.
     */
    private void performAction(FileDetailsAction action) {
        switch (action) {
            case OPEN:
                if (!cloudFile.isMarked()) {
                    int type = cloudFile.kind;
                    if (type == 122) {
                        fileOpenerWrapper.openFileInFolder(
                                this,
                                FileDetailsActivity.this.getClass().getCanonicalName(),
                                actualFolder,
                                sortType,
                                null,
                                FileState.NORMAL_NEW,
                                cloudFile,
                                false,
                                null);
                    } else {
                        // open image viewer
                        ImageViewerActivity.launchFileDetails(this, actualFolder, cloudFile.name, sortType);
                    }
                }
                break;
            case SEND_FILE:
                ArrayList<CloudFile> cloudFiles = new ArrayList<CloudFile>(1) {{
                    add(cloudFile);
                }};
                SharingLauncher.shareFolderContents(this, actualFolder, cloudFiles, null, FileDownloadBase.OpenMode.SHARE, true, sharingAnalytics, SharingSource.FILES, SharingPlace.DETAILS_SCREEN);
                break;
            case SAVE_TO_GALLERY:
                ArrayList<CloudFile> cloudImages = new ArrayList<CloudFile>(1) {{
                    add(cloudFile);
                }};
                SharingLauncher.shareFolderContents(this, actualFolder, cloudImages, null, FileDownloadBase.OpenMode.SAVE_TO_GALLERY, true, sharingAnalytics, SharingSource.NONE, SharingPlace.NONE);
                break;
            case SAVE_AS:
                ArrayList<CloudFile> cloudImage = new ArrayList<CloudFile>(1) {{
                    add(cloudFile);
                }};
                SharingLauncher.shareFolderContents(this, actualFolder, cloudImage, null, FileDownloadBase.OpenMode.SAVE_AS, true, sharingAnalytics, SharingSource.NONE, SharingPlace.NONE);
                break;
        }
    }

    /**
     * Only request code 3, which both permission requests in onMenuItemSelected use, is expected;
     * any other code throws. A full grant replays the remembered menu id, and anything less goes
     * to cancelPermissionRequest.
     */
    private void onStoragePermissionResult(Collection<PermissionState> result, int requestCode) {
        switch (requestCode) {
            case 3:
                if (PermissionStatesKt.areAllGranted(result)) {
                    onMenuItemSelected(pendingActionCode);
                } else {
                    cancelPermissionRequest();
                }
                break;
            default:
                throw new IllegalStateException("Unknown storage permission request code. Code: " + requestCode);
        }
    }

    private boolean onMenuItemSelected(int id) {
        // Used only by the delete and rename cases; copy and the sharing actions pass actualFolder
        // unchanged.
        String folder = actualFolder != null ? actualFolder : cloudFile.getParentLocation();
        switch (id) {
            case android.R.id.home:
                finishAfterTransition();
                return true;
            case R.id.delete:
                FileActionDialog.showForFileSystemObjectNoBundle(getSupportFragmentManager(), folder, cloudFile, true, null, true);
                return true;
            case R.id.rename:
                // A remote parameter chooses between the newer rename dialog and the older simple
                // one; either way the outcome arrives through onSuccess.
                if (remoteParamsProvider.get().isNewRenameDialogEnabled()) {
                    RenameDialogFragment.show(getSupportFragmentManager(), RenameRequestFactory.newFileRequest(folder, cloudFile.name));
                } else {
                    GeneralDialogs.showFileRenameDialogSimple(getSupportFragmentManager(), folder, cloudFile.name, (View.OnClickListener) null, null);
                }
                return true;
            case R.id.copy:
                // A remote parameter chooses the copy path; the older one checks through the tree
                // query handler and the full path.
                if (remoteParamsProvider.get().getNewCopyMethodEnabled()) {
                    CopyFolderHelper.startCopyForObject(this, actualFolder, cloudFile, false);
                } else {
                    CopyFolderHelper.startCopyWithCheck(this, treeDb, actualFolder, cloudFile.getFullPath());
                }
                return true;
            // Save-as first needs write permission. Once that is granted it falls through to the
            // shared check below, which then passes because write is granted. Returning false
            // after a request lets onOptionsItemSelected fall back to the base handler.
            case R.id.save_as:
                if (!writeStoragePermission.allPermissionsGranted(this)) {
                    pendingActionCode = id;
                    this.writeStoragePermission.request(
                            3,
                            false,
                            null,
                            this::onStoragePermissionResult
                    );
                    return false;
                }
                // fall through
            case R.id.save_gallery:
            case R.id.send_file:
                // A read request is made only when neither permission is held, so either one alone
                // is enough. For example, send_file with read denied but write granted goes
                // straight to the dialog.
                if (!readStoragePermission.allPermissionsGranted(this) && !writeStoragePermission.allPermissionsGranted(this)) {
                    pendingActionCode = id;
                    this.readStoragePermission.request(
                            3,
                            false,
                            null,
                            this::onStoragePermissionResult
                    );
                    return false;
                }
                final FileDetailsAction action;
                // Sending uses the replace-type infected dialog, while both save actions use one
                // labelled with the file name. In every case the chosen action travels as payload
                // and reaches performAction only if the dialog returns a variant result.
                if (id == R.id.send_file) {
                    action = FileDetailsAction.SEND_FILE;
                    new InfectedFileDialogBuilder(this)
                            .setTypeReplace()
                            .setInfected(cloudFile.isMarked())
                            .showWithPayload(action);
                } else {
                    if (id == R.id.save_gallery) {
                        action = FileDetailsAction.SAVE_TO_GALLERY;
                    } else {
                        action = FileDetailsAction.SAVE_AS;
                    }
                    new InfectedFileDialogBuilder(this)
                            .setFileName(cloudFile.name)
                            .setInfected(cloudFile.isMarked())
                            .showWithPayload(action);
                }
                return true;
            case R.id.weblink:
                startLinkFlow();
                return true;
            // Sharing analytics are logged even when handleShareAction shows the VPN dialog
            // instead of the share sheet.
            case R.id.shareMenu:
                handleShareAction(3);
                HashMap<String, String> data = new HashMap<>();
                data.put("ShareLinkDialogAnalytics.Place.Key", Place.DETAILS_SCREEN.toString());
                Analytics.getInstance().logSharingOpened(data);
                return true;
        }
        return false;
    }

    /**
     * The boolean returned by the link flow is passed to onResult, so it decides whether the
     * loading overlay is shown.
     */
    private void startLinkFlow() {
        onResult(ActivityResultHandler.startLinkFlowFor(this, actualFolder, cloudFile.name));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_details, menu);
        // The gallery action is visible only when isTypeOne is true for the current file.
        menu.findItem(R.id.save_gallery).setVisible(cloudFile.isTypeOne());
        return true;
    }


    /**
     * The local handler runs first and the base one only when it returns false. Every item except
     * home sets the search loading flag, including items neither handler recognised.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = onMenuItemSelected(item.getItemId());

        if (!result) {
            result = super.onOptionsItemSelected(item);
        }

        if (item.getItemId() != android.R.id.home) {
            SearchLoadingState.INSTANCE.setLoading(true);
        }

        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        ViewServer.get(this).p(this);
    }

    /**
     * Binding and thumbnail requests are released on every destroy. The service is stopped only
     * when the activity is finishing, so a recreated instance for an audio file can bind again to
     * the running service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewServer.get(this).m(this);
        unbindAudioService();
        transitionController.cancelRequests();

        if (isFinishing()) {
            if (FileUtils.isAudio(cloudFile)) {
                Intent serviceIntent = new Intent(this, SimpleAudioService.class);
                stopService(serviceIntent);
            }
        }
    }

    /**
     * Only the file is saved; folder, sort type and position are read from the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FILE_KEY, cloudFile);
    }

    @Override
    public void postponeEnterTransition() {
        // ignore repeated calls
        if (!enterTransitionPostponed) {
            enterTransitionPostponed = true;
            super.postponeEnterTransition();
        }
    }

    /**
     * The timeout is removed first, so it cannot fire later; the flag then ensures the base call
     * happens once, whichever path got here first.
     */
    @Override
    public void startPostponedEnterTransition() {
        cancelPendingTransition();

        // ignore repeated calls
        if (!enterTransitionStarted) {
            enterTransitionStarted = true;
            super.startPostponedEnterTransition();
        }
    }

    private void cancelPendingTransition() {
        if (pendingTransitionRunnable != null) {
            handler.removeCallbacks(pendingTransitionRunnable);
            pendingTransitionRunnable = null;
        }
    }

    /**
     * Each result goes through three handlers in turn: the link-flow handler, whose start callback
     * hides the overlay, then the copy helper, then the check for coming back from the image
     * viewer.
     */
    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        ActivityResultHandler.handleResult(this.getClass(), requestCode, resultCode, data, new ActionListener2() {
            @Override
            public void start() {
                FileDetailsActivity.this.onResult(false);
            }

            @Override
            public void finish() {

            }
        });

        CopyFolderHelper.onActivityResult(this, requestCode, resultCode, data);

        // A result with request code 60237 on a phone reverses the exit animation that ran before
        // the viewer opened.
        if (60237 == requestCode && !ScreenUtils.isTablet(this)) {
            animateFabEnter();
        }
    }

    /**
     * Only a thumbnail for this file's exact folder and name triggers a rebind; thumbnails for
     * other files are ignored.
     */
    @Override
    public void onFileThumbReady(final String folder, final String fileName, FileId FileId, long currentFileTreeVersion, ThumbSize size) {
        if (actualFolder.equals(folder) && cloudFile.name.equals(fileName)) {
            scrollToThumb();
        }
    }

    /**
     * The clicked item's tag is taken as the share action id.
     */
    @Override
    public void onItemClick(ClickableAdapterItem item) {
        handleShareAction(item.getTag());
    }

    /**
     * A detected local VPN shows a modal dialog instead of any action. Otherwise only id 3 is
     * handled, which logs the weblink event and opens the sharing flow for this file; other ids do
     * nothing.
     */
    private void handleShareAction(int id) {
        if (vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(getSupportFragmentManager(),
                    "click_action",
                    "file_details",
                    vpnRepository.getProbability(),
                    vpnRepository.getVpnState(),
                    vpnRepository.getDelayMs());
        } else {
            switch (id) {

                case 3: {
                    Analytics.getInstance().trackFileDetailsWeblink();
                    Bundle args = new Bundle();
                    args.putSerializable("ShareLinkDialogAnalytics.Place.Key", Place.DETAILS_SCREEN);
                    SharingDialogLauncher.INSTANCE.shareFile(this, cloudFile, SharingSource.FILE_DETAILS.toString(), SharingPlace.DETAILS_SCREEN, args, sharingAnalytics);
                    break;
                }
            }
        }
    }

    /**
     * setRectToRect overwrites the copied values, so the result depends only on drawable size,
     * view width and the given height. For example, a 1000×500 drawable, view width 1080 and
     * height 1200 scale by min(1.08, 2.4) = 1.08 to 1080×540, shifted down (1200 − 540) / 2 = 330.
     */
    private Matrix buildScaleMatrix(ImageView imageView, int height) {
        Matrix matrix = new Matrix(imageView.getMatrix());
        // scale the drawable into the view width and the given height
        RectF src = new RectF(0, 0, imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight());
        RectF dst = new RectF(0, 0, imageView.getWidth(), height);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /**
     * Reverses animateFabExit over 300 ms: the button scales and fades back in while the app bar
     * shrinks from the parent's height to 265 dp. The thumbnail matrix moves from its current
     * value to the one saved in the view tag.
     */
    private void animateFabEnter() {
        final FloatingActionButton fab = findViewById(R.id.btnFullScreen);

        int padding = ViewUtils2.dpToPixels(FileDetailsActivity.this, 265);
        final AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        final ImageView appBarThumb = appBarLayout.findViewById(R.id.expanded_toolbar_thumb);

        ObjectAnimator scaleFabX = ObjectAnimator.ofFloat(fab, "scaleX", 0, 1);
        ObjectAnimator scaleFabY = ObjectAnimator.ofFloat(fab, "scaleY", 0, 1);
        ObjectAnimator alpha = ObjectAnimator.ofInt(fab, "alpha", 0, 255);

        int parentHeight = ((View) appBarLayout.getParent()).getHeight();
        // The height is set through layout params on each frame, so the app bar relayouts as it
        // shrinks.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(parentHeight, padding);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                params.height = height;

                appBarLayout.setLayoutParams(params);
            }
        });

        Matrix from = appBarThumb.getImageMatrix();
        Matrix to;
        // The tag holds the matrix saved when the exit animation began; without it, the target is
        // the drawable fitted centrally into the view width and the 265 dp height.
        if (appBarThumb.getTag() instanceof Matrix) {
            to = (Matrix) appBarThumb.getTag();
        } else {
            to = new Matrix(appBarThumb.getMatrix());
            RectF src = new RectF(0, 0, appBarThumb.getDrawable().getIntrinsicWidth(), appBarThumb.getDrawable().getIntrinsicHeight());
            RectF dst = new RectF(0, 0, appBarThumb.getWidth(), padding);
            to.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }

        // The scale type must be MATRIX before the image matrix is animated, or the view would
        // keep laying out the drawable by its own scale type.
        appBarThumb.setScaleType(ImageView.ScaleType.MATRIX);
        appBarThumb.setImageMatrix(from);

        ObjectAnimator matrixAnim = ObjectAnimator.ofObject(appBarThumb, "imageMatrix", new MatrixEvaluator(), from, to);


        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(scaleFabX, scaleFabY, alpha, heightAnimator, matrixAnim);
        set.setDuration(300).start();

    }

    /**
     * The exit runs only for a bitmap thumbnail: the bitmap is cached under the file's hash first,
     * and any other drawable makes the tap do nothing. The button scales and fades out while the
     * app bar grows to its parent's height, and the image viewer opens when the 300 ms animation
     * ends.
     */
    private void animateFabExit() {
        final FloatingActionButton fab = findViewById(R.id.btnFullScreen);

        final AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        final ImageView appBarThumb = appBarLayout.findViewById(R.id.expanded_toolbar_thumb);
        Drawable drawable = appBarThumb.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            BitmapCache.getInstance().putBitmapAsLast(new SHA1(cloudFile.getSha1()), bd.getBitmap());
        } else {
            return;
        }

        ObjectAnimator scaleFabX = ObjectAnimator.ofFloat(fab, "scaleX", 1, 0);
        ObjectAnimator scaleFabY = ObjectAnimator.ofFloat(fab, "scaleY", 1, 0);
        ObjectAnimator alpha = ObjectAnimator.ofInt(fab, "alpha", 255, 0);

        int height = appBarLayout.getHeight();
        int parentHeight = ((View) appBarLayout.getParent()).getHeight();

        final int statusBarHeight = ViewUtils2.getStatusBarHeight(this);

        // Copied so the start point stays fixed while the view's image matrix changes each frame;
        // the same copy goes into the tag for animateFabEnter.
        Matrix from = new Matrix(appBarThumb.getImageMatrix());

        appBarThumb.setScaleType(ImageView.ScaleType.MATRIX);
        appBarThumb.setImageMatrix(from);
        appBarThumb.setTag(from);

        final MatrixEvaluator evaluator = new MatrixEvaluator();

        ValueAnimator heightAnimator = ValueAnimator.ofInt(height, parentHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
                params.height = height;
                appBarLayout.setLayoutParams(params);

                // The target is rebuilt every frame for the current height, below the status bar,
                // then blended with the start matrix by the animated fraction. For example, with a
                // parent height of 2000 and a status bar of 80, the final frame fits the image
                // into 1920 and shifts it down by 80.
                Matrix to = buildScaleMatrix(appBarThumb, height - statusBarHeight);
                to.postTranslate(0, statusBarHeight);

                float fraction = valueAnimator.getAnimatedFraction();
                Matrix current = evaluator.evaluate(fraction, from, to);
                appBarThumb.setImageMatrix(current);
            }
        });


        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(scaleFabX, scaleFabY, alpha, heightAnimator);
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The Animator contract also calls onAnimationEnd after a cancel, so the viewer
                // opens in that case too.
                openImageViewer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private void onAudioState(PlaybackProgress playbackProgress) {
    }

    /**
     * Runs only once the service is connected, so the URI result can reach a non-null player in
     * onFileUriLoaded. Loading the URI here starts that chain, and playback states then drive the
     * button icon.
     */
    private void observeAudio() {
        // refresh audio url
        audioViewModel.loadUri(cloudFile.getFullPath());

        audioPlayer.getProgress().observe(this, this::onAudioState);
        audioPlayer.getStates().observe(this, this::updatePlayIcon);
    }

    private void observeUriResult() {
        audioViewModel.getUriLiveData().observe(this, this::onFileUriLoaded);
    }

    /**
     * The binding is released only while a player is held, and the field is cleared either way, so
     * a later bindAudioService call can bind again.
     */
    private void unbindAudioService() {
        if (audioPlayer != null) {
            unbindService(audioServiceConnection);
        }
        audioPlayer = null;
    }

    /**
     * The guard skips binding while a player is already held.
     */
    private void bindAudioService() {
        if (audioPlayer != null) return;
        // bind
        Intent bindIntent = new Intent(this, SimpleAudioService.class);
        bindService(bindIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Loading and error results are ignored, as is any result arriving before the service is
     * bound; a usable URI becomes the player's playlist without starting playback.
     */
    private void onFileUriLoaded(LoadResult<Uri> fileuri) {
        if (fileuri != null && !fileuri.isLoading() && !fileuri.isError()) {
            if (audioPlayer != null) audioPlayer.setPlaylist(fileuri.getData(), false);
        }
    }

    private final ServiceConnection audioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's local binder, so the service must run in this
            // process for the cast to hold.
            SimpleAudioService.LocalBinder binder = (SimpleAudioService.LocalBinder) service;
            audioPlayer = binder.getService();

            observeAudio();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioPlayer = null;
        }
    };

    /**
     * Only settled, non-error emissions update the icon. The state is read from the player rather
     * than from the emitted value, and the play icon shows whenever the player is not playing, as
     * well as in the idle and ended states.
     */
    private void updatePlayIcon(Outcome.LoadResult<Integer> playbackState) {
        if (playbackState != null && !playbackState.isLoading() && !playbackState.isError()) {
            if (audioPlayer != null) {
                int state = audioPlayer.getPlaybackState();
                // idle (1) or ended (4)
                boolean isPlay = state == 1 || state == 4 || !audioPlayer.isPlaying();
                fab.setImageResource(isPlay ? R.drawable.ic_play : R.drawable.ic_pause);
            }
        }
    }

}
