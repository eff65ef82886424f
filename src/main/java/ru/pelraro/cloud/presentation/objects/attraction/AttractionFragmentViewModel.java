/*
 * Backs the screen for a single attraction by loading its images into an observable AlbumFiles
 * value and running edits against the attractions API. Loads are scheduled with the io and main
 * schedulers and write a Resource success or error into files. The add-images, avatar and delete
 * operations each report through their own live event. Deleting selected images and changing
 * favourites are delegated to two helper view models, and onCleared releases the subscriptions and
 * both helpers.
 */
package ru.pelraro.cloud.presentation.objects.attraction;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import favourites.FavouritesRepository;
import functions.ThrowingAction;
import functions.ThrowingConsumer;
import functions.ThrowingFunction;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import resource.Resource;
import results.AddImagesResult;
import state.FavouriteState;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.faces.data.model.files.CloudFileContainer;
import ru.pelraro.cloud.library.utils.livedata.MutableLiveEvent;
import ru.pelraro.cloud.lmdb.GalleryLayer;
import ru.pelraro.cloud.models.album.files.AlbumFiles;
import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.models.objects.OperationResult;
import ru.pelraro.cloud.models.objects.UpdateAvatarResult;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.presentation.livedata.ObservableValue;
import ru.pelraro.cloud.presentation.livedata.ReadOnlyResLiveData;
import ru.pelraro.cloud.utils.DeleteImagesHelperViewModel;
import ru.pelraro.cloud.presentation.albumdetails.common.FavouriteHelperViewModel;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RxSchedulers;

public class AttractionFragmentViewModel extends ViewModel {
    private attractions.AttractionsApi repository;
    private ObservableValue<AlbumFiles> files = new ObservableValue<>();
    /**
     * Used only for the image load; the add, delete and avatar calls are passed to
     * operationDisposables instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable operationDisposables = new CompositeDisposable();

    /**
     * Ignores modelClass and always builds an AttractionFragmentViewModel from the two
     * repositories it was given.
     */
    public static class AttractionFragmentViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private attractions.AttractionsApi repository;
        private FavouritesRepository favouritesRepository;

        public AttractionFragmentViewModelFactory(attractions.AttractionsApi repository, FavouritesRepository favouritesRepository) {
            this.repository = repository;
            this.favouritesRepository = favouritesRepository;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new AttractionFragmentViewModel(repository, favouritesRepository);
        }
    }

    private MutableLiveEvent<AddImagesResult> addImagesResult;
    private MutableLiveEvent<UpdateAvatarResult> avatarResult;
    private MutableLiveEvent<OperationResult> operationResult;
    private DeleteImagesHelperViewModel deleteHelper;
    private FavouriteHelperViewModel favouriteHelper;

    AttractionFragmentViewModel(attractions.AttractionsApi repository,
                                FavouritesRepository favouritesRepository) {
        this.repository = repository;
        addImagesResult = new MutableLiveEvent<>();
        avatarResult = new MutableLiveEvent<>();
        operationResult = new MutableLiveEvent<>();
        deleteHelper = new DeleteImagesHelperViewModel();
        favouriteHelper = new FavouriteHelperViewModel(favouritesRepository);
    }

    /**
     * Called only from refreshFiles. The mapping gives the AlbumFiles constructor 25 when the
     * dense grid preference is on and 11 otherwise, and starts the layer at MONTH before the
     * result is published.
     */
    private void loadFiles(String id) {
        disposables.f();
        Disposable disposable = repository.getImages(id)
                .E(new ThrowingFunction<CloudFileContainer, AlbumFiles>() {
                    @Override
                    public AlbumFiles apply(CloudFileContainer container) throws Exception {
                        AlbumFiles albumFiles = new AlbumFiles(
                                Preferences.getInstance().isDenseGridEnabled() ? 25 : 11);
                        albumFiles.setContainer(container);
                        albumFiles.setLayer(GalleryLayer.MONTH);
                        return albumFiles;
                    }
                })
                .S(RxSchedulers.io())
                .H(RxSchedulers.main())
                .Q(new ThrowingConsumer<AlbumFiles>() {
                    @Override
                    public void accept(AlbumFiles albumFiles) throws Exception {
                        files.setValue(Resource.success(albumFiles));
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        files.setValue(Resource.error((Exception) e));
                    }
                });
        disposables.d(disposable);
    }

    /**
     * Favourite changes go to favouriteHelper, whose state is exposed by getFavourites.
     */
    public void addToFavourites(List<CloudFile> data) {
        favouriteHelper.addToFavourites(data);
    }

    public void deleteSelected() {
        deleteHelper.deleteSelected();
    }

    /**
     * Success is signalled by an OperationResult holding null and failure by one holding the
     * error, so observers tell them apart by the exception.
     */
    public void deleteAttraction(long id) {
        operationDisposables.d(repository.deleteAttraction(id)
                .K(RxSchedulers.io())
                .B(RxSchedulers.main())
                .I(new ThrowingAction() {
                    @Override
                    public void run() throws Exception {
                        getOperationResult().q(new OperationResult(null));
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getOperationResult().q(new OperationResult((Exception) throwable));
                    }
                }));
    }

    public void removeFromFavourites(List<CloudFile> data) {
        favouriteHelper.removeFromFavourites(data);
    }

    public MutableLiveData<FavouriteState> getFavourites() {
        return favouriteHelper.getState();
    }

    public ReadOnlyResLiveData<AlbumFiles> getFiles() {
        return files;
    }

    /**
     * Both helpers are set to null after their own onCleared, so getDeleteIds, deleteSelected,
     * finishDelete and the favourite methods must not be called afterwards.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        disposables.f();
        operationDisposables.f();
        if (deleteHelper != null) {
            deleteHelper.onCleared();
            deleteHelper = null;
        }
        if (favouriteHelper != null) {
            favouriteHelper.onCleared();
            favouriteHelper = null;
        }
    }

    public MutableLiveData<OperationResult> getOperationResult() {
        return operationResult;
    }

    public LiveData<List<Integer>> getDeleteIds() {
        return deleteHelper.getDeletedIds();
    }

    public MutableLiveData<AddImagesResult> getAddImagesResult() {
        return addImagesResult;
    }

    public MutableLiveData<UpdateAvatarResult> getAvatarResult() {
        return avatarResult;
    }

    /**
     * True only while no value has been set at all; an error, or an AlbumFiles with no items,
     * still counts as non-empty.
     */
    public boolean isFilesEmpty() {
        return files.getValue() == null;
    }

    /**
     * When hide is set and a successful value is present, that same value is set again before
     * reloading, so observers receive the current files once more; otherwise only the reload runs.
     */
    public void refreshFiles(String attractionId, boolean hide) {
        Resource<AlbumFiles> v = files.getValue();
        if (hide && v != null && v.isSuccess()) {
            files.setValue(v);
        }

        loadFiles(attractionId);
    }

    public void finishDelete() {
        deleteHelper.finishDelete();
    }

    /**
     * Changes the AlbumFiles held by the current success value in place, without calling setValue;
     * nothing happens while loading, on error or before the first load.
     */
    public void setSpanCount(int spanCount) {
        if (files.getValue() != null && files.getValue().isSuccess()) {
            files.getValue().getData().setSpanCount(spanCount);
            files.getValue().getData().setLayer(GalleryLayer.MONTH);
        }
    }

    /**
     * Only the node ids of the chosen files are sent, with the attraction id as a string. On
     * success the event carries just the ids; on failure it also carries the original files and
     * the error.
     */
    public void addImagesToAttraction(long attractionId, List<CloudFile> data, List<Integer> ids) {
        List<String> strData = new ArrayList<>();
        for (CloudFile file : data) {
            strData.add(file.getNodeId());
        }

        operationDisposables.d(repository.addImages(String.valueOf(attractionId), strData)
                .K(RxSchedulers.io())
                .B(RxSchedulers.main())
                .I(new ThrowingAction() {
                    @Override
                    public void run() throws Exception {
                        addImagesResult.q(new AddImagesResult(ids));
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        addImagesResult
                                .q(new AddImagesResult(data, ids, (Exception) throwable));
                    }
                }));
    }

    /**
     * On success the new Avatar is built locally from the attraction id and the given hash rather
     * than read back from the server.
     */
    public void updateAvatar(long attractionId, String cloudHash) {
        operationDisposables.d(repository.updateAvatar(attractionId, cloudHash)
                .K(RxSchedulers.io())
                .B(RxSchedulers.main())
                .I(new ThrowingAction() {
                    @Override
                    public void run() throws Exception {
                        avatarResult.q(new UpdateAvatarResult(new Avatar(String.valueOf(attractionId), cloudHash)));
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        avatarResult.q(new UpdateAvatarResult((Exception) throwable));
                    }
                }));
    }
}
