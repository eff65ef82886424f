/*
 * Shows one cloud folder as a list or grid and handles what the user does to its items: opening,
 * selecting, sharing, moving, deleting and uploading. FilelistViewModel supplies folder cursors,
 * selection changes and single-item lookups through LiveData, and the handlers swap cursors into
 * fileAdapter, start or end the support action mode, and route operation ids to dialogs and
 * FileActions helpers. Files still uploading into the folder come from UploadingFilesViewModel
 * into adapter2, an expandable section of the main adapter, and also feed a
 * FolderUploadNotificationCenter. Actions that need write-storage permission first go through
 * WriteStoragePermissionsDelegate, with the selection id parked in pendingItemId until the result
 * arrives. The view models and result observers are created in onCreate, views, adapters and
 * InfoBlocksManager in onCreateView, and LiveData observation starts in onViewCreated;
 * onDestroyView clears the view-bound objects again, so this order must hold.
 */
package ru.pelraro.cloud.ui.views;

import access.SourceAccessGate;
import app.aisearch.IconSpec;
import app.metrics.bootstrap.SpeedMetricTimer;
import dialoghelper.DialogHelper;
import app.fileid.FileIdFactory;
import ru.pelraro.cloud.models.fileid.FileId;
import brisanex.InfectedFileDialogBuilder;
import metrics.TimeTracker2;
import outcome.LoadResult;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewWithLayoutCallback;

import dagger.hilt.EntryPoints;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.archnew.sharing.brisanex.DialogReceiverKey;
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem;
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.base.FingerprintState;
import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.feature.cloudfiles.integration.LegacyFilesAnalytics;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity;
import ru.pelraro.cloud.feature.search.torlevan.analytics.TooltipAnalyticsConstants;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.UploadSortHelper;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController;
import ru.pelraro.cloud.overquota.pipeline.di.OverquotaPipelineModuleEntryPoint;
import ru.pelraro.cloud.presentation.downloaddoc.DownloadDocActivity;
import ru.pelraro.cloud.presentation.filelist.FileListEvent;
import ru.pelraro.cloud.presentation.filelist.FilelistViewModel;
import ru.pelraro.cloud.presentation.filelist.OneItemData;
import ru.pelraro.cloud.presentation.filelist.UploadingFilesViewModel;
import ru.pelraro.cloud.presentation.filelist.ai.tordelix.AiSearchTordelixFilesDelegate;
import ru.pelraro.cloud.promo.items.InfoBlocksHelperKt;
import ru.pelraro.cloud.promo.items.InfoBlocksManager;
import ru.pelraro.cloud.promo.items.PromoResultListener;
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;
import ru.pelraro.cloud.promo.items.fakefolders.FakeFoldersManager;
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager;
import ru.pelraro.cloud.promo.manager.PromoManager;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTabFilesRefresh;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.notifications.FolderUploadNotificationCenter;
import ru.pelraro.cloud.service.notifications.TransferringFileInfo;
import ru.pelraro.cloud.base.FileActionListener;
import ru.pelraro.cloud.ui.base.ItemOwner;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.dialogs.ItemChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper;
import ru.pelraro.cloud.ui.tabbar.TabBarController;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity;
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter;
import ru.pelraro.cloud.ui.views.materialui.FileListCursorAdapter;
import ru.pelraro.cloud.ui.views.materialui.FileViewHolder;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.ui.widget.CircleProgressBar;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.ModalResultListener;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.EditTextTouchListener;
import ru.pelraro.cloud.utils.FileActions;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.MenuItemColorKt;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SharingLauncher;
import ru.pelraro.cloud.utils.ToolbarHelper;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.ovidius.OvidiusFileItem;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout;

import team.vk.cloud.belveria.api.ui.AiSearchTooltip;
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.belveria.api.ui.model.Screen;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.cloud.vpn.detect.ui.VpnModalDialog;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import vk.search.torlevan.cloud.domain.models.OpenedFrom;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Besides being the folder screen, the fragment is the target of several callbacks:
 * ItemChoiceDialog results arrive in onItemSelected(DialogInterface, int), SortCodeSource lets the
 * fast scroller read viewMode through getSortCode, the Void modal result re-invalidates fake
 * folders, and PromoResultListener results go to InfoBlocksHelperKt through onResult(int, int,
 * Bundle).
 */
public class FileListFragment extends HiltFragmentBase<FileListFragmentPresenter> implements ItemChoiceDialog.ItemSelectedListener, ItemOwner, UploadSortHelper.SortCodeSource, FolderBrowserView, PromoResultListener, ModalResultListener<Void>, DialogHelper.DismissListener {

    @Inject BillingBoot billingBoot;

    @Inject Billing billing;
    @Inject VpnRepository vpnRepository;
    /**
     * True while the inline search field is shown in the toolbar; it is only toggled by the search
     * item when the files search feature is off, saved under "B00006", and reset together with
     * pendingQuery by isBackAllowed before back navigation is allowed.
     */
    private boolean sortModeEnabled = false;
    @Inject TrialManager trialManager;
    @Inject ToolbarHelper toolbarHelper;
    /**
     * Built in onCreateView and handed to every toolbarHelper.bind call, so showToolbarHelper and
     * bindToolbar must not run before the view exists.
     */
    private ToolbarHelper.ToolbarViews toolbarHelperButton;
    @Inject FilesThumbLoader filesThumbLoader;
    @Inject PreCacher preCacher;
    @Inject ThumbBind thumbBind;
    @Inject Provider<SearchFeatureInjector> searchFeatureInjectorProvider;
    private FastScroller fastScroller;
    /**
     * Non-null exactly while the selection action mode is shown; its tag holds the selection id as
     * a Long, set by enterActionMode and read back by getSelectedActionId, and finishActionMode
     * clears the tag before finishing.
     */
    private ActionMode actionMode;
    /**
     * Created in onCreateView and cancelled and nulled in onDestroyView; setFolderRange,
     * onDialogResult and onDialogAction check for null, while onResume and showEmptyState use it
     * directly and so rely on a live view.
     */
    private InfoBlocksManager infoBlocksManager;
    private ViewGroup dragTargetView;
    /**
     * Holds the selection id while a write-permission request is pending; handleContextItem fills
     * it and handlePermissionResult uses it and resets it to -1 once the granted action has run.
     */
    private long pendingItemId = -1L;
    /**
     * One receiver key per fragment instance; every InfectedFileDialogBuilder here and the result
     * flow in observeInfectedResults use it, so only dialog results addressed to this fragment
     * reach handleInfectedFileResult.
     */
    private DialogReceiverKey dialogReceiverKey = new DialogReceiverKey(this);
    private FilelistViewModel filelistViewModel;
    private UploadingFilesViewModel uploadingFilesViewModel;
    /** Set once a list refresh has been asked for (showRefreshing). */
    private boolean refreshRequested = false;
    /**
     * Adapter for the uploading-files section; it exists only between onCreateView and
     * onDestroyView, which is why several callbacks test it for null.
     */
    private FileListCursorAdapter adapter2;
    /**
     * Named "folder_open"; it is reported by clearUploadSelection, which handleUploadCursor posts
     * after each upload cursor it receives.
     */
    private SpeedMetricTimer speedMetricTimer = new SpeedMetricTimer("folder_open");
    @Inject public OpenFileHelperWrapper openFileHelper;

    /**
     * Read from the "B00001" argument in onCreate; when it is null files are opened with the
     * source "files", otherwise with "public_access_page".
     */
    private String sourceArg;

    @Inject UploadHelper uploadHelper;
    @Inject AlbumsLauncher albumsLauncher;
    @Inject QuotaUpdateOnTabFilesRefresh quotaUpdateOnTabFilesRefresh;
    @Inject AuthorizedWebViewFeature authorizedWebViewFeature;
    @Inject Provider<RemoteParams> remoteParamsProvider;
    @Inject LargeFileUploadOptionController largeFileUploadOptionController;

    @Inject Provider<PromoTariffsManager> promoTariffsManagerProvider;

    @Inject Provider<OvidiusStateHolder> ovidiusStateHolderProvider;

    @Inject AutoUploadSettingsRepository autoUploadSettingsRepository;
    @Inject Provider<Preferences> preferencesProvider;
    @Inject OverquotaHelper overquotaHelper;
    @Inject SharingAnalytics sharingAnalytics;
    @Inject DeleteInfoBottomSheetHelper deleteInfoBottomSheetHelper;
    @Inject UniversalConfigProvider universalConfigProvider;
    @Inject UniversalPromoHelper universalPromoHelper;
    private BillingViewModel billingViewModel;
    @Inject BillingViewModel.Factory billingViewModelFactory;
    @Inject BetaInfoHelper betaInfoHelper;
    @Inject DuplicatesFeatureApi duplicatesFeatureApi;
    @Inject GetDuplicatesEntryPointInfoBlockDataUseCase duplicatesEntryPointUseCase;
    @Inject BraraLioNavigateAndCheckout braraLioNavigateAndCheckout;
    @Inject WriteStoragePermissionsDelegate writeStoragePermissionsDelegate;
    @Inject EvsaNixCloudHelper evsaNixCloudHelper;
    @Inject FolderSpecificInfoBlocksManager folderSpecificInfoBlocksManager;
    @Inject FakeFoldersManager.FakeFoldersManagerFactory fakeFoldersManagerFactory;
    @Inject UserPaymentStatusProvider userPaymentStatusProvider;
    @Inject GlobalSynolioResultHandler globalSynolioResultHandler;

    @Inject FeatureAiSearchTordelix featureAiSearchTordelix;
    @Inject AiSearchTooltip aiSearchTooltip;
    @Inject Set<InfoBlockCondition> infoBlockConditions;
    @Inject SourceAccessGate sourceAccessGate;
    @Inject IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase isNeedToShowAvatarIndicatorUseCase;
    @Inject LegacyFilesAnalytics legacyFilesAnalytics;
    @Inject ImageViewerOpeningMetricsTracker imageViewerOpeningMetricsTracker;

    /**
     * Created from the section adapter in onCreateView and invalidated with the current folder and
     * grid flag whenever content is shown, reloaded, switched between list and grid, or a modal
     * returns.
     */
    private FakeFoldersManager fakeFoldersManager;
    /**
     * Created in onCreate with no replay and no extra buffer, so an emission waits for the
     * collector and is dropped when nobody collects; it is handed to InfoBlocksManager, and every
     * value reaching the observer in observeSkuDetails starts a purchase.
     */
    private MutableSharedFlow<CloudSkuDetails> skuDetailsFlow;

    /**
     * The item always offers the mode the list is not in: in grid mode it reads as the list-view
     * action with the list icon, in list mode the other way round.
     */
    private void updateViewTypeMenuItem(MenuItem item) {
        if (fileAdapter.isGridMode()) {
            item.setTitle(R.string.action_list_view);
            item.setIcon(R.drawable.ic_listview);
        } else {
            item.setTitle(R.string.action_grid_view);
            item.setIcon(R.drawable.ic_grid);
        }
    }

    /**
     * Orientation is taken from the display metrics, not the configuration: for a 1080 by 2340
     * display the height is larger, so the result is 3 columns, and 5 when width is larger. The
     * large-screen test returns the same pair of values, so screen size does not change the
     * result.
     */
    private int getGridSpanCount() {
        final Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        final boolean isPortrait = metrics.heightPixels > metrics.widthPixels;
        if ((getActivity().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
            return isPortrait ? 3 : 5;
        else
            return isPortrait ? 3 : 5;
    }

    /**
     * Returns a listener only when the view model reports that writing is not allowed, and null
     * otherwise; callers pass the result on to FileActionDialog and bindActionMenu as their folder
     * click listener.
     */
    private View.OnClickListener createFolderClickListener() {
        return !filelistViewModel.isWriteAllowed() ?
                this::showCreateFolderDialog : null;
    }

    /**
     * Unboxes the action mode tag, so it may only be called while action mode is active with a tag
     * set; a null actionMode or null tag throws NullPointerException.
     */
    private long getSelectedActionId() {
        return (Long) actionMode.getTag();
    }

    /**
     * Handles content cursor states in three ways: loading shows the spinner, error shows the
     * error message, and data is swapped into fileAdapter. A null state is ignored.
     */
    private void handleCursorState(LoadResult<Cursor> state) {
        if (state != null) {
            if (state.isLoading()) {
                showLoading();
            } else if (state.isError()) {
                showErrorMessage();
            } else {
                Cursor cursor = state.getData();

                // An empty result without a cursor still re-evaluates the empty state; false means
                // the current load state is not consulted.
                if (state.isEmpty() && cursor == null) {
                    updateEmptyState2(false);
                }

                // Only cursors whose extras carry "extra_listing_hash" are swapped in; their
                // "extra_cursor_sort_type" (0 if absent) becomes viewMode, so the sort dialog and
                // getSortCode follow the cursor.
                if (cursor != null && cursor.getExtras().getByteArray("extra_listing_hash") != null) {
                    viewMode = cursor.getExtras().getInt("extra_cursor_sort_type", 0);
                    fileAdapter.swapCursor(cursor);
                    updateEmptyState2(false);
                }
                // The options menu is rebuilt because onCreateOptionsMenu hides the view switch
                // and sort items while fileAdapter has no items.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
            }
        }
    }

    /**
     * Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2); showContent switches the same
     * RecyclerView back to MATCH_PARENT height when the overquota banner flags are on.
     */
    private void updateLayoutParamsForOverquota() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Items flagged as attach or local are ignored. A NamedFileItem opens the image viewer and a
     * FullFileItem opens DownloadDocActivity; the two checks are independent, and both pass the
     * current folder, viewMode and pendingQuery along.
     */
    private void handleOvidiusState(OvidiusFileItem item) {
        if (!item.isAttachOrLocal()) {
            if (item instanceof OvidiusFileItem.NamedFileItem) {
                OvidiusFileItem.NamedFileItem namedFileItem = (OvidiusFileItem.NamedFileItem) item;
                final String nameForType = namedFileItem.getUiName();
                final String firstPath = namedFileItem.getPathForOpen();

                ImageViewerActivity.openViewer(actualFolder,
                        nameForType,
                        viewMode, firstPath, pendingQuery,
                        namedFileItem.getRealExtension(),
                        requireActivity());

            }

            // The extras carry file identity, names, file info and extension together with
            // actual_folder, search_filter and sort_type, so the started screen receives the same
            // folder, filter and ordering as this list.
            if (item instanceof OvidiusFileItem.FullFileItem) {
                final Intent i = new Intent(requireContext(), DownloadDocActivity.class);
                OvidiusFileItem.FullFileItem fullFileItem = (OvidiusFileItem.FullFileItem) item;
                i.putExtra("id", fullFileItem.getPathForOpen());
                i.putExtra("sha1", item.getSha1());
                i.putExtra("name", fullFileItem.getUiName());
                i.putExtra("ovidius_name", fullFileItem.getOvidiusName());

                i.putExtra("fileInfo", fullFileItem.getFileInfo());
                i.putExtra("file", fullFileItem.getFile());
                i.putExtra("ext", fullFileItem.getExtension());
                i.putExtra("actual_folder", actualFolder);
                i.putExtra("search_filter", pendingQuery);
                i.putExtra("sort_type", viewMode);
                startActivity(i);
            }
        }
    }

    /**
     * Marks the anchor's parent as activated and shows the upload selection popup; the chosen item
     * id goes to onSortOptionSelected, where only 12 and 13 have an effect.
     */
    private void showSelectionMenu(View anchor, boolean enabled) {
        Analytics.getInstance().trackUploadingSection();
        ((View) anchor.getParent()).setActivated(true);

        MenuBuilder menu = new MenuBuilder(getActivity());
        FileActions.addSelectionMenuItems(menu, enabled);

        FileActions.showPopupMenu(anchor, menu, this::onSortOptionSelected);
    }

    /**
     * Receives the single item asked for by requestOneItem or requestCurrentItem and dispatches on
     * its operation id. The ids match the action mode ids, so a single selected item with action 2
     * comes back here as op 2 and opens FileActionDialog. Any non-loading state, including an
     * error, first calls updateEmptyState(true).
     */
    private void handleFileListState(LoadResult<OneItemData> state) {
        if (state != null) {
            if (state.isLoading()) {
                showLoading();
            } else {
                updateEmptyState(true);

                if (!state.isError()) {
                    OneItemData itemData = state.getData();
                    CloudFileSystemObject object = itemData.getItem();
                    // 11 opens details for either kind, 1 shares a link, 2 shows the action
                    // dialog, 3 moves, 4, 6 and 7 download with the op id as mode, 5 renames or
                    // deletes depending on the upload options flag, 8 opens details for folders
                    // only; any other id does nothing.
                    switch (itemData.getOpId()) {
                        case 11:
                            if (object instanceof CloudFolder) {
                                openFolderDetails(null, (CloudFolder) object);
                            } else if (object instanceof CloudFile) {
                                openFileDetails((CloudFile) object);
                            }
                            break;
                        case 1:
                            showSharingFor(object);
                            break;
                        case 2:
                            FileActionDialog.showForFileSystemObjectNoBundle(
                                    getActivity().getSupportFragmentManager(),
                                    actualFolder, object, true, createFolderClickListener(),
                                    true);
                            break;
                        case 3:
                            FileActions.moveObject(getActivity(), actualFolder, object);
                            break;
                        case 4:
                        case 6:
                        case 7:
                            FileActions.downloadObject(requireActivity(), object, actualFolder, itemData.getOpId(),
                                    sharingAnalytics, SharingSource.FILES, SharingPlace.GRID);
                            break;
                        case 5:
                            if (remoteParamsProvider.get().isUploadOptionsEnabled()) {
                                FileActions.showRenameDialog(getFragmentManager(), object, actualFolder);
                            } else {
                                FileActions.showDeleteDialog(getFragmentManager(), object, actualFolder, null, null);
                            }
                            break;
                        case 8:
                            if (object instanceof CloudFolder) {
                                openFolderDetails(null, (CloudFolder) object);
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * Called before the first item is marked, while action mode is not yet active.
     */
    private void saveSelection() {
        filelistViewModel.saveSelectionState();
    }

    /**
     * Result of a selection-wide operation; a successful result redraws the upload section, an
     * error only updates the empty state.
     */
    private void handleDataChangedState(LoadResult<Boolean> state) {
        if (state != null) {
            if (state.isLoading()) {
                showLoading();
            } else {
                updateEmptyState(true);

                if (!state.isError()) {
                    if (adapter2 != null) {
                        adapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void clearSelection() {
        filelistViewModel.clearSelectionAndObserve();
    }

    /**
     * A non-null value is the selection id: it starts or retags action mode. Null means the
     * selection ended and the action mode is closed.
     */
    private void handleSelectionChanged(Long state) {
        if (state != null) {
            enterActionMode(state);
        } else {
            exitActionMode();
        }
    }


    /**
     * Observed with the fragment itself as owner because this runs in onCreate before any view
     * exists; handleFileListEvent therefore checks the RESUMED state itself.
     */
    private void observeFileListEvents() {
        filelistViewModel.getFileListEvents().observe(this, this::handleFileListEvent);
    }

    /**
     * A null cursor keeps whatever adapter2 already shows. A non-empty cursor first rebuilds the
     * transfer notifications and is then swapped in; an empty one swaps in null, leaving the
     * notifier as it was.
     */
    private void handleUploadCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.getCount() > 0) {
            updateTransferNotifications(cursor);
            adapter2.swapCursor(cursor);
        } else {
            adapter2.swapCursor(null);
        }
        // true makes the empty-state update wait while the content cursor is still loading or
        // failed.
        updateEmptyState2(true);
        // Posted to the RecyclerView's queue so the folder_open timer is reported after the
        // current work on the UI thread.
        recyclerView.post(this::clearUploadSelection);
    }

    /**
     * Shares only when the dialog reports the variant choice and the payload is the
     * FileListActionPayload built in startFileAction; other results are ignored. Unit is returned
     * for the Kotlin function type.
     */
    private Unit handleInfectedFileResult(FileShareItem fileShareItem) {
        Serializable serializable = (Serializable) fileShareItem.getPayload();
        if (fileShareItem.isVariant() && serializable instanceof FileListActionPayload) {
            shareFiles((FileListActionPayload) serializable);
        }
        return Unit.INSTANCE;
    }

    /**
     * The result flow is looked up on the activity with this fragment's receiver key and
     * subscribed with the fragment as lifecycle owner, from onCreate.
     */
    private void observeInfectedResults() {
        kotlinx.coroutines.flow.Flow<FileShareItem> infectedFileDialogViewModel = InfectedFileDialogViewModel.getResultFlow(
                requireActivity(),
                dialogReceiverKey.getReceiverKey()
        );
        InfectedFileDialogViewModel.subscribeOnResult(
                this,
                infectedFileDialogViewModel,
                this::handleInfectedFileResult
        );
    }

    private boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * All observers use the view lifecycle owner, so they are dropped on onDestroyView and
     * re-added by the next onViewCreated. The uploading-files LiveData is requested for
     * actualFolder as it is at this call.
     */
    private void observeViewModels() {
        filelistViewModel.getContentCursorLiveData().observe(getViewLifecycleOwner(), this::handleCursorState);
        filelistViewModel.getSelectionIdLiveData().observe(getViewLifecycleOwner(), this::handleSelectionChanged);
        filelistViewModel.getSelectionResultLiveData().observe(getViewLifecycleOwner(), this::handleDataChangedState);
        filelistViewModel.getOneItemResultLiveData().observe(getViewLifecycleOwner(), this::handleFileListState);
        uploadingFilesViewModel.getUploadingFilesInFolder(actualFolder).observe(getViewLifecycleOwner(), this::handleUploadCursor);
        ovidiusStateHolderProvider.get().getLiveState().observe(getViewLifecycleOwner(), this::handleOvidiusState);
    }

    private boolean isMainActivity() {
        return getActivity() instanceof MainActivity;
    }

    /**
     * Analytics are sent only when the host is MainActivity; onViewTypeChanged passes false and
     * onViewTypeChangedAnalytics passes true for the amount flag.
     */
    private void sendViewTypeAnalytics(int viewType, boolean addAmountToAnalytics) {
        if (isMainActivity()) {
            legacyFilesAnalytics.trackAction(viewType, addAmountToAnalytics);
        }
    }

    private boolean hasWriteStoragePermission() {
        return writeStoragePermissionsDelegate.allPermissionsGranted(requireActivity());
    }

    /**
     * Combines both adapters into the empty state. The section's hasData follows adapter2 alone;
     * with respectLoadResult set, a content cursor still loading or errored stops the method
     * before the empty state is touched. With 2 uploads and no listed files, updateEmptyState is
     * called with true and then with false.
     */
    private void updateEmptyState2(boolean respectLoadResult) {
        boolean isCursor2NotEmpty = adapter2 != null && adapter2.getItemCount() > 0;
        boolean isDataFilled = (fileAdapter != null)
                && (fileAdapter.getItemCount() > 0);

        if (this.adapter != null) {
            this.adapter.setHasData(isCursor2NotEmpty);
        }

        if (respectLoadResult) {
            LoadResult<Cursor> contentState = filelistViewModel.getContentCursorLiveData().getValue();
            if (contentState != null && (contentState.isError() || contentState.isLoading())) {
                return;
            }
        }

        if (isCursor2NotEmpty) {
            updateEmptyState(isCursor2NotEmpty);
        }

        updateEmptyState(isDataFilled);
    }

    /**
     * Used as a click listener but only asks deleteInfoBottomSheetHelper whether to show its
     * bottom sheet; the View argument is not read.
     */
    private void showCreateFolderDialog(View view) {
        deleteInfoBottomSheetHelper
                .maybeShowDeleteInfoBottomSheet(getActivity().getSupportFragmentManager());
    }

    /**
     * Only reports speedMetricTimer; it runs through recyclerView.post from handleUploadCursor.
     */
    private void clearUploadSelection() {
        speedMetricTimer.report();
    }

    /**
     * Target of the onEach lambda in observeSearchFlows: the pair's first value (the informer
     * point state) is passed as isUserFree and the second as the auto-upload flag; the title is
     * always the files string and the continuation is not used.
     */
    private Object bindToolbar(String avatarUrl, Pair<Boolean, Boolean> isUserFreeAndIsAutouploadEnabled, Continuation<? super Unit> continuation) {
        boolean isUserFree = isUserFreeAndIsAutouploadEnabled.getFirst();
        boolean isAutouploadEnabled = isUserFreeAndIsAutouploadEnabled.getSecond();
        toolbarHelper.bind(requireContext(), requireActivity(), toolbarHelperButton, avatarUrl,
                isUserFree,
                isAutouploadEnabled,
                getString(R.string.files),
                true,
                null);
        return Unit.INSTANCE;
    }

    private void startPurchase(CloudSkuDetails skDetails) {
        billingViewModel.buy(requireActivity(), skDetails);
    }


    /**
     * Exact, case-sensitive comparison with "/", so "/Photos" or an empty path count as non-root.
     */
    private boolean isRootFolder() {
        return actualFolder.equals("/");
    }

    /**
     * Focus is requested first because InputMethodManager.showSoftInput acts on a focused view;
     * SHOW_IMPLICIT lets the system decline to show the keyboard.
     */
    private void showKeyboardFor(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private boolean onSearchMenuClick(MenuItem item) {
        featureAiSearchTordelix.show(getChildFragmentManager(), new IconSpec.AiSearchIcon(Screen.FILES));
        return true;
    }

    private boolean onSecondSearchMenuClick(MenuItem item) {
        featureAiSearchTordelix.show(getChildFragmentManager(), IconSpec.AiSortIcon.INSTANCE);
        return true;
    }

    private String getDestroyLogMessage() {
        return "[Cursor problems] Fragment FileListFragment " + actualFolder +
                " onDestroy ***********************************************************";
    }

    /**
     * Opens billing with the promo flag from the "Infoblock" source, carrying the utm campaign
     * taken from the result bundle in onResult.
     */
    private Unit onInfoBlockAction(String utmCampaign) {
        billingBoot.openBillingScreenWithPromoFlag(
                this,
                getAnalyticsScreen(),
                "Infoblock",
                false,
                utmCampaign);
        return Unit.INSTANCE;
    }

    private String getPauseLogMessage() {
        return "[Cursor problems] Fragment FileListFragment " + actualFolder +
                " onPause ***********************************************************";
    }

    private String getResumeLogMessage() {
        return "[Cursor problems] Fragment FileListFragment " + actualFolder +
                " onResume ***********************************************************";
    }

    private String getStopLogMessage() {
        return "[Cursor problems] Fragment FileListFragment " + actualFolder +
                " onStop ***********************************************************";
    }

    private void onStoriesBadgeChanged(Boolean flag) {
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).setAlbumsBadgeVisible(flag);
        }
    }

    /**
     * Kotlin callback for FileActions.resumePendingAction; it requests permissions again with -1
     * and true, the same arguments used after a denial in handlePermissionResult.
     */
    private Unit onPermissionRetry() {
        writeStoragePermissionsDelegate.requestPermissions(-1, true);
        return Unit.INSTANCE;
    }

    private void onViewTypeChanged(Integer viewType) {
        sendViewTypeAnalytics(viewType, false);
    }

    private void onViewTypeChangedAnalytics(Integer viewType) {
        sendViewTypeAnalytics(viewType, true);
    }

    private Unit showOverquotaLayoutCallback() {
        updateLayoutParamsForOverquota();
        return Unit.INSTANCE;
    }

    /**
     * Ids come from the upload section popup built by showSelectionMenu: 12 cancels uploads by the
     * folder path, 13 calls cancelUploadFile with the folder path; other ids do nothing.
     */
    private void onSortOptionSelected(long id) {
        switch ((int) id) {
            case 12: {
                CloudServiceHelper.cancelUploadByPath(actualFolder);
                break;
            }
            case 13: {
                CloudServiceHelper.cancelUploadFile(actualFolder);
                break;
            }
        }
    }

    /**
     * The over-limit dialog is shown only when the fragment is RESUMED at the moment the event
     * arrives; in any other state the event is dropped here without a retry.
     */
    private void handleFileListEvent(FileListEvent event) {
        if (event == FileListEvent.UPLOAD_TO_OVERQUOTER_SHARED_FOLDER_ERROR
                && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            GeneralDialogs.create(getResources().getBoolean(R.bool.is_phone), false)
                    .createTwoButtonDialogFragment(this,
                            getString(R.string.dialog_over_limit_title),
                            getString(R.string.dialog_over_limit_cant_upload_message),
                            getString(android.R.string.ok),
                            null,
                            0,
                            new Bundle());
        }
    }

    /**
     * Combines the informer point and auto-upload flows into a pair and rebinds the toolbar for
     * each new pair. combine emits only after both flows have produced a value, flowWithLifecycle
     * stops collection below STARTED and restarts it above, and the lifecycle scope of the view
     * cancels it with the view. It is started only for the root folder.
     */
    private void observeSearchFlows(String avatarUrl) {
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        FlowKt.launchIn(
                FlowKt.onEach(
                        FlowExtKt.flowWithLifecycle(
                                FlowKt.<Boolean, Boolean, Pair<Boolean, Boolean>>combine(
                                        filelistViewModel.getInformerPointStateFlow(),
                                        filelistViewModel.getAutoUploadEnabledFlow(),
                                        (isUserFree, isAutouploadEnabled, continuation) -> new Pair<>(isUserFree, isAutouploadEnabled)
                                ),
                                getViewLifecycleOwner().getLifecycle(),
                                Lifecycle.State.STARTED
                        ),
                        (isFreeUserAndAutoUploadEnabledPair, continuation) -> bindToolbar(avatarUrl, isFreeUserAndAutoUploadEnabledPair, continuation)),
                lifecycleScope);
    }

    /**
     * Converting the shared flow to LiveData ties collection to the view lifecycle; each emitted
     * sku detail starts a purchase.
     */
    private void observeSkuDetails() {
        FlowLiveDataConversions
                .asLiveData(skuDetailsFlow)
                .observe(getViewLifecycleOwner(), this::startPurchase);
    }

    /**
     * The payload keeps the open mode and selection id so handleInfectedFileResult can pass them
     * to shareFiles later. SAVE_AS shows the dialog with delete-and-cancel buttons and SHARE with
     * the replace type; any other mode returns without showing anything.
     */
    private void startFileAction(FileDownloadBase.OpenMode openMode, long selectionId, boolean isInfectedInSelection) {
        FileListActionPayload payload = new FileListActionPayload(openMode, selectionId);
        switch (openMode) {
            case SAVE_AS: {
                new InfectedFileDialogBuilder(requireActivity())
                        .setTypeDeleteWithCancel()
                        .setReceiverId(dialogReceiverKey.getReceiverKey())
                        .setInfected(isInfectedInSelection)
                        .showWithPayload(payload);
                break;
            }
            case SHARE: {
                new InfectedFileDialogBuilder(requireActivity())
                        .setTypeReplace()
                        .setReceiverId(dialogReceiverKey.getReceiverKey())
                        .setInfected(isInfectedInSelection)
                        .showWithPayload(payload);
                break;
            }
        }
    }

    /**
     * Shares the whole selection named by the payload's id with the payload's open mode, using the
     * FILES source and place NONE.
     */
    private void shareFiles(FileListActionPayload payload) {
        SharingLauncher.shareSelection(requireActivity(), payload.getSelectionId(),
                payload.getOpenMode(),
                sharingAnalytics,
                SharingSource.FILES,
                SharingPlace.NONE);
    }

    /**
     * FileActions.resumePendingAction gets the first chance at the result. If it does not handle
     * it, the request code is mapped back to an operation, reversing handleContextItem: 2 to 7, 3
     * to 6, 4 to 4, anything else to -1.
     */
    private void handlePermissionResult(Collection<PermissionState> elements, int actionId) {
        boolean allGranted = PermissionStatesKt.areAllGranted(elements);
        if (!FileActions.resumePendingAction(this, actionId, allGranted, this::onPermissionRetry,
                sharingAnalytics, SharingSource.FILES, SharingPlace.GRID)) {
            // Example: Share (item 6) without permission requests code 3; granted, code 3 becomes
            // operation 6 and runs for pendingItemId.
            int operation;
            switch (actionId) {
                case 2:
                    operation = 7;
                    break;
                case 3:
                    operation = 6;
                    break;
                case 4:
                    operation = 4;
                    break;
                default:
                    operation = -1;
                    break;
            }
            // On a grant the parked selection runs and pendingItemId returns to -1; on a denial
            // permissions are requested again and pendingItemId keeps its value.
            if (allGranted) {
                performFileAction(operation, pendingItemId);
                pendingItemId = -1L;
            } else {
                writeStoragePermissionsDelegate.requestPermissions(-1, true);
            }
        }
    }


    /**
     * Rebuilt for every non-empty upload cursor, stopped in onPause and restarted in onResume.
     */
    private FolderUploadNotificationCenter fileDownloadNotifier;

    /**
     * An empty cursor or null leaves the current notifier running. Otherwise the previous notifier
     * is stopped before a new one for actualFolder replaces it, so only one runs at a time.
     */
    private void updateTransferNotifications(Cursor data) {
        if (data != null && data.moveToFirst()) {
            if (fileDownloadNotifier != null) fileDownloadNotifier.stop();
            fileDownloadNotifier = new FolderUploadNotificationCenter(getActivity(), actualFolder);

            final int progressIndex = data.getColumnIndex("progress");
            final int stateIndex = data.getColumnIndex("state");
            final int sizeIndex = data.getColumnIndex("size");
            final int localNameIndex = data.getColumnIndex("local_file_name");
            final int nameIndex = data.getColumnIndex("name");

            // Column indexes are looked up once before the loop; each row is added with its path
            // joined to the current folder, its local name, size, state and progress, and the
            // notifier starts only after all rows are added.
            do {
                int progress = data.getInt(progressIndex);
                String mLocalFilename = data.getString(localNameIndex);
                String fileName = data.getString(nameIndex);
                FileState fileState = FileState.fromId(data.getInt(stateIndex));
                long size = data.getLong(sizeIndex);
                String actualFilePath = CloudFileSystemObject.joinPath(actualFolder, fileName);

                fileDownloadNotifier.addTransferringFile(actualFilePath, size, mLocalFilename, TransferringFileInfo.State.fromFileState(fileState), progress);
            } while (data.moveToNext());
            fileDownloadNotifier.start();
        }
    }

    /**
     * The request code comes back as actionId in handlePermissionResult; false and null are passed
     * as the delegate's other arguments.
     */
    private void requestWritePermissionAndAct(int requestCode) {
        writeStoragePermissionsDelegate.request(requestCode, false, null, this::handlePermissionResult);
    }

    /**
     * The host activity must be a FastScrollView or the casts throw. Entering disables scrolling
     * and actions and turns on progress, refreshing and search mode. enterActionMode and
     * onCreateActionMode both call it with true when a mode starts, so repeated calls with the
     * same flag must be harmless.
     */
    private void setActivityActionBarMode(boolean isActionBarMode) {
        if (isActionBarMode) {
            ((FastScrollView) getActivity()).setProgressVisible(true);
            ((FastScrollView) getActivity()).setScrollEnabled(false);
            ((FastScrollView) getActivity()).setRefreshing(true);
            ((FastScrollView) getActivity()).setActionsEnabled(false);
            ((FastScrollView) getActivity()).setSearchMode(true);
        } else {

            // Leaving is skipped when the fragment is no longer added, since getActivity may then
            // be null.
            if (isAdded()) {
                ((FastScrollView) getActivity()).setProgressVisible(false);
                ((FastScrollView) getActivity()).setScrollEnabled(true);
                ((FastScrollView) getActivity()).setRefreshing(false);

                ((FastScrollView) getActivity()).showEmptyState();
                ((FastScrollView) getActivity()).setSearchMode(false);
                ((FastScrollView) getActivity()).setActionsEnabled(true);
            }
        }
    }

    /**
     * With exactly one selected item the view model looks it up and the result comes back through
     * handleFileListState with this operation id; otherwise the open mode from
     * FileActions.toOpenMode decides the dialog in startFileAction.
     */
    private void performFileAction(int operation, long itemId) {
        if (getSelectedTotalNumber() == 1) {
            filelistViewModel.requestOneItem(itemId, operation);
            return;
        }

        // hasSharedItems supplies the flag passed to the dialog builder's setInfected.
        boolean isInfectedNsfwOrUnreachableInSelection = filelistViewModel.hasSharedItems();
        startFileAction(FileActions.toOpenMode(operation), itemId, isInfectedNsfwOrUnreachableInSelection);
    }

    /**
     * When shared writing is not allowed, items 2, 3 and 5 are disabled and tinted with the
     * disabled text color; items absent from the menu are skipped.
     */
    private void disableSelectionMenuItems(Menu menu) {
        if (!filelistViewModel.isSharedWriteAllowed()) {
            int[] disabledActions = new int[]{2, 3, 5};
            int disabledColor = requireActivity().getColor(R.color.app_text_disabled);

            for (int actionId : disabledActions) {
                MenuItem item = menu.findItem(actionId);
                if (item != null) {
                    item.setEnabled(false);
                    MenuItemColorKt.applyDisabledColor(item, disabledColor);
                }
            }
        }
    }

    /**
     * The findItem results are used without a null check, so the builder must already contain
     * items 2, 3 and 5 when this runs.
     */
    private void updateMenuItemsEnabled(MenuBuilder builder) {
        builder.findItem(2).setEnabled(filelistViewModel.isSharedWriteAllowed());
        builder.findItem(3).setEnabled(filelistViewModel.isSharedWriteAllowed());
        builder.findItem(5).setEnabled(filelistViewModel.isSharedWriteAllowed());
    }

    private void scrollToFolderByName(String folderName, int isFolder) {
        scrollToItem(folderName, isFolder, true);
    }

    /**
     * Depth-first search in child order that returns the first view whose transition name matches
     * case-insensitively; a view without a transition name never matches, and null is returned for
     * a null root or no match. The API 21 target covers View.getTransitionName.
     */
    @TargetApi(21)
    private View findViewByTransitionName(ViewGroup root, String animName) {
        if (root != null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (animName.equalsIgnoreCase(child.getTransitionName())) {
                    return child;
                } else {
                    if (child instanceof ViewGroup) {
                        View result = findViewByTransitionName((ViewGroup) child, animName);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * The root folder shows the avatar, the auto-upload indicator and the files title and starts
     * observeSearchFlows to keep the toolbar current. Other folders show their own name with a
     * back arrow and no avatar.
     */
    private void showToolbarHelper() {
        String avatarUrl2 = MenuHelper.INSTANCE.getAvatarUrl2();

        if (actualFolder.equals("/")) {
            toolbarHelper.bind(requireContext(), requireActivity(), toolbarHelperButton, avatarUrl2,
                    false,
                    isNeedToShowAvatarIndicatorUseCase.shouldShowIndicator(),
                    getString(R.string.files),
                    true, null);
            observeSearchFlows(avatarUrl2);
        } else {
            // The folder name is normalized to NFC, so a name stored as "e" plus a combining acute
            // accent is shown as the single character "é".
            toolbarHelper.bind(requireContext(), requireActivity(), toolbarHelperButton,
                    null,
                    false,
                    false,
                    Normalizer.normalize(CloudFileSystemObject.getNameFromPath(actualFolder), Normalizer.Form.NFC),
                    false,
                    R.drawable.ic_arrow_back);
        }
    }

    /**
     * Linear scan over fileAdapter rows read as cursors; a row matches when its isfolder column
     * equals itemType and its nameLowcase equals itemName ignoring case, and only the first match
     * scrolls.
     */
    private void scrollToItem(String itemName, int itemType, boolean smooth) {
        try {
            int count = fileAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                Cursor o = (Cursor) fileAdapter.getItem(i);
                if (o.getInt(o.getColumnIndex("isfolder")) == itemType
                        && itemName.equalsIgnoreCase(o.getString(o.getColumnIndex("nameLowcase")))) {
                    // The target position is one past the row index: a match at index 0 scrolls to
                    // position 1.
                    int pos = i + 1;
                    if (smooth) {
                        recyclerView.smoothScrollToPosition(pos);
                    } else {
                        recyclerView.scrollToPosition(pos);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            // Any exception during the scan, such as a missing column, is logged and the scroll is
            // skipped.
            final Exception exception = ex;
            CloudLoggerForJ.cLogT(
                    getClass().getName(),
                    exception::toString
            );
        }

    }

    private void showSharingFor(CloudFileSystemObject object) {
        FileActions.shareLink(requireActivity(), object,
                SharingSource.FILE_LIST.toString(),
                Place.FILE_LIST_TOOLBAR,
                sharingAnalytics);
    }

    /**
     * Returns early when the adapter is already in the requested mode; onResume and onCreateView
     * call this every time, so the early return keeps the layout manager and scroll position. The
     * first visible position is taken from the current manager; GridLayoutManager extends
     * LinearLayoutManager, so the first branch covers both.
     */
    private void setGridMode(boolean value) {
        if (fileAdapter.isGridMode() == value) {
            return;
        }

        int spanCount = getGridSpanCount();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int pos = 0;
        if (lm != null) {
            if (lm instanceof LinearLayoutManager) {
                pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            } else if (lm instanceof GridLayoutManager) {
                pos = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
            }
        }

        fileAdapter.setGridMode(value);
        // Grid mode sets 2 dp padding on the left, top and right, keeps the bottom padding, and
        // installs a span lookup from the section adapter; unlike the list branch it does not
        // scroll back to the saved position.
        if (value) {
            int defaultPadding = ViewUtils2.dpToPixels(getContext(), 2);
            recyclerView.setPadding(
                    defaultPadding,
                    defaultPadding,
                    defaultPadding,
                    recyclerView.getPaddingBottom());
            adapter.setSpanCount(spanCount);
            GridLayoutManager lmg = new GridLayoutManagerWrapper(getActivity(), spanCount);
            lmg.setSpanCount(spanCount);
            lmg.setSpanSizeLookup(adapter.createSpanSizeLookup());
            recyclerView.setLayoutManager(lmg);
        } else {
            // List mode removes the side and top padding and restores the first visible position
            // captured before the switch.
            recyclerView.setPadding(
                    0,
                    0,
                    0,
                    recyclerView.getPaddingBottom());
            LinearLayoutManager llm = new LinearLayoutManagerWrapper(getActivity());
            recyclerView.setLayoutManager(llm);
            llm.scrollToPosition(pos);
        }

        // The menu is rebuilt so updateViewTypeMenuItem can show the opposite mode.
        fileAdapter.notifyDataSetChanged();
        getActivity().invalidateOptionsMenu();
    }

    /**
     * The tag is cleared before finish, and actionMode is nulled only after finish returns.
     */
    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.setTag(null);
            actionMode.finish();
            actionMode = null;
        }
    }

    private void setTabBarVisible(boolean visible) {
        if (getActivity() instanceof TabBarController) {
            ((TabBarController) getActivity()).setVisible(visible);
        }
    }

    /**
     * The fast scroller gets this fragment as its sort type informer in onCreateView and reads the
     * current viewMode here.
     */
    @Override
    public int getSortCode() {
        return viewMode;
    }

    @Override
    public void onFileLinkCopied(String uri) {
        globalSynolioResultHandler.handleResult(requireActivity(), uri);
    }

    /**
     * The thumbnail is pre-cached at xm0 size before the details screen opens; the screen is
     * started with request code 1337, handled in onActivityResultDelivered.
     */
    public void openFileDetails(CloudFile file) {
        String path = CloudFileSystemObject.joinPath(actualFolder, file.name);
        FileId id = FileIdFactory.fromCloudFile(file);
        preCacher.cacheCloudThumb(path, id, file.size.longValue(), ThumbSize.xm0);
        Intent intent = new Intent(getActivity(), FileDetailsActivity.class);
        intent.putExtra("CLOUD_FILE", file);
        intent.putExtra("CLOUD_ACTUAL_FOLDER", actualFolder);
        intent.putExtra("EXT_SORT_TYPE", viewMode);

        startActivityForResult(intent, 1337);
    }

    /**
     * With a view, the details open with a shared-element transition named "previewAnimation" and
     * are started from the activity, so the result goes to the activity rather than this fragment;
     * without a view the fragment starts it with the same 1337 code.
     */
    public void openFolderDetails(View view, CloudFolder folder) {
        Intent intent = new Intent(getActivity(), FolderDetailsActivity.class);
        intent.putExtra("CLOUD_FOLDER", folder);
        intent.putExtra("CLOUD_ACTUAL_FOLDER", actualFolder);

        if (view != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "previewAnimation");
            getActivity().startActivityForResult(intent, 1337, options.toBundle());
        } else {
            startActivityForResult(intent, 1337);
        }
    }

    /**
     * Assumes the host is MainActivity; any other host throws ClassCastException.
     */
    public void showSearchTooltip() {
        ((MainActivity) requireActivity()).showSearchTooltipLater(TooltipAnalyticsConstants.TooltipType.SEARCH_FILES_TOOLTIP);
    }

    /**
     * The in and out range values are ignored; only the info blocks are refreshed for whether this
     * is the root folder.
     */
    @Override
    public void setFolderRange(long in, long out) {
        if (infoBlocksManager != null) {
            infoBlocksManager.updateForFolder(isRootFolder());
        }
    }

    /**
     * Like showFolderDialog and updateFolderItem, this only passes the path to adapter2 as its
     * search query, and it requires adapter2 to be non-null.
     */
    @Override
    public void openFolder(String path) {
        adapter2.setSearchQuery(path);
    }

    /**
     * Outside action mode, only items in the NORMAL_NEW or COMPLETE_UPLOAD state start a
     * selection; in action mode a long press goes through onItemMenuClick, which toggles the item.
     * The event is always consumed.
     */
    @Override
    public boolean onItemLongClick(View v, Cursor cursor, CloudFileSystemObject cloudObject, int position) {
        Analytics.getInstance().trackFileListLongClick();
        if (!isActionModeActive()) {
            long itemId = cursor.getInt(cursor.getColumnIndex("_id"));
            FileState itemState = FileState.fromId(cursor.getInt(cursor.getColumnIndex("state")));
            // saveSelection runs before setItemSelected, which does nothing unless isSelectionMode
            // is already true.
            if (itemState == FileState.NORMAL_NEW || itemState == FileState.COMPLETE_UPLOAD) {
                saveSelection();
                final boolean isFolder = cloudObject instanceof CloudFolder;
                // A folder contributes its freeSpace field as size and a file its size; the _id is
                // cast to int for the view model.
                long size = isFolder ? ((CloudFolder) cloudObject).freeSpace.longValue() : ((CloudFile) cloudObject).size.longValue();
                setItemSelected((int) itemId, isFolder, size);

                fileAdapter.notifyItemChanged(position);
                getActivity().invalidateOptionsMenu();
                if (isActionModeActive()) {
                    actionMode.invalidate();
                }
            }
        } else {
            onItemMenuClick(v, cursor, cloudObject, position, null);
        }
        return true;
    }

    /**
     * The utm campaign defaults to an empty string when the bundle or its "utm_campaign" entry is
     * missing.
     */
    @Override
    public void onResult(final int requestCode, final int resultCode, final Bundle bundle) {
        String utmCampaign = "";
        if (bundle != null && bundle.getString("utm_campaign") != null)
            utmCampaign = bundle.getString("utm_campaign");
        final String finalUtmCampaign = utmCampaign;
        InfoBlocksHelperKt.handleAction(
                this,
                infoBlocksManager,
                requestCode,
                resultCode,
                albumsLauncher,
                isRootFolder(),
                () -> onInfoBlockAction(finalUtmCampaign));
    }

    @Override
    public void showFolderDialog(String fullPath, String name, int numFiles) {
        adapter2.setSearchQuery(fullPath);
    }

    @Override
    public boolean onDialogActivityResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    @Override
    public void updateFolderItem(String folderPath, String name, int prevSize, int size, boolean isIncomingSharing) {
        adapter2.setSearchQuery(folderPath);
    }

    /**
     * Acts only when the parent of the removed path equals the current folder ignoring case; it
     * then scrolls to a folder row with the removed folder's lowercased name.
     */
    @Override
    public void removeFolder(String folderPath) {

        String folderName = CloudFileSystemObject.getNameFromPath(folderPath);
        if (!actualFolder.toLowerCase().equals(CloudFolder.getParentOfPath(folderPath).toLowerCase())) {
            return;
        }

        String tmp = folderName.toLowerCase();
        scrollToFolderNamed(tmp);
    }

    @Override
    protected void finishOrPopBackStack() {
        if (isActionModeActive()) {
            clearSelection();
        }
        super.finishOrPopBackStack();
    }

    /**
     * Finds the upload row holder for itemId and sets its circular progress to prevProgress; path
     * and progress are not used, and a missing adapter, holder or progress view leaves everything
     * as it is.
     */
    @Override
    public void renameFolder(String itemId, String path, int prevProgress, int progress) {
        if (adapter2 != null) {
            FileViewHolder holder = adapter2.getUploadingFileHolder(itemId);
            if (holder != null) {
                CircleProgressBar rl = holder.progressView;
                if (rl != null) {
                    rl.setProgress(prevProgress);
                }
            }
        }
    }

    /**
     * The row's _id and state are read from the cursor and its current selection state is looked
     * up before delegating.
     */
    @Override
    public void onItemMenuClick(View anchor, Cursor cursor, CloudFileSystemObject cloudObject, int position, View anchorSharedImage) {
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        FileState state = FileState.fromId(cursor.getInt(cursor.getColumnIndex("state")));
        cursor.getLong(cursor.getColumnIndex("modified_time"));
        onItemStateChanged(state, anchor, cloudObject, id, isItemSelected(id), anchorSharedImage);
    }

    /**
     * The fingerprint result goes to the view model, and the listing it produces comes back
     * through the content cursor LiveData.
     */
    @Override
    protected void showFolderContent(LoadResult<FingerprintState> state) {
        filelistViewModel.handleResult(state);
    }

    /**
     * Skipped while action mode is active; showRefreshing and onActivityResultDelivered call this
     * override, so neither reloads the folder during a selection.
     */
    @Override
    protected void requestActualFolder(String path, boolean refresh) {
        if (!isActionModeActive()) {
            super.requestActualFolder(path, refresh);
        }
    }

    /**
     * Handlers are tried in order until one claims the code: the base class, the info blocks (told
     * RESULT_CANCELED), the file opener, then code 1235 here.
     */
    @Override
    public boolean onDialogResult(int requestCode, Bundle bundle) {
        if (super.onDialogResult(requestCode, bundle)) {
            return true;
        }

        if (infoBlocksManager != null) {
            if (infoBlocksManager.handleActivityResult(requestCode, Activity.RESULT_CANCELED, null)) {
                return true;
            }
        }

        if (openFileHelper.openFile(this, requestCode, bundle)) {
            return true;
        }

        switch (requestCode) {
            // For 1235 the row whose id was stored under "B00003" by onItemOpened is deleted from
            // the folder content table, and observers of the folder content URI are notified
            // through the throttled helper.
            case 1235: {
                long id = bundle.getLong("B00003");
                ContentResolver contentResolver = getActivity().getContentResolver();
                contentResolver.delete(
                        CloudFilesTreeProvider.FOLDER_CONTENT_TABLE_URI, "_id=?", new String[]{String.valueOf(id)});
                FileTreeHelper.notifyChangeThrottled(contentResolver, CloudFilesTreeProvider.FOLDER_CONTENT_URI);
                return true;
            }
        }

        return false;
    }

    /**
     * With all three overquota flags on, the list keeps wrap-content height; otherwise the info
     * blocks decide whether the list stays visible in the empty state and call back to apply the
     * same layout.
     */
    @Override
    protected void showEmptyState(int src, int message) {
        super.showEmptyState(src, message);
        RemoteParams remoteParams = remoteParamsProvider.get();
        if (remoteParams.isPipelineAvailable() && remoteParams.isOverquotaPipelineOn() && remoteParams.isOverquotaBannerEnabled()) {
            updateLayoutParamsForOverquota();
        } else {
            infoBlocksManager.showRVInEmptyStateIfNeeded(actualFolder, this::showOverquotaLayoutCallback);
        }
    }

    /**
     * The root menu's write items follow the shared-write permission; bindActionMenu gets
     * permission check and request callbacks, and the request code arrives as a long and is cast
     * to int.
     */
    @Override
    public void onFolderActionClick(final CloudFolder item, View anchor, AnimatedItems holder) {
        Analytics.getInstance().trackFolderActionMenuShown();
        ((View) anchor.getParent()).setActivated(true);

        MenuBuilder menu = new MenuBuilder(getActivity());
        FileActions.addRootMenuItems(menu);
        updateMenuItemsEnabled(menu);

        FileActions.bindActionMenu(this, item, actualFolder, anchor, menu, holder, viewMode,
                this::hasWriteStoragePermission,
                i -> requestWritePermissionAndAct((int) i), createFolderClickListener(),
                sharingAnalytics,
                SharingSource.FILES,
                SharingPlace.GRID,
                this::onViewTypeChangedAnalytics, remoteParamsProvider.get().isUploadOptionsEnabled()
        );
    }

    /**
     * If ActivityResultHandler consumes the result nothing else happens. Otherwise the upload
     * helper sees it first, with FAB_CTA as origin for upload requests and FILES for the rest, and
     * the folder is re-requested without refresh.
     */
    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        CloudLoggerForJ.cLogT(
                getClass().getName(),
                () -> "FileListFragment:" + "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data
        );

        if (!ActivityResultHandler.handleActivityResult(getActivity().getClass(), requestCode, resultCode, data, null)) {
            uploadHelper.handleUploadResult(requestCode, resultCode, data, getActivity().getSupportFragmentManager(), (UploadHelper.isUploadRequest(requestCode) ? ThumbRequestSource.FAB_CTA : ThumbRequestSource.FILES).getOrigin(), actualFolder, null, largeFileUploadOptionController);
            requestActualFolder(actualFolder, false);

            switch (requestCode) {
                case 1337: {
                    // For code 1337, result 778 forces the "FamilyOnboardingCondition" promo, and
                    // result 1337 carries either a file or, when the file extra is null, a folder
                    // that is opened through callbacks; data must be non-null for this result.
                    if (resultCode == 778) {
                        PromoManager.getInstance().forceExecute("FamilyOnboardingCondition");
                    } else if (resultCode == 1337) {
                        CloudFile file = (CloudFile) data.getSerializableExtra("CLOUD_FILE");
                        if (file == null) {
                            CloudFolder folder = (CloudFolder) data.getSerializableExtra("CLOUD_FOLDER");
                            if (callbacks != null) {
                                callbacks.onItemOpened(CloudFileSystemObject.joinPath(actualFolder, folder.name));
                            }
                        } else {
                            // Marked files only show the information dialog; the rest open in the
                            // folder with NORMAL_NEW state and "FileListFragment" as back source.
                            if (file.isMarked()) {
                                new InfectedFileDialogBuilder(requireActivity())
                                        .setTypeInfo()
                                        .setReceiverId(dialogReceiverKey.getReceiverKey())
                                        .show();
                            } else {
                                openFileHelper.openFileInFolder(requireActivity(), getClass().getCanonicalName(), actualFolder, viewMode, pendingQuery, FileState.NORMAL_NEW, file, false, null);
                            }
                        }
                    }
                    break;
                }
                // Code 60237 scrolls, without animation, to the folder named by the "E00010" extra
                // when present.
                case 60237: {
                    if (data != null) {
                        final String folderId = data.getStringExtra("E00010");
                        if (folderId != null) {
                            scrollToFolder(folderId, false);
                        }
                    }
                    break;
                }
            }

            if (braraLioNavigateAndCheckout.isBraraLioIntegrationAvailable()) {
                braraLioNavigateAndCheckout.onActivityResult(requestCode, resultCode, data, getActivity().getSupportFragmentManager());
            }
        }
    }

    /**
     * The pending folderId is scrolled to once and then cleared, so later content updates do not
     * scroll again.
     */
    @Override
    protected void showContent() {
        super.showContent();

        if (folderId != null) {
            scrollToFolder(folderId, false);
            folderId = null;
        }
        RemoteParams remoteParams = remoteParamsProvider.get();
        if (remoteParams.isPipelineAvailable() && remoteParams.isOverquotaPipelineOn() && remoteParams.isOverquotaBannerEnabled()) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            recyclerView.setLayoutParams(layoutParams);
        }
        // Fake folders are rebuilt for the folder and the current grid flag each time content is
        // shown.
        fakeFoldersManager.invalidate(actualFolder, fileAdapter.isGridMode());
    }

    @Override
    public void onBackPressedCallback() {
    }

    /**
     * The id, type and name go into the dialog bundle under "B00003", "B00004" and "B00005";
     * request code 1235 routes the answer to onDialogResult or onDialogAction.
     */
    @Override
    public void onItemOpened(long id, int type, String name) {
        final Bundle extras = new Bundle();
        extras.putLong("B00003", id);
        extras.putInt("B00004", type);
        extras.putString("B00005", name);
        final String message = getString(R.string.sharing_deleted_files_open_alert);
        GeneralDialogs.create(getResources().getBoolean(R.bool.is_phone), false)
                .showGeneralOkCancelDialogFragmentMessage(this,
                        R.string.infected_file_dialog_rename_message_file,
                        message,
                        1235,
                        extras);
    }

    /** A swipe on the list runs the same refresh as showRefreshing. */
    @Override
    public void onRefresh() {
        showRefreshing();
    }

    /**
     * refreshRequested is set even when the refresh is skipped. Nothing else happens while loading
     * or during action mode. Otherwise the quota update is triggered, the base refresh runs, the
     * list reloads first when the public folder password flag is on, the folder is re-requested
     * with refresh, and copying is cancelled.
     */
    @Override
    public void showRefreshing() {
        refreshRequested = true;
        if (!loading) {
            if (!isActionModeActive()) {
                quotaUpdateOnTabFilesRefresh.trigger();
                super.showRefreshing();

                if (remoteParamsProvider.get().isNewPasswordPublicFolderEnabled()) {
                    reloadList();
                }

                requestActualFolder(actualFolder, true);
                CloudServiceHelper.cancelCopy();
            }
        }
    }

    @Override
    public void onItemClicked(View anchor, long id, CloudFileSystemObject item,
                              boolean isSelected, int position) {
        // The count is read before any change, so in action mode a tap on the only selected item
        // clears the whole selection instead of unmarking it.
        long count = getSelectedTotalNumber();
        boolean isFolder = item instanceof CloudFolder;
        // Folders contribute size 0 to the selection here, while onItemLongClick uses their
        // freeSpace.
        long size = isFolder ? 0 : ((CloudFile) item).size.longValue();

        if (!isActionModeActive()) {
            saveSelection();
        } else {
            if (count == 1 && isSelected) {
                clearSelection();
                return;
            }
        }

        if (!isSelected) {
            setItemSelected((int) id, isFolder, size);
            fileAdapter.notifyItemChanged(position);
        } else {
            setItemUnselected((int) id, isFolder, size);
            fileAdapter.notifyItemChanged(position);
        }

        if (anchor != null) {
            anchor.invalidate();
        }

        getActivity().invalidateOptionsMenu();
        if (isActionModeActive()) {
            actionMode.invalidate();
        }
    }

    @Override
    public void onMoreRequested() {
        featureAiSearchTordelix.show(getChildFragmentManager(), IconSpec.FilesIcon.INSTANCE);
    }

    @Override
    public int getSelectedFilesNumber() {
        if (!isSelectionMode()) return 0;
        return filelistViewModel.getSelectedFilesNumber();
    }

    @Override
    public int getSelectedFolderNumber() {
        if (!isSelectionMode()) return 0;
        return filelistViewModel.getSelectedFolderNumber();
    }

    @Override
    public long getSelectedItemsSize() {
        if (!isSelectionMode()) return 0;
        return filelistViewModel.getSelectedTotalNumber();
    }

    @Override
    public int getSelectedTotalNumber() {
        if (!isSelectionMode()) return 0;
        return filelistViewModel.getSelectedTotalNumber();
    }

    @Override
    public boolean isItemSelected(int id) {
        if (!isSelectionMode()) return false;
        return filelistViewModel.isItemSelected(id);
    }

    /**
     * The long id is cast to int, so only ids within int range match the stored selection.
     */
    @Override
    public boolean isSelectedItem(long id) {
        return isItemSelected((int) id);
    }

    @Override
    public boolean isSelectionMode() {
        return filelistViewModel.isSelectionMode();
    }

    /**
     * Action mode is started only once; later selection changes only retag and invalidate it,
     * which makes onPrepareActionMode rebuild the menu and title. Example: selection id 42 becomes
     * the tag, and onSaveInstanceState stores 42 under "B00009".
     */
    protected void enterActionMode(final Long id) {
        ActionMode mode = actionMode;
        if (mode == null) {
            mode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            setActivityActionBarMode(true);
        }
        mode.setTag(id);
        mode.invalidate();
        actionMode = mode;
        // Pull-to-refresh is off during selection so the listing cannot change underneath it;
        // exitActionMode turns it back on.
        swipeRefresh.setEnabled(false);
    }

    /**
     * The host is restored before the mode is finished, then pull-to-refresh is enabled again.
     */
    protected void exitActionMode() {
        setActivityActionBarMode(false);
        finishActionMode();
        swipeRefresh.setEnabled(true);
    }

    @Override
    public void onResult(Void unit) {
        fakeFoldersManager.invalidate(actualFolder, fileAdapter.isGridMode());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera capture Uri is kept in a static field on UploadHelper, so it is restored
            // here for a pending capture result.
            UploadHelper.cameraCaptureUri = (Uri) savedInstanceState.getParcelable("BUNDLE_CAMERA_CAPTURE_URI");
        }

        // fastScroller is set in onCreateView, which runs before this callback; the host must be a
        // FastScrollView.
        FastScrollView sv = (FastScrollView) getActivity();
        fastScroller.setOnFastScrollerChangedListener(sv.getFastScroller());
        sv.showLoading();
    }

    /**
     * View models are scoped to this fragment. The infected-result and event observers start here
     * because they do not need a view, while content observation waits for onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        filelistViewModel = new ViewModelProvider(this).get(FilelistViewModel.class);
        uploadingFilesViewModel = new ViewModelProvider(this).get(UploadingFilesViewModel.class);
        billingViewModel = new ViewModelProvider(this, billingViewModelFactory).get(BillingViewModel.class);
        // Zero replay and zero buffer with SUSPEND: an emitter waits until the collector takes
        // each value.
        skuDetailsFlow = SharedFlowKt.MutableSharedFlow(
                0,
                0,
                BufferOverflow.SUSPEND
        );

        observeInfectedResults();
        observeFileListEvents();

        // A saved selection id is passed on only when positive; the default -1 and 0 both mean no
        // selection to restore.
        long selectionId = -1;
        if (savedInstanceState != null) {
            selectionId = savedInstanceState.getLong("B00009", -1L);
        }

        writeStoragePermissionsDelegate.attach(requireActivity().getActivityResultRegistry(), getLifecycle(), getParentFragmentManager());

        Bundle args = getArguments();
        if (args != null) {
            sourceArg = args.getString("B00001");
        }
        // The view model also loads the informer promotion point state and may trigger a survey
        // depending on whether this is the root folder.
        filelistViewModel.initFolderPath(actualFolder, selectionId > 0 ? Long.valueOf(selectionId) : null);
        filelistViewModel.loadInformerPromotionPointStatus();
        filelistViewModel.triggerCsat(isRootFolder(), actualFolder);
    }

    /**
     * Not built when the fragment is detached or action mode owns the bar. Grid switch and sort
     * are hidden when the list is empty, and the search item takes one of three forms: inline
     * field, AI search item or plain search item.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateOptionsMenu start");

        if (!isAdded() || isActionModeActive()) {
            return;
        }

        inflater.inflate(R.menu.menu_files, menu);
        final MenuItem menuItemGridView = menu.findItem(R.id.action_switch);
        final MenuItem actionSearchAiSearch = menu.findItem(R.id.action_search_ai_search);
        final MenuItem actionMenuSort = menu.findItem(R.id.action_menu_sort);

        actionMenuSort.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // A null fileAdapter counts as 0 items, so the items are hidden.
        boolean isEmpty = (fileAdapter == null ? 0 : fileAdapter.getItemCount()) <= 0;

        if (isEmpty) {
            menuItemGridView.setVisible(false);
            actionMenuSort.setVisible(false);
        }

        updateViewTypeMenuItem(menuItemGridView);

        // When the files search feature is on, it decides between the AI item and the plain search
        // item; when it is off, this branch is reached only through sortModeEnabled and shows the
        // inline field. With neither, the grid switch is pinned to the bar instead.
        if (sortModeEnabled
                || searchFeatureInjectorProvider.get().getFilesEnabled()) {
            MenuItem menuItemSearch = menu.findItem(R.id.action_search);

            if (!searchFeatureInjectorProvider.get().getFilesEnabled()) {
                LayoutInflater inflater1 = LayoutInflater.from(getActivity());
                View layout = inflater1.inflate(R.layout.item_search_action_view, null);
                menuItemSearch.setActionView(layout);
                menuItemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                final EditText editText = layout.findViewById(R.id.search);
                editText.setVisibility(View.VISIBLE);

                Drawable leftDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_left, null);
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                Drawable rightDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_cancel_search, null);
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());

                // The saved query is restored before the TextWatcher is added, so restoring it
                // does not trigger a reload.
                if (pendingQuery != null && pendingQuery.length() > 0) {
                    editText.setText(pendingQuery);
                }

                editText.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                editText.setCompoundDrawablePadding(5);
                // By the time the clear icon is tapped the watcher is attached, so setText("")
                // already nulls pendingQuery and reloads; the explicit reload and reset repeat
                // that.
                editText.setOnTouchListener(new EditTextTouchListener(editText) {
                    @Override
                    public boolean onClearTouch(MotionEvent event) {
                        editText.setText("");
                        reloadList();

                        pendingQuery = null;
                        return true;
                    }
                });
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateView 2");

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every change reloads the list; an empty text is stored as null, so
                        // reloadContent receives null rather than an empty query.
                        pendingQuery = s.toString();
                        if (pendingQuery.length() == 0) {
                            pendingQuery = null;
                        }
                        reloadList();
                    }
                });

                // Posted so the field is attached and laid out before focus and the keyboard
                // request.
                editText.post(() -> showKeyboardFor(editText));
            } else if (searchFeatureInjectorProvider.get().getSearchEntryPointUi2022Enabled()) {
                // With the 2022 search entry point enabled, the AI search item is shown instead of
                // the plain search item.
                actionSearchAiSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                actionSearchAiSearch.setVisible(true);
            } else {
                menuItemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItemSearch.setVisible(true);
            }
        } else {
            // Without inline or feature search the grid switch takes the always-visible slot.
            menuItemGridView.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        final MenuItem menuActionStories = menu.findItem(R.id.action_stories);
        final MenuItem secondMenuActionStories = menu.findItem(R.id.action_stories_second);

        // Both tordelix items must be present, otherwise neither gets listeners.
        if (menuActionStories != null && secondMenuActionStories != null) {
            menuActionStories.setOnMenuItemClickListener(this::onSearchMenuClick);
            secondMenuActionStories.setOnMenuItemClickListener(this::onSecondSearchMenuClick);

            new AiSearchTordelixFilesDelegate().subscribeMenu(this, filelistViewModel, menuActionStories, secondMenuActionStories);
        }

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateOptionsMenu end");
    }

    /**
     * The base class call creates adapter, fileAdapter and recyclerView, which everything below
     * uses; fakeFoldersManager needs adapter, so it is created right after.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        fakeFoldersManager = fakeFoldersManagerFactory.create(adapter);

        ((FastScrollView) getActivity()).setRefreshing(false);
        toolbarHelperButton = ToolbarHelper.createViews(requireActivity());

        // Selection by the adapter is off; selection is driven through the view model and action
        // mode instead.
        fileAdapter.setSelectionEnabled(false);
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).setCurrentSection("files");
        }

        dragTargetView = v.findViewById(R.id.container);
        // Accepts every drag at ACTION_DRAG_STARTED so the container receives the drop; on
        // ACTION_DROP each item URI is uploaded into the current folder. All other events return
        // false.
        dragTargetView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Drug event action " + event.getAction());

                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        final ClipDescription clipDescription = event.getClipDescription();
                        CloudLoggerForJ.cLogT(
                                getClass().getName(),
                                () -> "ACTION_DRAG_STARTED " + clipDescription
                        );
                        return true;
                    case DragEvent.ACTION_DROP:
                        ClipData data = event.getClipData();
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "ACTION_DROP items count = " + data.getItemCount());

                        // All dropped items share one launch id taken from the current time in
                        // milliseconds, so a single drop counts as one upload launch.
                        CloudFolder folder = new CloudFolder(0, actualFolder, actualFolder, null, null);
                        String launchId = String.valueOf(System.currentTimeMillis());
                        for (int i = 0; i < data.getItemCount(); i++) {
                            Uri uri = data.getItemAt(i).getUri();
                            CloudServiceHelper.uploadFileToFolder(uri, folder, launchId);
                        }

                        return true;
                }

                return false;
            }
        });

        // Sort mode and query are restored here, before the menu and adapters read them.
        if (savedInstanceState != null) {
            sortModeEnabled = savedInstanceState.getBoolean("B00006");
            pendingQuery = savedInstanceState.getString("B00007");
        }

        // adapter2 is recreated with each view and set as an expandable section of the main
        // adapter; a header tap opens the upload popup.
        adapter2 = new FileListCursorAdapter(getActivity(), filesThumbLoader, actualFolder, this);
        Preferences.getInstance().setFilesScreenOpened(true);
        String title = getString(R.string.files_header);

        adapter.addExpandableSection(getString(R.string.files_header), adapter2, true, new ru.pelraro.cloud.ui.base.BaseRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        showSelectionMenu(view, true);
                    }
                },
                new BaseRecyclerAdapter.TitleProvider() {
                    @Override
                    public String formatTitle(boolean isPlural, int count) {
                        // Singular uses the plain files header; plural uses the files_count
                        // quantity string with the count, so 3 uploads give the plural form
                        // formatted with 3.
                        if (!isPlural) {
                            return title;
                        } else {
                            return getResources().getQuantityString(R.plurals.files_count, count, count);
                        }
                    }
                });

        // The section starts with hasData from adapter2, which holds no cursor yet at this point.
        adapter.setHasData(adapter2 != null && adapter2.getItemCount() > 0);

        // The overquota controller is fetched from the activity's Hilt entry point only when the
        // pipeline flag is on; otherwise InfoBlocksManager receives null.
        OverquotaPipelineController overquotaPipelineController = null;
        if (remoteParamsProvider.get().isOverquotaPipelineOn()) {
            overquotaPipelineController =
                    EntryPoints.get(requireActivity(), OverquotaPipelineModuleEntryPoint.class)
                            .overquotaPipelineController();
        }

        infoBlocksManager = new InfoBlocksManager(
                infoBlockConditions,
                braraLioNavigateAndCheckout,
                requireContext(),
                new WeakReference<ComponentActivity>(getActivity()),
                InfoBlocksManager.ROOT.CLOUD,
                adapter,
                this,
                promoTariffsManagerProvider,
                trialManager,
                billing,
                thumbBind,
                isRootFolder(),
                betaInfoHelper,
                evsaNixCloudHelper,
                authorizedWebViewFeature,
                overquotaHelper,
                preferencesProvider,
                remoteParamsProvider,
                overquotaPipelineController,
                duplicatesFeatureApi,
                duplicatesEntryPointUseCase,
                universalConfigProvider,
                autoUploadSettingsRepository,
                universalPromoHelper,
                skuDetailsFlow,
                folderSpecificInfoBlocksManager,
                userPaymentStatusProvider,
                sourceAccessGate
        );

        // If the stored preference already matches fileAdapter's current mode, setGridMode returns
        // early and no layout manager is installed here.
        setGridMode(Preferences.getInstance().isGridViewEnabled());

        fileAdapter.setCallbacks(this);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            showToolbarHelper();
        }
        adapter.setFooterLayout(R.layout.empty_files_layout);
        recyclerView.setAdapter(adapter);
        // Without an item animator, notifyItemChanged rebinds rows in place with no change
        // animation.
        recyclerView.setItemAnimator(null);

        setHasOptionsMenu(true);

        // The fast scroller is found under R.id.recycler and attached to the list; it also reads
        // the sort code from this fragment.
        fastScroller = v.findViewById(R.id.recycler);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setSortTypeInformer(this);

        float bottomOffset = getResources().getDimension(R.dimen.fastscroller_offset_top);
        fastScroller.setBottomOffset(bottomOffset);

        observeSkuDetails();

        return v;
    }

    /**
     * Observers are disposed and any action mode finished before the base class tears the fragment
     * down.
     */
    @Override
    public void onDestroy() {
        CloudLoggerForJ.cLogT(getClass().getName(), this::getDestroyLogMessage);

        filelistViewModel.disposeObservers();
        finishActionMode();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ((RecyclerViewWithLayoutCallback) recyclerView).setListener(null);
        // The layout callback listener is removed before the base class destroys the view;
        // afterwards adapter2, fastScroller, dragTargetView and infoBlocksManager are released,
        // and the info block scope is cancelled first.
        super.onDestroyView();
        adapter2 = null;
        fastScroller = null;

        dragTargetView = null;
        if (infoBlocksManager != null) {
            infoBlocksManager.cancelScope();
        }
        infoBlocksManager = null;
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Returns true for home, the view switch, both search items and sort; anything else returns
     * false.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            // At the root the host only hides the keyboard; in a subfolder the folder refresh is
            // cancelled and the host's clearSelection is called.
            case android.R.id.home:
                if (actualFolder.equals("/")) {
                    ((FastScrollView) getActivity()).hideKeyboard();
                } else {
                    CloudServiceHelper.cancelRefreshFolder(actualFolder);
                    ((FastScrollView) getActivity()).clearSelection();
                }
                return true;
            case R.id.action_switch: {
                Analytics.getInstance().trackListTypeMenu();
                boolean isGridMode = !fileAdapter.isGridMode();
                // The preference is written before setGridMode, so onResume's call finds the same
                // mode and returns early.
                Preferences.getInstance().setGridViewEnabled(isGridMode);
                setGridMode(isGridMode);
                if (isMainActivity()) {
                    legacyFilesAnalytics.trackViewMode(isGridMode);
                }
                fakeFoldersManager.invalidate(actualFolder, isGridMode);
                updateViewTypeMenuItem(item);
                return true;
            }
            case R.id.action_search_ai_search:
            case R.id.action_search: {
                // A detected local VPN shows the VPN modal with the repository's probability,
                // state and delay instead of searching.
                if (vpnRepository.isLocalVpnDetected()) {
                    VpnModalDialog.create(
                            getChildFragmentManager(),
                            "search",
                            "files",
                            vpnRepository.getProbability(),
                            vpnRepository.getVpnState(),
                            vpnRepository.getDelayMs()
                    );
                } else {
                    // With the feature on, search opens as a separate activity, marked FILES at
                    // the root and FILES_FOLDER elsewhere, scoped to the current folder.
                    if (searchFeatureInjectorProvider.get().getFilesEnabled()) {
                        if (isRootFolder()) {
                            TorleVanActivity.startWithSubfolder(requireContext(),
                                    OpenedFrom.FILES, actualFolder);
                        } else {
                            TorleVanActivity.startWithSubfolder(requireContext(),
                                    OpenedFrom.FILES_FOLDER, actualFolder);
                        }
                    } else {
                        Analytics.getInstance().trackSearchMenu();
                        // With the feature off, the item toggles the inline search field, which
                        // the rebuilt menu then shows or removes.
                        sortModeEnabled = !sortModeEnabled;
                        getActivity().invalidateOptionsMenu();
                    }
                }
                return true;
            }
            // The sort dialog starts on the current viewMode; its choice comes back through
            // onItemSelected(DialogInterface, int), with this fragment as target for request 1.
            case R.id.action_menu_sort: {
                Analytics.getInstance().trackSortMenu();
                Bundle arg = new Bundle();
                arg.putInt("BUNDLE_SELECTED_ITEM", viewMode);
                ItemChoiceDialog dlg = BasePresenterDialogFragment.createFragment(ItemChoiceDialog.class, arg);
                dlg.setTargetFragment(this, 1);
                dlg.show(getFragmentManager(), "SortSelectorDialogFragment");
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        CloudLoggerForJ.cLogT(getClass().getName(), this::getPauseLogMessage);
        super.onPause();

        if (fileDownloadNotifier != null) {
            fileDownloadNotifier.stop();
        }
    }

    /**
     * The notifier restarts, info blocks and the view model are refreshed, and the grid preference
     * is applied again in case it was changed while paused.
     */
    @Override
    public void onResume() {
        CloudLoggerForJ.cLogT(getClass().getName(), this::getResumeLogMessage);
        super.onResume();

        if (fileDownloadNotifier != null) {
            fileDownloadNotifier.start();
        }

        infoBlocksManager.invalidate(isRootFolder(), actualFolder);
        filelistViewModel.onScreenResumed();
        setGridMode(Preferences.getInstance().isGridViewEnabled());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (uploadHelper != null && UploadHelper.cameraCaptureUri != null) {
            outState.putParcelable("BUNDLE_CAMERA_CAPTURE_URI", UploadHelper.cameraCaptureUri);
        }
        outState.putBoolean("B00006", sortModeEnabled);
        outState.putString("B00007", pendingQuery);
        // The selection id is saved only during action mode; onCreate reads it back from "B00009".
        if (isActionModeActive()) {
            outState.putLong("B00009", getSelectedActionId());
        }
        filelistViewModel.saveSelectionData();
    }

    @Override
    public void onStop() {
        CloudLoggerForJ.cLogT(getClass().getName(), this::getStopLogMessage);
        super.onStop();
    }

    /**
     * Observation starts after the view exists, so every observer here can use the view lifecycle
     * owner.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof TabBarController) {
            ((TabBarController) getActivity()).refreshTabs();
        }

        observeViewModels();
        filelistViewModel.getStoriesBadgeLiveData().observe(getViewLifecycleOwner(), this::onStoriesBadgeChanged);

        // The delegate gets the layout manager installed by setGridMode during onCreateView; a
        // later switch installs a new manager instance.
        new AiSearchTordelixFilesDelegate().init(
                this, filelistViewModel, featureAiSearchTordelix, aiSearchTooltip, fileAdapter, recyclerView.getLayoutManager());
    }

    /**
     * Same chain as onDialogResult, but info blocks are told RESULT_OK and the file opener handles
     * search opens.
     */
    @Override
    public boolean onDialogAction(int actionId, Bundle arg) {
        if (super.onDialogAction(actionId, arg)) {
            return true;
        }

        if (infoBlocksManager != null) {
            if (infoBlocksManager.handleActivityResult(actionId, Activity.RESULT_OK, null)) {
                return true;
            }
        }

        if (openFileHelper.openFileFromSearch(this, actionId, arg)) {
            return true;
        }

        switch (actionId) {
            // Code 1235 here requires a bundle and throws IllegalArgumentException without one;
            // the new folder is created in the current folder with the last segment of "B00002" as
            // name.
            case 1235: {
                if (arg == null) {
                    throw new IllegalArgumentException("Bundle cannot be null!");
                }
                String folderPath = arg.getString("B00002");
                CloudServiceHelper.createFolder(actualFolder, CloudFileSystemObject.getNameFromPath(folderPath), false, null);
                return true;
            }
        }

        return false;
    }

    /**
     * The current query, possibly null, goes to the view model; the fake folders are rebuilt for
     * the current mode.
     */
    public void reloadList() {
        filelistViewModel.reloadContent(pendingQuery);

        fakeFoldersManager.invalidate(actualFolder, fileAdapter.isGridMode());
    }

    /**
     * Names without a match are left out of the map, and a repeated name keeps a single entry.
     */
    public Map<String, View> findViewsByTransitionNames(List<String> strings) {
        Map<String, View> output = new HashMap<>();
        for (String animationName : strings) {
            View v = findViewByTransitionName(recyclerView, animationName);
            if (v != null) {
                output.put(animationName, v);
            }
        }

        return output;
    }


    /**
     * Back is consumed first to end a selection, then to close the inline search with its query
     * and reload; only after that is the folder refresh cancelled and back allowed.
     */
    @Override
    public boolean isBackAllowed() {
        if (isActionModeActive()) {
            clearSelection();
            return false;
        }

        if (sortModeEnabled) {
            sortModeEnabled = false;
            pendingQuery = null;
            getActivity().invalidateOptionsMenu();
            reloadList();
            return false;
        }
        CloudServiceHelper.cancelRefreshFolder(actualFolder);
        return true;
    }

    /**
     * Outside selection mode nothing is marked and false is returned; setItemUnselected behaves
     * the same way.
     */
    @Override
    public boolean setItemSelected(int id, boolean isFolder, long size) {
        if (!isSelectionMode()) return false;
        return filelistViewModel.setItemSelected(id, isFolder, size);
    }

    @Override
    public boolean setItemUnselected(int id, boolean isFolder, long size) {
        if (!isSelectionMode()) return false;
        return filelistViewModel.setItemUnselected(id, isFolder, size);
    }

    @Override
    public void onFileMoreClick(final CloudFile imageItem, View anchor, AnimatedItems holder) {
        Analytics.getInstance().trackFileActionMenuShown();
        ((View) anchor.getParent()).setActivated(true);
        MenuBuilder menu = new MenuBuilder(getActivity());
        // kind 1 selects which file menu FileActions builds; the write items then follow the
        // shared-write permission.
        FileActions.addMenuItemsFor(imageItem.kind == 1, menu);
        updateMenuItemsEnabled(menu);

        FileActions.bindActionMenu(this, imageItem, actualFolder, anchor, menu, holder, viewMode,
                this::hasWriteStoragePermission,
                i -> requestWritePermissionAndAct((int) i), createFolderClickListener(),
                sharingAnalytics,
                SharingSource.FILES,
                SharingPlace.GRID,
                this::onViewTypeChanged, remoteParamsProvider.get().isUploadOptionsEnabled()
        );
    }

    /**
     * In action mode any tap toggles the item through onItemClicked with position 0, so adapter
     * position 0 is the one refreshed. A folder opens through callbacks after starting the
     * "folder_open" tracker, and nothing happens when callbacks is null.
     */
    @Override
    public void onItemStateChanged(FileState itemState, View anchor, CloudFileSystemObject cloudObject, long itemId, boolean isSelection,
                                   View anchorSharedImage) {
        if (isActionModeActive()) {
            onItemClicked(anchor, itemId, cloudObject, isSelection, 0);
            return;
        }

        if (cloudObject instanceof CloudFolder) {
            if (callbacks != null) {
                TimeTracker2.start("folder_open");
                callbacks.onItemOpened(CloudFileSystemObject.joinPath(actualFolder, cloudObject.name));
            }
            return;
        }

        // The object is cast to CloudFile here, because folders have already returned above.
        CloudFile file = (CloudFile) cloudObject;
        if (file.isMarked()) {
            new InfectedFileDialogBuilder(requireActivity())
                    .setTypeInfo()
                    .setReceiverId(dialogReceiverKey.getReceiverKey())
                    .show();
            return;
        }

        // Size, date and flags are formatted into a SpannableString that goes to the opener as
        // meta data.
        SpannableString metaData = FileUtils.formatSizeAndDateWithFlags(requireContext(), file.size.longValue(), file.date, file.flags);

        String backSource = sourceArg == null ? "files" : "public_access_page";
        // The opening metrics tracker starts only for files of type one or type three, with the
        // same source rule as backSource.
        if (file.isTypeOne() || file.isTypeThree()) {
            String source;
            if (sourceArg == null) {
                source = "files";
            } else {
                source = "public_access_page";
            }
            imageViewerOpeningMetricsTracker.startOpening(source);
        }
        openFileHelper.openFileInFolder(requireActivity(), backSource, actualFolder, viewMode, pendingQuery, itemState, file, false, metaData);
        Analytics.getInstance().trackOpenViewer();
        ImageViewerAnalyticsHelper.trackCloudScreen(file.isTypeThree());
    }


    /**
     * Forwards the folder and sort mode to the view model as its sort type; it does not set
     * pendingQuery.
     */
    protected void setPendingQuery(String actualFolder, int viewMode) {
        filelistViewModel.setSortType(actualFolder, viewMode);
    }

    /**
     * Type 1 limits the match to folder rows; folderId is compared with their nameLowcase column
     * ignoring case.
     */
    public void scrollToFolder(String folderId, boolean smooth) {
        scrollToItem(folderId, 1, smooth);
    }

    @Override
    public void onItemSelected(long index, int value, String tag) {
    }

    @Override
    public void onItemSelected(DialogInterface dlg, int item) {
        // The dialog position is zero-based and viewMode one-based: choosing position 0 sets
        // viewMode 1 and then reloads with the new sort.
        viewMode = item + 1;
        Analytics.getInstance().trackSort(UploadSortHelper.getSortOrderName(viewMode));
        if (isMainActivity()) {
            legacyFilesAnalytics.trackSort(viewMode);
        }
        setPendingQuery(actualFolder, viewMode);
        filelistViewModel.reloadContent();
    }


    public void scrollToFolderNamed(String name) {
        scrollToFolderByName(name, 1);
    }

    /**
     * Callbacks for the selection action mode: the title shows the count, the menu is rebuilt on
     * every invalidate, and each action ends the selection.
     */
    private final class ActionModeCallback implements ActionMode.Callback {

        /**
         * Set in onCreateActionMode; updateTitle writes to it, so it must run only after the mode
         * has been created.
         */
        private TextView titleView;

        public ActionModeCallback() {
            super();
        }

        private void onDeleteInfoClick(View ignore) {
            deleteInfoBottomSheetHelper
                    .maybeShowDeleteInfoBottomSheet(getActivity().getSupportFragmentManager());
        }

        /**
         * Only items 4, 6 and 7 reach this method. Without permission the selection id is parked
         * and the item maps to request code 4, 3 or 2; any other id throws IllegalStateException.
         * With permission the action runs at once.
         */
        private void handleContextItem(MenuItem item) {
            if (!hasWriteStoragePermission()) {
                pendingItemId = getSelectedActionId();
                int requestCode;
                switch (item.getItemId()) {
                    case 4:
                        requestCode = 4;
                        break;
                    case 6:
                        requestCode = 3;
                        break;
                    case 7:
                        requestCode = 2;
                        break;
                    default:
                        throw new IllegalStateException();
                }
                requestWritePermissionAndAct(requestCode);
            } else {
                performFileAction(item.getItemId(), getSelectedActionId());
            }
        }

        /**
         * Sends the selected file and folder counts, and only when the host is MainActivity.
         */
        private void trackSelectionAction(int actionId) {
            if (isMainActivity()) {
                legacyFilesAnalytics.trackSelectionOperation(actionId, getSelectedFilesNumber(), getSelectedFolderNumber());
            }
        }

        /**
         * The custom title starts invisible and the tab bar is hidden for the whole action mode.
         */
        @Override
        public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
            setActivityActionBarMode(true);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View customNav = inflater.inflate(R.layout.actionbar_custom_view, null);
            titleView = customNav.findViewById(R.id.action_bar_title);
            titleView.setVisibility(View.INVISIBLE);
            mode.setCustomView(customNav);
            updateTitle();

            setTabBarVisible(false);

            return true;
        }

        /**
         * An empty selection logs an error and consumes the click. Otherwise selection data is
         * saved first, then the action runs, and most actions end by redrawing, clearing the
         * selection and tracking analytics.
         */
        @Override
        public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
            long size = getSelectedTotalNumber();
            if (size > 0) {
                CloudLoggerForJ.cLogT(
                        ActionModeCallback.class.getName(),
                        () -> {
                            return "FileListFragment" +
                                    " " + size +
                                    " items where edited! ";
                        });
            }
            if (size == 0) {
                CloudLoggerForJ.cLogE(
                        ActionModeCallback.class.getName(),
                        () -> {
                            return "Action mode when no selection!";
                        });
                return true;
            }
            filelistViewModel.saveSelectionData();
            int actionId = item.getItemId();
            switch (actionId) {
                case 1:
                    if (size == 1) {
                        filelistViewModel.requestCurrentItem(actionId);
                    }
                    break;
                case 2:
                    Analytics.getInstance().trackDeletePressed();
                    // Delete with one item looks it up and returns as op 2 through
                    // handleFileListState; with more, a group dialog gets the file and folder
                    // counts and the selection id.
                    if (size == 1) {
                        filelistViewModel.requestCurrentItem(actionId);
                    } else {
                        GroupDeleteDialog.showForSelection(
                                getActivity().getSupportFragmentManager(),
                                actualFolder,
                                getSelectedFilesNumber(),
                                getSelectedFolderNumber(),
                                getSelectedActionId(),
                                this::onDeleteInfoClick);
                    }
                    break;
                case 3:
                    Analytics.getInstance().trackMovePressed();
                    trackSelectionAction(actionId);
                    if (size == 1) {
                        filelistViewModel.requestCurrentItem(actionId);
                    } else {
                        ActivityResultHandler.startMove(getActivity(), actualFolder, getSelectedActionId());
                    }
                    break;
                case 4:
                    Analytics.getInstance().trackSaveToGalleryRadar();
                    handleContextItem(item);
                    break;
                case 5:
                    Analytics.getInstance().trackRenamePressed();
                    // Rename is for one item only; any other count returns before the selection is
                    // cleared.
                    if (getSelectedTotalNumber() != 1) {
                        return true;
                    }
                    trackSelectionAction(actionId);
                    filelistViewModel.requestCurrentItem(actionId);
                    break;
                case 6:
                    Analytics.getInstance().trackShareFile();
                    handleContextItem(item);
                    break;
                case 7:
                    Analytics.getInstance().trackSaveAsPressed();
                    handleContextItem(item);
                    break;
                case 8:
                    if (getSelectedFolderNumber() == 1) {
                        filelistViewModel.requestCurrentItem(actionId);
                    }
                    break;
                case 9:
                    Analytics.getInstance().trackCopyPressed();
                    trackSelectionAction(actionId);
                    CopyFolderHelper.startCopy(getActivity(), actualFolder, getSelectedActionId());
                    break;
                // Select all returns before clearing, so the selection stays and grows.
                case 10:
                    filelistViewModel.requestSelectAll();
                    return true;
                case 11:
                    if (size == 1) {
                        filelistViewModel.requestCurrentItem(actionId);
                    }
                    break;
            }
            // Lookups made by requestCurrentItem are already requested by this point, so clearing
            // the selection right after does not cancel them.
            fileAdapter.notifySelectionChanged();
            clearSelection();

            Analytics.getInstance().trackMetadataChanged();
            return true;
        }

        /**
         * The menu is rebuilt on every invalidate: select all with id 10 in the overflow, then
         * items sized by the current folder and file counts, with write items disabled when shared
         * writing is not allowed.
         */
        @Override
        public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
            updateTitle();

            menu.clear();
            if (fileAdapter != null) {
                MenuItem selectAllItem = menu.add(Menu.NONE, 10, Menu.NONE, R.string.select_all);
                selectAllItem
                        .setEnabled(true)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

                FileActions.addSizedMenuItems(getSelectedFolderNumber(), getSelectedFilesNumber(), false, menu);
                disableSelectionMenuItems(menu);

            }

            return true;
        }

        /**
         * The host and menu are restored first; the tab bar returns only while adapter2 exists,
         * and the selection is always cleared.
         */
        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            setActivityActionBarMode(false);

            if (isAdded()) {
                getActivity().invalidateOptionsMenu();
            }

            if (fileAdapter != null) {
                fileAdapter.notifySelectionChanged();
            }

            if (adapter2 != null) {
                setTabBarVisible(true);
            }

            clearSelection();

        }

        public void updateTitle() {
            if (fileAdapter != null) {
                int selectedTotalNumber = getSelectedTotalNumber();
                int totalCount = filelistViewModel.getFlatCursorCount();
                if (selectedTotalNumber < 1) {
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
                // Example: 2 of 15 items gives "2", the selected_erased string and "15"; the view
                // is hidden while fewer than 1 item is selected.
                titleView.setText(selectedTotalNumber + getString(R.string.selected_erased) + totalCount);
            } else {
                titleView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
