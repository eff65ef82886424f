/*
 * Abstract base for fragments that list one cloud folder in a RecyclerView with pull-to-refresh
 * and empty, loading, error and no-network views. The folder path (actualFolder, root "/") is
 * restored from saved state, handed to the presenter, and requested from CloudServiceHelper on
 * each resume. Replies arrive through onFileDownloaded or onRequestError, which drop replies for
 * any other path and pass a LoadResult to the subclass's showFolderContent. Dialog callbacks go to
 * a DialogDelegate that exists from onAttach to onDetach, then to this class's own request id
 * 12345, which leaves the screen. Most view fields are set in onCreateView and cleared in
 * onDestroyView.
 */
package ru.pelraro.cloud.base;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.PositionSaver;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dagger.hilt.EntryPoints;

import emptystate.EmptyStateContent;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import javax.inject.Inject;

import outcome.LoadResult;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.lmdb.SelectionState;
import ru.pelraro.cloud.lmdb.SelectionStorage;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.LinearLayoutManagerWrapper;
import ru.pelraro.cloud.ui.views.materialui.FilesCursorAdapter;
import ru.pelraro.cloud.ui.views.materialui.GridSectionRecycleViewAdapter;
import ru.pelraro.cloud.ui.views.materialui.MaterialItemListener;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.base.DialogDelegate;

import emptystate.StateViewHelper;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class FileListFragmentBase<P extends FolderPresenterContract<?>> extends BaseFragment2<P>
                                             implements SwipeRefreshLayout.OnRefreshListener,
                                                        DialogResultListener,
                                                        SelectionState,
                                                        SelectionStorage,
                                                        FileOperationView<P>,
                                                        MaterialItemListener {


    /**
     * Path of the folder shown; "/" marks the root, which isRootFolder and the new empty state
     * depend on. It survives recreation under BUNDLE_ACTUAL_FOLDER.
     */
    protected String actualFolder = "/";

    protected String pendingQuery = null;

    protected FilesCursorAdapter fileAdapter;

    protected String folderId;

    protected GridSectionRecycleViewAdapter adapter;

    /**
     * This class only clears it, on each resume; while false, onRequestError skips both the
     * no-network banner and the general error dialog.
     */
    protected boolean errorDialogEnabled;

    protected int viewMode;

    /**
     * Host activity, kept only when it implements FileActionListener; null otherwise and after
     * onDetach.
     */
    protected FileActionListener callbacks;

    protected LinearLayoutManager layoutManager;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefresh;
    protected View emptyView;
    protected TextView emptyTitle;
    protected ImageView emptyImage;
    protected ProgressBar progressBar;
    protected ComposeView composeView;

    private View noNetworkBanner;
    /**
     * Saves and restores the list position; it is restored when content is shown and written out
     * in onSaveInstanceState.
     */
    private PositionSaver selectionTracker;
    /**
     * Read from saved state, else from the fragment arguments; passed to both adapters when
     * onCreateView builds them.
     */
    protected boolean multiSelectMode;
    /**
     * True from requestActualFolder until a reply for the current path arrives in onFileDownloaded
     * or onRequestError.
     */
    protected boolean loading;
    /**
     * When true, onCreateView adds 56 dp to the empty view's bottom margin; read from the
     * arguments with a default of false.
     */
    private boolean showBottomPadding;

    /**
     * Hilt entry point that createFileAdapter uses to fetch the thumbnail loader from the
     * application component.
     */
    interface ThumbLoaderProvider {
        FilesThumbLoader getThumbLoader();
    }

    @Override
    public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
        return onDialogActivityResult(requestCode, resultCode, data);
    }

    public boolean onDialogActivityResult(int requestCode, int resultCode, Bundle additionalData) {
        return dialogDelegate.onDialogActivityResult(requestCode, resultCode, additionalData);
    }

    /**
     * Leaves this screen: with a back-stack count of 0 the activity finishes, and with a count of
     * 2 one entry is popped, leaving 1. Does nothing while the fragment is not added.
     */
    protected void finishOrPopBackStack() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                int count = fragmentManager.getBackStackEntryCount();
                if (count == 0) {
                    activity.finish();
                }
                else {
                    fragmentManager.popBackStack();
                }
            }
        }
    }

    private boolean isRootFolder(){
        return this.actualFolder.equals("/");
    }

    /**
     * Override if need bind custom item listeners for adapter
     */
    protected FilesCursorAdapter createFileAdapter(ru.pelraro.cloud.ui.views.materialui.MaterialItemListener itemListener) {
        // The loader comes from the application component, so requireContext throws if this runs
        // before attach.
        FilesThumbLoader thumbLoader = EntryPoints.get(requireContext().getApplicationContext(), ThumbLoaderProvider.class)
                .getThumbLoader();
        return new FilesCursorAdapter(getActivity(), thumbLoader, actualFolder, this, itemListener, multiSelectMode);
    }

    protected void updateAdapter() {
        // onCreateView calls this only after both adapters exist, so an override may use
        // fileAdapter and adapter; the section is titled with getLoadingText().
        adapter.addSection(getLoadingText(), fileAdapter, false);
    }

    protected String getLoadingText() {
        return getResources().getString(2132084800);
    }

    /**
     * Subclass hook for each load outcome: a success holding a FingerprintState built from the
     * downloaded bytes, or an error holding the request's exception.
     */
    protected abstract void showFolderContent(LoadResult<FingerprintState> result);

    @Override
    public void onPresenterReady(P presenter) {
        // Passes the current path, so the presenter works on the same folder this fragment
        // requests.
        presenter.setFolderId(actualFolder);
    }

    protected void requestActualFolder(final String directory, final boolean forceUpdate) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "requestActualFolder: start " + directory );
        // Set before the attached check, so loading is raised even when the fragment is not added
        // and no refresh is sent.
        this.loading = true;
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Rebuilds the options menu so it can reflect the new loading state, then asks the
                // service to refresh the folder, passing forceUpdate through.
                activity.invalidateOptionsMenu();
                CloudServiceHelper.refreshFolderWithOption(directory, forceUpdate);
            }
        }
    }

    @Override
    public boolean onDialogPositive(int requestCode, Bundle data) {
        return onDialogResult(requestCode, data);
    }

    public boolean onDialogResult(int requestId, Bundle data) {
        // The delegate answers first; when it is null, before onAttach or after onDetach, handling
        // falls straight through to this class's own ids.
        if(dialogDelegate != null) {
            if(dialogDelegate.onDialogResult(requestId, data)) {
                return true;
            }
        }

        switch (requestId) {
            // 12345 is the request id of the folder-missing dialog shown in onRequestError;
            // confirming that dialog leaves the screen.
            case 12345:
                finishOrPopBackStack();
                return true;
            default:
                return false;
        }
    }

    public void setActualFolder(String actualFolder) {
        this.actualFolder = actualFolder;
    }

    public void setFolderAndId(String actualFolder, String folderId) {
        this.actualFolder = actualFolder;
        this.folderId = folderId;
    }

    public String getActualFolder() {
        return this.actualFolder;
    }

    /**
     * EmptyStates helpers
     */
    private void showErrorState() {
        // Each state method returns early without a view, because onDestroyView nulls the view
        // fields these methods touch.
        if (getView() == null) return;
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptyTitle.setVisibility(View.VISIBLE);
        emptyTitle.setText(R.string.error);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.stub_file_load_error);
        composeView.setVisibility(View.GONE);
    }

    protected void showEmptyState(int imageResId, int labelResId) {
        if (getView() == null) return;
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        emptyTitle.setVisibility(View.VISIBLE);
        emptyTitle.setText(labelResId);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(imageResId);
        composeView.setVisibility(View.GONE);
    }

    protected void showCustomState(
            ThemeProvider themeProvider,
            int labelResId,
            int imageResId,
            Integer subtitleResId,
            int buttonTextResId
    ) {
        if (getView() == null) return;
        recyclerView.setVisibility(View.GONE);
        // The classic empty view is hidden too, because the compose view receives the label,
        // image, subtitle and button ids; subtitleResId is boxed and may be null, and it is passed
        // on as is.
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        StateViewHelper.showState(composeView, themeProvider, labelResId, imageResId, subtitleResId, buttonTextResId);

        composeView.setVisibility(View.VISIBLE);
    }

    protected void showLoadingState() {
        if (getView() == null) return;
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
    }

    protected void showContent() {
        if (getView() == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyTitle.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        // Brings back the saved list position once the list is visible again.
        selectionTracker.restorePosition();
        composeView.setVisibility(View.GONE);
    }

    protected void showNewEmptyState() {
        if (getView() == null) return;
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        EmptyStateContent.setContent(composeView);
        composeView.setVisibility(View.VISIBLE);
    }

    protected void showErrorMessage() {
        showErrorState();
    }

    protected void updateEmptyState(boolean hasContent) {
        if (hasContent){
            showContent();
        }
        else {
            // The compose empty state is used only when the remote flag is on and the folder is
            // "/"; an empty "/Photos", for example, always gets the classic empty-folder view.
            if (remoteParamsProvider.get().isNewEmptyStateEnabled() && isRootFolder()){
                showNewEmptyState();
            }
            else {
                showEmptyState(R.drawable.icon_empty_folder, R.string.empty_folder);
            }
        }
    }

    protected void showLoading() {
        showLoadingState();
    }

    @Override
    public void onSelectionCleared() {
    }

    public void showRefreshing() {
        // Only turns the spinner on; onFileDownloaded and onRequestError turn it off.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onFileUploadRequested(long srcFolderId,
                                      final int dstFolderId,
                                      final String dstFolderName,
                                      final String dstFolderFullPath,
                                      final byte[] selectedItems,
                                      final int selectedItemsKind,
                                      final int selectedCount) {
        // The selection arrives as Java-serialized bytes; null is forwarded when no bytes came or
        // when decoding failed, and a failure is only logged.
        Object objectSelectedItems = null;
        if (selectedItems != null) {
            ObjectInputStream stream = null;
            try {
                stream = new ObjectInputStream(new ByteArrayInputStream(selectedItems));
                objectSelectedItems = stream.readObject();
            } catch (final Exception e) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            } finally {
                // Runs whether readObject succeeds or throws; stream is still null here when the
                // ObjectInputStream constructor itself threw.
                FileUtils.closeQuietly(stream);
            }
        }
        dialogDelegate.handleUploadRequest(this, srcFolderId, dstFolderId, dstFolderName, dstFolderFullPath, objectSelectedItems, selectedItemsKind, selectedCount);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FileActionListener) {
            this.callbacks = (FileActionListener) context;
        }
        // A new delegate is built on each attach with two request ids of its own, and it is
        // dropped in onDetach, so delegate-based dialog routing works only while attached.
        dialogDelegate = new DialogDelegate(
                12347,
                12346
                ,this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments. After recreation the folder and both flags
        // come from the bundle written in onSaveInstanceState, and a missing folder string keeps
        // the current value. On first creation only the two flags come from the arguments, and
        // actualFolder stays "/" unless setActualFolder or setFolderAndId changed it.
        if (savedInstanceState != null) {
            String stringExtra = savedInstanceState.getString(BUNDLE_ACTUAL_FOLDER);
            if (stringExtra != null) {
                setActualFolder(stringExtra);
            }
            multiSelectMode = savedInstanceState.getBoolean("BB00014");
            showBottomPadding = savedInstanceState.getBoolean("BB00015");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                multiSelectMode = arguments.getBoolean("BB00014");
                showBottomPadding = arguments.getBoolean("BB00015", false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup fragmentRoot, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_of_files_mat, fragmentRoot, false);

        recyclerView = root.findViewById(R.id.files_grid_view);
        // The position saver is bound to this recyclerView and picks up any position stored in the
        // bundle.
        selectionTracker = PositionSaver.fromBundleOrNew(savedInstanceState, recyclerView);
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.common_blue);
        swipeRefresh.setOnRefreshListener(this);

        emptyView = root.findViewById(R.id.empty_view);

        if (showBottomPadding) {
            // Adds 56 dp, converted to pixels by ViewUtils2, to whatever bottom margin the layout
            // already set.
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) emptyView.getLayoutParams());
            layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin + ViewUtils2.dpToPixels(getActivity(), 56));
            emptyView.setLayoutParams(layoutParams);
        }

        emptyTitle = root.findViewById(R.id.empty_title);
        emptyImage = root.findViewById(R.id.empty_image);
        progressBar = root.findViewById(R.id.progress_bar);
        noNetworkBanner = root.findViewById(R.id.no_network_banner);
        composeView = root.findViewById(R.id.compose_view);
        ((TextView)noNetworkBanner.findViewById(R.id.main_text)).setText(Html.fromHtml(getText(R.string.no_network_message_grid_part).toString()));

        // Both adapters must exist before updateAdapter adds fileAdapter as a section, and the
        // section adapter is set on the list only after that.
        fileAdapter = createFileAdapter(this);
        adapter = new GridSectionRecycleViewAdapter(getContext());

        updateAdapter();
        adapter.setMultiSelectMode(multiSelectMode);
        recyclerView.setAdapter(adapter);
        // With no item animator, content swaps are drawn without change animations.
        recyclerView.setItemAnimator(null);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references between onDestroyView and the next onCreateView; detaching the
        // adapter and the refresh listener removes their links back to this fragment.
        selectionTracker = null;
        layoutManager = null;
        recyclerView.setAdapter(null);
        recyclerView = null;

        swipeRefresh.setOnRefreshListener(null);
        swipeRefresh = null;
        emptyView = null;
        emptyTitle = null;
        emptyImage = null;
        progressBar = null;
        fileAdapter = null;
        adapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // callbacks and the delegate live from attach to detach; dialog handlers that reach the
        // delegate after this point find null.
        callbacks = null;
        dialogDelegate = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts with error dialogs off and reloads the current folder without forcing
        // an update.
        errorDialogEnabled = false;
        requestActualFolder(actualFolder, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when the view was already destroyed, in which case only the path and the flags are
        // written.
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
        outState.putString(BUNDLE_ACTUAL_FOLDER, actualFolder);
        outState.putBoolean("BB00014", multiSelectMode);
        outState.putBoolean("BB00015", showBottomPadding);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list stays in the loading state until the first folder reply arrives.
        showLoadingState();
    }

    @Override
    public void onRequestError(String folderPath, Exception exception) {
        // Ignores replies for other paths, such as a late error for "/A" after moving to "/B"; a
        // null path is ignored too.
        if (folderPath == null || !folderPath.equals(actualFolder)) return;
        loading = false;
        swipeRefresh.setRefreshing(false);
        getActivity().invalidateOptionsMenu();
        // The error outcome always reaches showFolderContent first. After that a missing folder
        // gets the OK dialog, a network error shows the banner only while errorDialogEnabled is
        // set, and any other error shows the general dialog only while it is set.
        showFolderContent(LoadResult.error(exception));
        if (exception instanceof NoEntryException) {
            String folderName = CloudFileSystemObject.getNameFromPath(actualFolder);
            String errorMsg = String.format(getString(R.string.folder_does_not_exist), folderName);
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            // The dialog carries request id 12345, so confirming it reaches onDialogResult or
            // onDialogAction, which leave the screen.
            GeneralDialogs.create(isTablet, false).showOkDialogForManager(
                    getChildFragmentManager(),
                    getString(R.string.something_went_wrong),
                    errorMsg,
                    12345
            );
        } else if (errorDialogEnabled && exception instanceof NoNetworkException) {
            // The banner stays until the next successful reply for this path hides it in
            // onFileDownloaded.
            noNetworkBanner.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), R.string.no_network_error_message, Toast.LENGTH_SHORT).show();
            showFolderContent(LoadResult.error(exception));
        } else if (errorDialogEnabled) {
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            GeneralDialogs.create(isTablet, false).showGeneralCancelDialog(
                    getActivity(),
                    R.string.folder_request_error,
                    R.string.error
            );
        }
    }

    @Override
    public boolean onDialogAction(int requestId, Bundle data) {
        // Order is: permission handling in BaseFragment2, then the delegate, then this class's
        // 12345; the first handler that returns true ends the dispatch.
        if (super.onDialogAction(requestId, data)){
            return true;
        }
        if (dialogDelegate != null) {
            if(dialogDelegate.onDialogAction(requestId, data)) {
                return true;
            }
        }
        switch (requestId) {
            case 12345:
                finishOrPopBackStack();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onFileDownloaded(String folderPath, byte[] filesData, boolean isFree) {
        if (folderPath == null || !folderPath.equals(actualFolder)) return;
        loading = false;
        // swipeRefresh and the banner are null-checked here, so a reply that arrives after
        // onDestroyView skips those two views.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (noNetworkBanner != null) {
            noNetworkBanner.setVisibility(View.GONE);
        }
        getActivity().invalidateOptionsMenu();
        // Wraps the raw bytes and the isFree flag in a FingerprintState for the subclass.
        showFolderContent(LoadResult.success(FingerprintState.create(filesData, isFree)));
    }

    @Override
    public boolean onDialogNeutral(int requestCode, Bundle data, String action) {
        return onDialogButton(requestCode, data, action);
    }

    public boolean onDialogButton(int requestId, Bundle bundle, String message) {
        return dialogDelegate.onDialogButton(requestId, bundle, message);
    }

    private DialogDelegate dialogDelegate;

    private static final String BUNDLE_ACTUAL_FOLDER = "BUNDLE_ACTUAL_FOLDER";

    @Inject public ThemeProvider themeProvider;

    /**
     * Lazy accessor read in updateEmptyState each time an empty result has to pick between the
     * compose and the classic empty state.
     */
    @Inject Provider<RemoteParams> remoteParamsProvider;
}
