/*
 * Shows the shared-folders screen in two tabs: incoming invites plus folders shared with the user,
 * or the user's own shared folders. Three cursor loaders (IDs 1, 2 and 3) query
 * CloudFilesTreeProvider. Each result goes into one section of a single
 * GridSectionRecycleViewAdapter, and updateEmptyState then decides which of the list, progress,
 * placeholder and empty views are visible. A token from a deep link is carried through saved
 * state. After the next shared-data refresh it is looked up among the loaded invites, and a
 * not-found dialog appears at most once. Invite actions end in CloudServiceHelper.renameFile or
 * SharedFolderViewModel.rejectInvite, chosen through either a Compose dialog or the older confirm
 * dialog.
 */
package ru.pelraro.cloud.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collection;

import javax.inject.Inject;

import kotlin.Unit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.base.FileActionListener;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.sharedfolders.SharedFolderViewModel;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.IncomingInviteComposeDialog;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.IncomingInviteData;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.IncomingInviteListener;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.RejectIncomingInviteComposeDialog;
import ru.pelraro.cloud.ui.dialogs.sharedfolders.SharedFolderConfirmDialog;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.ui.views.materialui.BaseCursorAdapter;
import ru.pelraro.cloud.ui.views.materialui.DetailedItemHolder;
import ru.pelraro.cloud.ui.views.materialui.FileListCursorAdapter;
import ru.pelraro.cloud.ui.views.materialui.GridSectionRecycleViewAdapter;
import ru.pelraro.cloud.ui.views.materialui.MaterialItemListener;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.CursorAdapterBase;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.FileActions;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import emptystate.StateViewHelper;
import features.InviteComposeFeature;
import brisanex.InfectedFileDialogBuilder;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

import util.LocationTracker;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Loader results, adapter row clicks, dialog results and invite-dialog choices all arrive here
 * through the implemented listener interfaces, so this one object is the only coordinator between
 * the adapters, the dialogs and the background service.
 */
public class SharedFragment extends HiltSharedFragmentBase<SharedFragmentPresenter> implements LoaderManager.LoaderCallbacks<Cursor>,
        InviteActionListener, FolderActionListener, SharedFolderConfirmDialog.ConfirmListener,
        DialogResultListener, SharedFragmentView, MaterialItemListener, IncomingInviteListener {

    /**
     * onCreate already uses storagePermissionsDelegate, so these injected fields must be set
     * before onCreate runs.
     */
    @Inject public OpenFileHelperWrapper openFileHelper;
    @Inject public SharingAnalytics sharingAnalytics;
    @Inject WriteStoragePermissionsDelegate storagePermissionsDelegate;
    @Inject FilesThumbLoader thumbLoader;
    @Inject UserAgentProvider userAgentProvider;
    @Inject DirsProvider dirsProvider;
    @Inject Provider<RemoteParams> remoteParamsProvider;
    @Inject ThemeProvider themeProvider;
    @Inject ImageViewerOpeningMetricsTracker imageViewerMetricsTracker;
    /**
     * Set in onAttach by casting the host activity. It is null-checked before each use, so folder
     * clicks do nothing while it is unset.
     */
    protected FileActionListener callbacks;
    /**
     * Scoped to this fragment through ViewModelProvider, so it outlives configuration changes,
     * while the adapters are rebuilt in onCreateView.
     */
    private SharedFolderViewModel viewModel;
    private InviteAdapter inviteAdapter;
    private FileListCursorAdapter mineFoldersAdapter;
    private FoldersAdapter foldersForMeAdapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private View progressView;
    private View placeholderView;
    private TextView emptyText;
    private ComposeView composeEmptyView;
    private View noFoldersView;
    /**
     * Holds three sections under keys 1 (invites), 3 (mine) and 2 (folders for me). The keys are
     * the same numbers as the loader IDs that feed them.
     */
    private GridSectionRecycleViewAdapter sectionAdapter;
    /**
     * Chooses which loaders run in onStart and which branch updateEmptyState takes. Saved state
     * overwrites it, or arguments do when there is no saved state.
     */
    private TabState tabState = TabState.FOLDERS_FOR_ME;
    /**
     * Stays 0 in this class. It is used for the sort order of loaders 2 and 3 and passed to the
     * image viewer and the action menus.
     */
    private int sortType = 0;
    /**
     * Deep-link invite token. InviteAdapter uses it to highlight the matching row, and loadInvites
     * searches for it among the loaded invites.
     */
    private String inviteToken;
    /**
     * Becomes true once the deep-link lookup has been resolved or when there is no token. This
     * stops the not-found dialog from showing twice, including across recreation, because it is
     * saved with the instance state.
     */
    private boolean deepLinkChecked = false;
    /**
     * Set by onSharedDataChanged while the deep link is still unchecked. The next loadInvites call
     * consumes it to run the token search once.
     */
    private boolean reloadPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, new SharedFolderViewModel.ViewModelFactory2(getApplicationOrNull())).get(SharedFolderViewModel.class);

        // Saved state takes precedence over arguments, and its keys match those written in
        // onSaveInstanceState. A missing tab key yields null, and onStart then takes the
        // mine-folders branch because null is not FOLDERS_FOR_ME.
        if (savedInstanceState != null) {
            tabState = (TabState) savedInstanceState.getSerializable("BUNDLE_TAB_STATE");
            inviteToken = savedInstanceState.getString("BUNDLE_INVITE_TOKEN");
            deepLinkChecked = savedInstanceState.getBoolean("BUNDLE_DEEP_LINK_CHECKED");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                tabState = (TabState) args.getSerializable("BUNDLE_TAB_STATE");
                inviteToken = args.getString(ShareFragmentSwipeFragment.FOLDER_ARG_KEY);
                deepLinkChecked = args.getBoolean(ShareFragmentSwipeFragment.RESTORED_STATE_KEY);
            }
        }
        // The view model receives the token on every creation, whether it was restored or came
        // from the arguments.
        viewModel.setPendingToken(inviteToken);
        storagePermissionsDelegate.attach(requireActivity().getActivityResultRegistry(), getLifecycle(), getParentFragmentManager());
    }

    /**
     * Проверяет в какой вкладке сайдуру находимся и загружает ее
     */
    @Override
    public void onStart() {
        // Runs on every start. initLoader reuses a loader that already exists, so returning to the
        // screen shows cached cursors instead of querying again.
        super.onStart();
        if (tabState == TabState.FOLDERS_FOR_ME) {
            showFoldersForMe();
        } else {
            showMineFolders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the service to refresh shared folders each time the fragment resumes. New data then
        // reaches the loaders' cursors.
        CloudServiceHelper.requestSharedFolders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateView start");
        // With no token there is nothing to look up, so the check counts as done and loadInvites
        // can never show the not-found dialog.
        if (inviteToken == null || inviteToken.length() == 0) {
            deepLinkChecked = true;
        }

        View view = inflater.inflate(R.layout.fragment_sharing, container, false);
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_sharing);
        }
        emptyView = view.findViewById(R.id.emptyView);
        progressView = view.findViewById(R.id.progress);
        placeholderView = view.findViewById(R.id.placeholderView);
        emptyText = (TextView) view.findViewById(R.id.emptyText);
        composeEmptyView = (ComposeView) view.findViewById(R.id.composeEmptyView);

        noFoldersView = view.findViewById(R.id.no_folders);

        sectionAdapter = new GridSectionRecycleViewAdapter(getContext(), 2131429407, 2131429944);
        // invite
        inviteAdapter = new InviteAdapter(getActivity(), null, this, inviteToken, userAgentProvider, dirsProvider);
        // The invites section gets a header. The mine section is added with -1 as its header
        // argument. Folders-for-me is added as a trailing section with its own header, which
        // updateEmptyState toggles through key 2.
        sectionAdapter.addSection(1, R.string.sharing_incoming_invites, inviteAdapter);
        // mine folders
        mineFoldersAdapter = new FileListCursorAdapter(getActivity(), thumbLoader, "/SharedFolders/Fake/Folder", this);
        mineFoldersAdapter.setInflaterSizes(R.layout.detailed_file_list_item, 2131624861, R.layout.material_grid_list_item, R.layout.material_grid_item);
        sectionAdapter.addSection(3, -1, mineFoldersAdapter);
        // folders for me
        foldersForMeAdapter = new FoldersAdapter(getActivity(), this);
        sectionAdapter.addTrailingSection(2, R.string.sharing_folders_for_me, foldersForMeAdapter);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvShared);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(sectionAdapter);
        // No item animator, so swapping whole cursors redraws rows without change animations.
        recyclerView.setItemAnimator(null);

        // Starts with progress and the empty view showing and the list hidden. updateEmptyState
        // replaces this state only once the required cursors have arrived.
        noFoldersView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        composeEmptyView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement FileActionListener.
        callbacks = (FileActionListener) activity;
    }

    /**
     * The mine tab reacts only after loader 2 has delivered a cursor. The for-me tab waits until
     * both the invite cursor and the folders cursor are non-null, so whichever loader finishes
     * first alone leaves the progress view showing. Example: 0 invites and 3 folders shows the
     * list and hides the folders-for-me header.
     */
    private void updateEmptyState() {
        if (tabState == TabState.MINE_FOLDERS) {
            if (mineFoldersAdapter.getCursor() != null) {
                if (mineFoldersAdapter.getItemCount() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    // A remote flag picks between the Compose empty state and the older emptyView.
                    // Whichever is not picked is hidden, so the two never show together.
                    if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
                        composeEmptyView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        composeEmptyView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    progressView.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.VISIBLE);
                } else {
                    // Any rows at all hide every placeholder and show the list.
                    noFoldersView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.GONE);
                    composeEmptyView.setVisibility(View.GONE);
                }
            }
        } else if (inviteAdapter.getCursor() != null && foldersForMeAdapter.getCursor() != null) {
            // The no-folders view appears only when both sections are empty; one invite or one
            // folder is enough to show the list.
            if (inviteAdapter.getItemCount() == 0 && foldersForMeAdapter.getItemCount() == 0) {
                noFoldersView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
                    composeEmptyView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    composeEmptyView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                progressView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
            } else {
                noFoldersView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
                composeEmptyView.setVisibility(View.GONE);
            }
            // The header of section 2 depends on the invite count, not on the folder count. With 2
            // invites it shows; with 0 invites it is hidden even when folders exist.
            sectionAdapter.setSectionHeaderVisible(2, inviteAdapter.getItemCount() > 0);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                return new CursorLoader(getActivity(), CloudFilesTreeProvider.INVITES_URI, null, null, null, null);

            case 2:
                // Loader 2 takes rows whose folderType is not 1, or rows with weblinkenable=1. In
                // SQLite, IS NOT, unlike !=, also matches rows where folderType is NULL.
                final String whereClause = "folderType IS NOT ? OR weblinkenable=1";
                return new CursorLoader(getActivity(), CloudFilesTreeProvider.SHARED_FILES_AND_FOLDERS_LIST_URI, null, whereClause,
                        new String[]{String.valueOf(1)},
                        FileUtils.getFolderTypeName(getActivity(), sortType, null));

            case 3:
                // Loader 3 is the complement on folderType, taking only rows equal to 1, with the
                // same sort order built from sortType.
                final String whereClauseForMe = "folderType IS ?";
                return new CursorLoader(getActivity(), CloudFilesTreeProvider.SHARED_FILES_AND_FOLDERS_LIST_URI, null, whereClauseForMe,
                        new String[]{String.valueOf(1)},
                        FileUtils.getFolderTypeName(getActivity(), sortType, null));
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 1:
                loadInvites(cursor);
                break;

            case 2:
                mineFoldersAdapter.changeCursor(cursor);
                break;

            case 3:
                foldersForMeAdapter.changeCursor(cursor);
                break;
        }
        updateEmptyState();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 1:
                loadInvites(null);
                break;

            case 2:
                mineFoldersAdapter.changeCursor(null);
                break;

            case 3:
                foldersForMeAdapter.changeCursor(null);
                break;
        }
        updateEmptyState();
    }

    /**
     * With reloadPending set, the cursor is scanned for inviteToken before it is shown. Otherwise
     * it is handed straight to the adapter. Only the reload path can show the not-found dialog.
     */
    private void loadInvites(final Cursor invites) {
        // Only logs when called off the main thread; execution continues either way.
        if (!LocationTracker.isMainThread()) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Not in main thread!!!");
        }
        if (reloadPending) {
            // Checks whether the deep-link invite is among the loaded invites
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    int foundDeepLinkInvite = 0;

                    // moveToFirst returns false on an empty cursor, so an empty invite list emits
                    // 0 without reading a column.
                    if (invites != null && invites.moveToFirst()) {
                        final int columnTokenId = invites.getColumnIndex("token");
                        do {
                            String inviteCheckToken = invites.getString(columnTokenId);
                            if (inviteCheckToken != null && inviteCheckToken.equals(inviteToken)) {
                                foundDeepLinkInvite = 1;
                                break;
                            }
                        } while (invites.moveToNext());
                    }
                    emitter.onSuccess(foundDeepLinkInvite);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer result) {
                            // The adapter update is deferred, so the cursor may already be closed
                            // by a newer load; in that case it is skipped.
                            if (invites != null && !invites.isClosed()) {
                                inviteAdapter.changeCursor(invites);
                            }

                            // Example: inviteToken "abc" and loaded tokens that all differ give a
                            // result of 0. If the check is still pending, the info dialog appears
                            // once and the check is marked done.
                            if (!deepLinkChecked && result != 1) {
                                final boolean isTablet = getResources().getBoolean(R.bool.tablet_config);
                                GeneralDialogs.create(isTablet, false)
                                        .showInfoDialog(SharedFragment.this, R.string.invite_not_found_dialog_title,
                                                R.string.invite_not_found_dialog_text, R.string.invite_not_found_dialog_button, new Bundle());
                                markDeepLinkChecked();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the cursor is still shown and the check is closed without a
                            // dialog.
                            if (invites != null && !invites.isClosed()) {
                                inviteAdapter.changeCursor(invites);
                            }
                            if (!deepLinkChecked) {
                                markDeepLinkChecked();
                            }
                        }

                        // Also sets the parent swipe fragment's restored flag. onCreate reads that
                        // flag back as RESTORED_STATE_KEY, so a recreated fragment does not repeat
                        // the check.
                        private void markDeepLinkChecked() {
                            deepLinkChecked = true;
                            Fragment parent = getParentFragment();
                            if (parent instanceof ShareFragmentSwipeFragment) {
                                ((ShareFragmentSwipeFragment) parent).setRestoredState(true);
                            }
                        }
                    });
            // Cleared right after subscribing, before the deferred result arrives. A later load
            // without a new onSharedDataChanged takes the plain path.
            reloadPending = false;
        } else {
            // A null cursor passes through to clear the adapter, and an open one is shown; a
            // closed one is ignored.
            if (invites == null || !invites.isClosed()) {
                inviteAdapter.changeCursor(invites);
            }
        }
    }

    @Override
    public void onInviteItemClick(String folderName, String ownerEmail, String inviteToken, String ownerFullName) {
        if (InviteComposeFeature.from(remoteParamsProvider.get()).isEnabled()) {
            String ownerName = (ownerFullName != null && !ownerFullName.isEmpty()) ? ownerFullName : ownerEmail;
            // Shown on the child fragment manager. Its choices return through the
            // IncomingInviteListener methods onAccept, onIgnore and onDecline.
            IncomingInviteComposeDialog.newInstance(new IncomingInviteData(inviteToken, folderName, ownerName))
                    .show(getChildFragmentManager(), "IncomingInviteComposeDialog");
        } else {
            Bundle bundle = new Bundle();

            Bundle params = new Bundle();
            params.putString("EXT_TOKEN", inviteToken);
            params.putString("EXT_NAME", folderName);
            if (ownerFullName != null && ownerFullName.length() > 0) {
                params.putString("EXT_OWNER_NAME", ownerFullName);
            } else {
                params.putString("EXT_OWNER_NAME", ownerEmail);
            }

            // The dialog reads its parameters from a nested bundle under this key. Setting the
            // target fragment lets it deliver its choice to this fragment's onConfirmed.
            bundle.putBundle("BaseFragmentDialogE001", params);
            SharedFolderConfirmDialog dialog = new SharedFolderConfirmDialog();
            dialog.setArguments(bundle);
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), "AcceptIncomingInviteDialog");
        }
    }

    @Override
    public void onAccept(IncomingInviteData inviteData) {
        // Makes the same service call as case 0 of onConfirmed: token, owner name and folder name,
        // with "/" as the path.
        CloudServiceHelper.renameFile(inviteData.getToken(), inviteData.getOwnerName(), inviteData.getFolderName(), "/");
    }

    @Override
    public void onIgnore(IncomingInviteData inviteData) {
        // Ignoring rejects at once, while onDecline first asks for confirmation through
        // RejectIncomingInviteComposeDialog.
        viewModel.rejectInvite(inviteData.getToken(), inviteData.getFolderName(), inviteData.getOwnerName());
    }

    @Override
    public void onDecline(IncomingInviteData inviteData) {
        RejectIncomingInviteComposeDialog.newInstance(inviteData)
                .show(getChildFragmentManager(), "RejectIncomingInviteComposeDialog");
    }

    @Override
    public void onInviteClick(String token, String ownerEmail, String folderName) {
        viewModel.handleInviteAction(token, ownerEmail, folderName);
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1278 is handled. The invite fields come from the nested
        // bundle "E0008", and the path chosen in that flow replaces the "/" that other accept
        // paths use.
        if (resultCode == Activity.RESULT_OK && requestCode == 1278) {
            Bundle params = data.getBundleExtra("E0008");
            String token = params.getString("EXT_TOKEN");
            String name = params.getString("EXT_NAME");
            String owner = params.getString("EXT_OWNER_NAME");
            String path = data.getStringExtra("E0003");
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "path = " + path);
            CloudServiceHelper.renameFile(token, owner, name, path);
        }
    }

    private boolean hasStoragePermission() {
        // Passed to bindActionMenu as the check made before actions that need storage access.
        return storagePermissionsDelegate.allPermissionsGranted(requireActivity());
    }

    /**
     * Returns Unit so the method reference fits the Kotlin function type that
     * FileActions.resumePendingAction expects.
     */
    private Unit requestStoragePermission() {
        storagePermissionsDelegate.requestPermissions(-1, true);
        return Unit.INSTANCE;
    }

    /**
     * Callback from the permission delegate: it resumes the pending menu action for the given
     * code, with the listed permissions and sharing analytics attributed to the shared list.
     */
    private void requestSharePermission(Collection<PermissionState> permissions, int code) {
        FileActions.resumePendingAction(
                this, code,
                PermissionStatesKt.toPermissionList(permissions),
                this::requestStoragePermission,
                sharingAnalytics,
                SharingSource.SHARED_LIST,
                SharingPlace.SHARED_LIST
        );
    }

    private void showRightsDialog(int requestAction) {
        // Asks the delegate to request permissions for the given action; the outcome comes back
        // through requestSharePermission.
        storagePermissionsDelegate.request(
                requestAction, false, null, this::requestSharePermission
        );
    }

    @Override
    public void onItemClick(View v, Cursor cursor, CloudFileSystemObject object, int currentSortType, View sourceView) {
        if (object instanceof CloudFile) {
            CloudFile cloudFile = (CloudFile) object;
            if (cloudFile.isMarked()) {
                new InfectedFileDialogBuilder(requireActivity()).setTypeAlert().show();
            } else {
                if (cloudFile.kind == 1) {
                    // Started before the launch, so the tracked opening time covers starting the
                    // viewer.
                    imageViewerMetricsTracker.startOpening("public_access_page");
                    ImageViewerActivity.launchFromSharedFolder(getContext(), cloudFile, sortType, "public_access_page");
                } else {
                    openFileHelper.openFileInFolder(requireActivity(), "public_access_page", cloudFile.getParentLocation(), 1, null, FileState.NORMAL_NEW, cloudFile, false, null);
                }
            }
        } else if (callbacks != null) {
            callbacks.onItemSelected("public_access_page");
            callbacks.onItemRemoved(object.getPath());
        }
    }

    @Override
    public void onFolderActionClick(CloudFolder cloudFolder, View view, AnimatedItems animatedItems) {
        ((View) view.getParent()).setActivated(true);
        MenuBuilder menu = new MenuBuilder(getActivity());
        // Folders get the root menu items and files get the default ones; the rest of
        // bindActionMenu is the same for both.
        FileActions.addRootMenuItems(menu);
        FileActions.bindActionMenu(this, cloudFolder, cloudFolder.getParentFolderPath(), view, menu, animatedItems, sortType,
                this::hasStoragePermission,
                this::showRightsDialog,
                null,
                sharingAnalytics,
                SharingSource.SHARED_LIST,
                SharingPlace.SHARED_LIST,
                null,
                remoteParamsProvider.get().getSharingParams()
        );
    }

    @Override
    public void onFileActionClick(CloudFile cloudFile, View view, AnimatedItems animatedItems) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "showFileDetails");
        ((View) view.getParent()).setActivated(true);
        MenuBuilder menu = new MenuBuilder(getActivity());
        FileActions.addDefaultMenuItems(menu);
        FileActions.bindActionMenu(this, cloudFile, cloudFile.getParentLocation(), view, menu, animatedItems, sortType,
                this::hasStoragePermission,
                this::showRightsDialog,
                null, sharingAnalytics,
                SharingSource.SHARED_LIST,
                SharingPlace.SHARED_LIST,
                null,
                remoteParamsProvider.get().getSharingParams()
        );
    }

    @Override
    public void onFooterClick() {
    }

    @Override
    public boolean onDialogAction(int action, Bundle extra) {
        // openFileHelper handles the action first. If it claims it, the switch below is skipped.
        if (openFileHelper.openFileFromSearch(this, action, extra)) {
            return true;
        }
        switch (action) {
            // 1279 is the request code sent by the reactivate confirm dialog in
            // onConfirmed. The method still returns false after rejecting.
            case 1279: {
                String name = extra.getString("EXT_NAME");
                String owner = extra.getString("EXT_OWNER_NAME");
                String token = extra.getString("EXT_TOKEN");
                viewModel.rejectInvite(token, name, owner);
            }
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(View v, Cursor cursor, CloudFileSystemObject object, int currentSortType) {
        return false;
    }

    @Override
    public boolean onDialogChoice(int result, int requestCode, Bundle data) {
        return false;
    }

    @Override
    public boolean onDialogCancelled(int result, Bundle data) {
        // A cancelled dialog is offered to openFileHelper, and its answer becomes this method's
        // result.
        return openFileHelper.openFile(this, result, data);
    }

    @Override
    public boolean onDialogTextEntered(int result, Bundle data, String tag) {
        return false;
    }

    @Override
    public void onConfirmed(DialogInterface dialog, int which, Bundle extra) {
        switch (which) {
            case 0: {

                String token = extra.getString("EXT_TOKEN");
                String name = extra.getString("EXT_NAME");
                String owner = extra.getString("EXT_OWNER_NAME");
                CloudServiceHelper.renameFile(token, owner, name, "/");
                break;
            }
            case 1: {
                String name = extra.getString("EXT_NAME");
                String owner = extra.getString("EXT_OWNER_NAME");

                // The format arguments are the folder name and then the owner, in that order.
                final String msg = String.format(getString(R.string.sharing_reactivate_income_invite_text), name, owner);
                final boolean isTablet = getResources().getBoolean(R.bool.tablet_config);
                GeneralDialogs.create(isTablet, false)
                        .showConfirmDialog(this,
                                R.string.sharing_reactivate_income_invite_title,
                                msg,
                                1279,
                                extra);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("BUNDLE_TAB_STATE", tabState);
        // The token is written only when present; on restore, getString returns null for the
        // missing key, which keeps it null.
        if (inviteToken != null) {
            outState.putString("BUNDLE_INVITE_TOKEN", inviteToken);
        }
        outState.putBoolean("BUNDLE_DEEP_LINK_CHECKED", deepLinkChecked);
    }

    /**
     * Загружает вкладку мои папки
     */
    private void showMineFolders() {
        // Destroying loaders 1 and 3 calls onLoaderReset, which releases the invite and for-me
        // cursors; then loader 2 starts. The empty state configured here is only content, and
        // updateEmptyState sets the final visibility once data arrives.
        tabState = TabState.MINE_FOLDERS;
        noFoldersView.setVisibility(View.GONE);
        if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
            emptyView.setVisibility(View.GONE);
            StateViewHelper.bindEmptyState(
                    composeEmptyView,
                    themeProvider,
                    R.drawable.ic_empty_folder,
                    R.string.sharing_empty_list_title,
                    R.string.sharing_empty_list_sub_title,
                    44
            );
            composeEmptyView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(R.string.sharing_no_shared_folders);
            emptyView.setVisibility(View.VISIBLE);
            composeEmptyView.setVisibility(View.GONE);
        }

        getLoaderManager().destroyLoader(1);
        getLoaderManager().destroyLoader(3);
        getLoaderManager().initLoader(2, null, this);
    }

    /**
     * Загружает вкладку папки для меня
     */
    private void showFoldersForMe() {
        // The reverse of showMineFolders: starts loaders 1 and 3 and destroys loader 2.
        // noFoldersView is not reset here.
        tabState = TabState.FOLDERS_FOR_ME;
        if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
            emptyView.setVisibility(View.GONE);
            StateViewHelper.bindEmptyState(
                    composeEmptyView,
                    themeProvider,
                    R.drawable.ic_empty_folder,
                    R.string.sharing_empty_list_without_share_title,
                    R.string.sharing_empty_list_without_share_sub_title,
                    44
            );
            composeEmptyView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(R.string.sharing_no_folders_and_invites);
            emptyView.setVisibility(View.VISIBLE);
            composeEmptyView.setVisibility(View.GONE);
        }

        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(3, null, this);
        getLoaderManager().destroyLoader(2);
    }

    @Override
    public void onFolderClick(CloudFolder cloudFolder, View view) {
        // Same route as a folder in onItemClick: the activity receives the page tag and the folder
        // path.
        if (callbacks != null) {
            // открываем папку в общих папках:
            callbacks.onItemSelected("public_access_page");
            callbacks.onItemRemoved(cloudFolder.getPath());
        }
    }

    @Override
    public void onHeaderClick() {

    }

    @Override
    public void onThumbnailLoaded(long itemId, int type, String path, String name, byte[] thumbData, int itemSortType, int folderSortType) {
    }

    @Override
    public void onThumbnailCancelled(long itemId, int type, String path) {

    }

    @Override
    public void onThumbnailRequested(long itemId, int type, String path) {

    }

    @Override
    public void onItemMenuClick(View v, Cursor cursor, CloudFileSystemObject fs, int position, View anchor) {
    }

    @Override
    public void onFileMoreClick(CloudFile file, View anchor, AnimatedItems animatedItems) {
    }

    @Override
    public void onItemSelected(long id, int type, String fileName) {
    }

    @Override
    public void onItemOpened(long id, int type, String path) {
    }

    @Override
    public void onMoreRequested() {
    }

    @Override
    public void onFileUploadRequested(long id, int type, String fileName, String dir, byte[] fileSize, int icon, int badge) {
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onSharedDataChanged() {
        if (tabState == TabState.FOLDERS_FOR_ME) {
            if (!deepLinkChecked) {
                reloadPending = true;
            }
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Stored in the bundle as a Serializable under BUNDLE_TAB_STATE, which enum constants support.
     */
    public enum TabState {
        MINE_FOLDERS,
        FOLDERS_FOR_ME
    }

    /**
     * Binds rows from loader 3. The listener is held through a WeakReference, so once the fragment
     * is collected clicks find null and do nothing.
     */
    private static class FoldersAdapter extends BaseCursorAdapter {
        private final ViewUtils2.PaddedInflater inflater;
        private final WeakReference<FolderActionListener> listenerRef;
        private final Context context;

        public FoldersAdapter(Context context, FolderActionListener presenter) {
            super(null);
            this.context = context;
            listenerRef = new WeakReference<>(presenter);
            inflater = new ViewUtils2.PaddedInflater(context, R.layout.material_grid_list_item, R.layout.material_grid_list_item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View sourceView = inflater.inflateWithPadding(parent, LayoutInflater.from(parent.getContext()));
            DetailedItemHolder h = new DetailedItemHolder(sourceView);
            // Folder rows never use the extra view.
            h.extraView.setVisibility(View.GONE);
            return h;
        }

        @Override
        public void onBindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position) {
            // Columns are looked up by name on each bind; getColumnIndex returns -1 for a missing
            // column.
            String path = cursor.getString(cursor.getColumnIndex("fullpath"));
            String name = CloudFileSystemObject.getNameFromPath(path);
            CloudFolder.CloudFolderType type = CloudFolder.CloudFolderType.fromCode(cursor.getInt(cursor.getColumnIndex("folderType")));
            long size = cursor.getLong(cursor.getColumnIndex("size"));
            String ownerEmail = cursor.getString(cursor.getColumnIndex("owneremail"));
            String ownerFullName = cursor.getString(cursor.getColumnIndex("fullname"));
            CloudFolder.FolderRights rights = CloudFolder.FolderRights.fromMask(cursor.getInt(cursor.getColumnIndex("rights")));
            int attributes = cursor.getInt(cursor.getColumnIndex("attributes"));

            final DetailedItemHolder itemHolder = (DetailedItemHolder) holder;
            itemHolder.primaryText.setText(name);
            String bytesFromCloudStr = FileUtils.bytesToString(context, size);

            itemHolder.bindIcon(FileUtils.iconsByType, 1002, false);
            // SHARED rows show the sharing label and MOUNT_POINT rows show the owner, falling back
            // to the email when the full name is null or empty.
            if (type == CloudFolder.CloudFolderType.SHARED) {
                String prefix = context.getString(R.string.sharing);
                itemHolder.secondaryText.setVisibility(View.VISIBLE);
                itemHolder.secondaryText.setText(prefix);
            } else if (type == CloudFolder.CloudFolderType.MOUNT_POINT) {
                String owner;
                if (ownerFullName != null && ownerFullName.length() > 0) {
                    owner = ownerFullName;
                } else {
                    owner = ownerEmail;
                }
                itemHolder.secondaryText.setVisibility(View.VISIBLE);
                itemHolder.secondaryText.setText(owner);
            }

            // Layouts that have both badge and status views show size and rights separately.
            // Otherwise they are joined in tertiaryText as the size string, " / " and the rights
            // label.
            if (itemHolder.badgeText != null && itemHolder.statusText != null) {
                itemHolder.badgeText.setText(bytesFromCloudStr);
                itemHolder.statusText.setText(context.getResources().getString(rights.getLabelResId()));
                itemHolder.tertiaryText.setVisibility(View.GONE);
            } else {
                itemHolder.tertiaryText.setVisibility(View.VISIBLE);
                itemHolder.tertiaryText.setText(bytesFromCloudStr + " / " + context.getResources().getString(rights.getLabelResId()));
            }

            // When bit 0x8000 of attributes is set, the thumbnail replaces the icon. Otherwise the
            // icon shows only for MOUNT_POINT and SHARED types.
            if ((attributes & 0x8000) != 0) {
                itemHolder.thumbnailView.setVisibility(View.VISIBLE);
                itemHolder.iconView.setVisibility(View.GONE);
            } else {
                itemHolder.thumbnailView.setVisibility(View.GONE);
                if (type == CloudFolder.CloudFolderType.MOUNT_POINT || type == CloudFolder.CloudFolderType.SHARED) {
                    itemHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.iconView.setVisibility(View.GONE);
                }
            }

            itemHolder.checkView.setVisibility(View.VISIBLE);
            // The click builds a CloudFolder from values captured at bind time instead of reading
            // the cursor, whose position may have moved by the time of the click.
            itemHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FolderActionListener listener = listenerRef.get();
                    CloudFolder rawFolder = new CloudFolder(attributes,
                            name,
                            path,
                            null, null,
                            type);

                    if (listener != null) {
                        // The AnimatedItems takes the row's content view, the preview image in two
                        // positions and the current layout position.
                        listener.onFolderActionClick(rawFolder, itemHolder.checkView, new AnimatedItems(itemHolder.contentView, itemHolder.previewImage, itemHolder.previewImage, itemHolder.getLayoutPosition()));
                    }
                }
            });

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FolderActionListener listener = listenerRef.get();
                    CloudFolder rawFolder = new CloudFolder(attributes,
                            name,
                            path,
                            null, null,
                            type);

                    if (listener != null) {
                        listener.onFolderClick(rawFolder, v);
                    }
                }
            });
        }

    }

    /**
     * Binds invite rows from loader 1. selectedToken is fixed at construction from the fragment's
     * inviteToken and marks the deep-linked invite.
     */
    private static class InviteAdapter extends CursorAdapterBase {
        private final WeakReference<InviteActionListener> listenerRef;
        private final ViewUtils2.PaddedInflater inflater;
        private final String selectedToken;

        public InviteAdapter(Context context, Cursor cursor, InviteActionListener listener, String selectedInviteToken, UserAgentProvider userAgentProvider, DirsProvider dirsProvider) {
            super(context, cursor, userAgentProvider, dirsProvider);
            listenerRef = new WeakReference<>(listener);
            // The same layout is used for both inflater variants.
            inflater = new ViewUtils2.PaddedInflater(context, R.layout.shared_folder_invite_list_item, R.layout.shared_folder_invite_list_item);
            selectedToken = selectedInviteToken;
        }

        protected int getItemLayoutRes() {
            return R.layout.shared_folder_invite_list_item;
        }

        @Override
        protected int getViewType() {
            // One row kind; a sectioned BaseRecyclerAdapter adds its section to types under SECTION_KEY_VIEW_TYPE_SHIFT.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View sourceView = inflater.inflateWithPadding(parent, LayoutInflater.from(parent.getContext()));
            InviteAdapter.InviteViewHolder holder = new InviteAdapter.InviteViewHolder(sourceView);
            return holder;
        }

        @Override
        public void onBindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position) {
            String folderName = cursor.getString(cursor.getColumnIndex("sharedFolderName"));
            long folderSize = cursor.getLong(cursor.getColumnIndex("folderSize"));
            String ownerEmail = cursor.getString(cursor.getColumnIndex("ownerEmail"));
            String readWriteAccess;
            final boolean readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) != 0;
            final String inviteToken = cursor.getString(cursor.getColumnIndex("token"));
            if (readOnly) {
                readWriteAccess = holder.itemView.getResources().getString(R.string.sharing_access_read);
            } else {
                readWriteAccess = holder.itemView.getResources().getString(R.string.sharing_access_read_write);
            }

            // Both branches set a background, so a recycled row that was highlighted is reset.
            if (inviteToken.equals(selectedToken)) {
                holder.itemView.setBackgroundResource(R.drawable.bg_content_shared_invite_selected);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_content_shared_invite);
            }

            final String token = cursor.getString(cursor.getColumnIndex("token"));
            final int state = cursor.getInt(cursor.getColumnIndex("state"));
            final String ownerFullName = cursor.getString(cursor.getColumnIndex("fullname"));

            InviteViewHolder itemHolder = (InviteViewHolder) holder;

            // The avatar view is stored weakly in imageViews under the owner's email before
            // showImage is called with the email and full name.
            imageViews.put(ownerEmail, new WeakReference<>(itemHolder.avatarView));
            showImage(ownerEmail, ownerFullName, itemHolder.avatarView);
            if (ownerFullName != null && ownerFullName.length() > 0) {
                itemHolder.ownerNameText.setText(ownerFullName);
            } else {
                itemHolder.ownerNameText.setText(ownerEmail);
            }

            itemHolder.folderNameText.setText(folderName);
            // Same split as in FoldersAdapter: separate size and rights views when the layout has
            // them, otherwise one combined details line.
            if (itemHolder.sizeText != null && itemHolder.rightsText != null) {
                itemHolder.sizeText.setText(FileUtils.bytesToString(context, folderSize));
                itemHolder.rightsText.setText(readWriteAccess);
                itemHolder.detailsText.setVisibility(View.GONE);
            } else {
                itemHolder.detailsText.setVisibility(View.VISIBLE);
                itemHolder.detailsText.setText(FileUtils.bytesToString(holder.itemView.getContext(), folderSize) + " / " + readWriteAccess);
            }

            // The accept button leads to onInviteClick and then
            // SharedFolderViewModel.handleInviteAction.
            itemHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteActionListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onInviteClick(token, ownerEmail, folderName);
                    }
                }
            });

            // state 0 hides the state button; any other value shows it.
            if (state == 0) {
                itemHolder.stateButton.setVisibility(View.GONE);
            } else {
                itemHolder.stateButton.setVisibility(View.VISIBLE);
            }

            // A tap on the row opens the invite dialog through onInviteItemClick.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteActionListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onInviteItemClick(folderName, ownerEmail, token, ownerFullName);
                    }
                }
            });
        }

        /**
         * Looks up views once per holder. sizeText and rightsText are null when the layout lacks
         * them, which onBindCursor checks.
         */
        private static class InviteViewHolder extends RecyclerView.ViewHolder {
            final TextView ownerNameText;
            final TextView folderNameText;
            final TextView detailsText;
            final View acceptButton;
            final View stateButton;
            final ImageView avatarView;

            public final TextView sizeText;
            public final TextView rightsText;

            public InviteViewHolder(View itemView) {
                super(itemView);
                ownerNameText = (TextView) itemView.findViewById(R.id.name);
                folderNameText = (TextView) itemView.findViewById(R.id.details);
                detailsText = (TextView) itemView.findViewById(R.id.rights);
                acceptButton = itemView.findViewById(R.id.btnAccept);
                stateButton = itemView.findViewById(R.id.btnState);
                // The empty listener makes the state button clickable, so taps on it are consumed
                // there and do not reach the row's click handler.
                stateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                avatarView = (ImageView) itemView.findViewById(R.id.user_avatar);
                sizeText = itemView.findViewById(R.id.tvSize);
                rightsText = itemView.findViewById(R.id.tvRights);
            }
        }
    }
}
