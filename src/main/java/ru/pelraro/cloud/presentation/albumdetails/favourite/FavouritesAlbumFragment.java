/*
 * Shows the favourites album and lets the user remove selected files from it. observeGallery
 * attaches two observers. The first hides the options menu while the gallery loads and shows it
 * once a load succeeds with a non-empty adapter. The second turns FavouriteEvent values into error
 * snackbars, or into snackbars whose action repeats the removal. Removal goes only through
 * FavouritesFragmentViewModel, and this fragment marks no grid items itself.
 */
package ru.pelraro.cloud.presentation.albumdetails.favourite;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import lib.common.gallery.repository.RepositoryProvider;
import lib.common.gallery.repository.album.AlbumRepository;
import lib.common.gallery.repository.favourite.FavouriteRepository;

import java.util.ArrayList;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.FavouriteAnalytics;
import ru.pelraro.cloud.faces.data.api.DataResult;
import ru.pelraro.cloud.models.favourites.FavouriteChangeResult;
import ru.pelraro.cloud.models.favourites.FavouriteError;
import ru.pelraro.cloud.models.favourites.events.FavouriteEvent;
import ru.pelraro.cloud.models.gallery.GalleryData;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.presentation.albumdetails.base.BaseAlbumFragment;

public class FavouritesAlbumFragment extends BaseAlbumFragment<FavouritesFragmentViewModel> {

    @Override
    public String getCollageSignature() {
        return getString(R.string.collage_sign_default);
    }

    @Override
    protected int getAlbumType() {
        return 1;
    }

    @Override
    protected void observeGallery() {
        super.observeGallery();
        viewModel.getGalleryLiveData().observe(getViewLifecycleOwner(), new Observer<DataResult<GalleryData>>() {
            @Override
            public void onChanged(DataResult<GalleryData> result) {
                if (result == null) {
                    return;
                }

                // Loading and success are checked separately, so a result that is neither leaves
                // the menu visibility unchanged.
                if (result.isLoading()) {
                    setMenuVisibility(false);
                }

                if (result.isSuccess()) {
                    // The menu stays hidden when the adapter is missing or empty, so an empty
                    // favourites album shows no menu.
                    setMenuVisibility(contentAdapter != null && !contentAdapter.isEmpty());
                }
            }
        });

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
                    // A result with no files gets an error snackbar that uses its message as both
                    // title and description. Otherwise the snackbar action asks the view model to
                    // remove the same files again.
                    if (errorAction.getFiles() == null) {
                        showErrorSnackbar(errorAction.getMessage(), errorAction.getMessage());
                    } else {
                        showSnackbar(errorAction.getMessage(), errorAction.getActionText(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewModel.removeFromFavourites(errorAction.getFiles());
                            }
                        }, ((FavouriteChangeResult) action).getDuration());
                    }
                }
            }
        });
    }

    public void onCreateCollageClicked() {
        // The cast requires getSelectedCloudFiles to return an ArrayList; any other List type
        // throws ClassCastException.
        ArrayList<CloudFile> fileArrayList = (ArrayList<CloudFile>) getSelectedCloudFiles();
        viewModel.removeFromFavourites(fileArrayList);
    }

    @Override
    protected boolean handleMenuItem(int itemId) {
        // 18 removes the selection from favourites
        switch (itemId) {
            // Handled fully here and returns true, so the base class never sees item 18; every
            // other id goes to the base class.
            case 18:
                onCreateCollageClicked();
                // The selection is cleared only after onCreateCollageClicked has read it.
                contentAdapter.clearSelection();
                FavouriteAnalytics.trackRemovedFromFavourites("SOURCE_FAVOURITES_ALBUM");
                return true;
            default:
                return super.handleMenuItem(itemId);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the view model exists and before any load, using whatever the adapter
        // already holds; the gallery observer updates it once results arrive.
        setMenuVisibility(contentAdapter != null && !contentAdapter.isEmpty());

        AlbumRepository platformBasedGalleryDataSource = RepositoryProvider.getAlbumRepository();
        FavouriteRepository favouriteSource = RepositoryProvider.getFavouriteRepository();
        FavouritesFragmentViewModel.Factory factory = new FavouritesFragmentViewModel.Factory(platformBasedGalleryDataSource, favouriteSource);
        viewModel = new ViewModelProvider(this, factory).get(FavouritesFragmentViewModel.class);

        observeGallery();

        // Same rule as the general album: load when there is no saved state or no kept gallery;
        // otherwise restore the selection only if action mode was saved.
        if (savedInstanceState == null || viewModel.getGalleryLiveData().getValue() == null) {
            viewModel.loadGallery(album.getType(), false);
        } else  if(savedInstanceState.getBoolean("EXTRA_ACTION_MODE", false)){
            selectedPositions = savedInstanceState.getIntArray("EXTRA_SELECTED_ITEMS_POSITION");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Forces the collage item visible after the base menu is built; findItem must find it, or
        // setVisible throws NullPointerException.
        menu.findItem(R.id.menu_create_collage).setVisible(true);
    }

    @Override
    public String getScreenName() {

        return "favorites_screen";

    }
}
