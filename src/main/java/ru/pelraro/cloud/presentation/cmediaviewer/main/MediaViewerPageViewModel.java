/*
 * Loads the data shown on one media viewer page and publishes it through two LiveData streams.
 * loadItem asks the download repository for a request, opens the cached file by hash and reads its
 * EXIF on the IO scheduler, then delivers success or error on the main thread. loadThumb delegates
 * to MediaViewerThumbLoader, which reads the current page info through a supplier and feeds
 * pageLiveData. All subscriptions share one CompositeDisposable: clear() cancels them and resets
 * both streams, while onCleared disposes it for good.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.utils.ExifUtils;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbSloTracker;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.MediaViewerThumbLoader;

import app.cache3.CachedFile;
import app.cache3.DownloadCache;

import transfer.DownloadRequest;

import outcome.LoadResult;

import download.DownloadRepository;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MediaViewerPageViewModel extends AndroidViewModel {
    private String itemKey;

    private String openSource;

    private DownloadRepository repository = RepositoryInjection.getDownloadRepository();

    private MediaViewerThumbLoader thumbLoader;

    private ForwardingLiveData<PathExifInfo> pageLiveData = new ForwardingLiveData<>();
    private ForwardingLiveData<MediaViewerPageItem> itemLiveData = new ForwardingLiveData<>();

    private CompositeDisposable disposables = new CompositeDisposable();

    public MediaViewerPageViewModel(Application application) {
        super(application);
        // The thumb loader shares the same download repository instance as loadItem.
        thumbLoader = new MediaViewerThumbLoader(repository);
    }

    public void setItemKey(String key) {
        this.itemKey = key;
    }

    public void setOpenSource(String openSource) {
        this.openSource = openSource;
    }

    private MediaViewerPageItem buildPageItem(DownloadRequest request) throws Exception {
        // The cache is looked up by the content hash of the request's file info; a missing entry
        // or missing file throws, so the chain ends in onItemError instead of building an item
        // without a path.
        CachedFile file = DownloadCache
                .getInstance()
                .open(getApplication(), request.fileInfo.getHash());

        if (file == null || file.getFile() == null) {
            throw new Exception();
        }

        return new MediaViewerPageItem(request, readExif(file.getFile().getAbsolutePath()));
    }

    private void onItemLoaded(MediaViewerPageItem item) throws Exception {
        itemLiveData.setValue(LoadResult.success(item));
    }

    private void onItemError(Throwable e) throws Exception {
        itemLiveData.setValue(LoadResult.error((Exception) e));
    }

    private PathExifInfo getCurrentPageInfo() {
        // Read by the thumb loader through the supplier passed in loadThumb, so it sees the page
        // info at the moment it asks, not a snapshot.
        return pageLiveData.getContent();
    }

    private void logError(Throwable t) throws Exception {
        CloudLoggerForJ.logError(getClass().getName(), () -> t.toString());
    }

    // Falls back to empty EXIF info when the file cannot be read
    private ExifUtils.ExifInfo readExif(String path) {
        ExifUtils.ExifInfo exifInfo = new ExifUtils.ExifInfo();

        try {
            return ExifUtils.readExifInfo(getApplication(), path);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            return exifInfo;
        }
    }

    public ContentLiveData<MediaViewerPageItem> getItemLiveData() {
        return itemLiveData;
    }

    public ContentLiveData<PathExifInfo> getPageLiveData() {
        return pageLiveData;
    }

    @Override
    protected void onCleared() {
        // dispose, unlike the clear() used below, makes the composite reject any later additions.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void loadItem(CloudMediaItem cloudMediaItem) {
        // The loading state carries the current content, so the page can keep showing the previous
        // item while the new one loads.
        itemLiveData.postValue(LoadResult.loadingWith(itemLiveData.getContent()));
        // Because of subscribeOn, both the repository call and buildPageItem, with its cache
        // access and EXIF read, run on the IO scheduler.
        Disposable disposable = repository.getDownloadInfo(cloudMediaItem)
                .map(request -> buildPageItem(request))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(item -> onItemLoaded(item), e -> onItemError(e));

        disposables.add(disposable);
    }

    public void loadThumb(MetaUri metaUri, ThumbSloTracker thumbSloTracker) {
        // Failures are only logged, so pageLiveData keeps its last value when a thumbnail cannot
        // be loaded.
        disposables.add(thumbLoader
                .loadThumbInfo(getApplication(), metaUri, () -> getCurrentPageInfo(), thumbSloTracker)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(pageLiveData::setValue, this::logError));
    }

    public void clear() {
        // Cancels pending loads but keeps the composite usable, so loadItem and loadThumb can be
        // called again afterwards; both streams are then reset to null.
        disposables.clear();
        pageLiveData.postValue(null);
        itemLiveData.postValue(null);
    }
}
