/*
 * Holds the state of a single-day photo screen: the loaded file list, suggestions, the selection
 * for deletion and the favourite state. loadDay drops any earlier load and marks the file list as
 * loading with its previous content. It then asks the repository for the day and wraps the files
 * in an AlbumFileList whose column count depends on screen width. On success it publishes files
 * and suggestions together; on failure it publishes an error that keeps the old content. Deletion
 * selection and favourites go to two helper view models, which onCleared tears down.
 */
package ru.pelraro.cloud.presentation.objects.thisday;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.d0_2;

import java.util.Date;
import java.util.List;

import outcome.LoadResult;

import ru.pelraro.cloud.lmdb.GalleryLayer;
import ru.pelraro.cloud.models.album.files.AlbumFileList;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.suggest.SuggestContainer;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.repositories.thisday.ThisDayItem2;
import ru.pelraro.cloud.repositories.thisday.ThisDayRepository;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.DeleteImagesHelperViewModel;
import ru.pelraro.cloud.presentation.albumdetails.common.FavouriteHelperViewModel;
import ru.pelraro.cloud.utils.SchedulerProvider;

import de.FavouriteState;

import qg.FavouriteRepository;

import y6.Consumer;
import y6.Function;

public class ThisDayViewModel extends ViewModel {

    /**
     * Exposed as ContentLiveData through getFiles. loadDay writes loading, success and error
     * states here, and getContent supplies the last list so the loading and error states carry it
     * forward.
     */
    private ForwardingLiveData<AlbumFileList> filesLiveData;
    /**
     * Set only on a successful load; a failed load leaves the previous suggestions in place.
     */
    private ForwardingLiveData<SuggestContainer> suggestsLiveData;
    private ThisDayRepository repository;
    /**
     * Holds the current day load. Each loadDay clears it, and onCleared disposes it for good.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private DeleteImagesHelperViewModel deleteHelper;
    private FavouriteHelperViewModel favouriteHelper;

    /**
     * Package-private, so instances come from ThisDayFactory. Both helpers are created here and
     * owned by this model.
     */
    ThisDayViewModel(ThisDayRepository repository,
                     FavouriteRepository favouriteRepository) {
        this.repository = repository;
        filesLiveData = new ForwardingLiveData<>();
        suggestsLiveData = new ForwardingLiveData<>();
        deleteHelper = new DeleteImagesHelperViewModel();
        favouriteHelper = new FavouriteHelperViewModel(favouriteRepository);
    }

    public void addToFavourites(List<CloudFile> files) {
        favouriteHelper.addToFavourites(files);
    }

    public void removeFromFavourites(List<CloudFile> files) {
        favouriteHelper.removeFromFavourites(files);
    }

    public d0_2<FavouriteState> getFavouriteState() {
        return favouriteHelper.getFavouriteState();
    }

    public ContentLiveData<AlbumFileList> getFiles() {
        return filesLiveData;
    }

    /**
     * The selection is kept by the delete helper and exposed as its deleted-ids LiveData.
     */
    public LiveData<List<Integer>> getSelectedIds() {
        return deleteHelper.getDeletedIds();
    }

    public ForwardingLiveData<SuggestContainer> getSuggests() {
        return suggestsLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.dispose();
        // Both helpers are set to null after clearing, so the delegating methods must not be
        // called after onCleared.
        if (deleteHelper != null) {
            deleteHelper.onCleared();
            deleteHelper = null;
        }
        if (favouriteHelper != null) {
            favouriteHelper.onCleared();
            favouriteHelper = null;
        }
    }

    public void loadDay(Date date, String currentPath, boolean isDescDate) {
        // Disposes any load still in flight, so a slower earlier request cannot overwrite this
        // one's result.
        disposables.clear();
        // The loading state carries the current content, so the previous list stays available
        // while the new day loads.
        filesLiveData.setValue(LoadResult.loading(filesLiveData.getContent()));
        io.reactivex.disposables.Disposable disposable = repository.getDay(date, currentPath, 2)
                .H(new Function<ThisDayItem2, ThisDayResult>() {
                    @Override
                    public ThisDayResult apply(ThisDayItem2 thisDayItem2) {
                        // Column count is 12 on wide screens and 6 otherwise.
                        AlbumFileList albumFileList = new AlbumFileList(
                                CloudSettings.getInstance().isWideScreen() ? 12 : 6);
                        albumFileList.setItems(thisDayItem2.getFiles());
                        // Every new list starts on the DAY layer; updateFileLayer may change it
                        // later.
                        albumFileList.setLayer(GalleryLayer.DAY);
                        return new ThisDayResult(albumFileList, thisDayItem2.getSuggestContainer());
                    }
                })
                .W(SchedulerProvider.io()).K(SchedulerProvider.main())
                .U(new Consumer<ThisDayResult>() {
                    @Override
                    public void accept(ThisDayResult thisDayDate) {
                        filesLiveData.setValue(LoadResult.success(thisDayDate.getFileList()));
                        // Files and suggestions are set in the same callback, so observers get
                        // both from one result.
                        suggestsLiveData.setValue(LoadResult.success(thisDayDate.getSuggestContainer()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error state keeps the previous list, and suggestions stay as they
                        // were.
                        filesLiveData.setValue(LoadResult.error((Exception) throwable, filesLiveData.getContent()));
                    }
                });
        // Tracked so that the next loadDay or onCleared can dispose it.
        disposables.add(disposable);
    }

    public void clearDeleteState() {
        deleteHelper.clearDeleteState();
    }

    public void updateFileLayer(int id, GalleryLayer layer) {
        // Changes a successful result's list in place and sets no new value, so observers are not
        // notified of the change.
        if (filesLiveData.getValue() != null && filesLiveData.getValue().isSuccess()) {
            filesLiveData.getValue().getData().setSelectedId(id);
            filesLiveData.getValue().getData().setLayer(layer);
        }
    }

    public static class ThisDayFactory extends ViewModelProvider.NewInstanceFactory {

        private ThisDayRepository repository;
        private FavouriteRepository favouriteSource;

        public ThisDayFactory(ThisDayRepository repository,
                              FavouriteRepository favouriteSource) {
            this.repository = repository;
            this.favouriteSource = favouriteSource;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Ignores modelClass; the unchecked cast depends on the caller asking for
            // ThisDayViewModel.
            return (T) new ThisDayViewModel(repository, favouriteSource);
        }
    }

}
