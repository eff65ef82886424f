/*
 * Handles the favourites logic for a general album screen by delegating add and remove requests to
 * a FavouriteHelperViewModel built from the favourite repository. It also exposes the helper's
 * event stream to the fragment. The nested Factory carries the repositories so the provider can
 * construct the view model with arguments. onCleared releases the helper and drops the reference,
 * so getChangeEvents works only before the view model is cleared.
 */
package ru.pelraro.cloud.presentation.albumdetails.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import lib.common.gallery.repository.album.AlbumRepository;
import lib.common.gallery.repository.favourite.FavouriteRepository;

import java.util.List;

import ru.pelraro.cloud.models.favourites.events.FavouriteEvent;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.presentation.albumdetails.base.BaseAlbumViewModel;
import ru.pelraro.cloud.presentation.albumdetails.common.FavouriteHelperViewModel;

public class CommonAlbumViewModel extends BaseAlbumViewModel {
    private FavouriteHelperViewModel favouriteHelper;

    CommonAlbumViewModel(AlbumRepository albumSource, FavouriteRepository favouriteSource) {
        favouriteHelper = new FavouriteHelperViewModel(favouriteSource);
    }

    public void addToFavourites(List<CloudFile> cloudFileList) {
        favouriteHelper.addFiles(cloudFileList);
    }

    public void removeFromFavourites(List<CloudFile> cloudFileList) {
        favouriteHelper.removeFiles(cloudFileList);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The null check covers a helper that has already been released.
        if (favouriteHelper != null) {
            favouriteHelper.onCleared();
        }
        favouriteHelper = null;
    }

    public LiveData<FavouriteEvent> getChangeEvents() {
        return favouriteHelper.getEvents();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private AlbumRepository albumSource;
        private FavouriteRepository favouriteSource;

        public Factory(AlbumRepository albumSource, FavouriteRepository favouriteSource) {
            this.albumSource = albumSource;
            this.favouriteSource = favouriteSource;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Builds a CommonAlbumViewModel from the stored repositories; the unchecked cast holds
            // only when modelClass is CommonAlbumViewModel, as the fragment requests.
            T result = (T) new CommonAlbumViewModel(albumSource, favouriteSource);
            return result;
        }
    }
}
