/*
 * Loads one page of the media viewer. loadMediaItem asks ImageRepository for a download target,
 * fetches the file through FileDownloadManager, reads its EXIF data and posts a LoadResult of
 * MediaItemInfo to current. loadMetaUri runs MediaViewerThumbLoader and posts each MediaPageState
 * it produces to state; the loader reads the latest state through currentState. Both chains live
 * in one CompositeDisposable. reset clears it and nulls both LiveData values so another item can
 * be loaded, while onCleared disposes it for good.
 */
package ru.pelraro.cloud.presentation.cmediaviewer;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import meta.MetaLoadListener;

import io.reactivex.disposables.CompositeDisposable;

import locator.DownloadManager;

import media.ImageRepository;

import target.DownloadTarget;
import download.DownloadResult;
import download.FileDownloadManager;

import outcome.LoadResult;

import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.utils.ExifUtils;
import ru.pelraro.cloud.utils.SchedulerProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.MediaViewerThumbLoader;

/**
 * Случаи рассматриваемые
 * - не удалось загрузить произошла ошибка
 * - успешно загрузили или нашли в кэше
 */

public class MediaViewerPageViewModel extends AndroidViewModel {
    private String url;
    private ImageRepository mediaRepository;
    private ForwardingLiveData<MediaPageState> state;
    private ForwardingLiveData<MediaItemInfo> current;
    private CompositeDisposable disposables;
    private MediaViewerThumbLoader thumbLoader;

    public MediaViewerPageViewModel(Application application) {
        super(application);

        mediaRepository = DownloadManager.getImageRepository();
        state = new ForwardingLiveData<>();
        current = new ForwardingLiveData<>();
        disposables = new CompositeDisposable();
        thumbLoader = new MediaViewerThumbLoader(mediaRepository);
    }

    public ContentLiveData<MediaItemInfo> getContent() {
        return current;
    }

    public ContentLiveData<MediaPageState> getState() {
        return state;
    }

    @Override
    protected void onCleared() {
        // After dispose, any later add to this container disposes the added subscription at once,
        // so this is meant only for the end of the model's life.
        if (!disposables.isDisposed())
            disposables.dispose();
    }

    public void reset() {

        // clear rather than dispose keeps the container usable for the next load.
        disposables.clear();

        state.setValue(null);
        current.setValue(null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Downloads synchronously with the target's source key; a null result or a missing file
     * becomes a plain Exception, which ends up as the error LoadResult through postError.
     */
    private MediaItemInfo buildItemInfo(DownloadTarget target) throws Exception {
        DownloadResult result = FileDownloadManager.getInstance().load(getApplication(), target.source.getKey());
        if (result == null || result.getFile() == null) {
            throw new Exception();
        }

        //noinspection ConstantConditions
        return new MediaItemInfo(target, readExif(result.getFile().getAbsolutePath()));
    }

    private void postSuccess(final MediaItemInfo info) throws Exception {
        // postValue lets these callbacks deliver from any thread.
        current.postValue(LoadResult.success(info));
    }

    private void postError(final Throwable throwable) throws Exception {
        current.postValue(LoadResult.error((Exception) throwable));
    }

    public void loadMediaItem(final CloudMediaItem item) {
        // The loading state carries the previous content, so observers still have the old item
        // while the new one loads.
        current.setValue(LoadResult.loading(current.getContent()));

        disposables.add(mediaRepository.getDownloadTarget(item)
                .H(this::buildItemInfo)
                .W(SchedulerProvider.io())
                .K(SchedulerProvider.main())
                .U(this::postSuccess, this::postError));
    }

    private MediaPageState currentState() {
        // Passed as a method reference to the thumb loader, so state is read whenever the loader
        // calls it, not once when loadMetaUri runs.
        return state.getContent();
    }


    public void loadMetaUri(MetaUri metaUri, MetaLoadListener listener) {
        disposables.add(
                thumbLoader.load(getApplication(), metaUri, this::currentState, listener)
                        .R0(SchedulerProvider.io())
                        .u0(SchedulerProvider.main())
                        .N0(state::postValue, new ErrorConsumer())
        );
    }

    // Exif read failures are ignored and an empty ExifInfo is returned
    private ExifUtils.ExifInfo readExif(String path) {
        ExifUtils.ExifInfo rv = new ExifUtils.ExifInfo();
        try {
            rv = ExifUtils.read(getApplication(), path);
        } catch (Exception e) {
        }
        return rv;
    }

}
