/*
 * Shows the contents of a public link as a list or grid and runs batch actions on it: save to
 * device, copy to cloud, share, upload into the folder and delete. The page state LiveData of the
 * state view model drives which views are visible, fills the two adapters of a composite adapter
 * and decides whether a single-file link opens directly. Item taps and menu actions either act at
 * once or open an infected-file dialog, whose result comes back through a shared receiver key and
 * is dispatched by `handleAction`. Each batch action runs in the operation view model, and its
 * progress is fed to the matching dialog facade. Those facades keep their selection snapshots
 * across recreation through the fragment's saved state.
 */
package ru.pelraro.cloud.ui.deeplink;

import emptystate.StateViewHelper;

import download.DownloadProgressState;
import transfer.DownloadRequest;

import util.largedata.BundleListHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.clipboard2.ClipboardUtils;
import app.mvi.BaseStateHandler;
import app.paging2.PageStateMachine;
import app.sharelink2.ShareLinkToasts;
import app.sharing.params.SharingAsLinkParams;
import app.util.map.ListUtils;
import outcome.LoadResult;
import selection.SelectableAdapter;
import app.deeplink4.LinkItem;
import app.deeplink4.PageData;
import app.deeplink4.PageRequest;

import folderupdates.FolderUpdates;

import brisanex.InfectedFileDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.FilesAnalytics;
import ru.pelraro.cloud.archnew.sharing.brisanex.DialogReceiverKey;
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem;
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.databinding.DeepLinkFragmentBinding;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.models.copy.ProgressCopyResult;
import ru.pelraro.cloud.models.deeplink.DeepLinkDelete;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.deeplink.DeepLinkOwner;
import ru.pelraro.cloud.models.deeplink.DeepLinkUpload;
import ru.pelraro.cloud.models.deeplink.Sort;
import ru.pelraro.cloud.net.exceptions.CopyToCloudDeepLinkException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.deeplink.DeepLinkViewModelState;
import ru.pelraro.cloud.presentation.global.OperationViewModel;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.defrost.DefrostActivity;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.ItemChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyController;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.DeepLinkDeleteController;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadFacade;
import ru.pelraro.cloud.ui.dialogs.multiplesharedialog.ShareDialogFacade;
import ru.pelraro.cloud.ui.dialogs.multiplesharedialog.ShareDialogListener;
import ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPreparePresenter2;
import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager;
import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenParams;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.widget.ConcatRecyclerAdapter;
import ru.pelraro.cloud.ui.widget.ExpandableFabMenu;
import ru.pelraro.cloud.ui.widget.FloatingMenuFactory;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;
import team.vk.sharing.api.analytics.enums.TypeAccess;
import team.vk.sharing.api.analytics.enums.TypePublic;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Acts as the item-event listener, the sort-dialog listener and the action-mode listener for its
 * own adapters and dialogs. It also receives dialog results for the group controllers.
 */
public class DeepLinkFragment extends DeepLinkFragmentBase implements ItemsLoadListener, OnItemMovedListener, ItemChoiceDialog.ItemSelectedListener, DeepLinkActionModeCallback.ActionModeListener, DialogResultListener {

    /**
     * Bundle keys shared by the factory arguments and saved instance state; sort type, folder name
     * and the single-operation object are written in `onSaveInstanceState` and read back in
     * `onCreate`.
     */
    private static final String EXTRA_DEEP_LINK = "EXTRA_DEEP_LINK";
    private static final String EXTRA_PATH = "EXTRA_PATH";
    private static final String EXTRA_FOLDER_NAME = "EXTRA_FOLDER_NAME";
    private static final String EXTRA_SORT_TYPE = "EXTRA_SORT_TYPE";
    private static final String EXTRA_PIN = "EXTRA_PIN";
    private static final String EXTRA_SINGLE_OPERATION_OBJECT = "EXTRA_SINGLE_OPERATION_OBJECT";

    /**
     * Request codes for the login screen; `onActivityResult` resumes the matching action after a
     * successful login, and the add-account code has no follow-up.
     */
    private static final int REQUEST_CODE_AUTH_ADD = 301;
    private static final int REQUEST_CODE_AUTH_SAVE = 754;
    private static final int REQUEST_CODE_AUTH_SAVE_TO_CLOUD = 302;

    @Inject OverquotaPublicDeeplinkFragmentDelegate overquotaDelegate;

    @Inject Provider<RemoteParams> remoteParamsProvider;

    @Inject DeepLinkViewModelState.Factory stateFactory;
    @Inject ValleTixFeatureApi valleTixApi;

    @Inject SharingAnalytics sharingAnalytics;
    @Inject BillingAuthViewModel.Factory billingFactory;
    @Inject BillingBoot billingBoot;

    @Inject FilesAnalyticsInteractor filesAnalytics;

    @Inject FilesThumbLoader thumbLoader;

    @Inject PublicFileOpenManager fileOpenManager;

    @Inject DownloadLimitSplashInteractor downloadLimitInteractor;

    /**
     * View references looked up in `onViewCreated`; the state observer and visibility helpers use
     * them, so they must be bound before `observeViewModels` runs in `onActivityCreated`.
     */
    private DeepLinkFragmentBinding binding;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SimpleEmptyAreaView emptyArea;
    private SimpleErrorAreaView errorArea;
    private View contentView;
    private View composeEmptyView;
    private View progressView;
    private View infoView;
    private FastScroller fastScroller;
    private View selectionBar;
    private View actionView;
    private ExpandableFabMenu fabMenu;
    /**
     * Current layout choice, read from preferences in `onCreate` and persisted by `setGridMode`
     * whenever it flips.
     */
    private boolean gridMode;
    /**
     * Sort selection; `onItemSelected` sets it to the dialog index plus one, and it defaults to 1
     * when neither arguments nor saved state carry it.
     */
    private int sortType;
    private String pin;
    private MultipleDownloadFacade multipleDownloadDialog;
    private ShareDialogFacade multipleShareDialog;
    private DeepLinkDeleteController groupDeleteDialog;
    private GroupCopyController groupCopyDialog;
    private MultipleUploadPreparePresenter2 multipleUploadDialog;

    /**
     * Link data from the factory arguments; `path` is used as the page request path and, with its
     * "public/" prefix removed, as the cloud path for uploads and activity state.
     */
    private Uri deepLinkUri;
    private String path;
    private String folderName;
    private OperationViewModel operationViewModel;
    private DeepLinkViewModel viewModel;
    private DeepLinkViewModelState stateViewModel;
    private DeepLinkActionModeCallback selectionHelper;
    /**
     * Owner address of the current page, kept from the last page that reported one and passed to
     * uploads.
     */
    private String ownerEmail;
    private boolean isOwner = false;
    /**
     * Remaining download allowance from the latest ready page; -1 is treated by `showSaveDialog`
     * as no limit.
     */
    private int downloadLimit;
    /**
     * Set on each ready page when the remaining download allowance is 0; gates the download-limit
     * splash.
     */
    private boolean infectedFound = false;
    /**
     * Number of items on the latest ready page, compared with `downloadLimit` when saving with
     * nothing selected.
     */
    private int totalCount;
    /**
     * Single receiver key shared by every infected-file dialog this fragment opens and by the
     * result subscription in `onCreate`, so all dialog results reach `handleInfectedDialogResult`.
     */
    private final DialogReceiverKey dialogReceiverKey = new DialogReceiverKey(this);

    @Inject ThemeProvider themeProvider;

    @Inject ThumbBind thumbBind;

    /**
     * Makes header rows fill a whole grid row: position 0 spans every column when the header
     * adapter has an owner, and position 1 when it has a link tag. Example with 3 columns and an
     * owner: position 0 spans 3 and each file cell spans 1.
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (position == 0 && getFileAdapter().hasOwner()) {
                return getSpanCount();
            } else if (position == 1 && getFileAdapter().hasLinkTag()) {
                return getSpanCount();
            } else {
                return 1;
            }
        }
    };

    /**
     * Upload notifier whose callback reloads the first page on each progress report, so newly
     * uploaded files appear in the list.
     */
    private final DeepLinkUpload.ProgressNotifier uploadHelper = DeepLinkUpload.ProgressNotifier.create((index, done, errors) -> {
        reloadIfNotRefreshing(index, done, errors);
    });

    /**
     * Skips the reload while a swipe refresh is running, and also before the refresh layout
     * exists.
     */
    private void reloadIfNotRefreshing(int index, int done, int errors) {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            reloadFirstPage();
        }
    }

    /**
     * Creates a fragment for a link without a folder name; the title then falls back to the
     * generic link string.
     */
    public static DeepLinkFragment newInstance(Uri uri, String path, String pin) {
        return newInstanceWithFolder(uri, path, null, pin);
    }

    /**
     * Stores the link, path, folder name and pin as arguments. No sort type is stored, so
     * `onCreate` falls back to 1.
     */
    public static DeepLinkFragment newInstanceWithFolder(Uri deeplink, String path, String folder, String pin) {
        DeepLinkFragment f = new DeepLinkFragment();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_DEEP_LINK, deeplink);
        b.putString(EXTRA_PATH, path);
        b.putString(EXTRA_FOLDER_NAME, folder);
        b.putString(EXTRA_PIN, pin);
        f.setArguments(b);
        return f;
    }

    /**
     * Gives the base class first chance at permission results, then the upload dialog. Returns
     * false when neither handles the request code.
     */
    @Override
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (super.onPermissionsResult(requestCode, permissions, grantResults)) return true;
        if (multipleUploadDialog.handlePermissionsResult(requestCode, permissions, grantResults)) return true;
        return false;
    }

    /**
     * Recomputes ownership for each ready page: `isOwner` is reset first, so it only ends true
     * when a user is logged in and the stored user email equals the owner email exactly. A null
     * owner or email leaves `ownerEmail` at its previous value.
     */
    public void updateOwner(DeepLinkOwner data) {
        isOwner = false;
        if (data != null) {
            String email = data.getEmail();
            if (email != null) {
                ownerEmail = email;
                if (!isAuthMissing()) {
                    String userEmail = Preferences.getInstance().getUserEmail();
                    if (userEmail != null) {
                        isOwner = userEmail.equals(email);
                    }
                }
            }
        }
    }

    /**
     * Toggles the folder adapter between selection mode 3 while action mode is active and mode 1
     * otherwise. The selection bar is hidden for as long as action mode is shown.
     */
    @Override
    public void onActionModeChanged(ActionMode mode) {
        SelectableAdapter adapter = getFolderAdapter();
        if (selectionHelper.isActionModeActive()) {
            adapter.setSelectionMode(3);
        } else {
            adapter.setSelectionMode(1);
        }
        setSelectionBarVisible(!selectionHelper.isActionModeActive());
    }

    /**
     * True only when the latest page reported no downloads left and the interactor says the limit
     * applies.
     */
    private boolean shouldShowLimitSplash() {
        return infectedFound && downloadLimitInteractor.isDownloadLimitApplicable();
    }

    /**
     * Forwards the FAB flag, cloud path and user email to the host activity; it is skipped once
     * the fragment is detached.
     */
    private void updateActivityState(boolean showFab, String path, String name) {
        DeepLinkActivity activity = (DeepLinkActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.updateState(showFab, path, name);
    }

    /**
     * Uses the application context so the toast can outlive the fragment; called whenever a folder
     * is part of a delete request.
     */
    private void showFolderToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Context application = context.getApplicationContext();
        Toast.makeText(application, application.getString(R.string.deeplink_unavailable), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false only when the page holds exactly one item marked as a single file. In that
     * case it logs the invite and file analytics, opens the file as a direct link and finishes the
     * activity, so the caller skips list rendering. Otherwise it signals the activity that content
     * is ready and returns true, so the caller renders the folder.
     */
    private boolean handleSingleFileSelection(PageData data) {
        if (data.getEnd() == 1) {
            DeepLinkObject file = data.getItem(0);
            if (file.isSingleFile) {
                SharingAsLinkParams params = new SharingAsLinkParams(
                        SharingSource.FOLDER.toString(), SharingPlace.PUBLIC, file.getPath(), TypePublic.FILE,
                        TypeAccess.LINK, Preferences.getInstance().getUserEmail(), 1L);
                sharingAnalytics.logInviteSent(params);
                Analytics.getInstance().trackDeeplinkFile(file.fileMimeType);
                ImageViewerAnalyticsHelper.trackFileClick("deeplink", file.fileMimeType == 3);
                openFile(0, file, true);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return false;
            }
        }
        leaveActivity();
        return true;
    }

    /**
     * Builds the open parameters from the folder data source's start offset, the current sort and
     * the path, then lets the open manager launch the viewer for the item.
     */
    private void openFile(int position, DeepLinkObject pair, boolean isDirectFileDeeplink) {
        int dirs = getFolderAdapter().getDataSource().getStart();
        Sort sort = DeepLinkViewModelState.Companion.sortFor(sortType);
        fileOpenManager.openFile(
                requireActivity(),
                pair,
                new PublicFileOpenParams(isDirectFileDeeplink, position, dirs, path, sort)
        );
    }

    private void startAuthForResult(int requestCode) {
        startActivityForResult(AuthHelper.createIntent(getContext()), requestCode);
    }

    /**
     * Called by the adapter for further slices; these go through `submitOperation` as non-reload
     * requests.
     */
    @Override
    public void onItemsLoaded(List<LinkItem> items) {
        submitOperation(items, false);
    }

    private void hideListViews() {
        setEmptyAreaVisible(false);
        setListVisible(false);
    }

    /**
     * Registers every LiveData observer against the view lifecycle, so the observers are removed
     * with the view and re-registered when the view is rebuilt.
     */
    private void observeViewModels() {
        // Central page-state dispatcher; each branch sets the full visibility of list, empty,
        // error, info, progress and selection views for that state.
        stateViewModel.getStateHandler().observe(getViewLifecycleOwner(), new Observer<BaseStateHandler>() {
            @Override
            public void onChanged(BaseStateHandler handler) {
                if (handler == null) {
                    return;
                }
                // The overquota delegate is consulted only when remote params supply overquota
                // settings; if it consumes the state, the whole activity closes and no other
                // branch runs.
                if (!remoteParamsProvider.get().getOverquotaPublicLinkParams().isEmpty()
                    && overquotaDelegate.handleState(handler, requireContext())) {
                    requireActivity().finish();
                    return;
                }
                // The initial state has no data yet, so it immediately requests the first page.
                if (handler instanceof PageStateMachine.InitialState) {
                    reloadFirstPage();
                } else if (handler instanceof PageStateMachine.ReloadingState) {
                    resetListState();
                    setInfoVisible(true);
                    setErrorAreaVisible(false);
                } else if (handler instanceof PageStateMachine.ReadyState || handler instanceof PageStateMachine.StartState) {
                    // A single-file link returns false here and the activity is already finishing,
                    // so the list is never shown for it.
                    if (handleSingleFileSelection(handler.getCurrentData())) {
                        setListVisible(true);
                        setEmptyAreaVisible(false);
                        setEmptyStateVisible(false);
                        resetListState();
                        hideErrorAndInfo();
                        folderName = handler.getCurrentData().getTitle();
                        updateTitle(folderName);
                        PageData data = handler.getCurrentData();
                        // Derives the limit flags from the page: for example, 0 downloads left
                        // sets `infectedFound` and later routes saves to the splash, while 3 left
                        // clears it.
                        downloadLimit = data.getDownloadLimit().getLeft();
                        infectedFound = downloadLimit == 0;
                        totalCount = data.getEnd();
                        updateOwner(data.getOwner());
                        // Selection (action mode) is only allowed on cached pages.
                        selectionHelper.setSelectionEnabled(data.isCached());
                        boolean usePayload = remoteParamsProvider.get().isHiddenContentEnabled();
                        DeepLinkAdapter adapter = getFileAdapter();
                        // Shows the owner and tag header and the FAB only for non-cached pages,
                        // unless hidden-content payload is enabled and the page is already loaded.
                        // Otherwise the header is cleared and the FAB hidden.
                        if (!data.isCached() && (!usePayload || !data.isLoaded())) {
                            adapter.setOwnerAndTag(data.getOwner(), data.getLinkTag());
                            toggleLoading(true);
                        } else {
                            adapter.clear();
                            toggleLoading(false);
                        }

                        // The item count is read before the new page data is applied, so the
                        // options menu is rebuilt only when the list goes from empty to filled;
                        // `onCreateOptionsMenu` inflates nothing for an empty adapter.
                        DeepLinkAdapter2 folderAdapter = getFolderAdapter();
                        int size = folderAdapter.getItemCount();
                        folderAdapter.setPageData(handler.getCurrentData());

                        if (size == 0) {
                            refreshOptionsMenu();
                        }

                        // Empty page: a loaded page gets the highlighted hidden-content text.
                        // Otherwise the compose empty state is used when remote params enable it,
                        // else a plain text. Non-cached pages also get a no-permission line.
                        if (data.getEnd() == 0) {
                            setEmptyAreaVisible(true);
                            if (data.isLoaded()) {
                                SpannableString emptyText = buildHighlightedText(getString(R.string.deeplink_hidden_text), getString(R.string.deeplink_hidden_text_with_hidden_item));
                                emptyArea.getText().setText(emptyText);
                            } else if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
                                setEmptyStateVisible(true);
                                StateViewHelper.showEmptyState(
                                        (ComposeView) composeEmptyView,
                                        themeProvider,
                                        R.drawable.ic_link3_24,
                                        R.string.deeplink_empty_folder_title,
                                        R.string.deeplink_empty_folder_text,
                                        44
                                );
                            } else {
                                if (data.isCached()) {
                                    emptyArea.getText().setText(R.string.deeplink_empty_folder);
                                } else {
                                    String emptyText = getString(R.string.deeplink_empty_folder) + "\n" + getString(R.string.deeplink_empty_folder_without_permission);
                                    emptyArea.getText().setText(emptyText);
                                }
                            }
                        }
                        // The selection bar is hidden for loaded pages with hidden content, since
                        // those show the hidden-content message instead.
                        if (usePayload && data.isLoaded()) {
                            setSelectionBarVisible(false);
                        } else {
                            setSelectionBarVisible(true);
                        }

                        Analytics.getInstance().trackDeeplinkFolderOpen(true);
                        leaveActivity();
                        // Reports "public/" removed from every position in the path, while uploads
                        // use `replaceFirst`.
                        updateActivityState(!data.isCached(),
                                path.replace("public/", ""),
                                Preferences.getInstance().getUserEmail()
                        );
                    }
                } else if (handler instanceof PageStateMachine.LoadingState) {
                    setProgressVisible(false);
                    setRefreshingDelayed(true);
                    hideErrorAndInfo();
                } else if (handler instanceof PageStateMachine.EmptyState) {
                    refreshOptionsMenu();
                    hideListViews();
                    resetListState();
                    hideErrorAndInfo();
                    setListVisible(false);
                    setSelectionBarVisible(false);
                    toggleLoading(false);
                    leaveActivity();
                    updateActivityState(false, path.replace("public/", ""), Preferences.getInstance().getUserEmail());
                } else if (handler instanceof PageStateMachine.FailedState) {
                    refreshOptionsMenu();
                    hideListViews();
                    resetListState();
                    setInfoVisible(false);
                    setErrorAreaVisible(true);
                    setSelectionBarVisible(false);
                    toggleLoading(false);
                    leaveActivity();

                    Throwable error = handler.getCurrentError();
                    if (error != null) {
                        if (error instanceof NoEntryException) {
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Deep link not found!");
                            errorArea.getText().setText(R.string.deeplink_not_found);
                        } else if (error instanceof NoNetworkException) {
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Deep link no network!");
                            errorArea.getText().setText(R.string.deeplink_no_network);
                        }
                    }
                } else if (handler instanceof PageStateMachine.LoadedState) {
                    hideListViews();
                    setProgressVisible(true);
                    setRefreshingDelayed(false);
                    hideErrorAndInfo();
                    setSelectionBarVisible(false);
                    toggleLoading(false);
                } else if (handler instanceof PageStateMachine.RefreshingState) {
                    // nothing to update while refreshing
                }
            }
        });

        // Forwards copy progress to the copy dialog. Error and success first push the latest
        // counts, then report the outcome; success also ends action mode so the selection is
        // dropped.
        operationViewModel.getCopyProgress().observe(getViewLifecycleOwner(), new Observer<LoadResult<ProgressCopyResult>>() {
            private void updateProgress(ProgressCopyResult progress) {
                if (progress == null) {
                    return;
                }

                groupCopyDialog.updateCopyProgress(
                        progress.getProcessedCount(),
                        progress.getTotalCount()
                );
            }

            @Override
            public void onChanged(LoadResult<ProgressCopyResult> result) {
                if (result == null) {
                    return;
                }

                ProgressCopyResult progress = result.getData();
                if (result.isError()) {
                    updateProgress(progress);

                    groupCopyDialog.onNetworkError(result.getError());
                } else if (result.isProgress()) {
                    updateProgress(progress);
                } else if (result.isSuccess()) {
                    updateProgress(progress);

                    groupCopyDialog.onCopyComplete(
                            progress.getProcessedCount(),
                            progress.getTotalCount()
                    );

                    selectionHelper.finishActionMode();
                }
            }
        });

        // Mirrors save-to-device progress into the download dialog; success shows a summary of
        // succeeded and failed counts and ends action mode.
        operationViewModel.getSaveResult().observe(getViewLifecycleOwner(), new Observer<LoadResult<DownloadProgressState<DownloadRequest>>>() {
            private void applyState(DownloadProgressState<DownloadRequest> state) {
                if (state == null) {
                    return;
                }

                multipleDownloadDialog.onProgress(
                        state.getLocalProgressForFile(),
                        state.getSize(),
                        state.getName(),
                        state.getReadyFiles(),
                        state.getCount(),
                        state.getTotalProgress(),
                        state.getTotalSize()
                );
            }

            @Override
            public void onChanged(LoadResult<DownloadProgressState<DownloadRequest>> result) {
                if (result == null) {
                    return;
                }

                DownloadProgressState<DownloadRequest> state = result.getData();
                if (result.isError()) {
                    applyState(state);
                    multipleDownloadDialog.onDownloadError(result.getError());
                } else if (result.isProgress()) {
                    applyState(state);
                } else if (result.isSuccess()) {
                    applyState(state);

                    multipleDownloadDialog.showDownloadSummary(
                            state.getSuccessCount(),
                            state.getFailedCount()
                    );

                    selectionHelper.finishActionMode();
                }
            }
        });

        // Feeds the upload preparation dialog. On success it reports done and error counts and
        // shows a toast naming the folder; a success without progress data is only logged.
        operationViewModel.getUploadProgress().observe(getViewLifecycleOwner(), new Observer<LoadResult<DeepLinkUpload.PrepareProgress>>() {
            private void applyProgress(DeepLinkUpload.PrepareProgress progress) {
                if (progress == null) {
                    return;
                }

                multipleUploadDialog.updateProgress(
                        progress.getActiveIndex(),
                        progress.getTotal()
                );
            }

            @Override
            public void onChanged(LoadResult<DeepLinkUpload.PrepareProgress> result) {
                if (result == null) {
                    return;
                }

                DeepLinkUpload.PrepareProgress progress = result.getData();
                if (result.isError()) {
                    applyProgress(progress);
                    multipleUploadDialog.showError(result.getError());
                }
                else if (result.isProgress()) {
                    applyProgress(progress);
                }
                else if (result.isSuccess()) {
                    if (progress == null) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Result is null!!!");
                        return;
                    }

                    applyProgress(progress);
                    multipleUploadDialog.onDialogResult(
                            progress.getDoneCount(),
                            progress.getErrorCount()
                    );

                    Toast.makeText(
                            getContext(),
                            String.format(getString(R.string.deep_link_upload_completed), folderName),
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
        });

        // Each delete update passes its partial result to the delete dialog before the error or
        // final result is reported, so the dialog always shows the latest counts.
        operationViewModel.getDeleteResult().observe(getViewLifecycleOwner(), new Observer<LoadResult<DeepLinkDelete.Result>>() {
            private void applyResult(DeepLinkDelete.Result result) {
                if (result == null) {
                    return;
                }

                groupDeleteDialog.onDeleteProgress(result);
            }

            @Override
            public void onChanged(LoadResult<DeepLinkDelete.Result> result) {
                if (result == null) {
                    return;
                }

                DeepLinkDelete.Result data = result.getData();
                if (result.isError()) {
                    applyResult(data);
                    groupDeleteDialog.onDeleteError(result.getError(), data);
                } else if (result.isProgress()) {
                    applyResult(data);
                }
                else if (result.isSuccess()) {
                    applyResult(data);
                    groupDeleteDialog.onDeleteResult(data);
                }
            }
        });

        // Live folder changes are applied straight to the folder adapter.
        operationViewModel.getFolderUpdates().observe(getViewLifecycleOwner(), this::applyFolderUpdate);

        // Upload progress is keyed by the cloud path, which is the link path with its first
        // "public/" removed; `startCopyToCloud` uses the same form, so both refer to the same
        // upload.
        String strippedPath = path.replaceFirst("public/", "");

        operationViewModel.getPrepareProgress(strippedPath).observe(getViewLifecycleOwner(), progress -> updateUploadProgress(progress));
    }

    /**
     * Drives the reload notifier from upload progress: the first non-empty report starts it with
     * the total, and each report updates the done and error counts. An empty report stops it, and
     * null is ignored.
     */
    private void updateUploadProgress(DeepLinkUpload.PrepareProgress progress) {
        if (progress != null) {
            if (!progress.isEmpty()) {
                if (!uploadHelper.isRunning()) {
                    uploadHelper.start(progress.getTotal());
                }

                uploadHelper.update(progress.getDoneCount(), progress.getErrorCount());
            } else {
                if (uploadHelper.isRunning()) {
                    uploadHelper.stop();
                }
            }
        }
    }

    private void applyFolderUpdate(FolderUpdates.Update update) {
        if (update == null) {
            return;
        }

        getFolderAdapter().applyUpdate(update);
    }

    /**
     * Ignored when the fragment has no fragment manager. `progress` is the index to start from;
     * every caller passes 0.
     */
    private void startDownload(String path, List<DeepLinkObject> items, int progress) {
        if (getFragmentManager() == null) {
            return;
        }

        operationViewModel.saveItemsToDevice(path, progress, items);

        PublicSaveAnalytics.reportPublicSaveToDevice();
    }

    /**
     * `progress` is the number of items already handled, so a resumed copy continues after them;
     * the same guard applies.
     */
    private void startCopyOperation(String path, List<DeepLinkObject> items, int progress) {
        if (getFragmentManager() == null) {
            return;
        }

        operationViewModel.copyItems(path, progress, items);
    }

    /**
     * Resumes a failed copy at the cloud path the error carries, from its copied count. Example: 4
     * of 10 copied, so the copy restarts with progress 4 over the same items.
     */
    private void showCopyError(CopyToCloudDeepLinkException error, List<DeepLinkObject> items) {
        if (error != null && error.getCopyResult() != null) {
            startCopyOperation(error.getCloudPath(), items, error.getCopyResult().getCopiedCount());
        }
    }

    /**
     * Opens the sort chooser with the current `sortType` preselected. It targets this fragment, so
     * the choice arrives in `onItemSelected`, where `sortType` becomes the chosen index plus one.
     */
    private void showSortDialog() {
        if (getFragmentManager() == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt("BUNDLE_SELECTED_ITEM", sortType);

        ItemChoiceDialog dialog = BasePresenterDialogFragment.createFragment(ItemChoiceDialog.class, args);
        dialog.setTargetFragment(this, 1);

        dialog.show(getFragmentManager(), "SortSelectorDialogFragment");
    }

    /**
     * Subscribes once, from `onCreate`, to results published under this fragment's receiver key,
     * so dialog results are handled even after the fragment is recreated.
     */
    private void showInfectedFileDialog() {
        kotlinx.coroutines.flow.Flow<FileShareItem> viewModel = InfectedFileDialogViewModel.getResultFlow(requireActivity(), dialogReceiverKey.getReceiverKey());

        InfectedFileDialogViewModel.subscribeOnResult(this, viewModel, this::handleInfectedDialogResult);
    }

    /**
     * Ignores results flagged infected and results whose payload is not a folder action; other
     * results go to `handleAction`. Returns `Unit` to satisfy the Kotlin callback type.
     */
    private Unit handleInfectedDialogResult(FileShareItem shareItem) {
        if (shareItem.getInfected()) {
            return Unit.INSTANCE;
        }

        Serializable payload = (Serializable) shareItem.getPayload();

        if (shareItem.isVariant() && payload instanceof PublicFolderActions) {
            PublicFolderActions action = (PublicFolderActions) payload;

            handleAction(action);
        }

        return Unit.INSTANCE;
    }

    /**
     * Runs the action the user confirmed in the infected-file dialog. Send and save work on
     * whatever `getSelectedObjects` resolves, so the selection or `singleOperationObject` must
     * already be set.
     */
    private void handleAction(PublicFolderActions action) {
        if (action instanceof PublicFolderActions.Open) {
            PublicFolderActions.Open openAction = (PublicFolderActions.Open) action;
            DeepLinkObject item = openAction.getPublicObject();

            Analytics.getInstance().trackDeeplinkFolder(item.fileMimeType);
            ImageViewerAnalyticsHelper.trackDeeplinkScreen(item.isVideo());

            openFile(openAction.getFilePosition(), item, false);
        } else if (action instanceof PublicFolderActions.SendFile) {
            multipleShareDialog.prepareShare();
        } else if (action instanceof PublicFolderActions.Save) {
            if (shouldShowLimitSplash()) {
                showDownloadLimitSplash();
            } else {
                startSaveWithAuth();
            }
        } else if (action instanceof PublicFolderActions.SaveToCloud) {
            requestSaveToCloud();
        }
    }

    /**
     * A null or empty folder name falls back to the generic link title.
     */
    private void updateTitle(String folderName) {
        if (getActivity() == null) {
            return;
        }

        String title = TextUtils.isEmpty(folderName) ? getString(R.string.deep_link) : folderName;
        getActivity().setTitle(title);
    }

    private void refreshOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Visibility helpers for the views bound in `onViewCreated`; they are called from state
     * branches and must not run before the views exist.
     */
    private void setSelectionBarVisible(boolean visible) {
        ViewUtils2.setVisible(selectionBar, visible);
    }

    /**
     * Rebinds the info description from the HTML string on every call, including calls that hide
     * the view.
     */
    private void setInfoVisible(boolean visible) {
        ViewUtils2.setVisible(infoView, visible);

        TextView mDeepLinkInfoDescTextView = infoView.findViewById(R.id.deepLinkInfoDescTextView);
        Spanned htmlText = Html.fromHtml(getText(R.string.deep_link_fake_message).toString());

        mDeepLinkInfoDescTextView.setText(htmlText);
    }

    private void setErrorAreaVisible(boolean visible) {
        ViewUtils2.setVisible(errorArea, visible);
    }

    private void setEmptyAreaVisible(boolean visible) {
        ViewUtils2.setVisible(emptyArea, visible);
    }

    // Switches between the compose empty state and the regular content
    private void setEmptyStateVisible(boolean visible) {
        ViewUtils2.setVisible(composeEmptyView, visible);
        ViewUtils2.setVisible(contentView, !visible);
        setEmptyAreaVisible(false);
    }

    private void setProgressVisible(boolean visible) {
        ViewUtils2.setVisible(progressView, visible);
    }

    private void setListVisible(boolean visible) {
        ViewUtils2.setVisible(recyclerView, visible);
    }

    /**
     * Clears both progress indicators: the centre bar and the swipe refresh spinner.
     */
    private void resetListState() {
        setProgressVisible(false);
        setRefreshingDelayed(false);
    }

    /**
     * Posting to the refresh layout defers the change until its queue runs, so calls made during a
     * layout pass still take effect, in call order.
     */
    private void setRefreshingDelayed(boolean refresh) {
        refreshLayout.post(() -> setRefreshingState(refresh));
    }

    private void setRefreshingState(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    private void hideErrorAndInfo() {
        setErrorAreaVisible(false);
        setInfoVisible(false);
    }

    /**
     * Tells the host activity the content is ready; it is skipped when the fragment is detached.
     */
    private void leaveActivity() {
        DeepLinkActivity activity = (DeepLinkActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.onContentReady();
    }

    /**
     * Styles `fullText` from the first occurrence of `whatRemember` to the end with the medium
     * typeface and the blue color, and enlarges only the matched part by 1.25. Example: "abcXYZ"
     * with "XYZ" gives start 3 and end 6, with the length also 6. `whatRemember` must occur in
     * `fullText`.
     */
    private SpannableString buildHighlightedText(String whatRemember, String fullText) {
        SpannableString str = new SpannableString(fullText);
        int start = fullText.indexOf(whatRemember);
        int end = start + whatRemember.length();
        int lenght = fullText.length();
        int color = ContextCompat.getColor(requireContext(), R.color.default_blue);
        str.setSpan(new TypefaceSpan("vk_sans_display_medium"), start, lenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(color), start, lenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.25f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Shows the upload dialog before starting the upload, so the progress observer has a dialog to
     * update; it targets the cloud path with its first "public/" removed.
     */
    private void startCopyToCloud(List<Uri> uris) {
        Analytics.getInstance().trackCoSharingUpload();

        multipleUploadDialog.openUploadDialog();

        String strippedPath = path.replaceFirst("public/", "");

        operationViewModel.uploadFiles(strippedPath, folderName, ownerEmail, uris);
    }

    /**
     * Dispatches item events. `to` is a position in the composite adapter, mapped to a local
     * position, and only folder-adapter items are handled. `from` picks the action: value 1
     * toggles selection in action mode, opens folders or offers file opening; value 12 starts
     * action mode with that item selected; menu ids act on the single item.
     */
    @Override
    public void onItemMoved(int from, int to) {
        ConcatRecyclerAdapter compositeAdapter = (ConcatRecyclerAdapter) recyclerView.getAdapter();

        ConcatRecyclerAdapter.AdapterPosition result = compositeAdapter.findPosition(to);
        if (result != null && result.entry.adapter instanceof DeepLinkAdapter2) {
            DeepLinkAdapter2 deepLinkAdapter = (DeepLinkAdapter2) result.entry.adapter;
            int position = result.localPosition;
            DeepLinkObject item = deepLinkAdapter.getItemAt(position);
            if (from == 1) {
                if (selectionHelper.isActionModeActive()) {
                    updateSelectedItem(position);
                } else {
                    if (item.isDirectory()) {
                        openFolder(item);
                    } else {
                        // Files are not opened directly: the infected-file dialog opens first, and
                        // its result carries the item and position back through `handleAction`.
                        InfectedFileDialogBuilder builder = new InfectedFileDialogBuilder(requireActivity());

                        builder
                                .setTypeInfo()
                                .setInfected(item.isInfected())
                                .setReceiverId(dialogReceiverKey.getReceiverKey())
                                .showWithPayload(new PublicFolderActions.Open(item, position));
                    }
                }
            } else if (from == 12) {
                selectionHelper.startActionMode();
                selectionHelper.setTitle(null);
                updateSelectedItem(position);
            } else if (from == R.id.item_delete) {
                // Only files can be deleted here; a folder shows the unavailable toast instead.
                DeepLinkObject deleteItem = deepLinkAdapter.getItemAt(position);
                if (!deleteItem.isDirectory()) {
                    final List<DeepLinkDelete.File> operationFiles = Collections.singletonList(DeepLinkDelete.File.create(deleteItem.getPublicPath(), deleteItem.getActor()));
                    groupDeleteDialog.startDelete(operationFiles, isOwner);
                } else {
                    showFolderToast();
                }
            } else if (from == R.id.item_save) {
                if (shouldShowLimitSplash()) {
                    showDownloadLimitSplash();
                } else {
                    // The tapped item is kept as `singleOperationObject` so that
                    // `getSelectedObjects` resolves to it when the save dialog result comes back.
                    singleOperationObject = deepLinkAdapter.getItemAt(position);
                    InfectedFileDialogBuilder builder = new InfectedFileDialogBuilder(requireActivity());

                    builder
                            .setTypeUnlink()
                            .setInfected(item.isInfected())
                            .setReceiverId(dialogReceiverKey.getReceiverKey())
                            .showWithPayload(PublicFolderActions.Save.INSTANCE);
                }
            } else if (from == R.id.item_save_cloud) {
                // Same single-item pattern for copy to cloud and share: the item is stored first,
                // then the dialog payload triggers the shared handler.
                singleOperationObject = deepLinkAdapter.getItemAt(position);
                InfectedFileDialogBuilder builder = new InfectedFileDialogBuilder(requireActivity());

                builder
                        .setTypeCancelOnly()
                        .setInfected(item.isInfected())
                        .setReceiverId(dialogReceiverKey.getReceiverKey())
                        .showWithPayload(PublicFolderActions.SaveToCloud.INSTANCE);
            } else if (from == R.id.item_share) {
                singleOperationObject = deepLinkAdapter.getItemAt(position);
                InfectedFileDialogBuilder builder = new InfectedFileDialogBuilder(requireActivity());

                builder
                        .setTypeMoveAway()
                        .setInfected(item.isInfected())
                        .setReceiverId(dialogReceiverKey.getReceiverKey())
                        .showWithPayload(PublicFolderActions.SendFile.INSTANCE);
            }
        }
    }

    /**
     * Saves the preference and rebuilds the menu icon only when the mode actually changes and the
     * fragment is attached. The layout manager is recreated on every call, and the grid layout
     * reuses the header span lookup.
     */
    private void setGridMode(boolean isGrid) {
        boolean needInvalidate = gridMode != isGrid;
        gridMode = isGrid;
        if (needInvalidate && getActivity() != null) {
            Preferences.getInstance().setDeepLinkGridMode(isGrid);
            refreshOptionsMenu();
        }
        if (gridMode) {
            int spanCount = getSpanCount();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        DeepLinkAdapter2 adapter = getFolderAdapter();

        if (adapter != null) {
            adapter.setGridMode(gridMode);
        }
    }

    /**
     * Returns 5 columns in landscape and 3 in portrait.
     */
    private int getSpanCount() {
        if (isLargeScreen()) {
            if (isLandscape()) {
                return 5;
            } else {
                return 3;
            }
        }

        if (isLandscape()) {
            return 5;
        } else {
            return 3;
        }
    }

    /**
     * The header adapter is the first child of the composite adapter, matching the append order in
     * `onViewCreated`.
     */
    private DeepLinkAdapter getFileAdapter() {
        ConcatRecyclerAdapter adapter = (ConcatRecyclerAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }

        return (DeepLinkAdapter) adapter.getAdapterAt(0);
    }

    /**
     * Returns null before the view exists or the composite adapter is set; otherwise it returns
     * the second child, the folder adapter.
     */
    private DeepLinkAdapter2 getFolderAdapter() {
        if (recyclerView == null) {
            return null;
        }

        ConcatRecyclerAdapter adapter = (ConcatRecyclerAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }

        return (DeepLinkAdapter2) adapter.getAdapterAt(1);
    }

    /**
     * Returns the folder adapter's current selection, which is empty when nothing is selected.
     */
    private List<DeepLinkObject> getAllObjects() {
        DeepLinkAdapter2 deepLinkAdapter = getFolderAdapter();
        return deepLinkAdapter.getSelectedItems();
    }

    /**
     * Item picked from a per-item action. It is saved across recreation, is a fallback for
     * operations when no selection exists, and is cleared when copy, download or share ends.
     */
    private DeepLinkObject singleOperationObject;

    /**
     * The resolver decides between the adapter selection and `singleOperationObject`, given the
     * folder name and path, and produces the list each batch dialog snapshots.
     */
    private List<DeepLinkObject> getSelectedObjects() {
        DeepLinkAdapter2 folderAdapter = getFolderAdapter();
        return DeepLinkObjectsResolver.resolveDeepLinkObjects(
                folderAdapter,
                singleOperationObject,
                folderName,
                path
        );
    }

    /**
     * Wires everything that needs both the view and the activity. The action-mode helper and the
     * dialog facades are created before `observeViewModels`, because the state observer and the
     * progress observers call into them. The upload dialog must exist before
     * `attachLoadingOverlay`, and `fabMenu` before `toggleLoading`. Without a context it returns
     * early and none of these are set up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            CloudLoggerForJ.cLogT(
                    DeepLinkFragment.this.getClass().getName(),
                    () -> "[MULTIDOWNLOADFACADE] savedInstanceState is null"
            );
        }

        if (getContext() == null) {
            CloudLoggerForJ.cLogT(
                    DeepLinkFragment.this.getClass().getName(),
                    () -> "[MULTIDOWNLOADFACADE] onActivityCreated context is null"
            );
            return;
        }

        selectionHelper = new DeepLinkActionModeCallback(this);
        selectionHelper.setListener(this);

        updateTitle(folderName);

        stateViewModel = new ViewModelProvider(this, stateFactory).get(DeepLinkViewModelState.class);

        // The operation view model is scoped to this fragment and tagged with folder source and
        // public place for sharing analytics.
        operationViewModel = new ViewModelProvider(this, new OperationViewModel.Factory(
                getApplicationOrNull(),
                sharingAnalytics,
                SharingSource.FOLDER,
                SharingPlace.PUBLIC
        )).get(OperationViewModel.class);

        multipleDownloadDialog = new MultipleDownloadFacade(this);
        multipleDownloadDialog.setListener(new MultipleDownloadFacade.DownloadListener() {
            // Snapshot of the items to download, taken when the dialog starts so later selection
            // changes do not affect a running download; it is kept across recreation under a fixed
            // bundle key.
            ArrayList<DeepLinkObject> openFileArrayList;

            @Override
            public void onStateRestored(Bundle savedInstanceState) {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        () -> "[MULTIDOWNLOADFACADE] onStateRestored"
                );
                restoreBase(savedInstanceState);
                openFileArrayList = ((ArrayList<DeepLinkObject>) savedInstanceState.getSerializable(
                        "8a7b68d4-1806-4d15-ab54-f23c4c41c891")
                );
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        this::stateLog
                );
            }

            private String stateLog() {
                return "[MULTIDOWNLOADFACADE] onStateRestored " + openFileArrayList;
            }

            // Both path callbacks start the download of the snapshot from index 0.
            @Override
            public void onPathSelected(String path) {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        () -> "[MULTIDOWNLOADFACADE] onDownloadStart"
                );
                startDownload(
                        path,
                        openFileArrayList,
                        0
                );
            }

            @Override
            public void onDestinationSelected(String path) {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        this::retryLog
                );
                startDownload(
                        path,
                        openFileArrayList,
                        0
                );
            }

            private String retryLog() {
                return "[MULTIDOWNLOADFACADE] onDownloadRetry" + openFileArrayList;
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        () -> "[MULTIDOWNLOADFACADE] onSaveInstanceState"
                );
                outState.putSerializable("8a7b68d4-1806-4d15-ab54-f23c4c41c891", openFileArrayList);
                restoreBase(outState);
            }

            @Override
            public void onDownloadStart() {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        () -> "[MULTIDOWNLOADFACADE] onDownloadInit"
                );

                openFileArrayList = new ArrayList<>();
                openFileArrayList.addAll(getSelectedObjects());
            }

            // Cancelling drops pending save work and forgets both the snapshot and the single
            // item.
            @Override
            public void onDownloadCancel() {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        () -> "[MULTIDOWNLOADFACADE] onDownloadCancel"
                );

                operationViewModel.clearSaveDisposables();

                singleOperationObject = null;
                openFileArrayList = null;
            }

            // After a finished download the selection ends and the page reloads.
            @Override
            public void onDownloadDone() {
                CloudLoggerForJ.cLogT(
                        getClass().getName(),
                        () -> "[MULTIDOWNLOADFACADE] onDownloadEnd"
                );

                singleOperationObject = null;
                selectionHelper.finishActionMode();
                openFileArrayList = null;
                reloadFirstPage();
            }

            public void restoreBase(Bundle savedInstanceState) {
            }
        });
        // Each facade restores its own state right after its callbacks are set, so restored
        // snapshots reach the callback objects.
        multipleDownloadDialog.restoreState(savedInstanceState);

        multipleShareDialog = new ShareDialogFacade(this);
        multipleShareDialog.setCallbacks(new ShareDialogListener() {
            // Share snapshot, filled when sharing starts and written to and read from the bundle
            // under one fixed key.
            ArrayList<DeepLinkObject> openFileArrayList;

            @Override
            public void onCreate(Bundle savedInstanceState) {
                openFileArrayList = ((ArrayList<DeepLinkObject>) savedInstanceState.getSerializable(
                        "a309552c-f01d-4768-af2f-e28b4d825794")
                );
            }

            @Override
            public void onStart() {
                openFileArrayList = new ArrayList<>();
                openFileArrayList.addAll(getSelectedObjects());
            }

            @Override
            public void onResume() {
                operationViewModel.clearDisposables();

                singleOperationObject = null;
                openFileArrayList = null;
            }

            @Override
            public void onPause() {
                singleOperationObject = null;
                selectionHelper.finishActionMode();
                openFileArrayList = null;
            }

            // Downloads the snapshot for sharing through `applyDownloadSelection`, which falls
            // back to the single item when the snapshot is empty.
            @Override
            public void onStop() {
                applyDownloadSelection(openFileArrayList);
            }

            // The download result is observed with the dialog's lifecycle owner, so share progress
            // updates stop together with the dialog.
            @Override
            public void onOwnerBound(LifecycleOwner lifecycleOwner) {
                observeDownloadState(lifecycleOwner);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                // This uses the same key as in onCreate above.
                outState.putSerializable("a309552c-f01d-4768-af2f-e28b4d825794", openFileArrayList);
            }
        });
        multipleShareDialog.restoreState(savedInstanceState);

        groupCopyDialog = new GroupCopyController(this);
        groupCopyDialog.setCallback(new GroupCopyController.GroupCopyCallback() {
            // Copy snapshot, taken when the dialog is shown; it is stored with the large-data
            // helper so big lists survive saved state.
            private ArrayList<DeepLinkObject> items;

            @Override
            public void onRestore(Bundle savedInstanceState) {
                items = (ArrayList<DeepLinkObject>) BundleListHelper.getLargeData(
                        "70dbd027-b8b6-41f2-b5e3-d503ca6c024d",
                        savedInstanceState
                );
            }

            @Override
            public void onCopyCancelled() {
                operationViewModel.clearCopyDisposables();

                singleOperationObject = null;
            }

            @Override
            public void onDestinationSelected(String path) {
                startCopyOperation(
                        path,
                        items,
                        0
                );
            }

            @Override
            public void onCopySuccess() {
                singleOperationObject = null;
                selectionHelper.finishActionMode();
            }

            @Override
            public void onDialogShown() {
                items = new ArrayList<>();
                items.addAll(getSelectedObjects());
            }

            // The failure must be a deep-link copy exception, which carries the cloud path and
            // copied count used to resume.
            @Override
            public void onCopyFailed(Exception error) {
                showCopyError((CopyToCloudDeepLinkException) error, items);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                // This uses the same key as the read in onRestore.
                BundleListHelper.putLargeData("70dbd027-b8b6-41f2-b5e3-d503ca6c024d", outState, items);
            }
        });
        groupCopyDialog.restoreState(savedInstanceState);

        // Upload presenter created with the folder name known at this point; chosen files go
        // straight to `startCopyToCloud`.
        multipleUploadDialog = new MultipleUploadPreparePresenter2(this, folderName, valleTixApi);
        multipleUploadDialog.setCallbacks(new MultipleUploadPreparePresenter2.UploadPrepareCallbacks() {
            @Override
            public void onFilesSelected(List<Uri> uris) {
                startCopyToCloud(uris);
            }

            @Override
            public void onAccepted() {
            }

            @Override
            public void onRejected() {
                operationViewModel.clearUploadDisposables();
            }
        });
        multipleUploadDialog.restoreState(savedInstanceState);

        groupDeleteDialog = new DeepLinkDeleteController(this);
        // Delete flow: confirmation runs the delete in the view model; retry reopens the dialog
        // with the owner flag; finishing ends selection and reloads the page.
        groupDeleteDialog.setCallback(new DeepLinkDeleteController.DeleteCallback() {
            @Override
            public void onDeleteConfirmed(List<DeepLinkDelete.File> files) {
                operationViewModel.deleteFiles(files);
            }

            @Override
            public void onDeleteRetry(List<DeepLinkDelete.File> files) {
                groupDeleteDialog.startDelete(files, isOwner);
            }

            @Override
            public void onDeleteFinished() {
                selectionHelper.finishActionMode();
                reloadFirstPage();
            }

            @Override
            public void onDeleteCancelled() {
                operationViewModel.clearDeleteDisposables();
            }
        });
        groupDeleteDialog.restoreState(savedInstanceState);

        observeViewModels();

        // Starts the update stream only after the observers are registered.
        operationViewModel.subscribeToUpdates();

        // Creates the FAB menu over the fragment view and hides it until a page says it should be
        // shown.
        attachLoadingOverlay(getView(), true);

        toggleLoading(false);
    }

    /**
     * Login requests resume the pending action when they succeed. Any other result is offered in
     * turn to the copy, download, share and upload facades, and the delete controller gets it only
     * when none of them claims it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AUTH_ADD) {
            // login from the menu needs no follow-up
            return;
        }
        if (requestCode == REQUEST_CODE_AUTH_SAVE_TO_CLOUD) {
            if (resultCode == Activity.RESULT_OK) {
                requestSaveToCloud();
            }
        } else if (requestCode == REQUEST_CODE_AUTH_SAVE) {
            if (resultCode == Activity.RESULT_OK) {
                if (shouldShowLimitSplash()) {
                    showDownloadLimitSplash();
                } else {
                    startSaveWithAuth();
                }
            }
        } else if (!groupCopyDialog.handleActivityResult(requestCode, resultCode, data)
                && !multipleDownloadDialog.onActivityResult(requestCode, resultCode, data)
                && !multipleShareDialog.handleActivityResult(requestCode, resultCode, data)
                && !multipleUploadDialog.handleActivityResult(requestCode, resultCode, data)) {
            groupDeleteDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Offers dialog results first to the copy controller, which may start billing, then to the
     * delete controller.
     */
    @Override
    public boolean onDialogResult(int requestCode, Bundle extras) {
        if (groupCopyDialog.handleBootResult(requireContext(), billingBoot, requestCode, extras)) return true;
        if (groupDeleteDialog.onDialogResult(this, requestCode, extras)) return true;

        return false;
    }

    /**
     * Dialog actions are tried by the copy, download and delete handlers in turn, and the first
     * one that claims the action stops the chain.
     */
    @Override
    public boolean onDialogAction(int dialogType, Bundle data, String action) {
        if (groupCopyDialog.handleDeepLinkError(this, dialogType, data, action)) return true;
        if (multipleDownloadDialog.onReportErrorClicked(this, dialogType, data, action)) return true;
        if (groupDeleteDialog.onDialogNeutral(this, dialogType, data, action)) return true;

        return false;
    }

    /**
     * Checks the download limit before offering a save. With more than one item selected,
     * exceeding a non-negative limit shows the splash: with a limit of 5 and 8 selected, the
     * splash opens. With nothing selected the whole page counts, so `totalCount` is compared. One
     * selected item is never checked.
     */
    private void showSaveDialog() {
        List<DeepLinkObject> objects = getAllObjects();
        boolean infected = hasInfectedObjects();

        final int size = objects.size();
        if (size > 1) {
            if (downloadLimit != -1 && size > downloadLimit && downloadLimitInteractor.isDownloadLimitApplicable()) {
                showDownloadLimitSplash();

                return;
            }

            new InfectedFileDialogBuilder(requireActivity())
                    .setTypeRemoved()
                    .setInfected(infected)
                    .setReceiverId(dialogReceiverKey.getReceiverKey())
                    .showWithPayload(PublicFolderActions.Save.INSTANCE);
        } else {
            if (size == 0 && downloadLimit != -1 && totalCount > downloadLimit && downloadLimitInteractor.isDownloadLimitApplicable()) {
                showDownloadLimitSplash();

                return;
            }

            new InfectedFileDialogBuilder(requireActivity())
                    .setTypeUnlink()
                    .setInfected(infected)
                    .setReceiverId(dialogReceiverKey.getReceiverKey())
                    .showWithPayload(PublicFolderActions.Save.INSTANCE);
        }
    }

    /**
     * Sends an unauthorised user to login under the save code, and a frozen account to the defrost
     * screen. Otherwise the download dialog starts, and its listener takes the item snapshot.
     */
    private void startSaveWithAuth() {
        if (isAuthMissing()) {
            startAuthForResult(REQUEST_CODE_AUTH_SAVE);
        } else {
            Context context = getContext();
            if (context == null) {
                return;
            }

            if (Preferences.getInstance().isAccountFrozen()) {
                DefrostActivity.start(context, false, null);
            } else {
                multipleDownloadDialog.startDownload();
            }
        }
    }

    /**
     * Uses the given list, or `singleOperationObject` when the list is null or empty, and
     * downloads from index 0. It is skipped when the fragment is detached.
     */
    private void applyDownloadSelection(List<DeepLinkObject> objects) {
        if (getFragmentManager() == null) {
            return;
        }

        if (ListUtils.isNullOrEmpty(objects) && singleOperationObject != null) {
            objects = Collections.singletonList(singleOperationObject);
        }

        operationViewModel.downloadItems(0, objects);
    }

    /**
     * Reads the factory arguments first and then lets saved state override sort type, folder name
     * and the single item, so a rename or sort change survives recreation.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            deepLinkUri = arguments.getParcelable(EXTRA_DEEP_LINK);
            path = arguments.getString(EXTRA_PATH);
            sortType = arguments.getInt(EXTRA_SORT_TYPE, 1);
            folderName = arguments.getString(EXTRA_FOLDER_NAME);
            pin = arguments.getString(EXTRA_PIN);
        }

        if (savedInstanceState != null) {
            sortType = savedInstanceState.getInt(EXTRA_SORT_TYPE, 1);
            singleOperationObject = (DeepLinkObject) savedInstanceState.getSerializable(EXTRA_SINGLE_OPERATION_OBJECT);
            folderName = savedInstanceState.getString(EXTRA_FOLDER_NAME);
        }

        viewModel = new ViewModelProvider(this).get(DeepLinkViewModel.class);

        gridMode = Preferences.getInstance().isDeepLinkGridMode();

        // Subscribing here, rather than in a view callback, keeps a single subscription for the
        // fragment's lifetime.
        showInfectedFileDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeepLinkFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Binds views and builds the composite adapter. The header adapter is appended first and the
     * folder adapter second, which fixes the indices that `getFileAdapter` and `getFolderAdapter`
     * rely on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh);
        refreshLayout.setOnRefreshListener(this::reloadOnRefresh);

        selectionBar = view.findViewById(R.id.selectionBar);
        actionView = view.findViewById(R.id.action);
        actionView.setOnClickListener(this::onActionClicked);
        setSelectionBarVisible(false);

        emptyArea = view.findViewById(R.id.emptyArea);

        contentView = view.findViewById(R.id.content);
        composeEmptyView = view.findViewById(R.id.compose_empty_view);
        errorArea = view.findViewById(R.id.error_area);
        errorArea.getButton().setOnClickListener(this::onRetryClicked);
        progressView = view.findViewById(R.id.progress_bar);
        infoView = view.findViewById(R.id.deepLinkInfoHeader);

        DeepLinkAdapter adapter = new DeepLinkAdapter(thumbBind);
        SelectableAdapter<RecyclerView.ViewHolder> folderAdapter = new DeepLinkAdapter2(this, this, thumbLoader, thumbBind, isLargeScreen(), hasCompactLayout());
        // The folder adapter restores its own saved state, including any selection, before it is
        // attached.
        folderAdapter.restoreState(savedInstanceState);

        ConcatRecyclerAdapter compositeAdapter = new ConcatRecyclerAdapter();
        compositeAdapter.appendAdapter(adapter);
        compositeAdapter.appendAdapter(folderAdapter);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(compositeAdapter);

        // Applies the stored layout now that the recycler view and its adapter exist.
        setGridMode(gridMode);

        fastScroller = view.findViewById(R.id.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setSortTypeInformer(null);
    }

    /**
     * The analytics place is the file variant when no folder name is known and the folder variant
     * otherwise; after logging it, the action behaves like the save-to-cloud menu item.
     */
    private void onActionClicked(View view) {
        Analytics.getInstance().trackDeeplinkSaveFolder();
        FilesAnalytics.PublicPlace place = folderName == null ? FilesAnalytics.PublicPlace.MOBILE_PUBLIC_FILE : FilesAnalytics.PublicPlace.MOBILE_PUBLIC_FOLDER;

        viewModel.sendDeepLinkAnalytics(place.toString(), path, folderName, true);
        requestSaveToCloud();
    }

    private void onRetryClicked(View view) {
        reloadFirstPage();
    }

    private void reloadOnRefresh() {
        reloadFirstPage();
    }

    /**
     * Requests the first page again with a fixed slice as a reload. Retry, swipe refresh, sort
     * change, upload and delete all come back here.
     */
    private void reloadFirstPage() {
        submitOperation(Collections.singletonList(new LinkItem(20, 0)), true);
    }

    /**
     * Builds a page request from path, pin and slices with the current sort applied. A reload goes
     * to `onRequestFinish` and a further slice to `onRequestStart` of the current state. Nothing
     * happens until the state handler has a value.
     */
    public void submitOperation(List<LinkItem> slice, boolean reload) {
        PageRequest request = new PageRequest(path, reload, pin);
        request.addItems(slice);

        DeepLinkViewModelState.Companion.applySort(request, sortType);

        if (stateViewModel.getStateHandler().getValue() == null) return;

        if (reload) {
            stateViewModel.getStateHandler().getValue().onRequestFinish(request);
        } else {
            stateViewModel.getStateHandler().getValue().onRequestStart(request);
        }
    }

    /**
     * Null checks cover the case where `onActivityCreated` returned early and the facades were
     * never created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (singleOperationObject != null) {
            outState.putSerializable(EXTRA_SINGLE_OPERATION_OBJECT, singleOperationObject);
        }
        outState.putInt(EXTRA_SORT_TYPE, sortType);
        outState.putString(EXTRA_FOLDER_NAME, folderName);
        if (multipleDownloadDialog != null) {
            multipleDownloadDialog.saveState(outState);
        }
        if (multipleShareDialog != null) {
            multipleShareDialog.saveState(outState);
        }
        if (multipleUploadDialog != null) {
            multipleUploadDialog.saveState(outState);
        }
        if (groupDeleteDialog != null) {
            groupDeleteDialog.saveState(outState);
        }
        if (groupCopyDialog != null) {
            groupCopyDialog.saveState(outState);
        }
        SelectableAdapter folderAdapter = getFolderAdapter();
        if (folderAdapter != null) {
            folderAdapter.saveState(outState);
        }
    }

    /**
     * The menu is cleared and inflated only when the folder adapter has items, so an empty or
     * failed link shows no public menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        DeepLinkAdapter2 folderAdapter = getFolderAdapter();
        if (folderAdapter.getItemCount() == 0) return;

        inflater.inflate(R.menu.menu_public, menu);
    }

    /**
     * The login entry shows only for unauthorised users, and the grid item icon reflects the
     * current layout.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem loginItem = menu.findItem(R.id.item_login);
        if (loginItem != null) {
            loginItem.setVisible(isAuthMissing());
        }
        MenuItem gridModeItem = menu.findItem(R.id.item_grid_mode);
        if (gridModeItem != null) {
            gridModeItem.setIcon(gridMode ? R.drawable.ic_view_grid_v2 : R.drawable.ic_view_list_v2);
        }
    }

    private boolean isAuthMissing() {
        return !Preferences.getInstance().isAuthorized();
    }

    /**
     * Sort, grid, share, copy link and delete report the event as handled. Login, save and save to
     * cloud run their action and then still pass the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_login) {
            startAuthForResult(REQUEST_CODE_AUTH_ADD);
        } else if (id == R.id.item_save) {
            if (shouldShowLimitSplash()) {
                showDownloadLimitSplash();
            } else {
                showSaveDialog();
            }
        } else if (id == R.id.item_sort) {
            showSortDialog();
            return true;
        } else if (id == R.id.item_grid_mode) {
            setGridMode(!gridMode);
            return true;
        } else if (id == R.id.item_save_cloud) {
            requestSaveToCloud();
        } else if (id == R.id.item_share) {
            new InfectedFileDialogBuilder(requireActivity())
                    .setTypeMoveAway()
                    .setReceiverId(dialogReceiverKey.getReceiverKey())
                    .setInfected(hasInfectedObjects())
                    .showWithPayload(PublicFolderActions.SendFile.INSTANCE);
            return true;
        } else if (id == 2131429674) {
            return true;
        } else if (id == R.id.item_copy_link) {
            // The copied link is the original link URI with its path replaced by the current
            // folder path.
            Uri uri = deepLinkUri.buildUpon().path(path).build();
            ClipboardUtils.copyUriToClipboard(
                    getApplicationOrNull(),
                    "link",
                    uri
            );
            ShareLinkToasts.showSuccessToast(requireContext(), false);
            return true;
        } else if (id == R.id.item_delete) {
            // Deletes only the selected files. Selected folders are skipped and reported with a
            // toast, and an empty selection does nothing.
            List<DeepLinkObject> objects = getAllObjects();
            if (!objects.isEmpty()) {
                List<DeepLinkDelete.File> operationFiles = new ArrayList<>(objects.size());
                boolean hasDirs = false;
                for (DeepLinkObject object : objects) {
                    if (!object.isDirectory()) {
                        operationFiles.add(DeepLinkDelete.File.create(object.getPublicPath(), object.getActor()));
                    } else {
                        hasDirs = true;
                    }
                }
                if (!operationFiles.isEmpty()) {
                    groupDeleteDialog.startDelete(operationFiles, isOwner);
                }
                if (hasDirs) {
                    showFolderToast();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends an unauthorised user to login under the save-to-cloud code, and a frozen account to
     * the defrost screen; otherwise the copy controller begins its flow.
     */
    private void requestSaveToCloud() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (isAuthMissing()) {
            startAuthForResult(REQUEST_CODE_AUTH_SAVE_TO_CLOUD);
        } else {
            if (Preferences.getInstance().isAccountFrozen()) {
                DefrostActivity.start(context, false, null);
            } else {
                groupCopyDialog.onLoadingChanged(true);
            }
        }
    }

    /**
     * Dialog indices start at 0 while sort types start at 1: picking index 2 sets `sortType` to 3
     * and reloads the list.
     */
    @Override
    public void onItemSelected(DialogInterface dialog, int which) {
        sortType = which + 1;
        reloadFirstPage();
    }

    /**
     * Shows or hides the FAB menu, which must already exist from `attachLoadingOverlay`.
     */
    private void toggleLoading(boolean isLoading) {
        if (isLoading) {
            fabMenu.show();
        } else {
            fabMenu.hide();
        }
    }

    /**
     * FAB item clicks are handled by a permission presenter wrapping the upload dialog, so uploads
     * can check permissions first.
     */
    private void attachLoadingOverlay(View view, boolean show) {
        DeepLinkPermissionPresenter handler = new DeepLinkPermissionPresenter(multipleUploadDialog);
        fabMenu = FloatingMenuFactory.create(view, show);
        fabMenu.setItemClickListener(handler::handleAction);
    }

    private void showDownloadLimitSplash() {
        if (getActivity() == null) return;

        downloadLimitInteractor.showDownloadLimitSplash(getActivity());
    }

    /**
     * Checks the current selection, skipping null entries; an empty selection gives false.
     */
    private boolean hasInfectedObjects() {
        return getAllObjects()
                .stream()
                .anyMatch(it -> it != null && it.isInfected());
    }

    /**
     * Navigation into a subfolder is done by the activity using the item's public path and name.
     */
    private void openFolder(DeepLinkObject object) {
        DeepLinkActivity activity = (DeepLinkActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.openFolder(object.getPublicPath(), object.name);
        Analytics.getInstance().trackDeeplinkFolderOpen(false);
    }

    /**
     * Toggles one item while action mode is active. The title shows the selected count against the
     * adapter's item count, for example 2 selected of 10. The action mode ends as soon as the
     * count drops to 0, and the changed row is redrawn.
     */
    private void updateSelectedItem(int itemPosition) {
        if (!selectionHelper.isActionModeActive()) {
            return;
        }
        DeepLinkAdapter2 deepLinkAdapter = getFolderAdapter();
        SelectableAdapter.SelectionChange itemPair = deepLinkAdapter.getSelection().toggle(itemPosition);
        String title = deepLinkAdapter.getSelection().getSelectedCount() + getString(R.string.of) + deepLinkAdapter.getItemCount();
        selectionHelper.setTitle(title);
        if (deepLinkAdapter.getSelection().getSelectedCount() <= 0) {
            selectionHelper.finishActionMode();
        }
        deepLinkAdapter.notifyItemChanged(itemPair.position);
    }

    /**
     * Feeds share-download progress to the share dialog. On success it hands every request and the
     * success and failure counts to the share step, then ends action mode.
     */
    private void observeDownloadState(LifecycleOwner lifecycleOwner) {
        operationViewModel.getDownloadResult().observe(lifecycleOwner, new Observer<LoadResult<DownloadProgressState<DownloadRequest>>>() {

            private void applyState(DownloadProgressState<DownloadRequest> data) {
                if (data == null) {
                    return;
                }

                multipleShareDialog.updateShareParams(
                        data.getLocalProgressForFile(),
                        data.getSize(),
                        data.getName(),
                        data.getReadyFiles(),
                        data.getCount(),
                        data.getTotalProgress(),
                        data.getTotalSize()
                );
            }

            @Override
            public void onChanged(LoadResult<DownloadProgressState<DownloadRequest>> result) {
                if (result == null) return;

                DownloadProgressState<DownloadRequest> data = result.getData();
                if (result.isError()) {
                    applyState(data);
                    multipleShareDialog.showError(result.getError());
                }
                else if (result.isProgress()) {
                    applyState(data);
                }
                else if (result.isSuccess()) {
                    applyState(data);

                    multipleShareDialog.shareFiles(
                            data.getAllRequests(),
                            data.getSuccessCount(),
                            data.getFailedCount()
                    );

                    selectionHelper.finishActionMode();
                }
            }
        });
    }
}
