/*
 * Loads an album's gallery from GalleryRepository on a worker thread and publishes the loading,
 * success and error results through one live data object. Loading and error results keep the last
 * data. The instance registers on the app EventBus in its constructor and unregisters in
 * onCleared. While registered, a file-deletion event republishes a copy of the current gallery
 * with the deleted position removed.
 */
package ru.pelraro.cloud.presentation.albumdetails.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import core.cloud.base.livedata.result.MutableResultLiveData;
import core.cloud.base.livedata.result.ResultLiveData;
import core.cloud.base.repository.Repositories;
import core.cloud.base.repository.gallery.GalleryRepository;
import core.cloud.base.rx.utils.DisposableUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.models.gallery.GalleryData;
import ru.pelraro.cloud.service.events.EventBus;
import ru.pelraro.cloud.service.events.FileDeletingSuccessEvent;
import ru.pelraro.cloud.utils.RxSchedulers;

public class BaseAlbumViewModel extends ViewModel {
    private MutableResultLiveData<GalleryData> galleryLiveData;
    private GalleryRepository repository = Repositories.getGalleryRepository();
    private Disposable disposable;

    public BaseAlbumViewModel() {
        galleryLiveData = new MutableResultLiveData<>();
        EventBus.register(this);
    }

    public void loadGallery(int type, boolean wasUpdated) {
        // The loading result carries the last loaded data along with it.
        galleryLiveData.postValue(ApiResult.loading(galleryLiveData.getLastData()));
        int requestType = getRequestType(type);
        // Each call disposes the previous subscription before storing the new one; onCleared
        // disposes the latest.
        DisposableUtils.dispose(disposable);
        disposable = repository
                .loadGallery("/", wasUpdated, type, requestType)
                .b(RxSchedulers.workerThread())
                .a(RxSchedulers.mainThread())
                .a(galleryData -> galleryLiveData.postValue(ApiResult.success(galleryData)),
                        throwable -> galleryLiveData
                                .postValue(ApiResult.error((Exception) throwable,
                                        galleryLiveData.getLastData())));
    }

    public int getRequestType(int type) {
        // Type 64 maps to request type 0, and every other type maps to 2.
        return 64 == type ? 0 : 2;
    }

    protected void updateGallery(GalleryData gallery) {
        // Nothing is published while a load is running. setValue needs the main thread, which the
        // MAIN subscription below provides.
        ApiResult<GalleryData> apiResult = galleryLiveData.getValue();

        if (apiResult != null && apiResult.isLoading()) {
            return;
        }
        galleryLiveData.setValue(ApiResult.success(gallery));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.unregister(this);
        DisposableUtils.dispose(disposable);
        disposable = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeletingSuccess(FileDeletingSuccessEvent event) {
        GalleryData gallery = getCurrentGallery();
        if (gallery == null) {
            return;
        }

        // A copy is edited rather than the published gallery. The position is removed only when
        // the event has extras and the hash matches the current gallery; otherwise the unchanged
        // copy is published again.
        GalleryData copy = GalleryData.copy(gallery);

        Bundle b = event.extras;
        if (b != null) {
            int hash = b.getInt("b0004");
            int position = event.extras.getInt("b0005");

            if (gallery.getCachedHash() == hash) {
                copy.removeFile(position);
            }
        }

        updateGallery(copy);
    }

    protected GalleryData getCurrentGallery() {
        ApiResult<GalleryData> apiResult = galleryLiveData.getValue();
        if (apiResult == null) {
            return null;
        }
        return apiResult.getData();
    }

    public ResultLiveData<GalleryData> getGalleryLiveData() {
        return galleryLiveData;
    }
}
