/*
 * Backs the favourites album. Removals are sent to a FavouriteHelperViewModel, and a main-thread
 * EventBus handler applies a finished deletion to the displayed gallery. The handler works on a
 * copy of the current GalleryData and posts it through updateGallery, so observers receive a new
 * object rather than a changed one. The nested Factory builds the view model with the repositories
 * the fragment supplies.
 */
package ru.pelraro.cloud.presentation.albumdetails.favourite;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import lib.common.gallery.repository.album.AlbumRepository;
import lib.common.gallery.repository.favourite.FavouriteRepository;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.pelraro.cloud.models.favourites.events.FavouriteEvent;
import ru.pelraro.cloud.models.gallery.GalleryData;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.presentation.albumdetails.base.BaseAlbumViewModel;
import ru.pelraro.cloud.service.events.FavouriteDeletedEvent;
import ru.pelraro.cloud.presentation.albumdetails.common.FavouriteHelperViewModel;

public class FavouritesFragmentViewModel extends BaseAlbumViewModel {
    private FavouriteHelperViewModel favouriteHelper;


    public FavouritesFragmentViewModel(AlbumRepository albumSource, FavouriteRepository favouriteSource) {
        favouriteHelper = new FavouriteHelperViewModel(favouriteSource);
    }

    public void removeFromFavourites(List<CloudFile> cloudFileList) {
        favouriteHelper.removeFilesFromFavourites(cloudFileList, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletingFromFavouriteSuccess(final FavouriteDeletedEvent operation) {
        final GalleryData galleryData = getCurrentGallery();
        // With no gallery loaded there is nothing to remove from, so the event is dropped.
        if(galleryData == null){
            return;
        }
        GalleryData newGalleryData = GalleryData.copy(galleryData);
        final Bundle args = operation.extras;
        if(args != null) {
            // Bundle.getInt yields 0 for a missing key. The file is removed only when the event's
            // hash equals the gallery's cached hash: a hash of 42 against a cached 42 removes the
            // file at the given position, while 42 against 17 removes nothing.
            int hash = args.getInt("b0004");
            int position = operation.extras.getInt("b0005");
            if (galleryData.getCachedHash() == hash) {
                newGalleryData.removeFile(position);
            }
        }
        // Posted even when nothing was removed, so observers get a fresh copy on every deletion
        // event.
        updateGallery(newGalleryData);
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
            // Builds a FavouritesFragmentViewModel from the stored repositories; the unchecked
            // cast holds only when modelClass is FavouritesFragmentViewModel.
            T result = (T) new FavouritesFragmentViewModel(albumSource, favouriteSource);
            return result;
        }
    }
}
