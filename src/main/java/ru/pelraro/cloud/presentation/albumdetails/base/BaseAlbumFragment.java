/*
 * Shows one album's photo grid and the actions on it. onViewCreated builds the grid, the adapters
 * and the state views. The gallery results observed from viewModel then switch the screen between
 * progress, error, no-network, empty and list. Menu and action-mode items go through
 * handleMenuItem to copy, share, link, save, delete, file-info, refresh, select and collage
 * operations, and the selection kept in contentAdapter is cleared after most of them. Collage
 * creation runs through collageViewModel behind a progress dialog, and cancelling that dialog
 * cancels the collage work.
 */
package ru.pelraro.cloud.presentation.albumdetails.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.OperationsFragment;
import ru.pelraro.cloud.collage.utils.CollageCreator;
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.models.fileid.FileIdFactory;
import ru.pelraro.cloud.models.gallery.GalleryData;
import ru.pelraro.cloud.models.gallery.GalleryFile;
import ru.pelraro.cloud.models.gallery.MoreFilesFile;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFileWPosition;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.album.AlbumTypeHelper;
import ru.pelraro.cloud.presentation.albumdetails.AlbumActionModeCallback;
import ru.pelraro.cloud.presentation.albumdetails.common.CommonAlbumFragment;
import ru.pelraro.cloud.presentation.albumdetails.favourite.FavouritesAlbumFragment;
import ru.pelraro.cloud.service.CameraUploadService;
import ru.pelraro.cloud.ui.collage.CollageActivity;
import ru.pelraro.cloud.ui.dialogs.DeleteDialog;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog;
import ru.pelraro.cloud.ui.gallery.GallerySpacingDecoration;
import ru.pelraro.cloud.ui.views.FileDetailsActivity;
import ru.pelraro.cloud.ui.views.SelectionListener;
import ru.pelraro.cloud.ui.views.adapters.CompositeAdapter;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.ui.widget.SnackbarStyler;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.PermissionHelper;
import ru.pelraro.cloud.utils.storage.ObjectStorage;

/**
 * Subclasses must implement getAnalyticsSource. observeGallery and refreshGallery read viewModel,
 * so it has to be assigned before either runs.
 */
public abstract class BaseAlbumFragment<ViewModel extends BaseAlbumViewModel> extends OperationsFragment
        implements SelectionListener, AlbumActionModeCallback.Listener, CollageCreator {

    /**
     * Latest successfully loaded gallery. It stays null until the first success, and until then
     * startActionMode returns without doing anything.
     */
    protected GalleryData galleryData;
    protected Album album;
    /**
     * Selection waiting for the next successful load. applyPendingSelection applies it and resets
     * it to null, so it is applied only once.
     */
    protected int[] selectedPositions;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    protected AlbumContentAdapter contentAdapter;
    protected CompositeAdapter concatAdapter;
    protected ViewModel viewModel;
    private OpenCollageViewModel collageViewModel;

    private View progressView;
    private SimpleErrorAreaView errorView;
    private SimpleEmptyAreaView emptyView;
    private View noNetworkView;

    private boolean isTablet;
    private boolean isLargeScreen;

    private GallerySpacingDecoration gridDecoration;
    private ActionMode actionMode;
    private PatternLayoutManager patternLayoutManager;

    /**
     * The subclass is chosen from the album stored in args. Type 1 gives FavouritesAlbumFragment,
     * while any other type or a missing album gives CommonAlbumFragment. The same bundle becomes
     * the fragment's arguments, so onViewCreated can read the album back under the same key.
     */
    public static BaseAlbumFragment newInstance(@NonNull Bundle args) {
        BaseAlbumFragment fragment;
        Album album = (Album) args.getSerializable("EXTRA_ALBUM");
        if (album != null) {
            if (album.getType() == 1) {
                fragment = new FavouritesAlbumFragment();
            } else {
                fragment = new CommonAlbumFragment();
            }
        } else {
            fragment = new CommonAlbumFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on the album is dereferenced without a null check, so the arguments must
        // contain one.
        album = (Album) getArguments().getSerializable("EXTRA_ALBUM");

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.a(album.getName());
        }

        setHasOptionsMenu(true);
        isTablet = DeviceUtils.isTablet(getContext());
        isLargeScreen = DeviceUtils.isLargeScreen(getContext());
        refreshLayout = view.findViewById(R.id.refresh);
        FastScroller fastScroller = view.findViewById(R.id.fast_scroller);
        noNetworkView = view.findViewById(R.id.no_network);
        ((TextView)noNetworkView.findViewById(R.id.noNetworkTextView))
                .setText(Html.fromHtml(getText(R.string.no_network_item_dark).toString()));

        errorView = view.findViewById(R.id.error_block);
        // The error block is shown without its button.
        errorView.getButton().setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.empty_block);
        // The empty-state icon and title both come from AlbumTypeHelper for this album's type.
        emptyView.getIcon().setImageResource(AlbumTypeHelper.getAlbumTypeIcon(album.getType()));
        emptyView.getText().setText(AlbumTypeHelper.getAlbumTypeTitleRes(album.getType()));

        progressView = view.findViewById(R.id.progress_block);
        recyclerView = view.findViewById(R.id.contentList);
        concatAdapter = new CompositeAdapter(getContext());

        concatAdapter.setHeadersEnabled(false);

        contentAdapter =
                new AlbumContentAdapter(getContext(), (view1, position) -> {
                    Object item = contentAdapter.getItem(position);
                    String message = "Clicked item ID = " + contentAdapter.getItemId(position);

                    if (item instanceof GalleryFile) {
                        openImageViewer(contentAdapter.getGalleryData()
                                .getPosition((GalleryFile) item));
                    } else if (item instanceof MoreFilesFile) {
                        int count = contentAdapter.getGalleryData()
                                .expandMoreFiles(position);
                        // Removing the placeholder and then inserting a range at the same position
                        // tells the adapter that the one row became count rows.
                        contentAdapter.notifyItemRemoved(position);
                        contentAdapter.notifyItemRangeInserted(position, count);
                        patternLayoutManager
                                .scrollToPosition(position + (count > 8 ? 8 : count));
                    }

                }, this, (album.getType() & 1) != 0);
        // RecyclerView refuses a stable-id change once the adapter has observers, so this call has
        // to come before setAdapter.
        contentAdapter.setHasStableIds(true);
        concatAdapter.addAdapter("ContentAdapter", contentAdapter, false);
        recyclerView.setAdapter(concatAdapter);

        // The layout pattern is read from concatAdapter, so this step needs the content adapter to
        // be added first.
        setupLayoutManager();
        // Pull-to-refresh forces a reload, which also clears any selection.
        refreshLayout.setOnRefreshListener(() -> refreshGallery(true));
    }

    /**
     * Results are observed with the view lifecycle, so no updates arrive after the view is
     * destroyed. A loading result goes through showProgressIfIdle. An error hides the empty and
     * progress views and passes the exception on to handleLoadError. A success stores the data,
     * shows the list and sets the empty view from the adapter.
     */
    protected void observeGallery() {
        viewModel
                .getGalleryLiveData()
                .observe(getViewLifecycleOwner(), apiResult -> {
                    if (apiResult == null) {
                        return;
                    }
                    if (apiResult.isLoading()) {
                        showProgressIfIdle();
                    } else if (apiResult.isError()) {
                        setEmptyVisible(false);
                        hideLoading();
                        handleLoadError(apiResult.getError(), true);
                    } else if (apiResult.isSuccess()) {
                        GalleryData galleryData = apiResult.getData();
                        this.galleryData = galleryData;

                        contentAdapter.setGalleryData(apiResult
                                .getData());

                        // Grouping of more-files items is turned on whenever getRequestType
                        // returns non-zero. In the view model that is every album type except 64.
                        this.galleryData.setMoreFilesGrouped(viewModel
                                .getRequestType(album.getType()) != 0);
                        this.galleryData.setLimitOverride(11);

                        hideLoading();

                        handleLoadError(null, false);
                        setEmptyVisible(contentAdapter.isEmpty());
                        // The pending selection is applied only after setGalleryData, so the saved
                        // positions index into the newly loaded items.
                        applyPendingSelection();
                    }
                });
    }

    private void showProgressIfIdle() {
        if (refreshLayout.b()) {
            return;
        }
        setProgressVisible(true);
    }

    /**
     * With showError false, the list is shown and the error and no-network views are hidden. With
     * true, the list is hidden first. updateNoNetworkState then shows the list again for a
     * NoNetworkException while the adapter still has items, so the old items stay on screen with
     * the no-network view and no error block. This order of calls matters.
     */
    private void handleLoadError(Exception ex, boolean showError) {
        setListVisible(!showError);
        updateNoNetworkState(ex, showError);
        updateErrorState(ex, showError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.album_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so getViewLifecycleOwner is available to observeCollage.
        collageViewModel =
                ViewModelProviders.of(this, new OpenCollageViewModel.Factory())
                        .get(OpenCollageViewModel.class);
        observeCollage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys save whether selection mode is on and which positions are selected.
        outState.putBoolean("EXTRA_ACTION_MODE", contentAdapter.isSelectionMode());
        outState.putIntArray("EXTRA_SELECTED_ITEMS_POSITION", contentAdapter.getSelectedPositions());
    }

    public void observeCollage() {
        // Every result hides the loader. A null result shows a generic error snackbar. Any other
        // result is stored in ObjectStorage, and only its integer id is passed to CollageActivity.
        collageViewModel.getCollageResult().observe(getViewLifecycleOwner(), result -> {
            showCuttingLoader(false);
            if (result == null) {
                showErrorSnackbar(R.string.login_activity_other_error, -1);
            } else {
                int id = ObjectStorage.getInstance()
                        .put(result);
                CollageActivity.start(getContext(), id, getCollageSource());
            }
        });
    }

    /**
     * The album type is reduced to the value AlbumActionModeCallback receives: type 2 stays 2 and
     * every other type becomes 0.
     */
    protected int getAlbumType() {
        if (album.getType() == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    private void setListVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateNoNetworkState(Exception ex, boolean error) {
        if (!error) {
            noNetworkView.setVisibility(View.GONE);
        } else {
            if (ex instanceof NoNetworkException && !contentAdapter.isEmpty()) {
                noNetworkView.setVisibility(View.VISIBLE);
                // The toast reports the failed update while the previously loaded items remain
                // visible.
                Toast.makeText(getContext(), R.string.folder_update_fail_toast, Toast.LENGTH_SHORT)
                        .show();
                setListVisible(true);
            } else {
                noNetworkView.setVisibility(View.GONE);
            }
        }
    }

    private void updateErrorState(Exception ex, boolean error) {
        if (!error) {
            errorView.setVisibility(View.GONE);
        } else {
            // The error block appears for any failure other than a network one, and also for a
            // network failure when there are no items to show.
            if (contentAdapter.isEmpty() || !(ex instanceof NoNetworkException)) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The progress block and the list are never visible together. Pull-to-refresh is disabled
     * while the progress block is up.
     */
    private void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        refreshLayout.setEnabled(!visible);
    }

    private void hideLoading() {
        setRefreshing(false);
        setProgressVisible(false);
    }

    /**
     * Nothing happens while the fragment has no view. The action is attached only when a click
     * listener is given, so the -1 action resource that showErrorSnackbar passes is never used.
     */
    protected void showSnackbar(@StringRes int res, @StringRes int stringRes,
                                View.OnClickListener click, int duration) {
        if (getView() == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(getView(), res, duration);
        SnackbarStyler.apply(snackbar);
        if (click != null) {
            snackbar.setAction(stringRes, click);
        }
        snackbar.show();
    }

    public void showErrorSnackbar(@StringRes int messageId, int duration) {
        // Callers pass -1 for duration, which is Snackbar.LENGTH_SHORT.
        showSnackbar(messageId, -1, null, duration);
    }

    private void refreshGallery(boolean isForce) {
        if (isForce) {
            // A forced reload clears the selection before it requests new data.
            contentAdapter.clearSelection();
        }
        viewModel.loadGallery(album.getType(), isForce);
    }

    private void setRefreshing(boolean refreshing) {
        // The change is posted to the layout's message queue, so it runs on the UI thread.
        refreshLayout.post(() -> refreshLayout.setRefreshing(refreshing));
    }

    /**
     * Returns false only for unknown ids. The collage item returns early without clearing, because
     * createCollageFromSelection reads the selection itself. The select item turns selection mode
     * on and keeps it. Every other handled item runs its operation first and then clears the
     * selection. File info uses the first selected file, so it needs at least one file selected.
     */
    protected boolean handleMenuItem(int id) {
        boolean needStopActionMode = true;
        switch (id) {
            case R.id.menu_create_collage:
                onCreateCollageClicked();
                return true;
            case R.id.menu_refresh:
                refreshGallery(true);
                break;
            case R.id.menu_copy:
                copySelectedFiles();
                break;
            case R.id.menu_share:
                shareSelectedFiles(200, R.style.CloudUIKitAlertDialogTheme);
                break;
            case R.id.menu_link:
                shareFile();
                break;
            case R.id.menu_save_to_gallery:
                saveToGallery(R.style.CloudUIKitAlertDialogTheme);
                break;
            case R.id.menu_delete:
                showDeleteDialog();
                break;
            case R.id.menu_select:
                contentAdapter.setSelectionMode(true);
                needStopActionMode = false;
                break;
            case R.id.menu_file_info:
                openFileDetails(getSelectedFiles().get(0));
                break;

            default:
                return false;
        }

        if (needStopActionMode) {
            contentAdapter.clearSelection();
        }

        return true;
    }

    private void restartActionMode() {
        startActionMode(false);
    }

    private void onCreateCollageClicked() {
        // While an action mode exists, the collage is built from the current selection. Otherwise
        // it is built from the whole gallery.
        if (actionMode != null) {
            createCollageFromSelection();
            actionMode.a();
        } else {
            createCollageFromMenu();
        }
    }

    public void shareFile() {
        List<CloudFile> fileList = getSelectedFiles();
        ArrayList<CloudFile> arrayList = (ArrayList<CloudFile>) fileList;
        // Only an exactly-one-file selection creates a link; any other count does nothing.
        if (arrayList.size() == 1) {
            PermissionHelper.shareLink(getFragmentManager(), getContext(),
                    (CloudFile) arrayList.get(0));
        }
    }

    public void showDeleteDialog() {
        List<CloudFile> selection = getSelectedFiles();
        ArrayList<CloudFile> arrayList = (ArrayList<CloudFile>) selection;
        // A single file opens DeleteDialog with extras for the gallery's cached hash and the
        // file's position. These are the same keys onFileDeletingSuccess reads, and it removes
        // that position only while the hash still matches. The selected file must be a
        // CloudFileWPosition for the cast to succeed. Any other count goes to GroupDeleteDialog.
        if (arrayList.size() == 1) {
            CloudFileWPosition fw = (CloudFileWPosition) arrayList.get(0);
            String path = fw.getParentPath();
            Bundle args = new Bundle();
            args.putInt("b0004", galleryData.getCachedHash());
            args.putInt("b0005", fw.position);
            DeleteDialog.showForObjectWithTheme(getActivity().getSupportFragmentManager(), path,
                    fw,
                    args, true, R.style.CloudUIKitAlertDialogThemeDark);
        } else {
            GroupDeleteDialog dialog =
                    GroupDeleteDialog.newInstance(arrayList, R.style.CloudUIKitAlertDialogThemeDark);
            GroupDeleteDialog.show(getChildFragmentManager(), dialog);
        }
    }

    /**
     * Enters adapter selection mode if it is not already on. It then starts a support action mode
     * whose callback is set up from getAlbumType and isOption, and refreshes the options menu.
     * isOption is true from onSelectModeRequested and false when selection starts from the
     * adapter.
     */
    private void startActionMode(boolean isOption) {
        if (galleryData == null || contentAdapter == null) {
            return;
        }
        if (!contentAdapter.isSelectionMode()) {
            contentAdapter.startSelection();
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        actionMode = activity
                .startSupportActionMode(new AlbumActionModeCallback(getAlbumType(), this, isOption));
        activity.invalidateOptionsMenu();
        if (isActionModeActive()) {
            actionMode.i();
        }
    }

    @Override
    public int getSelectedCount() {
        // Returns zero while no adapter exists yet.
        return contentAdapter != null ? contentAdapter.getSelectedCount() : 0;
    }

    @Override
    public int getSelectedFilesCount() {
        return contentAdapter.getSelectedCount();
    }

    @Override
    public List<CloudFile> getSelectedFiles() {
        return contentAdapter.getSelectedFiles();
    }

    private void applyPendingSelection() {
        if (selectedPositions == null) {
            return;
        }
        contentAdapter.setSelectionMode(true);
        contentAdapter.setSelectedPositions(selectedPositions);
        selectedPositions = null;
    }

    private boolean isActionModeActive() {
        return actionMode != null;
    }


    private PatternLayoutManager.a getPatternSize(int spanCount) {
        return concatAdapter.getPattern(spanCount);
    }

    /**
     * A phone gets 3 columns and a tablet 4; a large screen adds one column to either.
     */
    private int getSpanCount() {
        if (isLargeScreen) {
            return isTablet ? 5 : 4;
        }
        return isTablet ? 4 : 3;
    }

    // Spacing between grid items in dp for the given span count.
    private int getColumnCount(int spanCount) {
        // On a large screen the spacing is 4 dp, or 2 dp in gallery view modes 2 and 3. Otherwise
        // a span above 4 gives 1 dp and any smaller span 3 dp. getSpanCount yields 3 or 4 on
        // screens that are not large, so those always get 3 dp.
        if (isLargeScreen) {
            int layoutType = AppSettings.getInstance()
                    .getGalleryViewMode();
            return (layoutType != 2 &&
                    layoutType != 3) ?
                    4 :
                    2;
        }
        return spanCount > 4 ?
                1 : 3;
    }

    private void setupLayoutManager() {
        int spanCount = getSpanCount();

        // An existing layout manager is reused and only its span count is updated.
        if (patternLayoutManager == null) {
            patternLayoutManager = new PatternLayoutManager(getActivity(), spanCount);
        } else {
            patternLayoutManager.b(spanCount);
        }

        patternLayoutManager.a(getPatternSize(spanCount));
        patternLayoutManager.a(true);
        patternLayoutManager.a(getPatternSize(spanCount));

        // The old spacing decoration is removed before a new one is added, so repeated calls do
        // not stack the spacing.
        if (gridDecoration != null) {
            recyclerView.removeItemDecoration(gridDecoration);
        }
        gridDecoration =
                new GallerySpacingDecoration(spanCount, DimenUtils.dpToPx(getContext(), getColumnCount(spanCount)));
        recyclerView.addItemDecoration(gridDecoration);

        recyclerView.setLayoutManager(patternLayoutManager);
    }


    private void openImageViewer(int position) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        // Recycled gallery data makes this throw instead of opening the viewer.
        if (contentAdapter.getGalleryData().isRecycled()) {
            throw new IllegalArgumentException("Gallery: GalleryData is recycled");
        }
        GalleryData gd = contentAdapter.getGalleryData();
        gd.markUsed();
        String message =
                "Gallery: Send gallery data tp viewer " + CloudFileSystemObject.normalizePath(gd.cachePath);
        // The gallery data is passed to the viewer as an ObjectStorage id rather than placed in
        // the intent itself.
        intent.putExtra(
                "KEY_STORAGE_ID",
                ObjectStorage.getInstance().put(gd)
        );
        intent.putExtra("EXT_POSITION", position);
        intent.putExtra("E00011",
                ImageViewerAnalyticsHelper.albumScreenName(album));
        startActivity(intent);
        // The album screen is tracked after the viewer activity has been started.
        ImageViewerAnalyticsHelper.trackAlbumScreen(album);
    }

    @Override
    public void onSelectModeRequested() {
        startActionMode(true);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(int id) {
        return handleMenuItem(id);
    }

    /**
     * Clears any selection and drops the action-mode reference, so isActionModeActive returns
     * false afterwards.
     */
    @Override
    public void finishActionMode() {
        if (contentAdapter.isSelectionMode()) {
            contentAdapter.clearSelection();
        }
        if (isActionModeActive()) {
            actionMode.a();
            actionMode = null;
        }
    }

    @Override
    public void onOperationCompleted() {
        // Nothing happens while the fragment is not added, since getActivity is needed here.
        if (isAdded()) {
            getActivity().invalidateOptionsMenu();
            finishActionMode();
        }
    }

    @Override
    public String getCollageSource() {
        // Returns null here, and that value goes unchanged into CollageActivity.start.
        return null;
    }

    @Override
    public void onSelectionStarted() {
        restartActionMode();
    }

    @Override
    public void onSelectionChanged() {
        if (isActionModeActive()) {
            actionMode.i();
        }
    }

    /**
     * A null source does nothing. Otherwise the loader is shown before the request, and
     * observeCollage hides it again when any result arrives.
     */
    public void startCollage(Object object, List<CloudFile> fileList, final String TOPIC_ID,
                             String SESSION_ID) {
        if (object == null) {
            return;
        }
        showCuttingLoader(true);
        collageViewModel.createCollage(object, fileList, TOPIC_ID,
                SESSION_ID);
    }

    public void openFileDetails(CloudFile fi) {
        String path = fi.getParentPath();
        // A thumbnail for the file's full path is requested before the details screen opens.
        CameraUploadService.requestThumbnail(CloudFileSystemObject.joinPath(path, fi.name), FileIdFactory.create(fi), fi.size.longValue(), ThumbSize.xm0);
        Intent intent = new Intent(getActivity(), FileDetailsActivity.class);
        intent.putExtra("CLOUD_FILE", fi);
        intent.putExtra("CLOUD_ACTUAL_FOLDER", path);
        intent.putExtra("EXT_SORT_TYPE", 0);
        startActivityForResult(intent, 1337);
    }

    private void createCollageFromMenu() {
        this.startCollage(contentAdapter.getGalleryData(), null, "menu_action", getAnalyticsSource());
    }

    private void createCollageFromSelection() {
        List<CloudFile> fileList = getSelectedFiles();
        if (checkSelectionSize(fileList)) {
            this.startCollage(galleryData, fileList, "multiselect_action",
                    getAnalyticsSource());
        }
    }

    @Override
    public abstract String getAnalyticsSource();

    /**
     * Accepts 1 to 9 files. More than nine shows one snackbar and an empty list shows another. A
     * null list passes.
     */
    public boolean checkSelectionSize(List<CloudFile> selection) {
        if (selection != null) {
            if (selection.size() > 9) {
                showErrorSnackbar(R.string.choose_up_to_nine_photos, -1);
                return false;
            }

            if (selection.size() < 1) {
                showErrorSnackbar(R.string.collage_creating_less_than_two, -1);
                return false;
            }
        }

        return true;
    }

    /**
     * The progress dialog is found by its tag in the fragment manager. Showing is skipped when a
     * tagged dialog exists and is either not being removed or visible. Otherwise a new dialog is
     * shown that targets this fragment with request code 54321, which onDialogCancelled turns into
     * a collage cancel. Hiding dismisses the dialog if one is found. Without a fragment manager
     * nothing happens.
     */
    public void showCuttingLoader(boolean show) {
        String message = "1720 jjj showCuttingLoader " + show;
        if (getFragmentManager() != null) {
            ProgressFragmentDialog fragmentDialog =
                    (ProgressFragmentDialog) getFragmentManager().findFragmentByTag(
                            "ProgressFragmentDialog");
            if (show) {
                if (fragmentDialog != null && (!fragmentDialog.isRemoving() ||
                        fragmentDialog.isVisible())) {
                    return;
                }
                if (getFragmentManager() != null) {
                    fragmentDialog =
                            ProgressFragmentDialog.newInstance(getString(R.string.please_wait));
                    fragmentDialog.setTargetFragment(this,
                            54321);
                    fragmentDialog.show(getFragmentManager(), "ProgressFragmentDialog");
                }
            } else {
                if (fragmentDialog == null) {
                    return;
                }
                fragmentDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onDialogCancelled(int dialogId, int requestId, Bundle data) {
        String message = "1720 jjj onDialogCancelled " + dialogId;
        // Only the loader dialog's cancellation is handled and returns true; every other dialog
        // returns false.
        switch (dialogId) {
            case 54321:
                this.collageViewModel.cancel();
                return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.album_detail_menu, menu);
        // Albums of type 2 hide the collage menu item.
        if (album.getType() == 2) {
            MenuItem item = menu.findItem(R.id.menu_create_collage);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handles the item first, and only items it does not handle fall through to
        // handleMenuItem.
        boolean isHandled = super.onOptionsItemSelected(item);
        if (!isHandled) {
            return handleMenuItem(item.getItemId());
        }
        return isHandled;
    }
}
