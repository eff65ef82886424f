/*
 * Shows a general album's gallery and lets the user add selected files to favourites or remove
 * them, marking the change on the affected grid items at once. A menu action or a snackbar action
 * calls addFilesToFavourites or removeFilesFromFavourites. Each of these asks the view model to
 * change the repository, then flips the per-position mark in galleryData and redraws that adapter
 * item. Results come back as FavouriteEvent values from the view model's LiveData, which
 * observeGallery observes. onActivityCreated wires observeGallery only after the view model
 * exists. Every file passed through the marking path must be a CloudFileWPosition, since its
 * position addresses the grid.
 */
package ru.pelraro.cloud.presentation.albumdetails.common;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import lib.common.gallery.actions.favourite.FavouriteActionsHandler;
import lib.common.gallery.repository.RepositoryProvider;
import lib.common.gallery.repository.album.AlbumRepository;
import lib.common.gallery.repository.favourite.FavouriteRepository;

import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.FavouriteAnalytics;
import ru.pelraro.cloud.models.favourites.FavouriteChangeResult;
import ru.pelraro.cloud.models.favourites.FavouriteError;
import ru.pelraro.cloud.models.favourites.events.FavouriteEvent;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileWPosition;
import ru.pelraro.cloud.presentation.albumdetails.base.BaseAlbumFragment;

public class CommonAlbumFragment extends BaseAlbumFragment<CommonAlbumViewModel> implements FavouriteActionsHandler {

    @Override
    public String getCollageSignature() {
        return getString(R.string.collage_sign_default);
    }

    @Override
    protected void observeGallery() {
        super.observeGallery();
        // Bound to the view lifecycle owner, so events stop arriving once the fragment's view is
        // destroyed.
        viewModel.getChangeEvents().observe(getViewLifecycleOwner(), new Observer<FavouriteEvent>() {
            @Override
            public void onChanged(final FavouriteEvent action) {
                if (action == null) {
                    return;
                }
                if (action instanceof FavouriteError) {
                    final FavouriteError errorAction = (FavouriteError) action;
                    showErrorSnackbar(errorAction.getMessage(), errorAction.getDescription());
                } else if (action instanceof FavouriteChangeResult) {
                    final FavouriteChangeResult errorAction = (FavouriteChangeResult) action;
                    // A change result reverses the marks just set: an adding result marks its
                    // positions as removed, and a removing result marks them as added. The
                    // snackbar action then repeats the original add or remove, which marks them
                    // back.
                    if (errorAction.isAdding()) {
                        markFavourites(errorAction.getFiles());
                    } else {
                        unmarkFavourites(errorAction.getFiles());
                    }
                    showSnackbar(errorAction.getMessage(), errorAction.getActionText(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (errorAction.isAdding()) {
                                addFilesToFavourites(errorAction.getFiles());
                            } else {
                                removeFilesFromFavourites(errorAction.getFiles());
                            }
                        }
                    }, ((FavouriteChangeResult) action).getDuration());
                }
            }
        });
    }

    /**
     * Adds the adapter's current selection to favourites; handleMenuItem calls it for item 19.
     */
    public void onCreateCollageClicked() {
        addFilesToFavourites(contentAdapter.getSelectedFiles());
    }

    /**
     * Removes the adapter's current selection from favourites; handleMenuItem calls it for item
     * 18.
     */
    public void createCollageFromSelection() {
        removeFilesFromFavourites(contentAdapter.getSelectedFiles());
    }

    /**
     * Sends the removal request first, then marks each file's grid position as removed and redraws
     * it without waiting for a result event.
     */
    @Override
    public void removeFilesFromFavourites(List<CloudFile> cloudFileList) {
        viewModel.removeFromFavourites(cloudFileList);
        markFavourites(cloudFileList);
    }

    @Override
    public boolean areAllSelectedFavourite() {
        // Returns false at the first selected file whose flags lack bit value 4; an empty
        // selection yields true.
        for (CloudFile item : contentAdapter.getSelectedFiles()) {
            if ((item.flags & 4) == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void addFilesToFavourites(List<CloudFile> cloudFileList) {
        viewModel.addToFavourites(cloudFileList);
        unmarkFavourites(cloudFileList);
    }

    @Override
    protected boolean handleMenuItem(int itemId) {
        // 18 removes the selection from favourites, 19 adds it
        switch (itemId) {
            case 18:
                createCollageFromSelection();
                contentAdapter.clearSelection();
                FavouriteAnalytics.trackRemovedFromFavourites(FavouriteAnalytics.getSourceForAlbumType(album.getType()));
                break;
            case 19:
                onCreateCollageClicked();
                contentAdapter.clearSelection();
                FavouriteAnalytics.trackAddedToFavourites(FavouriteAnalytics.getSourceForAlbumType(album.getType()));
                break;
        }
        // Reached for every id, including 18 and 19 after they are handled, so the base class
        // still sees those ids.
        return super.handleMenuItem(itemId);
    }

    /**
     * Marks one grid position as removed from favourites and redraws only that item; the same
     * position is passed to galleryData and to the adapter.
     */
    public void getPatternSize(int position) {
        galleryData.markRemovedFromFavourites(position);
        contentAdapter.notifyItemChanged(position);
    }

    /**
     * Counterpart of getPatternSize that marks the position as added instead.
     */
    public void getColumnCount(int position) {
        galleryData.markAddedToFavourites(position);
        contentAdapter.notifyItemChanged(position);
    }

    @Override
    public String getScreenName() {
        // Album type 64 reports the access control screen name; every other type reports the
        // screenshots screen name.
        return album.getType() != 64 ? "screenshots_screen" : "access_control_screen";
    }

    public void markFavourites(List<CloudFile> cloudFileList) {
        // Each element is cast to CloudFileWPosition, so a plain CloudFile here throws
        // ClassCastException; an empty list changes nothing.
        for(int i = 0; i < cloudFileList.size(); i++){
            getPatternSize(((CloudFileWPosition)cloudFileList.get(i)).position);
        }
    }

    public void unmarkFavourites(List<CloudFile> cloudFileList) {
        for(int i = 0; i < cloudFileList.size(); i++){
            getColumnCount(((CloudFileWPosition)cloudFileList.get(i)).position);

        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AlbumRepository albumSource = RepositoryProvider.getAlbumRepository();
        FavouriteRepository favouriteSource = RepositoryProvider.getFavouriteRepository();
        CommonAlbumViewModel.Factory factory = new CommonAlbumViewModel.Factory(albumSource, favouriteSource);
        // ViewModelProviders returns the instance already kept for this fragment if one survived a
        // configuration change, so its LiveData may already hold a gallery.
        viewModel = ViewModelProviders.of(this, factory).get(CommonAlbumViewModel.class);

        // observeGallery dereferences viewModel, so it must come after the assignment above.
        observeGallery();

        // A fresh start, or a kept view model with no gallery, triggers a load. For example, a
        // rotation with a gallery already loaded skips the load and restores the selected
        // positions only when action mode was saved as true.
        if (savedInstanceState == null || viewModel.getGalleryLiveData().getValue() == null) {
            viewModel.loadGallery(album.getType(), false);
        } else  if(savedInstanceState.getBoolean("EXTRA_ACTION_MODE", false)){
            selectedPositions = savedInstanceState.getIntArray("EXTRA_SELECTED_ITEMS_POSITION");
        }
    }
}
