/*
 * View model holding a FavouriteRepository, an EventLiveData of FavouriteState created in the
 * constructor, and a list of CloudFile that is released when the model is cleared.
 */
package ru.pelraro.cloud.presentation.albumdetails.common;

import androidx.lifecycle.ViewModel;

import java.util.List;

import state.FavouriteState;
import favourite.FavouriteRepository;

import ru.pelraro.cloud.library.utils.livedata.EventLiveData;
import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FavouriteHelperViewModel extends ViewModel {
    private FavouriteRepository favouriteRepository;
    private EventLiveData<FavouriteState> favouriteLiveData;
    private List<CloudFile> files;

    public FavouriteHelperViewModel(FavouriteRepository favouriteRepository) {
        this.favouriteRepository = favouriteRepository;
        favouriteLiveData = new EventLiveData<>();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The null check lets onCleared run when no list was set; clear empties the list object
        // itself, so any other holder of that same list sees it emptied too.
        if(files != null) {
            files.clear();
            files = null;
        }
    }

}
