/*
 * An Android activity that shows cloud files (images, videos, PDFs and other documents) one per
 * page in a swipeable pager, with a toolbar of file actions driven by ViewerMenuController. Intent
 * extras pick where the pages come from: a data set parked in LargeDataKeeper, a single file id, a
 * story request, a CursorLoader for shared folders or documents, or a folder cursor from
 * ImageCursorViewModel. Every source hands a cursor to the page adapter through setCursor or
 * onLoadFinished, followed by page selection and updateFileInfo. The pager itself is built only
 * when the promo LiveData delivers a viewer config, so pagerAdapter stays null until then. Page,
 * chrome, toolbar and swipe flags are sent to ImagePageViewModel as a ViewerItemState after each
 * change. onSaveInstanceState and initPageListener store and restore the data set, and finish()
 * reports the last page and change flags back to the caller.
 */
package ru.pelraro.cloud.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import payment.listeners.Toggleable;
import payment.listeners.VisibilityListener;
import app.csat.CSATUserInfo;
import outcome.LoadResult;
import app.analytics.sharing.SharingDialogLauncher;
import app.synolio.ui.DialogHelper;
import app.sheets.SharePromoState;
import app.sheets.SheetAction;
import app.snackbar2.TextSnackbarFactory;
import stories.viewer.StoryViewerContract;
import tracking.LocationTracker;
import app.viewer.filter.ViewerConfig;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity;
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumAction;
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumContract;
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent;
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel;
import ru.pelraro.cloud.csat.ui.CSATEvsaNixDialog;
import ru.pelraro.cloud.documents.repo.DocumentCursor;
import ru.pelraro.cloud.documents.ui.relink.ChangeDocTypeActivity;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerControls;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragment;
import ru.pelraro.cloud.gallery.v2.ui.GallerySnackbar;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.imageviewer.fragments.ViewerBaseFragment;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerFragment;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;
import ru.pelraro.cloud.imageviewer.utils.FileLinkCopyListener;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.imageviewer.utils.DelegatingTransitionListener;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.lmdb.AlbumLevel;
import ru.pelraro.cloud.lmdb.CloudFileCursor;
import ru.pelraro.cloud.lmdb.GalleryLayer;
import ru.pelraro.cloud.lmdb.LmdbKey;
import ru.pelraro.cloud.lmdb.SnapshotKey;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.SearchWhereClause;
import ru.pelraro.cloud.models.treedb.UploadSortHelper;
import ru.pelraro.cloud.models.weblink.PublicLink;
import ru.pelraro.cloud.presentation.imageviewer.CloudFileCursorViewModel;
import ru.pelraro.cloud.presentation.imageviewer.FolderViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImageCursorViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ShareButtonEvent;
import ru.pelraro.cloud.presentation.imageviewer.ImageViewerViewModel;
import ru.pelraro.cloud.presentation.imageviewer.SharingDialogEvent;
import ru.pelraro.cloud.presentation.imageviewer.StoryToCloudFilesViewModel;
import ru.pelraro.cloud.presentation.imageviewer.ViewerItemState;
import ru.pelraro.cloud.reporting.ReportExtensionsKt;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract;
import ru.pelraro.cloud.ui.base.BooleanCallback;
import ru.pelraro.cloud.ui.collage_editor.CollageEditorActivity;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.ShareDialog;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.SimpleAudioService;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.viewer.ViewerHost;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog;
import ru.pelraro.cloud.ui.views.materialui.pager.FixCrashViewPager;
import ru.pelraro.cloud.ui.views.materialui.pager.SwipeDisabledViewPager;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.utils.ActionListener2;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.FileNameUtils;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.FormatUtils;
import ru.pelraro.cloud.utils.FutureTimeUtils;
import ru.pelraro.cloud.utils.LoadingOverlay;
import ru.pelraro.cloud.utils.ParcelUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.Resource;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.utils.system.Large;
import ru.pelraro.cloud.utils.system.LargeDataKeeper;
import ru.pelraro.cloud.video.ui.imageviewer.PlayerFragment;
import ru.pelraro.cloud.video.ui.imageviewer.options.VideoOptionsDialogFragment;
import ru.pelraro.cloud.viewer.config.model.ViewerType;
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.mvi.KtxExt;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.core.utils.EspressoDetector;
import team.vk.cloud.core.utils.MediaFileUtils;
import team.vk.cloud.core.utils.android.view.DimensionUtils;
import team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi;
import team.vk.cloud.screenshot.detection.api.analytics.Place;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.SharingFeatureApi;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ImageViewerActivity extends ImageViewerBaseActivity<ImageViewerView>
        implements LoaderManager.LoaderCallbacks<Cursor>
, ShareDialog.ProgressHost, DialogResultListener, BooleanCallback, SingleChoiceDialog.ChoiceCallback
        , ImageViewerPresenter2, FileLinkCopyListener
                       , ImageViewerControls, ViewerListener ,Toggleable,ViewerMenuController.ImageViewerHost,WritePermissionListener, ViewerHost
, ViewerMenuController.MenuPopulatedListener,DialogHelper.ResultListener, Transition.TransitionListener{
    /**
     * Static, so it is shared by every instance and survives recreation of the activity. It holds
     * the menu id (R.id.menu_file) or another code recorded before a storage permission request.
     * The permission callbacks read it to choose between opening the file and showing its details.
     */
    private static int pendingRequestCode;
    /**
     * Created in initPager, replaced by cloneAdapter() in resetAdapter and in the dirty branch of
     * onLoadFinished, and cleared in onDestroy. Code that reads it without a null check relies on
     * initPager having run.
     */
    private ImageViewerPageAdapter pagerAdapter;
    /**
     * Points to one of the two pagers in the layout: the swipe-disabled one when the viewer was
     * opened from search, the other one otherwise.
     */
    private ViewPager viewPager;
    private TextView titleView;
    private TextView subtitleView;
    private ViewerMenuController toolbarController;
    private ErrorAreaView errorView;
    @Inject public DirsProvider dirsProvider;
    @Inject public ViewerConfigProvider viewerConfigProvider;
    @Inject public Provider<OvidiusStateHolder>  ovidiusStateHolderProvider;
    @Inject public R7FileOpener r7FileOpener;

    @Inject public Provider<RemoteParams> remoteParamsProvider;
    @Inject public OpenFileHelperWrapper openFileHelper;
    @Inject public ImageViewerOpeningMetricsTracker openingMetricsTracker;
    @Inject ThumbProcessor thumbProcessor;
    @Inject ReadStoragePermissionsDelegate readStorageDelegate;
    @Inject WriteStoragePermissionsDelegate writeStorageDelegate;
    @Inject VpnRepository vpnRepository;
    @Inject public ScreenshotDetectionFeatureApi screenshotDetectionApi;
    @Inject SharingFeatureApi sharingFeatureApi;


    private ImageViewerViewModel imageViewerViewModel;
    private ImageCursorViewModel imageCursorViewModel;
    private CloudFileCursorViewModel cloudFileCursorViewModel;
    private StoryToCloudFilesViewModel storyViewModel;
    private OpenCollageViewModel collageViewModel;
    private AddToUserAlbumViewModel addToAlbumViewModel;
    private FolderViewModel folderViewModel;
    private ImagePageViewModel imagePageViewModel;
    @Inject GlobalSynolioResultHandler synolioResultHandler;
    private ActivityResultLauncher<Intent> collageResultLauncher;
    /**
     * Set through setDeleteFlag and cleared by onLoaderReset. When it is true, the next
     * onLoadFinished swaps the cursor in directly instead of taking the dirty-flag path, and then
     * clears it.
     */
    boolean favouriteClicked = false;
    /**
     * Non-null only for launches by file id. Pages then come from
     * imageViewerViewModel.loadFileIds, a successful operation finishes the viewer instead of
     * reloading, and finish() returns the id under EXTRA_CHANGE_DATA.
     */
    private FileId fileId;
    /**
     * The page data set handed over through LargeDataKeeper, or the cursor delivered by
     * onCloudFileCursorLoaded. Its runtime type (CloudFileCursor, ImageViewerDataContainer or
     * DocumentCursor) decides how removals, state saving and folder paths are handled.
     */
    private Large largeData;
    private String transitionSource;
    private CacheListChoice cacheThumbLevel;
    private String actualFolder;
    private String actualFile;
    private int sortType;
    private LoadingOverlay permissionHelper;
    private String[] selectionArgs;
    private String openType;
    private StoryOpenViewerContract.Request storyRequest;
    private boolean fromSearch;
    private boolean fromSharedFolders;
    private boolean pageChanging;
    @Inject public SharingAnalytics sharingAnalytics;

    private final MediaLocationDetailsOpener mediaLocationPermissionsDelegate = new MediaLocationDetailsOpener();
    @Inject SharingTooltipDelegate sharingTooltipDelegate;
    private boolean unsupportedViewer;

    private FolderDelegate folderDelegate;
    private UnderlinePageIndicator pageIndicator;

    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Stays -1 until onLoadFinished resolves a start page. finish() compares the current page
     * against it to decide whether to report the file the user ended on.
     */
    private int initialPosition = -1;
    /**
     * These two flags let postponeEnterTransition and startPostponedEnterTransition reach the
     * framework at most once each, however many pages ask.
     */
    private boolean postponed;
    private boolean startPostponed;
    private boolean loaded;
    private boolean typeOneFile;
    private boolean typeThreeFile;
    private boolean chromeVisible;
    private boolean isFavourite;
    private boolean isSwipeEnabled = true;

    /**
     * The page handled by the last selectPage call. selectPage reads the old value to tidy that
     * page's fragment before overwriting it. getSelectedFile and getCurrentFileList index by this
     * value, not by the pager's item.
     */
    private int currentPage;
    private String selection;
    /**
     * When the activity is recreated in a different orientation than it first opened in,
     * finishAfterTransition falls back to a plain finish().
     */
    private boolean orientationChanged;
    private int initialOrientation;

    /**
     * Ensures that actualFile is matched against cursor rows only on the first non-empty load.
     * Later loads keep the current item, clamped to the new range.
     */
    private boolean pathResolved;
    private boolean isSystemUiHidden;
    private boolean bottomMenuInitialised;

    DelegatingTransitionListener systemUiListener;
    /**
     * Set by successful file operations and saved across recreation. The next onLoadFinished then
     * replaces the adapter with a clone instead of swapping the cursor. resetAdapter and that
     * branch clear it.
     */
    private boolean dirtyFlag;
    /**
     * This flag and the next two are returned to the caller in finish() and saved in
     * onSaveInstanceState, so a caller learns about changes even after the viewer was recreated.
     */
    private boolean largeDataChanged;
    private boolean largeFavouriteChanged;
    private boolean dataChangedFlag;
    private boolean isPdf;
    private boolean isEpub;
    private boolean isArchive;
    private boolean isFileStateError;
    private boolean ovidiusFile;
    /**
     * Tests flag bit 4 of the page's file (see hasFlag4). A missing file counts as false.
     * onCreateOptionsMenu uses the result to set the toolbar icon's active state.
     */
    private boolean isCurrentFileOvidius() {
        CloudFile currentFile = getCurrentFile();
        return currentFile != null && hasFlag4(currentFile);
    }

    /**
     * The folder's path travels as EXT_ACTUAL_FILE with no EXT_ACTUAL_FOLDER. The shared-folders
     * flag makes initPageListener start loader 0, and onLoadFinished then matches this path
     * against full-path columns to find the start page.
     */
    public static void launchFromSharedFolder(Context context, CloudFile folder, int sortType, String type) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("EXT_FROM_MY_SHARED_FOLDERS", true);
        intent.putExtra("EXT_ACTUAL_FILE", folder.getPath());
        intent.putExtra("EXT_SORT_TYPE", sortType);
        intent.putExtra("E00011", type);
        context.startActivity(intent);
        Analytics.getOverquotaNotifier().trackViewer();
    }

    /**
     * Also true before the adapter exists, because getCurrentFile returns null without one.
     * onCreateOptionsMenu passes it to setBusy.
     */
    private boolean fileMissing() {
        return getCurrentFile() == null;
    }

    /**
     * Retry action for the story path. It reads the request through viewerIntents.getRequest and
     * passes false, whereas loadStoryFromIntent parses the intent and passes true.
     */
    private void loadStoryFromRequest() {
        StoryOpenViewerContract.Request request = StoryViewerContract.viewerIntents.getRequest(getIntent());
        if (request == null) {
            return;
        }

        storyViewModel.storyToCloudFiles(request.getStoryData(), request.getCurrentPath(), false);
    }

    /**
     * Unwraps the story result into a plain file list plus a start position. When the result
     * carries no data, the list is null and the position is 0. The status and error are copied
     * unchanged, so handleFilesResult treats stories and file-id loads alike.
     */
    private void onStoryResult(LoadResult<StoryToCloudFilesViewModel.CloudFilesResult> data) {
        if (data == null) {
            return;
        }
        List<CloudFile> files = data.getData() != null ? data.getData().getFiles() : null;
        int position = data.getData() != null ? data.getData().getPosition() : 0;
        handleFilesResult(new LoadResult<>(data.getStatus(), files, data.getError()),
                position, this::loadStoryFromRequest);
    }

    private void loadStoryFromIntent() {
        StoryOpenViewerContract.Request request = StoryViewerContract.parseRequest(getIntent());
        if (request == null) {
            return;
        }
        storyViewModel.storyToCloudFiles(request.getStoryData(), request.getCurrentPath(), true);
    }

    /**
     * Retry action for the file-id path: it reloads the single file the viewer was opened for.
     */
    private void reloadCurrentFile() {
        imageViewerViewModel.loadFileIds(Collections.singletonList(fileId));
    }

    private void onFilesLoaded(LoadResult<List<CloudFile>> data) {
        handleFilesResult(data, 0, this::reloadCurrentFile);
    }

    /**
     * Shared handler for list results from the file-id and story paths. Loading hides the error
     * area. Success installs a CloudFileCursor2 over the list and moves to the given position.
     * Error shows the message with a retry button that runs the given action.
     */
    private void handleFilesResult(LoadResult<List<CloudFile>> data, int position, Runnable retry) {
        if (data == null) {
            return;
        }
        if (data.isLoading()) {
            errorView.setVisibility(View.GONE);
            return;
        }
        if (data.isSuccess()) {
            // An empty list calls finish(). It does not return, so the steps below still run with
            // the empty list while the activity closes.
            if (data.getData().size() == 0) {
                finish();
            }
            errorView.setVisibility(View.GONE);
            setCursor(new CloudFileCursor2(data.getData()));
            setCurrentPage(position);
            scrollIfFirst();
            updateFileInfo();
            return;
        }
        if (data.isError()) {
            PageUtils.showError(data.getError(), null, errorView.getStateText(), errorView.getReportText());
            errorView.setVisibility(View.VISIBLE);
            errorView.getButton().setVisibility(View.VISIBLE);
            // The click listener is replaced on each error, so a retry runs only the most recently
            // given action.
            errorView.getButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorView.setVisibility(View.GONE);
                    retry.run();
                }
            });
        }
    }

    /**
     * The 500 ms delay is measured on the root view. It runs after a sharing result reports
     * failure, and the anchor is looked up before posting.
     */
    private void showSnackbarDelayed() {
        ViewGroup anchorView = (ViewGroup) findAnchorView();
        anchorView.postDelayed(() -> showSnackbar(anchorView), 500);
    }

    /**
     * Registered in onCreate through collageResultLauncher. Only RESULT_OK is handled; the edited
     * collage arrives as a Uri under "collage" and is uploaded. A missing Uri is ignored.
     */
    private void onCollageResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Bundle extras = result.getData().getExtras();
            Uri collageUri = extras.getParcelable("collage");
            if (collageUri != null) {
                collageViewModel.uploadCollageFile(collageUri);
            }
        }
    }


    /**
     * Runs when the delete result LiveData reports success. It removes the current page's entry
     * from the list held by the files LiveData, changing that list in place, and rebuilds the
     * cursor. Example: with 3 files on page 2, index 2 is removed and 2 pages remain. An index
     * outside the list removes nothing.
     */
    private void onFileRemoved(LoadResult<List<CloudFile>> data) {
        if (data != null && data.isSuccess()) {
            LoadResult<List<CloudFile>> files = imageViewerViewModel.getFilesResult().getValue();
            List<CloudFile> value = files != null ? files.getData() : null;
            if (value != null) {
                int oldPosition = viewPager.getCurrentItem();
                if (value.isEmpty()) {
                    finish();
                }
                if (oldPosition >= 0 && oldPosition < value.size()) {
                    value.remove(oldPosition);
                    if (value.isEmpty()) {
                        finish();
                    }
                    setCursor(new CloudFileCursor2(value));
                }
            }
        }
    }
    /**
     * Casts the current page to SharedStateListener. A page that does not implement it throws
     * ClassCastException, and a null page throws NullPointerException.
     */
    private void setShareLinkResult(boolean sharedLinkAccess) {
        ((SharedStateListener) getCurrentFragment()).onSharedStateChanged(sharedLinkAccess);
    }

    /**
     * Asks the adapter whether the current index is still valid for the changed position. If it is
     * not, content observers are notified: the selected folder's URI in lower case, then either
     * the shared-folders URI or the general files change. The options menu is rebuilt in every
     * case.
     */
    private void invalidateCaches(int position) {
        boolean value = pagerAdapter.setCurrentIndexValid(viewPager.getCurrentItem(), position);
        if (!value) {
            if (getSelectedFolder() != null) {
                FileTreeHelper.notifyChangeThrottled(getContentResolver(), Uri.withAppendedPath(CloudFilesTreeProvider.FOLDER_URI, getSelectedFolder().toLowerCase()));
            }
            if (fromSharedFolders) {
                FileTreeHelper.notifyChangeThrottled(getContentResolver(), CloudFilesTreeProvider.SHARED_FOLDERS_URI);
            } else {
                CloudFilesTreeProvider.notifyFilesChanged(getContentResolver());
            }
        }
        invalidateOptionsMenu();
    }

    private String getSelectedFolder() {
        return actualFolder;
    }

    /**
     * Marks the data dirty and changed first, so the result sent by finish() reports the change on
     * every path below. A file-id viewer simply closes. A story viewer reloads the story. Without
     * a data set or args, the folder cursor is reloaded. Otherwise the data set is updated
     * according to its kind and the adapter is rebuilt.
     */
    @Override
    public void onSuccessWithData(String path, String operation, Bundle args) {
        LocationTracker.onDataChanged();
        dirtyFlag = true;
        dataChangedFlag = true;
        if (fileId != null) {
            finish();
            return;
        }
        super.onSuccessWithData(path, operation, args);
        if (StoryViewerContract.viewerIntents.hasRequest(getIntent())) {
            loadStoryFromIntent();
            return;
        }
        // This branch serves folder-based viewers. An empty adapter closes the viewer, and a known
        // folder gets a fresh cursor, which arrives through onOvidiusResult.
        if (this.largeData == null || args == null) {
            if (pagerAdapter.getCount() < 1) {
                this.finish();
            }
            if (actualFolder != null) {
                imageCursorViewModel.loadCursor(actualFolder);
            }
            return;
        }
        // index of selected file
        int position = args.getInt("e263dcdd-a78a-4798-aa3f-43044fbc9d97");
        // The key is the one showFileOptions puts into the file action dialog's bundle. When the
        // key is absent, Bundle.getInt returns 0.
        if (largeData instanceof CloudFileCursor) {
            CloudFileCursor largeDataCursor = (CloudFileCursor) this.largeData;
            // The first matching cursor kind wins. Each reload keeps the current page's LmdbKey so
            // the new cursor can reopen on the same file. A cursor of none of these kinds falls
            // through to showCloudFileAction, which reloads it as a gallery cursor.
            if (CloudFileCursor.isObjectAlbum(largeDataCursor)) {
                onObjectAlbumAction();
            } else if (CloudFileCursor.isFaceAlbum(largeDataCursor)) {
                onFaceAlbumAction();
            } else if (CloudFileCursor.isTripAlbum(largeDataCursor)) {
                onTripAlbumAction();
            } else if (CloudFileCursor.isUserAlbum(largeDataCursor)) {
                onUserAlbumAction();
            } else if (CloudFileCursor.isAlbumCursorInside(largeDataCursor)) {
                onAlbumAction();
            } else if (CloudFileCursor.isDuplicatesGroup(largeDataCursor)) {
                onDuplicatesGroupAction();
            } else {
                showCloudFileAction();
            }
        } else if (this.largeData instanceof ImageViewerDataContainer) {
            ((ImageViewerDataContainer) largeData).getFiles().remove(position);
        } else if (this.largeData instanceof DocumentCursor) {
            ((DocumentCursor) largeData).removeAt(position, DocumentCursor.RemoveType.DELETE);
        }
        // The pager does not refresh pages from a changed data set by itself, so a cloned adapter
        // is installed over the updated data.
        resetAdapter();
    }

    /**
     * Handles only viewers without a data set: an empty adapter closes the viewer, and a known
     * folder's cursor is requested again.
     */
    @Override
    public void onSuccess(String path, String operation, String target) {
        super.onSuccess(path, operation, target);
        if (largeData == null) {
            if (pagerAdapter.getCount() < 1) {
                finish();
            }
            if (actualFolder != null) {
                imageCursorViewModel.loadCursor(actualFolder);
            }
        }
    }

    @Override
    public void onRefresh() {
        showCloudFileAction();
    }

    /**
     * Acts only on a CloudFileCursor. It asks for the gallery cursor around the current page's
     * LmdbKey, and the new cursor arrives in onCloudFileCursorLoaded.
     */
    public void showCloudFileAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && cursor instanceof CloudFileCursor) {
            int currentItem = viewPager.getCurrentItem();
            LmdbKey key = pagerAdapter.getLmdbKey(currentItem);
            cloudFileCursorViewModel.reloadGalleryCursor(key, currentItem);
        }
    }
    /**
     * The key check guards against results for other keys. A missing success flag reads as false
     * (the Bundle default), so it too shows the failure snackbar.
     */
    private void onSingleSharingAsFileResult(String requestKey, Bundle resultData) {
        if(requestKey.equals("SINGLE_SHARING_AS_FILE_REQUEST_KEY")){
            boolean isSuccess = resultData.getBoolean("SINGLE_SHARING_AS_FILE_PARAM_IS_SUCCESS");
            if (!isSuccess) showSnackbarDelayed();
        }
    }

    /**
     * Success means a public link came back. The current page learns the new shared state either
     * way.
     */
    private void onSingleSharingAsLinkResult(String requestKey, Bundle resultData) {
        if(requestKey.equals("SINGLE_SHARING_AS_LINK_REQUEST_KEY")){
            boolean isSuccess = resultData.containsKey("SINGLE_SHARING_AS_LINK_PARAM_PUBLIC_LINK");
            setShareLinkResult(isSuccess);
            if(!isSuccess) showSnackbarDelayed();
        }
    }

    /**
     * Central page switch, reached from the pager listener, scrollToFirstPage and setCurrentPage.
     * A type-three file turns chrome on and any other file turns it off. The old page's image view
     * is told its size is ready and its xm1 thumbnail download is cancelled. Then the new page
     * becomes current, title and menu flags are refreshed, and the page change is reported with
     * the file's extension.
     */
    private void selectPage(int position) {
        CloudFile cloudFile = getCloudFileAt(position);
        if (cloudFile!=null && cloudFile.isTypeThree()) {
            setEnabled2(true);
        } else {
            setEnabled2(false);
        }
        imagePageViewModel.setPageData(new ViewerItemState(position,chromeVisible,isFavourite,isSystemUiHidden,isSwipeEnabled));
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 onPageSelected " + position + " " + currentPage);
        // Skips the tidy-up when no page was selected yet (-1) or when the old index lies past the
        // adapter's end after the data shrank.
        if (currentPage != -1 && pagerAdapter != null && pagerAdapter.getCount() > currentPage) {
            Fragment fragment = getFragmentAt(currentPage);
            if (fragment instanceof ImageViewerFragment) {
                ImageViewerFragment imageViewerFragment = (ImageViewerFragment) fragment;
                SubsamplingScaleImageView subsamplingView = imageViewerFragment.getSubsamplingView();
                if (subsamplingView != null) {
                    imageViewerFragment.onImageSizeReady(subsamplingView);
                    if (imageViewerFragment.getCloudFile() != null) {
                        CloudServiceHelper.cancelThumbDownload(imageViewerFragment.getPublicHash(), ThumbSize.xm1, null);
                    }
                }
            }
        }
        this.currentPage = position;
        updateFileInfo();
        onPostCreate();
        CloudMediaItem item = pagerAdapter != null ? pagerAdapter.getMediaItem(position) : null;
        if (item != null) {
            imagePageViewModel.onPageChanged(position, FileNameUtils.getExtension(item.name));
        }
    }

    /**
     * ViewPager reports a selection only when the item actually changes. Opening on the page
     * already shown therefore calls selectPage directly, but only if no page state has been
     * published yet. Example: opening at page 0 on a fresh pager gives changed false and no state,
     * so selectPage(0) runs here.
     */
    private void setCurrentPage(int position) {
        if (viewPager != null) {
            boolean changed = viewPager.getCurrentItem() != position;
            viewPager.setCurrentItem(position);
            imagePageViewModel.setCurrentIndex(position);
            if (!changed && imagePageViewModel.getPageDataLiveData().getValue() == null) {
                selectPage(position);
            }
        }
    }

    /**
     * Opens a folder's file with open type "file_details". With no storage id, file id or story,
     * initPageListener loads the folder cursor, and onLoadFinished finds the named file's page.
     */
    public static void launchFileDetails(Activity activity, String path, String fileName, int sortType) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("EXT_ACTUAL_FOLDER", path);
        intent.putExtra("EXT_ACTUAL_FILE", fileName);
        intent.putExtra("EXT_SORT_TYPE", sortType);
        intent.putExtra("E00011", "file_details");
        activity.startActivity(intent);
    }

    /**
     * Same as launchFileDetails, plus a message under START_SNACKBAR_MESSAGE for the screen to
     * show.
     */
    public static void launchFileDetailsWithMessage(Activity activity, String path, String fileName, int sortType, String message) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("EXT_ACTUAL_FOLDER", path);
        intent.putExtra("EXT_ACTUAL_FILE", fileName);
        intent.putExtra("EXT_SORT_TYPE", sortType);
        intent.putExtra("E00011", "file_details");
        intent.putExtra("START_SNACKBAR_MESSAGE", message);
        activity.startActivity(intent);
    }

    /**
     * Started for a result with request code 60237 and no window animation, and counted by the
     * overquota notifier.
     */
    public static void launchFileDetailsForResult(Activity activity, String path, String fileName, int sortType) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("EXT_ACTUAL_FOLDER", path);
        intent.putExtra("EXT_ACTUAL_FILE", fileName);
        intent.putExtra("EXT_SORT_TYPE", sortType);
        intent.putExtra("E00011", "file_details");
        activity.startActivityForResult(intent, 60237);
        activity.overridePendingTransition(0, 0);
        Analytics.getOverquotaNotifier().trackViewer();
    }

    /**
     * Uses request code 61000. The file id makes initPageListener load that single file through
     * imageViewerViewModel.
     */
    public static void launchForFileId(Fragment fragment, FileId fileId, String link, String type) {
        Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
        intent.putExtra("EXT_FILE_ID", fileId);
        intent.putExtra("E00011", type);
        intent.putExtra("EXTRA_GALLERY_DATA_REQUIRED_OPERATION", true);
        intent.putExtra("EXTRA_GALLERY_DATA_TYPE", link);
        fragment.startActivityForResult(intent, 61000);
        Analytics.getOverquotaNotifier().trackViewer();
    }

    /**
     * Wraps the list in an ImageViewerDataContainer and parks it in LargeDataKeeper, so only its
     * integer id travels in the intent. The viewer takes it back by id and opens at position.
     */
    public static void launchGalleryData(Fragment fragment, int requestCode, int position, List<CloudFile> uri, String link, String type) {
        Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
        intent.putExtra("EXTRA_GALLERY_DATA_REQUIRED_OPERATION", true);
        intent.putExtra("EXTRA_GALLERY_DATA_TYPE", link);
        ImageViewerDataContainer container = new ImageViewerDataContainer(uri);
        intent.putExtra("KEY_STORAGE_ID", LargeDataKeeper.getInstance().storeData(container));
        intent.putExtra("EXT_POSITION", position);
        intent.putExtra("E00011", type);
        fragment.startActivityForResult(intent, requestCode);
        Analytics.getOverquotaNotifier().trackViewer();
    }

    /**
     * A non-null selection is split by SearchWhereClause into SQL and its arguments.
     * onCreateLoader applies them only for shared folders. EXT_FROM_SEARCH is false, so the
     * swipeable pager is used.
     */
    public static void openViewer(String path, String name, int sortType, String link, String selection, String extension, Activity activity) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("EXT_ACTUAL_FOLDER", path);
        intent.putExtra("EXT_ACTUAL_FILE", name);
        intent.putExtra("EXT_SORT_TYPE", sortType);
        intent.putExtra("E00011", "files");
        intent.putExtra("EXT_FROM_SEARCH", false);
        intent.putExtra("path_for_open", link);
        intent.putExtra("ext", extension);
        if (selection != null) {
            SearchWhereClause searchWhereClause = new SearchWhereClause(selection);
            intent.putExtra("EXT_SELECTION", searchWhereClause.selection);
            intent.putExtra("EXT_SELECTION_ARGUMENTS", searchWhereClause.selectionArgs);
        }
        activity.startActivityForResult(intent, 60237);
        Analytics.getOverquotaNotifier().trackViewer();

    }

    /**
     * Opens the viewer on the named file of the folder; the file info and the file object are not
     * part of the viewer's intent.
     */
    public static void openViewerForFile(String path, String name, int sortType, CharSequence fileInfo, String selection, CloudFile file, Activity activity) {
        openViewer(path, name, sortType, null, selection, null, activity);
    }

    /**
     * documentCursorId must be an id the caller already stored in LargeDataKeeper. If nothing is
     * stored under it, initPageListener loads no pages.
     */
    public static void launchDocuments(Activity activity, int requestCode, int position, int documentId, int documentCursorId) {
        ImageViewerAnalyticsHelper.setFromGallery(false);
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra("KEY_STORAGE_ID", documentCursorId);
        intent.putExtra("EXT_POSITION", position);
        intent.putExtra("E00011", "documents");
        intent.putExtra("document_id_key", documentId);
        activity.startActivityForResult(intent, requestCode);
        Analytics.getOverquotaNotifier().trackViewer();
    }

    public static void launchAlbum(Fragment fragment, Album album, Integer id, Integer position) {
        Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
        intent.putExtra("KEY_STORAGE_ID", id);
        intent.putExtra("EXT_POSITION", position);
        intent.putExtra("E00011", ImageViewerAnalyticsHelper.albumScreenName(album));
        fragment.startActivityForResult(intent, 60237);
    }

    /**
     * Reads the gallery layer and current position from the cursor's extras and parks the cursor
     * in LargeDataKeeper. The layer's ordinal is mapped to a thumbnail cache choice. Passing
     * transitionOpts lets the shared-element transition start from the gallery view.
     */
    public static void launchGallery(Fragment fragment, ThumbProcessor thumbProcessor, CloudFileCursor imageData,
                                 boolean isOwnGallery, String transitionSource, Bundle transitionOpts) {
        Bundle extra = imageData.getExtras();
        int cacheLevel = extra.getInt("extra_gallery_level");
        int position = extra.getInt("extra_current_position");

        Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
        int id = LargeDataKeeper.getInstance().storeData(imageData);
        intent.putExtra("KEY_STORAGE_ID", id);
        intent.putExtra("EXT_POSITION", position);
        intent.putExtra("E00011", "gallery");
        intent.putExtra("EXTRA_CACHE_THUMB_LEVEL", thumbProcessor.toCacheChoice(GalleryLayer.values()[cacheLevel]));
        intent.putExtra("EXT_TRANSITION_SOURCE", transitionSource);
        fragment.startActivityForResult(intent, 60237, transitionOpts);

        ImageViewerAnalyticsHelper.trackGalleryScreen(isOwnGallery);
        Analytics.getOverquotaNotifier().trackViewer();
    }

    /**
     * Builds the storage-id launch extras as a Bundle, with the same keys the launch methods put
     * into intents.
     */
    public static Bundle createStorageBundle(int storageId, int position, String openType) {
        Bundle params = new Bundle();
        params.putInt("KEY_STORAGE_ID", storageId);
        params.putInt("EXT_POSITION", position);
        params.putString("E00011", openType);
        return params;
    }

    /**
     * Builds the file-id launch extras as a Bundle, with the same keys as launchForFileId.
     */
    public static Bundle createFileIdBundle(FileId fileId, String openType) {
        Bundle params = new Bundle();
        params.putSerializable("EXT_FILE_ID", fileId);
        params.putString("E00011", openType);
        return params;
    }

    /**
     * Only SelectedFilesEvent shows anything. The snackbar is posted 500 ms later on the root
     * view. Unit is returned for the Kotlin flow collector.
     */
    private Unit onAddToAlbumEvent(AddToUserAlbumEvent event) {
        if (event instanceof AddToUserAlbumEvent.SelectedFilesEvent) {
            ViewGroup anchor = (ViewGroup) findAnchorView();
            anchor.postDelayed(() -> showAddToAlbumSnackbar(anchor, event), 500);
        }
        return Unit.INSTANCE;
    }

    /**
     * The last argument comes from getCount(), which here returns the toolbar action container's
     * height.
     */
    private void showAddToAlbumSnackbar(ViewGroup anchor, AddToUserAlbumEvent event) {
        GallerySnackbar.make(anchor, -1, ((AddToUserAlbumEvent.SelectedFilesEvent) event).getFilesCount(), getCount())
                .show();
    }

    /**
     * Runs each time the promo LiveData emits a viewer config, building a new adapter from fields
     * read in onCreate, including the intent's path_for_open. It then wires the pager listener and
     * starts or restores the data load.
     */
    private void initPager(int maxDimension, int minDimension, Intent data, Bundle savedInstanceState, ViewerConfig viewerConfig) {
        pagerAdapter = new ImageViewerPageAdapter(
                getSupportFragmentManager(),
                thumbProcessor,
                getSelectedFolder(),
                maxDimension,
                minDimension,
                openType,
                cacheThumbLevel,
                storyRequest,
                remoteParamsProvider,
                viewerConfig,
                ovidiusStateHolderProvider.get(),
                data.getStringExtra("path_for_open")
        );

        initPageListener(savedInstanceState, data);
    }

    /**
     * A fresh start records the current orientation. After recreation, the saved value is compared
     * with the current one to set orientationChanged.
     */
    private void initOrientation(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            initialOrientation = getResources().getConfiguration().orientation;
        } else {
            initialOrientation = savedInstanceState.getInt("BUNDLE_INITIAL_ORIENTATION");
            int orientation = getResources().getConfiguration().orientation;
            if (initialOrientation == orientation) {
                orientationChanged = false;
            } else {
                orientationChanged = true;
            }
        }
    }

    /**
     * isSystemUiHidden becomes true only when none of the low-profile, hide-navigation and
     * fullscreen flags is set. For example, visibility 0 gives true, and any value containing
     * FULLSCREEN gives false. The new state is then published for the current page.
     */
    private void updateSystemUiState(int visibility) {
        isSystemUiHidden = (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0 && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        imagePageViewModel.setPageData(new ViewerItemState(viewPager.getCurrentItem(),chromeVisible,isFavourite,isSystemUiHidden,isSwipeEnabled));
    }
    @Override
    public void onTransitionCancel(Transition transition) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 onTransitionCancel");
    }

    @Override
    public void onTransitionStart(Transition transition) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 onTransitionStart");
    }

    @Override
    public void onTransitionPause(Transition transition) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 onTransitionPause");
    }

    @Override
    public void onTransitionResume(Transition transition) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 onTransitionResume");
    }

    /**
     * Once the enter transition ends, the current page, if it is an image page, is told it is
     * shown. An empty adapter skips this.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 onTransitionEnd");
        if (pagerAdapter.getCount() != 0) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof ImageViewerFragment) {
                ((ImageViewerFragment) fragment).onImageShown();
            }
        }
    }

    /**
     * Builds the pager listener, then fills the pager from saved state or from the launch intent,
     * and finally attaches the ViewModel observers. The observers are attached after the loads
     * start; LiveData hands the latest value to a new observer, so results that are already
     * present still arrive.
     */
    private void initPageListener(Bundle savedInstanceState, Intent data) {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            private int lastPosition = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
                // A user drag clears pageChanging, so story-open analytics fire for pages reached
                // by swiping.
                if(state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pageChanging = false;
                }
            }

            @Override
            public void onPageScrolled(int positionCursor, float positionOffset, int positionOffsetPixels) {
                // The first scroll callback only records its position; any later one turns the
                // swipe hint flag off. Example: the first call sees -1 and stores 3, and the next
                // call calls setSwipeEnabledFlag(false).
                if (lastPosition != -1) {
                    setSwipeEnabledFlag(false);
                }
                lastPosition = positionCursor;
            }

            @Override
            public void onPageSelected(int positionCursor) {
                selectPage(positionCursor);
                CloudMediaItem item = pagerAdapter.getMediaItem(positionCursor);
                if (item != null) {
                    imagePageViewModel.sendMediaItemAnalytics(item);
                    if(!pageChanging){
                        imagePageViewModel.sendStoryOpenAnalytics(
                                openType,
                                "none",
                                false,
                                "none",
                                item,
                                storyRequest == null ? null : storyRequest.getStoryData()
                        );
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter.setUseDirectPaths(fromSharedFolders);
        pagerAdapter.setSelectedFileName(transitionSource);
        // Restore path: take the data set back by its saved id. If the keeper no longer has it,
        // restoreLargeData asks for the cursor again from the saved snapshot key. Failing that, a
        // container saved to a file is loaded and the file is deleted.
        if (savedInstanceState != null) {
            bottomMenuInitialised = savedInstanceState.getBoolean("BOTTOM_MENU_WAS_INITIALISED");
            int position = savedInstanceState.getInt("EXT_POSITION", 0);
            if (savedInstanceState.containsKey("KEY_STORAGE_ID")) {
                int id = savedInstanceState.getInt("KEY_STORAGE_ID", -1);
                largeData = LargeDataKeeper.getInstance().takeData(id);
                if (largeData == null && !restoreLargeData(savedInstanceState, position)) {
                    String path = savedInstanceState.getString("4c8149ec-3fce-4053-a268-5cebabee7ea9");
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            largeData = ImageViewerDataContainer.load(path);
                            // The file is deleted right after a successful load. A failed load is
                            // only logged and leaves largeData null, so no pages are set here.
                            new File(path).delete();
                        } catch (Exception e) {
                            CloudLogger.logDebug("", null, false, () -> e.toString());
                        }
                    }
                }
            }
            if (largeData != null) {
                setCursor(LargeToCursorTransformer.getCursor(largeData));
                scrollIfFirst();
                loaded = true;
            }
            // Moves to the saved page even when the data will arrive later through a ViewModel.
            setCurrentPage(position);
        }  else {
            // Fresh start. Sources are tried in this order: storage id, file id, story request,
            // loader for shared folders or documents, and finally the folder cursor from
            // ImageCursorViewModel.
            int id = data.getIntExtra("KEY_STORAGE_ID", -1);
            if (-1 != id) {
                largeData = LargeDataKeeper.getInstance().takeData(id);
                if (largeData != null) {
                    int position = data.getIntExtra("EXT_POSITION", 0);
                    setCursor(LargeToCursorTransformer.getCursor(largeData));
                    setCurrentPage(position);
                    scrollIfFirst();
                    loaded = true;
                }
            } else if (fileId != null) {
                if (savedInstanceState == null) {
                    imageViewerViewModel.loadFileIds(Collections.singletonList(fileId));
                }
            } else if (StoryViewerContract.viewerIntents.hasRequest(data)) {
                StoryOpenViewerContract.Request request = StoryViewerContract.viewerIntents.getRequest(data);
                // A result already held by the ViewModel skips the request, so later promo
                // emissions do not convert the story again; the observer below delivers the cached
                // result.
                if (request != null && savedInstanceState == null && storyViewModel.getResultLiveData().getValue() == null) {
                    storyViewModel.storyToCloudFiles(request.getStoryData(), request.getCurrentPath(), false);
                }
            } else if (fromSharedFolders || "documents".equalsIgnoreCase(openType)) {
                LoaderManager.getInstance(this).initLoader(0, null, this);
            } else {
                imageCursorViewModel.loadCursor(actualFolder);
            }
        }
        if (savedInstanceState != null) {
            dataChangedFlag = savedInstanceState.getBoolean("EXTRA_CHANGE_DATA_FLAG");
            largeDataChanged = savedInstanceState.getBoolean("EXT_CHANGE_LARGE_DATA", false);
            largeFavouriteChanged = savedInstanceState.getBoolean("EXT_CHANGE_LARGE_FAVOURITE_DATA", false);
            dirtyFlag = savedInstanceState.getBoolean("EXT_DIRTY_FLAG", false);
            // After recreation, the next page selection does not send story-open analytics until
            // the user drags again.
            pageChanging = true;
        }
        initOrientation(savedInstanceState);
        updateFileInfo();
        systemUiListener = new DelegatingTransitionListener(this);
        storyViewModel.getResultLiveData().observe(this,this::onStoryResult);
        imageViewerViewModel.getFilesResult().observe(this, this::onFilesLoaded);
        imageViewerViewModel.getDeleteResult().observe(this, this::onFileRemoved);
        imageCursorViewModel.getCursorLiveData().observe(this, this::onOvidiusResult);
        cloudFileCursorViewModel.getCursorLiveData().observe(this, this::onCloudFileCursorLoaded);
        KtxExt.collectWithLifecycleOwner(imageViewerViewModel.getPromoEvents(), this, this::onSheetAction);
        KtxExt.collectWithLifecycleOwner(imageViewerViewModel.getEffectFlow(), this, this::onSharingEvent);
    }

    @Override
    public void onMenuPopulated(){
        // Shows the sharing tooltip once, when the sharing action first appears.
        // bottomMenuInitialised is saved across recreation so the tooltip is not shown again.
        if(toolbarController.getActionContainer().findViewById(R.id.menu_sharing) != null && !bottomMenuInitialised){
            bottomMenuInitialised = true;
            sharingTooltipDelegate.checkAndShowTooltip(this, new SharingTooltip());
        }
    }

    /**
     * Maps each sharing event kind to its dialog: the older one goes through
     * SharingDialogLauncher, the newer one through the sharing feature API with the file's path.
     */
    private Unit onSharingEvent(SharingDialogEvent event) {
        if (event instanceof SharingDialogEvent.ShowOldSingleSharingDialog) {
            SharingDialogEvent.ShowOldSingleSharingDialog showNewSingleSharingDialog = (SharingDialogEvent.ShowOldSingleSharingDialog) event;
            SharingDialogLauncher.INSTANCE.shareFile(this, showNewSingleSharingDialog.getCloudFile(), showNewSingleSharingDialog.getSource(), showNewSingleSharingDialog.getSharingPlace(), showNewSingleSharingDialog.getData(), sharingAnalytics);
        }
        if (event instanceof SharingDialogEvent.ShowNewSingleSharingDialog) {
            SharingDialogEvent.ShowNewSingleSharingDialog showNewSingleSharingDialog = (SharingDialogEvent.ShowNewSingleSharingDialog) event;
            sharingFeatureApi.openSharing(getSupportFragmentManager(), showNewSingleSharingDialog.getCloudFile().getPath(), showNewSingleSharingDialog.getSharingPlace(), showNewSingleSharingDialog.getSharingSource(), showNewSingleSharingDialog.getConfig());
        }
        return Unit.INSTANCE;
    }

    /**
     * Opens the promo sheet only for ShowSynolioSheet in portrait, and marks the promo as shown so
     * it is not offered again.
     */
    private Unit onSheetAction(SheetAction sheetAction) {
        if (shouldShowSheet(sheetAction)) {
            SheetAction.ShowSynolioSheet showSynolioSheet = (SheetAction.ShowSynolioSheet) sheetAction;
            openAnalyticsFragment(showSynolioSheet.getMountPoint(), showSynolioSheet.getParams());
            imageViewerViewModel.promoShown(showSynolioSheet);
        }
        return Unit.INSTANCE;
    }

    private boolean shouldShowSheet(SheetAction sheetAction) {
        return sheetAction instanceof SheetAction.ShowSynolioSheet
                && !ScreenUtils.isLandscape(this);
    }

    private void showCsatDialog(CSATUserInfo userInfo) {
        CSATEvsaNixDialog dialog = CSATEvsaNixDialog.newInstance(userInfo.getUserEmail(), userInfo.getTriggerType().getSurveyId(), userInfo.getQuestionText());
        dialog.show(getSupportFragmentManager(), "CSATEvsaNixDialog");
    }

    /**
     * ViewPager does not report its initial item as selected, so when the pager sits on page 0 the
     * selection is triggered manually after the next layout pass.
     */
    private void scrollIfFirst() {
        if (viewPager.getCurrentItem() == 0) {
            viewPager.post(this::scrollToFirstPage);
        }
    }

    /**
     * The posted call may run after the activity was destroyed, hence the check.
     */
    private void scrollToFirstPage() {
        if (!isDestroyed()) {
            pageChangeListener.onPageSelected(0);
        }
    }
    /**
     * Installs a clone of the adapter over the changed data and returns to the same page without
     * animation. largeDataChanged tells the caller the data set changed, and an empty result
     * closes the viewer.
     */
    private void resetAdapter() {
        int pos = viewPager.getCurrentItem();
        pagerAdapter = pagerAdapter.cloneAdapter();
        viewPager.setAdapter(pagerAdapter);
        if (pos >= 0) {
            viewPager.setCurrentItem(pos, false);
            imagePageViewModel.setCurrentIndex(pos);
        }
        dirtyFlag = false;
        largeDataChanged = true;
        if (pagerAdapter.getCount() == 0) {
            finish();
        }
    }

    public CloudFile getSelectedFile() {
        return pagerAdapter.getCloudFile(currentPage);
    }


    public View findAnchorView() {
        return findViewById(R.id.image_viewer_root);
    }

    public View getBackgroundView() {
        return findAnchorView();
    }

    /**
     * Asks the cursor ViewModel to rebuild the saved CloudFileCursor, testing the marker keys
     * written by onSaveInstanceState in a fixed order. Each match rebuilds a SnapshotKey from the
     * saved id and timestamp, and the cursor arrives later in onCloudFileCursorLoaded. Returns
     * false when no marker is present.
     */
    private boolean restoreLargeData(Bundle data, int position) {
        if (data.getBoolean("a856382f-fe20-44ec-bad8-2733ca21fc7d", false)) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestGalleryCursor(key, position);
            return true;
        }
        // -1 means no album level was saved; 0 is a valid level.
        int level = data.getInt("0e4991f6-80a8-11eb-9439-0242ac130002", -1);
        if (level >= 0) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            AlbumLevel albumLevel = AlbumLevel.byOrdinal(level);
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestAlbumCursor(albumLevel, key, position);
            return true;
        }
        // For the string markers, an empty string means absent, matching the default passed to
        // getString.
        String userAlbumId = data.getString("d46a20ea-8cb8-4836-a53d-8acfbf9513b1", "");
        if (!userAlbumId.equals("")) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestUserAlbumCursor(userAlbumId, key, position);
            return true;
        }
        String duplicatesGroup = data.getString("j98f76ud-5rf9-2409-y78e-8kvgdy9513b1", "");
        if (!duplicatesGroup.equals("")) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestDuplicatesGroupCursor(duplicatesGroup, key, position);
            return true;
        }
        String objectAlbumId = data.getString("a3cb732e-8634-41ee-9c68-06787fde55c2", "");
        if (!objectAlbumId.equals("")) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestObjectAlbumCursor(objectAlbumId, key, position);
            return true;
        }
        String faceId = data.getString("44e165e3-e4cb-450c-8b9d-24dc99fd34ae", "");
        if (!faceId.equals("")) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestFaceAlbumCursor(faceId, key, position);
            return true;
        }
        String tripAlbumId = data.getString("dd02ed5d-18fb-44b8-abcf-f4e2eb4a07c1", "");
        if (!tripAlbumId.equals("")) {
            int id = data.getInt("470505d0-2a8a-11eb-adc1-0242ac120002");
            long ts = data.getLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb");
            SnapshotKey key = new SnapshotKey(id, ts);
            cloudFileCursorViewModel.requestTripAlbumCursor(tripAlbumId, key, position);
            return true;
        }
        return false;
    }

    /**
     * Handles cursors requested by restoreLargeData and the reload methods. A loaded cursor
     * becomes the data set and opens at the position stored in its extras. An empty cursor closes
     * the viewer. An album cursor stops there, while other kinds still install the empty cursor.
     */
    private void onCloudFileCursorLoaded(Resource<CloudFileCursor> res) {
        if (res == null) {
            return;
        }
        if (res instanceof Resource.Loading) {
            errorView.setVisibility(View.GONE);
            return;
        } else if (res instanceof Resource.Success) {
            CloudFileCursor cursor = res.dataOrNull();
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    finish();
                    if (CloudFileCursor.isAlbumCursorInside(cursor)) {
                        return;
                    }
                }
                errorView.setVisibility(View.GONE);
                largeData = cursor;
                int newPosition = cursor.getExtras().getInt("extra_current_position");
                setCursor(cursor);
                setCurrentPage(newPosition);
                loaded = true;
                updateFileInfo();
                scrollIfFirst();
                return;
            }
        }

        // Reached on Resource.Failure, and also for a Success with a null cursor, which shows a
        // generic message.
        String message;
        if (res instanceof Resource.Failure) {
            message = ((Resource.Failure<?>)res).getThrowable().getMessage();
        } else {
            message = "error";
        }

        PageUtils.showError(
                new RuntimeException(message),
                null,
                errorView.getStateText(),
                errorView.getReportText()
        );
        errorView.setVisibility(View.VISIBLE);
        errorView.getButton().setVisibility(View.VISIBLE);
    }

    /**
     * Shows a fixed text from resources with duration 0.
     */
    private void showSnackbar(ViewGroup anchorView) {
        String text = getString(2132087114);
        TextSnackbarFactory.INSTANCE.makeText(anchorView, text, 0).show();
    }

    /**
     * Receives the folder cursor from ImageCursorViewModel. Null and loading values are ignored.
     * Success goes through onLoadFinished with no loader, the same path as the CursorLoader. When
     * the intent carries an "ext" extension, a named report event is sent for success and for
     * error.
     */
    private void onOvidiusResult(LoadResult<Cursor> res) {
        if (res == null || res.isLoading()) {
            return;
        }
        String type = getIntent().getStringExtra("ext");
        if (res.isError()) {
            if (type != null) {
                String event = "on_ovidius_show_error_" + type;
                ReportExtensionsKt.report(ReportDsl.named(event));
                CloudLogger.cLogT("", "OVIDIUS_OPEN_HELPER".getClass(), true, () -> "show_error_" + type);
            }
        } else {
            onLoadFinished(null, res.getData());
            if (type != null) {
                String event = "on_ovidius_show_success_" + type;
                ReportExtensionsKt.report(ReportDsl.named(event));
                CloudLogger.cLogT("", "OVIDIUS_OPEN_HELPER".getClass(), true, () -> "show_success_" + type);
            }
        }
    }

    /**
     * Like the other album reloads below, it acts only when the adapter's cursor is of its own
     * kind. It reads the album id from the cursor and keeps the current page's LmdbKey so the
     * reloaded cursor reopens on the same file.
     */
    private void onFaceAlbumAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isFaceAlbum(cursor)) {
            int position = viewPager.getCurrentItem();
            String faceId =  CloudFileCursor.getFaceAlbumId(cursor);
            LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
            cloudFileCursorViewModel.reloadFaceAlbumCursor(faceId, currentKey, position);
        }
    }

    /**
     * Reloads a user album cursor around the current file's key; called after successful
     * operations in a user album.
     */
    public void onUserAlbumAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isUserAlbum(cursor)) {
            int position = viewPager.getCurrentItem();
            String userId = CloudFileCursor.getUserAlbumId(cursor);
            LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
            cloudFileCursorViewModel.reloadUserAlbumCursor(userId, currentKey, position);
        }
    }

    /**
     * The album level is stored in the cursor as an ordinal and converted back with
     * AlbumLevel.byOrdinal.
     */
    public void onAlbumAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isAlbumCursorInside(cursor)) {
            int position = viewPager.getCurrentItem();
            int albumLevel = CloudFileCursor.getAlbumLevel(cursor);
            LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
            cloudFileCursorViewModel.reloadLocalAlbumCursor(AlbumLevel.byOrdinal(albumLevel), currentKey, position);
        }
    }

    private void onObjectAlbumAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isObjectAlbum(cursor)) {
            int position = viewPager.getCurrentItem();
            String objectId = CloudFileCursor.getObjectAlbumId(cursor);
            LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
            cloudFileCursorViewModel.reloadObjectAlbumCursor(objectId, currentKey, position);
        }
    }

    private void onTripAlbumAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isTripAlbum(cursor)) {
            int position = viewPager.getCurrentItem();
            String tripAlbumId = CloudFileCursor.getTripAlbumId(cursor);
            LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
            cloudFileCursorViewModel.reloadTripAlbumCursor(tripAlbumId, currentKey, position);
        }
    }

    private void onDuplicatesGroupAction() {
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isDuplicatesGroup(cursor)) {
            int position = viewPager.getCurrentItem();
            String duplicatesGroupId = CloudFileCursor.getDuplicatesGroupId(cursor);
            LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
            cloudFileCursorViewModel.reloadDuplicatesGroupCursor(duplicatesGroupId, currentKey, position);
        }
    }

    /**
     * Continues the action that asked for read permission (request code 2) once all permissions
     * are granted. pendingRequestCode decides between opening the file and showing its details,
     * and in the details case it is passed as the position argument. Any other outcome requests
     * the permissions again with code -1.
     */
    private void onReadStorageResult(Collection<PermissionState> permissions, int intentRequestCode) {
        if (intentRequestCode == 2 && PermissionStatesKt.areAllGranted(permissions)) {
            int position = viewPager.getCurrentItem();
            if (position != -1) {
                CloudFile file = getCloudFileAt(position);
                if (file != null) {
                    if (pendingRequestCode == R.id.menu_file) {
                        openFileAction(getCurrentFragment(), file);
                    } else {
                        showFileDetails(file, pendingRequestCode);
                    }
                }
            }
        } else {
            readStorageDelegate.requestPermissions(-1, true);
        }
    }

    /**
     * Same flow as the read-permission handler, but for write permission, which openFileAction
     * requests with code 2.
     */
    private void onWriteStorageResult(Collection<PermissionState> permissions, int intentRequestCode) {
        if (intentRequestCode == 2 && PermissionStatesKt.areAllGranted(permissions)) {
            int position = viewPager.getCurrentItem();
            if (position != -1) {
                CloudFile file = getCloudFileAt(position);
                if (file != null) {
                    if (pendingRequestCode == R.id.menu_file) {
                        openFileAction(getCurrentFragment(), file);
                    } else {
                        showFileDetails(file, pendingRequestCode);
                    }
                }
            }
        } else {
            writeStorageDelegate.requestPermissions(-1, true);
        }
    }

    /**
     * Dispatches a toolbar or menu action on the current page's file. The file's parent location
     * stands in when no folder was given. A null answer from the controller counts as not handled.
     */
    public boolean onFileActionSelected(int id) {
        int position = viewPager.getCurrentItem();
        if (position == -1) {
            return false;
        }
        CloudFile cloudFile = getCloudFileAt(position);

        if (cloudFile == null) {
            return false;
        }
        String folderParent;
        String selectedFolder = getSelectedFolder();
        if (selectedFolder == null) {
            folderParent = cloudFile.getParentLocation();
        } else {
            folderParent = selectedFolder;
        }
        Boolean isHandled = toolbarController.handleMenuClick(position, cloudFile, folderParent, id, vpnRepository);
        return isHandled != null ? isHandled : false;
    }

    /**
     * The ViewModels are obtained before anything observes them, and the content view is set
     * before any findViewById. Intent extras are read into fields here because initPager, which
     * runs later when the promo config arrives, builds the adapter from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionUtils.setupEdgeToEdge(this);
        setOrientationSafely(2);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        imageViewerViewModel = viewModelProvider.get(ImageViewerViewModel.class);
        imagePageViewModel = ImagePageViewModel.fromActivity(this);
        imageCursorViewModel = viewModelProvider.get(ImageCursorViewModel.class);
        cloudFileCursorViewModel = viewModelProvider.get(CloudFileCursorViewModel.class);
        storyViewModel = viewModelProvider.get(StoryToCloudFilesViewModel.class);
        collageViewModel = viewModelProvider.get(OpenCollageViewModel.class);
        addToAlbumViewModel = viewModelProvider.get(AddToUserAlbumViewModel.class);
        folderViewModel = viewModelProvider.get(FolderViewModel.class);
        folderDelegate = new FolderDelegate();
        folderDelegate.collect(this, folderViewModel.getWritePermitted(), this);
        collageResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCollageResult
        );
        // The swipe flag starts from whether the swipe hint is visible; the first real scroll
        // turns it off.
        isSwipeEnabled = imagePageViewModel.isHintVisible();
        // isFavourite actually tracks whether the viewer toolbar is shown. It starts from the
        // saved preference, and setToolbarVisible writes it back.
        isFavourite = Preferences.getInstance().isViewerToolbarShown();
        setContentView(2131624383);
        errorView = (ErrorAreaView) findViewById(R.id.errorAreaView);
        titleView = (TextView) findViewById(R.id.titleText);
        subtitleView = (TextView) findViewById(R.id.subtitleText);
        permissionHelper = new LoadingOverlay(this);
        toolbarController = ViewerMenuController.create(this);
        // Toolbar callbacks mostly send analytics. Sharing goes through imageViewerViewModel's
        // event handler, which answers on the effect flow handled by onSharingEvent.
        toolbarController.setActionListener(new ViewerMenuController.ViewerActionListener() {

            @Override
            public void onDeleteClicked() {
                imagePageViewModel.onRefresh(openType);
            }

            @Override
            public void onFileActionClicked() {
                CloudFile item = getCurrentFile();
                imagePageViewModel.sendFileActionAnalytics(openType, item.name, item.getParentLocation());
            }

            @Override
            public void onShare(CloudFile file, SharingPlace sharingPlace,
                                   SharingSource sharingSource, Bundle data, String comment) {
                imagePageViewModel.sendLocalActionAnalytics(openType);
                imageViewerViewModel.getEventHandler().invoke(new ShareButtonEvent.ShareButtonClicked(file, sharingPlace, sharingSource, data, comment));
            }

            @Override
            public void onEditClicked() {
                imagePageViewModel.trackViewerClosed();
            }
        });
        toolbarController.setMenuPopulatedListener(this);

        Intent intent = getIntent();
        fileId = (FileId) intent.getSerializableExtra("EXT_FILE_ID");
        cacheThumbLevel = (CacheListChoice) intent.getSerializableExtra(
                "EXTRA_CACHE_THUMB_LEVEL");
        // Launches that pass no cache level use DAYS.
        if(cacheThumbLevel == null){
            cacheThumbLevel = CacheListChoice.DAYS;
        }
        transitionSource = intent.getStringExtra("EXT_TRANSITION_SOURCE");
        fromSharedFolders = intent.getBooleanExtra(
                "EXT_FROM_MY_SHARED_FOLDERS",
                false);
        fromSearch = intent.getBooleanExtra("EXT_FROM_SEARCH", false);
        actualFolder = intent.getStringExtra("EXT_ACTUAL_FOLDER");
        actualFile = intent.getStringExtra("EXT_ACTUAL_FILE");
        sortType = intent.getIntExtra("EXT_SORT_TYPE", 0);
        selection = intent.getStringExtra("EXT_SELECTION");
        selectionArgs = intent.getStringArrayExtra("EXT_SELECTION_ARGUMENTS");
        openType = intent.getStringExtra("E00011");
        storyRequest = StoryViewerContract.parseRequest(intent);
        folderViewModel.checkWriteToSharedFolderPermitted(actualFolder);
        DimensionUtils.doOnApplyWindowInsets(findAnchorView(), this::applyWindowInsets);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Display height and width at creation are passed to the adapter as the larger and smaller
        // page dimensions.
        final int maxDimension = metrics.heightPixels;
        final int minDimension = metrics.widthPixels;
        SwipeDisabledViewPager swipeDisabledViewPager = findViewById(R.id.swipeDisabledViewPager);
        FixCrashViewPager cloudViewPager = findViewById(R.id.viewPagerFixCrash);
        // Search results use the pager that cannot be swiped, so only the chosen file is browsed.
        if (fromSearch) {
            swipeDisabledViewPager.setVisibility(View.VISIBLE);
            cloudViewPager.setVisibility(View.GONE);
            viewPager = swipeDisabledViewPager;
        } else {
            swipeDisabledViewPager.setVisibility(View.GONE);
            cloudViewPager.setVisibility(View.VISIBLE);
            viewPager = cloudViewPager;
        }
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);

        ScreenUtils.setSystemUiStyle(this.getWindow().getDecorView(), false);
        // no navbar available?
        boolean keys1 = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean keys2 = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // With neither a permanent menu key nor a back key, the system UI starts as hidden.
        if (!keys1 && !keys2) {
            isSystemUiHidden = true;
        }
        getWindow().getDecorView()
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        updateSystemUiState(visibility);
                    }
                });

        // The pager is built only after the viewer config arrives. Until then pagerAdapter is
        // null.
        imageViewerViewModel.getPromoLiveData().observe(this,
                viewerConfig -> initPager(maxDimension, minDimension, intent, savedInstanceState, viewerConfig));

        imageViewerViewModel.getSurveyLiveData().observe(this, this::showCsatDialog);

        KtxExt.collectWithLifecycleOwner(addToAlbumViewModel.getEffects(), this, this::onAddToAlbumEvent);

        // The delegates register with the ActivityResultRegistry here, because such registrations
        // must happen before the activity is started.
        readStorageDelegate.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
        writeStorageDelegate.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());

        // Observing with an empty observer keeps the screenshot LiveData active for this
        // activity's lifecycle. This is skipped under Espresso and when the feature is off.
        if (!EspressoDetector.isEspressoAvailable() && this.screenshotDetectionApi.isEnabled()) {
            this.screenshotDetectionApi.createDetector(this)
                    .getScreenshotEvents(this, Place.HOME_VIEWER)
                    .observe(this, unit -> {});
        }

        // Sharing dialogs report back through fragment results under these two keys; each handler
        // checks the key again.
        getSupportFragmentManager().setFragmentResultListener(
                "SINGLE_SHARING_AS_FILE_REQUEST_KEY",
                this,
                (requestKey, resultData) -> onSingleSharingAsFileResult(requestKey, resultData)
        );
        getSupportFragmentManager().setFragmentResultListener(
                "SINGLE_SHARING_AS_LINK_REQUEST_KEY",
                this,
                (requestKey, resultData) -> onSingleSharingAsLinkResult(requestKey, resultData)
        );

    }

    /**
     * Pads the header on the left, top and right and the info panel on the left, right and bottom
     * by the system bar and cutout insets, keeping each view's other padding. The insets are
     * returned unconsumed.
     */
    private WindowInsetsCompat applyWindowInsets(
            View rootView,
            WindowInsetsCompat insetsCompat,
            Rect rectToSave) {
        Insets systemInsets = insetsCompat.getInsets(
                WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.systemBars()
        );
        View headerView = findViewById(R.id.imageViewHeader);
        if (headerView != null) {
            headerView.setPadding(
                    systemInsets.left,
                    systemInsets.top,
                    systemInsets.right,
                    headerView.getPaddingBottom()
            );
        }
        View infoDialog = findViewById(R.id.include_image_info);
        if (infoDialog != null) {
            infoDialog.setPadding(
                    systemInsets.left,
                    infoDialog.getPaddingTop(),
                    systemInsets.right,
                    systemInsets.bottom
            );
        }

        return insetsCompat;
    }


    /**
     * Cancels all downloads, unhooks the transition listener and releases views for collection.
     * The audio service is stopped only when the activity is finishing, not on a configuration
     * change.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloudServiceHelper.cancelAllFilesDownloading();
        if (systemUiListener != null) {
            systemUiListener.setDelegate(null);
            systemUiListener = null;
        }

        if (pageIndicator != null) {
            pageIndicator.release();
            pageIndicator = null;
        }
        pagerAdapter = null;
        viewPager = null;
        titleView = null;
        subtitleView = null;
        if (toolbarController != null) {
            toolbarController.detach();
            toolbarController = null;
        }
        permissionHelper = null;

        if (isFinishing()) {
            stopService(new Intent(this, SimpleAudioService.class));
        }
    }

    /**
     * Rebuilds the menu from scratch each time. It uses the type and viewer flags set by
     * updateFileInfo and onCreateOptionsMenu, so those must run first for the current page.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        boolean hasContent = pagerAdapter != null && pagerAdapter.getCount() != 0;

        boolean isWritePermitted = folderViewModel.isWritePermitted();
        int tintPropertiesColor = getColor(2131100341);
        int tintMenuColor = getColor(2131100342);

        toolbarController.refreshMenu(
                menu,
                hasContent,
                typeOneFile,
                typeThreeFile,
                unsupportedViewer,
                isWritePermitted,
                tintPropertiesColor,
                tintMenuColor,
                remoteParamsProvider
        );

        return true;
    }

    /**
     * Builds the shared-folders or documents cursor. The shared query excludes four file states
     * and requires mime_type equal to "1". An extra selection is ANDed on and its arguments follow
     * the five fixed ones: for example, "name LIKE ?" with one argument gives six arguments.
     * Folders sort first. Any other open type throws, because those cursors come from
     * ImageCursorViewModel.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "ImageViewer:onCreateLoader");
        String sort = UploadSortHelper.getSortOrderSql(sortType);
        if (fromSharedFolders) {
            List<String> selectionArgsList = new ArrayList<>();
            selectionArgsList.add(String.valueOf(FileState.DELETING));
            selectionArgsList.add(String.valueOf(FileState.WAIT_UPLOADING));
            selectionArgsList.add(String.valueOf(FileState.UPLOADING));
            selectionArgsList.add(String.valueOf(FileState.UPLOADING_ERROR));
            selectionArgsList.add(String.valueOf(1));
            boolean noSelection = TextUtils.isEmpty(selection);
            String selectQuery = "state NOT IN (?, ?, ?, ?) AND mime_type=?";
            if (!noSelection) {
                if (selectionArgs != null && selectionArgs.length > 0) {
                    selectionArgsList.addAll(Arrays.asList(selectionArgs));
                }
                selectQuery = "state NOT IN (?, ?, ?, ?) AND mime_type=? AND " + selection;
            }
            String cloudSortQuery = TextUtils.isEmpty(sort) ? "isfolder DESC" : "isfolder DESC, " + sort;
            return new CursorLoader(this, CloudFilesTreeProvider.SHARED_FOLDERS_URI, null, selectQuery,
                    selectionArgsList.toArray(new String[selectionArgsList.size()]),
                    cloudSortQuery);
        }
        if (!"documents".equalsIgnoreCase(openType)) {
            throw new IllegalStateException("Use cursor from view model!");
        }
        Uri.Builder uriBuilder = CloudFilesTreeProvider.DOCUMENTS_URI.buildUpon();
        return new CursorLoader(this, uriBuilder.build(), CloudFilesTreeProvider.DOCUMENTS_PROJECTION, null, null, null);
    }

    /**
     * Receives a cursor from the loader or from onOvidiusResult and works on a copy. On the first
     * load with a target file, the start page is the row whose path matches; later loads keep the
     * current page clamped to the new size. The cursor is then installed and the pager moved
     * without animation.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished");
        if (cursor.isClosed()) {
            CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished cursor is null");
            return;
        }
        Cursor data = CursorCopier.copy(cursor);
        CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished cursor.getCount() = " + data.getCount());

        
        if (data.moveToFirst()) {
            if (actualFile != null && !pathResolved) {
                // Column preference: full_path_and_name, then fullpath, then name. If none exists,
                // k stays -1 and getString fails.
                int k = data.getColumnIndex("full_path_and_name");
                if (k == -1) {
                    k = data.getColumnIndex("fullpath");
                }
                if (k == -1) {
                    k = data.getColumnIndex("name");
                }
                String cutPath = actualFile;
                // With a known folder, the target is the folder joined with the file name;
                // otherwise actualFile already holds a full path.
                if (getSelectedFolder() != null) {
                    cutPath = CloudFileSystemObject.joinPath(getSelectedFolder(), actualFile);
                }
                do {
                    // Rows may contain doubled slashes, so they are collapsed before comparing.
                    // When no row matches, initialPosition keeps its old value, -1 on a first
                    // open, and the page is not moved.
                    if (cutPath.equals(data.getString(k).replace("//", "/"))) {
                        initialPosition = data.getPosition();
                        break;
                    }
                } while (data.moveToNext());
                pathResolved = true;
            } else {
                this.initialPosition = this.viewPager.getCurrentItem();
                int size = data.getCount();
                // The current item is clamped into the new cursor's range. Values at or above size
                // are pulled back, so with 5 rows an old index of 5 or 7 becomes 4.
                if (this.initialPosition >= size) {
                    this.initialPosition = size - 1;
                }
                if (this.initialPosition < 0) {
                    this.initialPosition = 0;
                }
            }
        }

        if (data.getCount() == 0) {
            CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished cursor size is 0");
            // Calls the base version directly, so this class's override (RESULT_OK and the
            // orientation check) is not applied. The method goes on to install the empty cursor.
            super.finishAfterTransition();
        }
        currentPage = initialPosition;
        if (favouriteClicked) {
            CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished favouriteButtonClicked");
            setCursor(data);
            favouriteClicked = false;
        } else {
            CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished not favouriteButtonClicked");
            // After a successful operation, a cloned adapter is attached over the new cursor so
            // pages are rebuilt rather than reused.
            if (dirtyFlag) {
                CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished favouriteButtonClicked isDirtyFlag");
                dirtyFlag = false;
                pagerAdapter = pagerAdapter.cloneAdapter();
                pagerAdapter.setCursor(data);
                viewPager.setAdapter(pagerAdapter);
            } else {
                CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished favouriteButtonClicked not isDirtyFlag");
                setCursor(data);
            }
        }

        // The page indicator is hidden and the pager jumps without animation, then the page change
        // is reported with the file's extension.
        if (initialPosition > -1) {
            pageIndicator.setVisibility(View.INVISIBLE);
            CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoadFinished favouriteButtonClicked viewPager.setCurrentItem");
            viewPager.setCurrentItem(initialPosition, false);
            imagePageViewModel.setCurrentIndex(initialPosition);
            CloudMediaItem item = pagerAdapter.getMediaItem(initialPosition);
            if (item != null) {
                imagePageViewModel.onPageChanged(initialPosition, FileNameUtils.getExtension(item.name));
            }
        }

        scrollIfFirst();
        updateFileInfo();
    }

    /**
     * The adapter is attached to the pager lazily, on the first cursor.
     */
    private void setCursor(Cursor cursor) {
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setCursor(cursor);
    }

    /**
     * The folder passed along may be null for data sets that do not come from a folder.
     */
    public void showFileDetails(CloudFile file, int position) {
        mediaLocationPermissionsDelegate.openFileDetails(
                this,
                getSelectedFolder(),
                file,
                position,
                sharingAnalytics
        );
    }

    @Override
    public void onViewClosed() {
        imagePageViewModel.onShowMenu();
    }

    /**
     * The position goes into the dialog bundle only when a data set exists, since
     * onSuccessWithData reads it only in that case. The file's path is kept for the location
     * details delegate.
     */
    public void showFileOptions(int position, CloudFile file, String fileName) {
        Bundle params = null;
        if (largeData != null) {
            params = new Bundle();
            params.putInt("e263dcdd-a78a-4798-aa3f-43044fbc9d97", position);
        }
        mediaLocationPermissionsDelegate.setPendingPath(file.getPath());
        FileActionDialog.showForFileSystemObjectWithBundle(getSupportFragmentManager(), fileName, file, params, true, null,true);
    }

    private CloudFile getCloudFileAt(int position) {
        return pagerAdapter.getCloudFile(position);
    }

    /**
     * Uses the pager's item, not currentPage. A file without a folder gets the selected folder as
     * parent. When the viewer config maps the file to OVIDIUS, a copy with kind 8 is returned, so
     * updateFileInfo also sets isPdf for such files.
     */
    public CloudFile getCurrentFile() {
        int position = viewPager.getCurrentItem();
        CloudFile file = null;
        if (pagerAdapter != null) {
            file = getCloudFileAt(position);
            if (file == null) {
                return null;
            }
            if (file.folder == null) {
                file = file.withParentPath(getSelectedFolder());
            }
        }
        if (file != null) {
            CloudMediaItem item = CloudMediaItem.fromCloudFile(file);
            ViewerConfig config = viewerConfigProvider.getConfig();
            if (config != null && config.findViewerType(item) == ViewerType.OVIDIUS) {
                return file.withKind(8);
            }
        }
        return file;
    }

    /**
     * Missing adapter or text both give "".
     */
    public String getFileSizeText(int position) {
        String fileName = pagerAdapter != null ? pagerAdapter.getFileSizeText(this, position) : "";
        return fileName == null ? "" : fileName;
    }

    /**
     * Missing adapter or date both give 0.
     */
    public long getFileDate(int position) {
        Long date = pagerAdapter != null ? pagerAdapter.getModifiedTime(position) : null;
        return date == null ? 0 : date;
    }

    /**
     * Without write permission it requests it with code 2 and records R.id.menu_file so the
     * permission result reopens the file, then returns false. With permission, the file opens in
     * its folder, resolved by resolveFolderPath.
     */
    public boolean openFileAction(Fragment fragment, CloudFile file) {
        if (!hasWriteStoragePermission()) {
            requestWriteStorage(2);
            setPendingRequest(R.id.menu_file);
            return false;
        }
        openFileHelper.openFileInFolder(fragment.requireActivity(), fragment.getClass().getCanonicalName(), resolveFolderPath(file), 0, null, FileState.NORMAL_NEW, file, fromSearch, null);
        return true;
    }

    /** The document page's open button: downloads the current file and opens it in an app that views it, as the Files tab does. */
    @Override
    public void openDocument() {
        // The download target is the file's folder (see resolveFolderPath) joined with its name.
        CloudFile file = getCurrentFile();
        FileDownloadDialog dialog = new FileDownloadDialog();
        dialog.setDownloadTarget(CloudFileSystemObject.joinPath(resolveFolderPath(file), file.name), file);
        dialog.show(getSupportFragmentManager(), "showDownloadDialog");
    }

    public void setPendingRequest(int requestCode) {
        pendingRequestCode = requestCode;
    }

    /**
     * Null before the pager exists, after onDestroy, or while the adapter has no cached fragment
     * for that page.
     */
    public Fragment getCurrentFragment() {
        if (viewPager == null) {
            return null;
        }
        return getFragmentAt(viewPager.getCurrentItem());
    }

    private Fragment getFragmentAt(int position) {
        if (pagerAdapter == null) {
            return null;
        }
        return pagerAdapter.getCachedFragment(position);
    }

    /**
     * Indexed by currentPage, the page last handled by selectPage.
     */
    public List<CloudFile> getCurrentFileList() {
        return pagerAdapter.getClusterFiles(currentPage);
    }

    /**
     * Document cursors mix files from many folders, so each file's own folder is used; other
     * viewers use the folder from the intent.
     */
    private String resolveFolderPath(CloudFile file) {
        if (largeData instanceof DocumentCursor) {
            return file.folder.getPath();
        }
        return getSelectedFolder();
    }


    /**
     * Shows or hides the loading overlay.
     */
    @Override
    public void onResult(boolean state) {
        permissionHelper.setShown(state);
    }


    /**
     * Clears the title and subtitle and resets the favourite-click flag when the loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        CloudLogger.logDebug("", getClass(), true, () -> "ImageViewer:onLoaderReset");
        updateTitle("", 0);
        setDeleteFlag(false);
    }

    public void setDeleteFlag(boolean b) {
        favouriteClicked = b;
    }

    /** Set while a dialog or screen opened from the menu is expected to send a result back. */
    private boolean waitingForResult;

    /** Set once a menu action on the current file has been started. */
    private boolean actionStarted;

    public void setWaitingForResult(boolean waiting) {
        waitingForResult = waiting;
    }

    public void setActionStarted(boolean started) {
        actionStarted = started;
    }

    /** The pager's current page. */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Opens the info (properties) panel of the current page, as the menu's info item does. */
    public boolean showInfo() {
        openProperties(null, viewPager.getCurrentItem());
        return true;
    }

    /**
     * Despite its name, it sets the chrome visibility flag and publishes the page state.
     * Publishing is skipped while finishing or destroyed and before the pager exists.
     */
    @Override
    public void setLoading(boolean isEnabled) {
        chromeVisible = isEnabled;
        if (!isDestroyed() && !isFinishing()) {
            if (viewPager!=null) {
                imagePageViewModel.setPageData(new ViewerItemState(viewPager.getCurrentItem(), chromeVisible, isFavourite, isSystemUiHidden, isSwipeEnabled));
            }

        }
    }

    /** Nothing to do when a page finishes loading; the twin host MediaViewerActivity does the same. */
    @Override
    public void onLoadingFinished() {
    }

    @Override
    protected String getSourceName() {
        return "viewer";
    }

    @Override
    public void onWritePermissionResult(boolean success) {
        supportInvalidateOptionsMenu();
    }

    /**
     * Updates the toolbar flag, publishes the page state and persists the choice for the next
     * viewer.
     */
    @Override
    public void setToolbarVisible(Boolean isFavourite) {
        this.isFavourite = isFavourite;
        imagePageViewModel.setPageData(new ViewerItemState(viewPager.getCurrentItem(),chromeVisible,this.isFavourite,isSystemUiHidden,isSwipeEnabled));
        Preferences.getInstance().setViewerToolbarShown(isFavourite);
    }

    @Override
    public boolean isEnabled() {
        return chromeVisible;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Acts only on a real change, so repeated calls from selectPage do not refresh the toolbar.
     */
    @Override
    public void setEnabled2(boolean enabled) {
        if (!isDestroyed() && !isFinishing() && enabled != isEnabled()) {
            setLoading(enabled);
            toolbarController.setChromeVisible(enabled);
        }
    }

    public boolean isSwipeEnabledFlag() {
        return isSwipeEnabled;
    }

    /**
     * Same-value calls are ignored, so the per-scroll calls from the pager listener publish at
     * most one change.
     */
    public void setSwipeEnabledFlag(boolean enabled) {
        if (isSwipeEnabled == enabled) {
            return;
        }
        isSwipeEnabled = enabled;
        imagePageViewModel.setPageData(new ViewerItemState(viewPager.getCurrentItem(), chromeVisible, isFavourite, isSystemUiHidden, isSwipeEnabled));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onFileActionSelected(item.getItemId());
    }

    /**
     * Controller timeout handling on the player page is switched while a menu is open and switched
     * back when it closes.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setPlayerStateFlag(true);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        setPlayerStateFlag(false);
    }

    @Override
    public void setInProgress(boolean isInProgress) {
        invalidateOptionsMenu();
    }

    @Override
    protected View getSnackbarAnchorView()  {
        return findViewById(R.id.include_image_info);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void hideControls() {
        imagePageViewModel.onHideMenu();
    }

    @Override
    public void showControls() {
        imagePageViewModel.onShowMenu();
    }

    /** Controls show whenever the viewer is not fullscreen (setChromeVisible(true) hides the bars). */
    @Override
    public boolean isControlsVisible() {
        return !isFullscreen();
    }

    /** The viewer's fullscreen state is its Toggleable state, as PageUtils.isFullScreen reads it. */
    @Override
    public boolean isFullscreen() {
        return isEnabled();
    }

    /** Same switch as PageUtils.setFullScreen: the Toggleable setter. */
    @Override
    public void setFullscreen(boolean fullscreen) {
        setEnabled2(fullscreen);
    }

    public void sendProperties(ImageViewerAnalyticsHelper.ACTION_TYPE type) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ImageViewerFragment) {
            ((ImageViewerFragment) fragment).trackAction(type);
        }
    }

    public void showPropertiesFile(String path) {
        if (largeData instanceof DocumentCursor) {
            ((DocumentCursor)largeData).removeByPath(path, DocumentCursor.RemoveType.UNLINK);
            Toast.makeText(this, getResources().getString(2132084278), Toast.LENGTH_LONG).show();
            resetAdapter();
        }
    }

    /**
     * Counts the quality menu even when the page is not a player. Returns true only when the
     * player's quality dialog was shown.
     */
    public boolean pausePlayer(int position) {
        Analytics.getInstance().trackVideoQualityMenu(true);
        Fragment fragment = getFragmentAt(position);
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment)fragment).showQualityDialog();
            return true;
        }
        return false;
    }

    /**
     * If the page at position already shows its properties, its zoom is reset. The info panel is
     * then opened on the current page, which is cast to ImageViewerFragment. A null action type is
     * recorded as menu.
     */
    public void openProperties(ImageViewerAnalyticsHelper.ACTION_TYPE actionType, int position) {
        Fragment fragment = getFragmentAt(position);
        if (fragment instanceof ImageViewerFragment) {
            ImageViewerFragment imageViewerFragment = (ImageViewerFragment) fragment;
            if (imageViewerFragment.isPropertiesOpened()) {
                imageViewerFragment.getSubsamplingView().resetScale();
            }
        }
        if (actionType == null) {
            actionType = ImageViewerAnalyticsHelper.ACTION_TYPE.menu;
        }
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "1376 openProperties");
        ImageViewerFragment currentFragment = (ImageViewerFragment) getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        currentFragment.openInfo();
        sendProperties(actionType);
    }

    /**
     * The dialog gets the file's name and the size text shown for the page.
     */
    public boolean openVideoOptions() {
        int position = viewPager.getCurrentItem();
        CloudFile file = getCurrentFile();
        String name = getFileSizeText(position);
        VideoOptionsDialogFragment.newInstance(file.name, name)
                .show(getSupportFragmentManager(), "VideoOptionsDialogFragment");
        return true;
    }

    /** VideoOptionsDialogFragment reports the R.id of the chosen action; it goes to the menu dispatch. */
    public void onVideoOptionSelected(int id) {
        onFileActionSelected(id);
    }

    @Override
    public void onHideMenu() {
        Toast.makeText(this, 2132085128, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowMenu() {
        showCloudFileAction();
    }

    @Override
    public void onFileDeleted() {
        showCloudFileAction();
    }

    /**
     * Confirming sends dialog id 3242 to handleDialogAction, which asks a DeletableMenuController
     * to delete.
     */
    public void showDeleteDialog() {
        GeneralDialogs.create(getResources().getBoolean(2131034124), false)
                .createTwoButtonDialogRes(this, 2132085847, 2132084279, 2132083314, 2132083311, 3242, null);
    }

    /** The viewer has no action of its own for the file under the overflow's centre item. */
    public boolean applyToFile(int position, CloudFile file) {
        return false;
    }

    /** The viewer has no multiple selection, so the menu item is not handled here. */
    public boolean startSelection(int position) {
        return false;
    }

    /**
     * Request code 808 brings the chosen or new album back to onActivityResultDelivered.
     */
    public boolean openAlbumSelection() {

        Intent intent = new Intent(this, UserAlbumsActivity.class);
        intent.putExtra("intent_callback", "callback_select_album");
        startActivityForResult(intent, 808);

        return true;
    }

    public void showGroupDeleteFiles(List<CloudFile> array) {
        GroupDeleteDialog.showForFiles(getSupportFragmentManager(), new ArrayList<>(array));
    }

    /**
     * Invalidates caches for the changed position and marks both favourite and data changes for
     * the result.
     */
    @Override
    public void onPositionChanged(int position) {
        Toast.makeText(this, 2132085129, Toast.LENGTH_SHORT).show();
        invalidateCaches(position);
        largeFavouriteChanged = true;
        dataChangedFlag  = true;
    }

    @Override
    public void onSecondaryChanged(boolean hasSecondary) {
        toolbarController.setAllowDelete(hasSecondary);
    }

    /**
     * PageUtils.setControlsVisible(context, true) lands here: the page's action row is shown again
     * (the twin host MediaViewerFragment re-shows its action panels the same way).
     */
    @Override
    public void onLoadError() {
        toolbarController.setActionsVisibleFlag(true);
    }

    @Override
    public void onPageChanged() {
        Toast.makeText(this, 2132085141, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        toolbarController.setProgressVisible(true);
    }

    public void hideProgress() {
        toolbarController.setProgressVisible(false);
    }

    /**
     * The subtitle is 1-based: on index 2 of 5 pages it reads "3", the resource word, then "5". An
     * empty adapter clears it.
     */
    private void updateTitle(final String title, int position) {
        titleView.setText(title == null ? "" : title);
        if (pagerAdapter.getCount() > 0) {
            subtitleView.setText(position + 1 + " " + getResources().getString(2132085119) + " " + pagerAdapter.getCount());
        } else {
            subtitleView.setText("");
        }
        invalidateOptionsMenu();
    }

    /**
     * For type-one and type-three files the title is a date label; a zero date or one past the
     * far-future limit gives an empty title. Other files show their name. The file's kind sets the
     * PDF (8), EPUB (122) and archive (911) flags used by onCreateOptionsMenu.
     */
    private void updateFileInfo() {
        int position = viewPager.getCurrentItem();
        CloudFile file = getCurrentFile();
        if (file == null) {
            invalidateOptionsMenu();
            return;
        }
        long fileDateMillis = file.date.getTime();
        if (!file.isTypeOne() && !file.isTypeThree()) {
            updateTitle(file.name, position);
        } else {
            updateTitle(fileDateMillis != 0L && fileDateMillis <= FutureTimeUtils.farFutureMillis() ? FormatUtils.formatDateLabel(this, fileDateMillis) : "", position);
        }
        typeOneFile = file.isTypeOne();
        typeThreeFile = file.isTypeThree();
        int g = file.kind;
        isPdf = (g == 8);
        isEpub = (g == 122);
        isArchive = (g == 911);
        isFileStateError = (FileStateCodes.isErrorState(g));
        ovidiusFile = r7FileOpener.canOpenFile(file);
    }

    public void onPostCreate() {}

    /**
     * If the pager holds the favourites album cursor, it is reloaded; an IllegalStateException
     * from that check is only logged.
     */
    @Override
    public void onPageSelected2(int position) {
        Toast.makeText(this, 2132085142, Toast.LENGTH_SHORT).show();
        invalidateCaches(position);
        Cursor cursor = pagerAdapter.getUnderlyingCursor();
        if (cursor != null && CloudFileCursor.isAlbumCursorInside(cursor)) {
            try {
                if (CloudFileCursor.isFavouriteAlbum(cursor)) {
                    onAlbumAction();
                }
            } catch (IllegalStateException e) {
                CloudLogger.logDebug("", null, false, () -> e.toString());
            }
        }
    }

    private void showCollageEditor(CloudFile file) {
        collageResultLauncher.launch(CollageEditorActivity.createIntent(requireContext(),
                collageViewModel.toCollageAssets(Collections.singletonList(file.toCollageItem()))));
    }

    /**
     * Opens the editor with just the current file as collage material; the result returns to
     * onCollageResult.
     */
    public boolean openCollageEditor() {
        CloudFile file = getCloudFileAt(viewPager.getCurrentItem());
        showCollageEditor(file);
        return true;
    }

    /**
     * Sets the toolbar's per-file switches from the flags computed in updateFileInfo and from
     * remote features. It also computes unsupportedViewer, which onPrepareOptionsMenu then passes
     * on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean hasContent = pagerAdapter != null && pagerAdapter.getCount() != 0;
        toolbarController.setIconActive(isCurrentFileOvidius());
        toolbarController.setBusy(fileMissing());
        toolbarController.setShowFileActions(isPdf
                && PdfViewerFragment.isPdfFeatureEnabled());
        toolbarController.setSecondaryMenu(isEpub &&
                remoteParamsProvider.get().isFeatureEpubReaderEnabled());
        toolbarController.setAllowAlbums(isArchive &&
                remoteParamsProvider.get().isZipArchivesViewerEnabled());
        toolbarController.setAllowShare(isFileStateError);
        toolbarController.setShowSendFile(ovidiusFile);
        CloudFile selectedFile = getSelectedFile();
        if (selectedFile != null)
        {
            toolbarController.setAllowEdit(MediaFileUtils.isMediaExtension(
                    selectedFile.getFileExtension()));
        }

        if (!remoteParamsProvider.get().getFileViewerConfigEnabled()) {
            // With the file viewer config disabled, one global support flag decides; otherwise the
            // viewer config's type for the selected file does.
            unsupportedViewer = !RemoteParams.getInstance().isViewerSupported();
        } else if (selectedFile != null && remoteParamsProvider.get().getFileViewerConfigEnabled()) {

            CloudMediaItem item = CloudMediaItem.fromCloudFile(selectedFile);
            ViewerConfig config = (ViewerConfig) imageViewerViewModel.getPromoLiveData().getValue();
            unsupportedViewer = config != null && config.findViewerType(item) == ViewerType.UNSUPPORTED;
        }
        if (hasContent) {
            Fragment fragment = getCurrentFragment();
            // Actions are disabled while the page is a ViewerBaseFragment.
            toolbarController.setEnabledState(!(fragment instanceof ViewerBaseFragment));
        }

        return true;
    }

    /**
     * Parks the data set in LargeDataKeeper again for an in-process restore, and also saves a way
     * to rebuild it. For a CloudFileCursor that is the current page's key plus one marker for its
     * kind. A container is written to a file under the user's files directory and its path saved.
     * A document cursor gets only the keeper id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int position = viewPager.getCurrentItem();
        outState.putInt("EXT_POSITION", position);
        outState.putBoolean("BOTTOM_MENU_WAS_INITIALISED", bottomMenuInitialised);
        if (largeData != null) {
            int id = LargeDataKeeper.getInstance().storeData(largeData);
            outState.putInt("KEY_STORAGE_ID", id);
            if (largeData instanceof CloudFileCursor) {
                LmdbKey currentKey = pagerAdapter.getLmdbKey(position);
                outState.putInt("470505d0-2a8a-11eb-adc1-0242ac120002", currentKey.getId());
                outState.putLong("73dbd4e1-40e8-4435-968b-9fb48c8d82bb", currentKey.getTs());
                CloudFileCursor cursor = (CloudFileCursor) largeData;
                if (CloudFileCursor.isAlbumCursorInside(cursor)) {
                    outState.putInt("0e4991f6-80a8-11eb-9439-0242ac130002",
                            CloudFileCursor.getAlbumLevel(cursor));
                } else if (CloudFileCursor.isUserAlbum(cursor)) {
                    outState.putString("d46a20ea-8cb8-4836-a53d-8acfbf9513b1",
                            CloudFileCursor.getUserAlbumId(cursor));
                } else if (CloudFileCursor.isDuplicatesGroup(cursor)) {
                    outState.putString("j98f76ud-5rf9-2409-y78e-8kvgdy9513b1",
                            CloudFileCursor.getDuplicatesGroupId(cursor));
                } else if (CloudFileCursor.isObjectAlbum(cursor)) {
                    outState.putString("a3cb732e-8634-41ee-9c68-06787fde55c2",
                            CloudFileCursor.getObjectAlbumId(cursor));
                } else if (CloudFileCursor.isFaceAlbum(cursor)) {
                    outState.putString("44e165e3-e4cb-450c-8b9d-24dc99fd34ae",
                            CloudFileCursor.getFaceAlbumId(cursor));
                } else if (CloudFileCursor.isTripAlbum(cursor)) {
                    outState.putString("dd02ed5d-18fb-44b8-abcf-f4e2eb4a07c1",
                                       CloudFileCursor.getTripAlbumId(cursor));
                } else {
                    // The boolean marker stands for a plain gallery cursor, the first case
                    // restoreLargeData checks.
                    outState.putBoolean("a856382f-fe20-44ec-bad8-2733ca21fc7d", true);
                }
            } else if (largeData instanceof ImageViewerDataContainer) {
                String user = Preferences.getInstance().getCurrentUser();
                File content = dirsProvider.getFilesDir();
                File nocache = new File(content, user + "/" + "largedata" + "/" + "ImageViewer");
                outState.putString("4c8149ec-3fce-4053-a268-5cebabee7ea9", ((ImageViewerDataContainer)largeData).saveToFile(nocache));
            }
        }
        ParcelUtils.stubBundle("ImageViewerActivity", outState);
        outState.putBoolean("EXTRA_CHANGE_DATA_FLAG", dataChangedFlag);
        outState.putInt("BUNDLE_INITIAL_ORIENTATION", initialOrientation);
        outState.putBoolean("EXT_CHANGE_LARGE_DATA", largeDataChanged);
        outState.putBoolean("EXT_CHANGE_LARGE_FAVOURITE_DATA", largeFavouriteChanged);
        outState.putBoolean("EXT_DIRTY_FLAG", dirtyFlag);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AudioServiceCrashFixer.startService(this.getApplicationContext(), ProcessLifecycleOwner.get());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tells the page ViewModel whether this stop is part of a configuration change before
        // reporting the view closed.
        imagePageViewModel.handleConfigurationChange(isChangingConfigurations());
        imageViewerViewModel.onViewClosed();
    }

    @Override
    public void postponeEnterTransition() {
        if (!postponed) {
            postponed = true;
            super.postponeEnterTransition();
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        if (!startPostponed) {
            startPostponed = true;
            super.startPostponedEnterTransition();
            if (systemUiListener != null) {
                // The listener is removed before being added so it is registered only once on the
                // shared-element transition.
                getWindow().getSharedElementEnterTransition().removeListener(systemUiListener);
                getWindow().getSharedElementEnterTransition().addListener(systemUiListener);
            }
        }
    }

    @Override
    protected boolean getShouldSetupDecor() {
        return false;
    }

    /**
     * RESULT_OK is set here, but finish() later replaces it with the full result intent. After an
     * orientation change the return transition is skipped.
     */
    @Override
    public void finishAfterTransition() {
        setResult(RESULT_OK);
        if (!orientationChanged) {
            super.finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * Builds the caller's result. The file name and page are included only when the user left the
     * starting page and that page has a file. The change flags are always included, a story
     * response is added for story launches, and the file id for id launches. The closing animation
     * is removed.
     */
    @Override
    public void finish() {
        Intent result = new Intent();
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (initialPosition != position) {
                CloudFileSystemObject file = getCloudFileAt(position);
                if (file != null) {
                    result = new Intent();
                    result.putExtra("E00010", file.name);
                    result.putExtra("E00012", position);
                }
            }
        }
        result.putExtra("EXT_CHANGE_LARGE_FAVOURITE_DATA", largeFavouriteChanged);
        result.putExtra("EXT_CHANGE_LARGE_DATA", largeDataChanged);
        result.putExtra("EXTRA_CHANGE_DATA_FLAG", dataChangedFlag);
        if (StoryViewerContract.viewerIntents.hasRequest(getIntent())) {
            result.putExtras(
                    StoryViewerContract.viewerIntents.createResponseBundle(dataChangedFlag)
            );
        }
        if (fileId != null) {
            result.putExtra("EXTRA_CHANGE_DATA", fileId);
        }
        setResult(RESULT_OK, result);
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Fields are copied to locals so a single null check covers both. The fragment is told of the
     * fullscreen change after the page state is published.
     */
    public void refreshChromeState() {
        ViewerMenuController toolbarController = this.toolbarController;
        ViewPager viewPager = this.viewPager;

        if (toolbarController != null && viewPager != null) {
            toolbarController.refreshChromeState();

            ViewerItemState next = new ViewerItemState(
                    viewPager.getCurrentItem(),
                    chromeVisible,
                    isFavourite,
                    isSystemUiHidden,
                    isSwipeEnabled
            );
            imagePageViewModel.setPageData(next);

            Fragment fragment = getCurrentFragment();
            if (fragment instanceof VisibilityListener) {
                VisibilityListener listener = (VisibilityListener) fragment;
                listener.onFullscreenChanged(chromeVisible);
            }
        }
    }

    /**
     * Returns the toolbar action container's height, which the add-to-album snackbar receives.
     */
    @Override
    public int getCount() {
        return toolbarController.getActionContainerHeight();
    }

    public ViewerMenuController getPageController() {
        return toolbarController;
    }

    /** Rebuilds the toolbar menu for the current page (pages call it after their state changed). */
    public void updateMenu() {
        invalidateOptionsMenu();
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(this);
    }

    /**
     * Shows the promo sheet before sharing when a mount point is set and the screen is portrait,
     * marks it shown, and returns true so the caller stops; otherwise returns false.
     */
    public boolean handleBlankLink() {
        if (imageViewerViewModel == null) {
            return false;
        }
        SharePromoState promoState = (SharePromoState) imageViewerViewModel.getPromoStateFlow().getValue();
        if (!promoState.getMountPoint().isBlank()
                && !ScreenUtils.isLandscape(this)) {
            openAnalyticsFragment(promoState.getMountPoint(), null);
            imageViewerViewModel.promoBeforeShareShown();
            return true;
        }
        return false;
    }

    /**
     * On an image page, its public hash is added as "path", creating the map when none was given.
     * A map that was passed in is changed in place.
     */
    public void openAnalyticsFragment(String mountPoint, Map<String, String> params) {
        Map<String, String> finalParams = params;
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ImageViewerFragment) {
            String path = ((ImageViewerFragment) fragment).getPublicHash();
            if (finalParams == null) {
                finalParams = new HashMap<>();
            }
            if (path != null) {
                finalParams.put("path", path);
            }
        }
        DialogHelper.show(getSupportFragmentManager(), mountPoint, finalParams);
    }

    /**
     * After the base handling, an image page shows its properties when a link came back and hides
     * them otherwise.
     */
    @Override
    public void onShareLinkOrg(PublicLink link, ShareLinkDialog.Result result) {
        super.onShareLinkOrg(link, result);
        Fragment fragment = getCurrentFragment();
        if (!(fragment instanceof ImageViewerFragment)) {
            return;
        }
        if (link != null) {
            ((ImageViewerFragment) fragment).showPropsShown(null);
            return;
        }
        ((ImageViewerFragment) fragment).showPropsHidden(null);
    }

    /**
     * Any dialog result re-enables the player controller's timeout. Mode 0 also hides the overlay
     * and counts as handled.
     */
    @Override
    public boolean onDialogResult(int dialogState, int mode, Bundle additionalInfo) {
        setPlayerStateFlag(false);
        if (mode == 0) {
            onResult(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDialogCancelled(int dialogState, Bundle additionalInfo) {
        onResult(false);
        return true;
    }

    @Override
    public void onChoiceSelected(DialogInterface dialog, int mode, int position, Bundle additionalInfo) {
    }

    /**
     * The base class gets first refusal. Id 3 opens the file's folder in MainActivity with the
     * path and name from args, 3242 confirms deletion through the controller, and 60241 opens
     * settings. Other ids are not handled.
     */
    @Override
    public boolean handleDialogAction(int dialogId, Bundle args) {
        if (super.handleDialogAction(dialogId, args)) {
            return true;
        }
        if (dialogId != 3) {
            if (dialogId != 3242) {
                if (dialogId != 60241) {
                    return false;
                }
                SettingsActivity.launchSettings(this);
                return true;
            }
            ViewerMenuController controller = toolbarController;
            if (controller instanceof DeletableMenuController) {
                ((DeletableMenuController) controller).onDeleteConfirmed();
            }
            return true;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("ru.pelraro.cloud.ACTION_OPEN_FOLDER_FROM_VIEWER");
        Bundle extras = new Bundle();
        extras.putString("EXT_FULL_CLOUD_FOLDER_PATH", args.getString("EXT_FULL_CLOUD_PATH"));
        extras.putString("EXT_FILE_NAME", args.getString("EXT_FILE_NAME"));
        intent.putExtras(extras);
        startActivity(intent);
        Analytics.getInstance().trackOpenFolderFromViewer();
        return true;
    }

    /**
     * Exceptions from the base handler are only logged. The toolbar controller then gets first
     * claim on the result, then album selection (808), then document relink (232), and finally
     * ActivityResultHandler, with CopyFolderHelper for results it does not take.
     */
    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, final Intent data) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "ImageViewer:onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> e.toString());
        }
        if (toolbarController.onActivityResult( requestCode,  resultCode,  data)) {
            return;
        }

        if (requestCode == 808 && resultCode == Activity.RESULT_OK) {

            // A returned album id adds the current file to that album; without one, a new album is
            // created, with an empty title when none came back.
            String albumId = data.getStringExtra("result_user_album_id");

            CloudFile cloudFile = getCloudFileAt(viewPager.getCurrentItem());

            if (albumId != null) {
                // adding to existing album
                addToAlbumViewModel.sendEvent(new AddToUserAlbumAction.AddFilesToAlbum(
                        albumId,
                        Collections.singletonList(cloudFile.getPath()),
                        AddToUserAlbumContract.EventSource.GALLERY_VIEWER

                ));
            } else {
                // creating new album
                String newAlbumTitle = data.getStringExtra("result_new_album_title");

                addToAlbumViewModel.sendEvent(new AddToUserAlbumAction.CreateAlbumWithFiles(
                        newAlbumTitle == null ? "" : newAlbumTitle,
                        Collections.singletonList(cloudFile.getPath()),
                        AddToUserAlbumContract.EventSource.GALLERY_VIEWER
                ));
            }
        }

        // After a relink, the removed path is dropped from the document cursor and the adapter is
        // rebuilt.
        if (requestCode == 232 && resultCode == RESULT_OK) {
            if (largeData instanceof DocumentCursor) {
                String removedPath = ChangeDocTypeActivity.Companion.getRemovedPath(data);
                ((DocumentCursor) largeData).removeByPath(removedPath, DocumentCursor.RemoveType.RELINK);
                resetAdapter();
            }
        }
        // The move listener hides the overlay on start, and on finish moves the named file from
        // the source folder to the target folder.
        if (!ActivityResultHandler.handle(this.getClass(), requestCode, resultCode, data, new ActionListener2() {
            @Override
            public void start() {
                onResult(false);
            }

            @Override
            public void finish() {
                String name = data.getStringExtra("E0005");
                String fromFolder = data.getStringExtra("E0002");
                String toFolder = data.getStringExtra("E0003");
                String srcFileName = CloudFileSystemObject.joinPath(fromFolder, name);
                String destFileName = CloudFileSystemObject.joinPath(toFolder, name);
                CloudServiceHelper.moveFile(0, srcFileName, destFileName);
            }
        })) {
            CopyFolderHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }
    /**
     * Tests bit value 4 of the file's flags: flags 5 give true, flags 2 give false.
     */
    public boolean hasFlag4(CloudFile cloudFile) {
        return (cloudFile.flags & 4) != 0;
    }

    @Override
    public void onFileLinkCopied(String link) {
        synolioResultHandler.handleResult(this, link);
    }

    @Override
    public void onMountResult(String value) {
        onFileLinkCopied(value);
    }

    public void setPlayerStateFlag(boolean b) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).setControllerTimeout(b);
        }
    }

    boolean hasReadStoragePermission() {
        return readStorageDelegate.allPermissionsGranted(this);
    }

    /**
     * The result goes to onReadStorageResult with the code given here.
     */
    void requestReadStorage(int code) {
        readStorageDelegate.request(
                code,
                false,
                null,
                (permissions, intentRequestCode) -> onReadStorageResult(permissions, intentRequestCode)
        );
    }

    boolean hasWriteStoragePermission() {
        return writeStorageDelegate.allPermissionsGranted(this);
    }

    /**
     * The result goes to onWriteStorageResult; openFileAction passes code 2, the value that
     * handler expects.
     */
    void requestWriteStorage(int code) {
        writeStorageDelegate.request(
                code,
                false,
                null,
                (permissions, intentRequestCode) -> onWriteStorageResult(permissions, intentRequestCode)
        );
    }

    /**
     * Reloads the gallery cursor only after a data set was loaded, so an early call does nothing.
     */
    @Override
    public void onReady() {
        if (loaded) {
            showCloudFileAction();
        }
    }
}
