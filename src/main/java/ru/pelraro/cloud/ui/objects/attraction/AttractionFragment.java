/*
 * Shows one attraction's header and its photo files in a composite list, loading the files through
 * AttractionFragmentViewModel and reacting to its LiveData streams. onActivityCreated builds the
 * view model, takes the attraction from the arguments or from saved state, and then registers the
 * observers. Each observer updates the header adapter, the files adapter or the hosting activity.
 * User actions such as favouriting, setting an avatar, adding images or deleting go to the view
 * model, and their results come back through those observers. The attraction, the adapters and the
 * isDeleted, avatarChanged and filesChanged flags are shared with the base class, and
 * finishWithResult reports those flags to the activity.
 */
package ru.pelraro.cloud.ui.objects.attraction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

import addimages.AddImagesResult;
import collage.CollageAdapter;
import favourites.FavouriteState;
import favouritestates.FavouriteError;
import favouritestates.FavouriteResult;
import resource.Resource;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.AlbumAnalytics;
import ru.pelraro.cloud.analytics.SourceAnalytics;
import ru.pelraro.cloud.billing.webview.BillingWebview;
import app.lordevio.collage.ui.CollageFragment.CollageListener;
import ru.pelraro.cloud.databinding.ObjectFragmentBinding;
import ru.pelraro.cloud.feature.search.torlevan.SearchAnalytics;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.ImageViewerDataContainer;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.models.album.files.AlbumFiles;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.objects.OperationResult;
import ru.pelraro.cloud.models.objects.UpdateAvatarResult;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.presentation.objects.attraction.AttractionFragmentViewModel;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.ui.dialogs.DialogResultHandlerHelper;
import ru.pelraro.cloud.ui.views.materialui.CompositeAdapter;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import vk.search.torlevan.cloud.analytics.AnalyticsConstants;

/**
 * Implements CollageListener and passes itself to the CollageAdapter created in addAdapters.
 */
public class AttractionFragment extends BaseObjectFragment<Attraction> implements CollageListener {

    /**
     * Set by AttractionFragment_MembersInjector; initAdapter hands it to AttractionAdapter, so
     * injection has to happen before the adapter is built.
     */
    @Inject
    ThumbBind thumbBind;
    /**
     * Consulted in openFile to decide whether the over-quota dialog is shown instead of the image
     * viewer.
     */
    @Inject
    OverQuotaDialogHelper overQuotaDialogHelper;

    private AttractionFragmentViewModel viewModel;
    /**
     * Set in onActivityCreated from the arguments or from saved state, and written back by
     * saveState. Most methods dereference it without a null check, so they rely on
     * onActivityCreated having found an EXTRA_ATTRACTION value.
     */
    private Attraction attraction;

    /**
     * Read from EXTRA_SOURCE, kept across recreation by onSaveInstanceState, and passed to
     * AlbumAnalytics.logOpened.
     */
    private String source;

    /**
     * Reads the count the files adapter holds now, so it has to run after removals have been
     * applied to that adapter.
     */
    private void checkFilesCount() {
        finishIfNoFiles(filesAdapter.getFiles().getCount());
    }

    /**
     * A count of zero marks the attraction as deleted, clears the view model and finishes the
     * activity. The isDeleted flag later makes finishWithResult return EXTRA_DELETED_OBJECT. A
     * positive count does nothing.
     */
    private void finishIfNoFiles(int count) {
        if (count == 0) {
            viewModel.onCleared();
            isDeleted = true;
            viewModel.onCleared();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Does nothing when the header adapter has not been created yet.
     */
    private void updateAttraction(Attraction attraction) {
        if (adapter != null) {
            adapter.setAttraction(attraction);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the attraction in the header and then starts a foreground load of page 1.
     */
    private void setAttraction(Attraction attraction) {
        updateAttraction(attraction);
        refreshFiles(false, 1);
    }

    public static AttractionFragment newInstance(Bundle bundle) {
        AttractionFragment fragment = new AttractionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes the ids from the list first, so that updateCount reads the reduced file set.
     */
    private void onFilesRemoved(List<Integer> ids) {
        removeItems(ids);
        updateCount();
    }

    /**
     * Redraws only item 0 of the header adapter and then triggers the refresher.
     */
    private void updateAttractionView(Attraction attraction) {
        adapter.setAttraction(attraction);
        adapter.notifyItemChanged(0);
        refresher.refresh();
    }

    /**
     * Copies the files' total into the header's attraction; for example, a total of 8 becomes the
     * attraction's count before the header is redrawn. If the files or the header attraction are
     * missing, only item 0 is redrawn.
     */
    private void updateCount() {
        AlbumFiles albumFiles = filesAdapter.getFiles();
        if (albumFiles == null) {
            adapter.notifyItemChanged(0);
            return;
        }

        Attraction attraction = adapter.getAttraction();
        if (attraction == null) {
            adapter.notifyItemChanged(0);
            return;
        }

        attraction.setCount (albumFiles.getTotal());
        updateAttractionView(attraction);
    }

    /**
     * The page is recorded through setPage, but the request itself carries only the attraction id
     * as a string and the background flag.
     */
    @Override
    protected void refreshFiles(boolean background, int page) {
        setErrorVisible(false);
        setPage(page);
        viewModel.refreshFiles(String.valueOf(attraction.getId()), background);
    }

    /**
     * Checks the over-quota dialog first, and when that dialog is shown nothing is opened.
     * Otherwise an unselected tap opens the image viewer with request code 106. In selection mode
     * the action mode is updated, and onOpenAction runs only when the mode is 2.
     */
    @Override
    protected void openFile(int position, boolean selected) {
        ImageViewerAnalyticsHelper.logOpen(BillingWebview.OpenSource.ALBUMS.getAnalyticsValue());
        BillingWebview.OpenSource source = BillingWebview.OpenSource.ALBUMS;
        if (overQuotaDialogHelper.shouldShowOverQuota(source)) {
            OverQuotaDialog.Companion.show(source.getAnalyticsValue(), "overquota_dialog_when_open_files",requireActivity().getSupportFragmentManager());
            return;
        }
        if (!selected) {
            int realPosition = filesAdapter.getFilePosition(position);
            // getFilePosition answering -1 leaves the list position unchanged.
            position = realPosition != -1 ? realPosition : position;
            List<CloudFile> files = Lists.reverse(filesAdapter.getFiles().getFileList().getCloudFiles());
            ImageViewerActivity.startForResult(this, 106, position, new ImageViewerDataContainer(files));
        } else {
            updateActionMode();
            if (actionMode == 2) {
                onOpenAction();
            }
        }
    }

    /**
     * Only the attraction is stored here; EXTRA_SOURCE is added separately in onSaveInstanceState.
     */
    @Override
    protected void saveState(Bundle bundle) {
        bundle.putSerializable("EXTRA_ATTRACTION", attraction);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onItemAction(int action, int position) {
        // Action 10 runs the footer action with a fixed label. Action 2 starts selection when
        // action mode is off and otherwise opens the item as selected. Action 1 opens the item
        // using the current action-mode state. Any other value is ignored.
        switch (action) {
            case 10:
                onFooterAction("album_footer_button");
                break;
            case 2:
                if (!filesAdapter.isActionMode()) {
                    filesAdapter.getSelection().select(position);
                    // Selecting first means the action mode starts with this item already chosen.
                    setActionMode(0);
                } else {
                    openFile(position, true);
                }
                break;
            case 1:
                openFile(position, filesAdapter.isActionMode());
                break;
        }
    }

    @Override
    public void onFooterAction(String label) {
        // Branches on whether anything is selected, so the same footer button behaves differently
        // during selection.
        int selectedFilesSize = getSelectedFiles().size();
        if (selectedFilesSize > 0) {
            onSelectedFooterAction(label);
        } else {
            onEmptyFooterAction(label);
        }
    }

    @Override
    public void removeFromFavourites(List<CloudFile> files) {
        // The UI is updated right away rather than waiting for the view model's result in the
        // favourites observer.
        viewModel.removeFromFavourites(files);
        showRemovedFromFavourites(files);
        SourceAnalytics.logRemoved("SOURCE_ATTRACTIONS_ALBUM");
    }

    @Override
    public String getToolbarTitle() {
        // TextUtils.isEmpty also covers a null title, which falls back to the generic attraction
        // string; otherwise the title is appended to the prefix resource.
        String toolbarTitle = getString(R.string.modal_notification_more_photos_title);
        String title = attraction.getTitle();

        if (TextUtils.isEmpty(title)) {
            return getString(R.string.common_attraction);
        }
        return toolbarTitle.concat(title);
    }

    @Override
    protected void showDeleteConfirm() {
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // Request code 105 identifies the result of this confirmation dialog.
        DialogResultHandlerHelper.create(isTablet, false)
                .show(this, getString(R.string.object_delete_title), getString(R.string.album_delete_message), getString(R.string.cancel), getString(R.string.dialog_delete), 105, null);
    }

    @Override
    public void addToFavourites(List<CloudFile> files) {
        // The UI is updated right away rather than waiting for the view model's result in the
        // favourites observer.
        viewModel.addToFavourites(files);
        showAddedToFavourites(files);
        SourceAnalytics.logAdded("SOURCE_ATTRACTIONS_ALBUM");
    }

    @Override
    public ThumbRequestSource getThumbRequestSource() {
        return ThumbRequestSource.ATTRACTION;
    }

    @Override
    protected void addAdapters(CompositeAdapter adapter) {
        super.addAdapters(adapter);
        // Without a context the 32 dp size cannot be converted to pixels, so the collage adapter
        // is not created or added here.
        if (getContext() == null) {
            return;
        }
        collageAdapter = new CollageAdapter(this, DimenUtils.dpToPx(getContext(), 32.0F));
        adapter.add("CreateCollageAdapter", collageAdapter, true);
    }

    @Override
    public String getScreenName() {
        return "attraction_screen";
    }

    @Override
    protected void setAvatar(String nodeId) {
        // The outcome arrives through the getAvatarResult observer in observeViewModel.
        viewModel.updateAvatar(attraction.getId(), nodeId);
    }


    @Override
    protected void deleteAttraction() {
        viewModel.deleteAttraction(attraction.getId());
    }

    @Override
    protected void addImagesToAttraction(List<CloudFile> ids, List<Integer> hashCode) {
        // The outcome arrives through the getAddImagesResult observer, whose retry repeats this
        // same call.
        viewModel.addImagesToAttraction(attraction.getId(), ids, hashCode);
    }

    /**
     * The view model survives recreation. If there is saved state and it still holds files, the
     * attraction, selection and action mode come back from the bundle without a reload. Otherwise
     * the arguments are read and a fresh load starts. observeViewModel runs last, because the
     * observers read the attraction.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AttractionFragmentViewModel.AttractionFragmentViewModelFactory factory = new AttractionFragmentViewModel.AttractionFragmentViewModelFactory(RepositoryInjection.attractionsApi(), RepositoryInjection.favouritesRepository());
        viewModel = ViewModelProviders.of(this, factory).get(AttractionFragmentViewModel.class);

        if (savedInstanceState == null || viewModel.isFilesEmpty()) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                attraction = (Attraction) arguments.getSerializable("EXTRA_ATTRACTION");
                source = arguments.getString("EXTRA_SOURCE");
                setAttraction(attraction);
            }
        } else {
            // Restoring after recreation while the view model still holds the loaded files
            source = savedInstanceState.getString("EXTRA_SOURCE");
            attraction = (Attraction) savedInstanceState.getSerializable("EXTRA_ATTRACTION");
            updateAttraction(attraction);
            filesAdapter.restoreState(savedInstanceState);
            if (savedInstanceState.getBoolean("EXTRA_ACTION_MODE", false)) {
                // The action-mode type defaults to 0 when only the boolean flag was saved.
                setActionMode(savedInstanceState.getInt("EXTRA_ACTION_MODE_TYPE", 0));
            }
        }
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 106 is the viewer started in openFile: only an OK result carrying
        // EXT_CHANGE_LARGE_DATA marks files as changed and reloads page 0 in the background. Code
        // 101 reloads and finishes the delete only on OK. Code -100 reloads whatever the result
        // code.
        switch (requestCode) {
            case 106:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data != null && data.getBooleanExtra("EXT_CHANGE_LARGE_DATA", false)) {
                    filesChanged = true;
                    viewModel.deleteSelected();
                    refreshFiles(true, 0);
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    reload();
                    viewModel.finishDelete();
                }
                break;
            case -100:
                reload();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that only the objects_fragment items remain.
        menu.clear();
        inflater.inflate(R.menu.objects_fragment, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ObjectFragmentBinding mainBinding = ObjectFragmentBinding.inflate(inflater, container, false);
        return mainBinding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // menu_find selects the file at the index of the avatar's node id and enters action mode
        // 2. menu_delete shows a dialog whose result comes back with request code 110.
        switch (item.getItemId()) {
            case R.id.menu_find:
                SearchAnalytics.INSTANCE.logAction(AnalyticsConstants.ActionPlace.TOOLBAR.getValue(), AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName(), getSelectedFiles());
                String nodeId = attraction.getAvatar().getNodeId();
                int position = filesAdapter.getFiles().getIndex(nodeId);
                filesAdapter.getSelection().select(position);
                setActionMode(2);
                return true;
            case R.id.menu_delete:
                SearchAnalytics.INSTANCE.logSelect(AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName(), getSelectedFiles());
                DialogResultHandlerHelper.create(getResources().getBoolean(R.bool.isTablet), false)
                        .show(
                                this,
                                R.string.use_only_my_photos_title,
                                R.string.use_only_my_photos_message,
                                2132083811, 2132083236,
                                110,
                                null
                        );
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The source is saved here and the attraction in saveState; onActivityCreated reads both
        // back.
        super.onSaveInstanceState(outState);
        outState.putString("EXTRA_SOURCE", source);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        SearchAnalytics.INSTANCE.logScreen();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null state is ignored. A FavouriteError shows its message and icon. A FavouriteResult
     * updates the shown files, then shows a message whose action calls addToFavourites when
     * isAdded is true and removeFromFavourites otherwise.
     */
    protected void onFavouriteStateChanged(FavouriteState favouriteState) {
        if (favouriteState == null) {
            return;
        }
        if (favouriteState instanceof FavouriteError) {
            FavouriteError error = (FavouriteError) favouriteState;
            showMessage(error.getMessageRes(), error.getIconRes());
        } else if (favouriteState instanceof FavouriteResult) {
            FavouriteResult result = (FavouriteResult) favouriteState;
            if (result.isAdded()) {
                showRemovedFromFavourites(result.getFiles());
            } else {
                showAddedToFavourites(result.getFiles());
            }
            showMessageWithAction(result.getMessage(), result.getActionText(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (result.isAdded()) {
                        addToFavourites(result.getFiles());
                    } else {
                        removeFromFavourites(result.getFiles());
                    }
                }
            }, result.getDuration());
        }
    }

    /**
     * Only a finished resource with data is applied; a loading resource or one without data ends
     * loading and shows the error view. After the files are set, the header count is updated and
     * the collage scrolls to 1 when there are more pages than one. The screen finishes if the
     * count is zero, and the open is logged with the attraction's English country and city.
     */
    protected void onFilesLoaded(Resource<AlbumFiles> filesResource) {
        if (filesResource != null && !filesResource.isLoading() && filesResource.getData() != null) {
            setLoadingFinished();
            AlbumFiles files = filesResource.getData();
            filesAdapter.setFiles(files, 0, isShowEmpty());
            filesAdapter.notifyDataSetChanged();
            updateCount();
            if (files.getPagesCount() > 1) {
                collageAdapter.scrollTo(1);
                collageAdapter.notifyDataSetChanged();
            }

            finishIfNoFiles(files.getCount());
            AlbumAnalytics.logOpened(source, attraction.getCountryEn(), attraction.getCityEn(), filesResource.getData().getFileList().getFileCount());
        } else {
            setLoadingFinished();
            setErrorVisible(true);
        }
    }

    /**
     * Every observer is bound to this fragment as lifecycle owner, so its callbacks stop once the
     * fragment is destroyed.
     */
    protected void observeViewModel() {
        viewModel.getFiles().observe(this, new Observer<Resource<AlbumFiles>>() {
            @Override
            public void onChanged(Resource<AlbumFiles> albumFilesResource) {
                // The files span count is pushed to the view model before each result is applied.
                viewModel.setSpanCount(getFilesSpanCount());
                onFilesLoaded(albumFilesResource);
                if (isShowEmpty()) {
                    updateActionMode();
                }
            }
        });

        viewModel.getDeleteIds().observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> files) {
                // Removed ids shrink the list, may finish the screen when nothing is left, and set
                // filesChanged for finishWithResult.
                onFilesRemoved(files);
                checkFilesCount();
                filesChanged = true;
            }
        });

        viewModel.getFavourites().observe(this, new Observer<FavouriteState>() {
            @Override
            public void onChanged(FavouriteState favouriteState) {
                onFavouriteStateChanged(favouriteState);
            }
        });

        viewModel.getAddImagesResult().observe(this, new Observer<AddImagesResult>() {
            @Override
            public void onChanged(final AddImagesResult result) {
                // A null result is ignored. On success the result's ids go through onFilesRemoved
                // and their number is logged. On error a short snackbar offers a retry with the
                // same files and ids.
                if (result == null) {
                    return;
                }
                if (result.getError() == null) {
                    onFilesRemoved(result.getIds());
                    AlbumAnalytics.logAdded(result.getIds().size());
                    checkFilesCount();
                    filesChanged = true;
                } else {
                    showMessageWithAction(R.string.error, R.string.common_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewModel.addImagesToAttraction(attraction.getId(), result.getFiles(), result.getIds());
                        }
                    }, Snackbar.LENGTH_SHORT);
                }
            }
        });
        viewModel.getAvatarResult().observe(this, new Observer<UpdateAvatarResult>() {
            @Override
            public void onChanged(UpdateAvatarResult result) {
                // A successful update stores the new avatar, redraws the header, sets
                // avatarChanged for finishWithResult and reloads. An exception or a missing avatar
                // shows the generic error.
                if (result == null) {
                    return;
                }
                if (result.getException() == null && result.getAvatar() != null) {
                    attraction.setAvatar(result.getAvatar());
                    adapter.notifyDataSetChanged();
                    avatarChanged = true;
                    reload();
                } else {
                    showMessage(R.string.error, -1);
                }
            }
        });
        viewModel.getOperationResult().observe(this, new Observer<OperationResult>() {
            @Override
            public void onChanged(OperationResult result) {
                // A result without an error marks the attraction as deleted, clears the view model
                // and finishes the activity; an error only shows a message.
                if (result == null) {
                    return;
                }
                if (result.getError() == null) {
                    isDeleted = true;
                    viewModel.onCleared();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showMessage(R.string.error, -1);
                }
            }
        });
    }

    @Override
    protected int getSpanCount() {
        // Grid layout gives 7 columns on a tablet and 5 otherwise. Without grid layout, or without
        // a context, the result is 3.
        if (Preferences.getInstance().isGridLayoutEnabled() && getContext() != null) {
            if (DeviceUtils.isTablet(getContext())) {
                return 7;
            }
            return 5;
        }
        return 3;

    }

    @Override
    protected int getFilesSpanCount() {
        // A missing context counts as not a tablet. Traced: grid on a tablet gives 21, grid on a
        // phone gives 25, and no grid gives 11.
        boolean isGridLayoutEnabled = Preferences.getInstance().isGridLayoutEnabled();
        boolean isTablet = getContext() != null ? DeviceUtils.isTablet(getContext()) : false;
        return isGridLayoutEnabled ? isTablet ? 21 : 25 : 11;
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        if (isDeleted) {
            intent.putExtra("EXTRA_DELETED_OBJECT", attraction);
        } else if (avatarChanged || filesChanged) {
            intent.putExtra("EXTRA_CHANGED_OBJECT", attraction);
        }
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new AttractionAdapter(thumbBind, this, this);
    }
}
