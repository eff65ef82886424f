/*
 * Pages a deep-linked folder's contents into media viewer items for the paging library. Both load
 * methods block on the repository's container future, convert each object into a
 * CloudMediaItemDeepLink, and post loading, success or error to the state live data supplied by
 * the caller. When a load fails, it stores a runnable that repeats the same call with the same
 * params and callback. retry() takes that runnable once and runs it on the computation scheduler.
 * Both loads add baseOffset to the paging position before querying.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main.sources;

import androidx.paging.PositionalDataSource;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.deeplink.DeepLinkContainer;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.models.uri.DeepLinkThumbUri;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.utils.RxSchedulers;

public class DeepLinkMediaSource extends PositionalDataSource<CloudMediaItem> implements MediaSource {

    private DeepLinkRepository repository = RepositoryInjection.getDeepLinkRepository();

    private String folderId;
    private String sortKey;
    private int sortOrder;
    /**
     * Added to every paging position before it goes to the repository, so paging position 0 sends
     * baseOffset.
     */
    private int baseOffset;

    /**
     * Owned by the caller; every load posts its loading, success or error result here.
     */
    private ForwardingLiveData<Void> state;
    /**
     * Set by each failed load to repeat it; cleared only when retry() consumes it.
     */
    private Runnable retryAction;

    public DeepLinkMediaSource(String folderId, String sortKey, int sortOrder, int baseOffset, ForwardingLiveData<Void> state) {
        this.folderId = folderId;
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        this.baseOffset = baseOffset;
        this.state = state;
    }

    /**
     * Thumbnail size follows the mime-type state check: ms3 when FileStateCodes reports an active
     * state, xm1 otherwise. An empty object list yields an empty item list, and the container's
     * download-limit flag is copied onto every item.
     */
    private List<CloudMediaItem> toMediaItems(List<DeepLinkObject> objects, boolean downloadLimitExpired) {
        List<CloudMediaItem> items = new ArrayList<>();
        for (DeepLinkObject object : objects) {
            MetaUri uri = FileStateCodes.isActiveState(object.fileMimeType) ?
                    DeepLinkThumbUri.create(object, ThumbSize.ms3)
                    : DeepLinkThumbUri.create(object, ThumbSize.xm1);
            items.add(new CloudMediaItemDeepLink(object.getName(), object.getParent(), object.fileMimeType, uri,
                    object.getTime(), object.getSize(), object.isSingleFile, object.isInfected(), downloadLimitExpired));
        }
        return items;
    }

    /**
     * Blocks the calling thread until the repository result arrives; a failure surfaces as an
     * exception from get(), which both load methods catch.
     */
    private DeepLinkContainer loadContainer(int offset, int limit) throws Exception {
        return (DeepLinkContainer) repository.createContainer(
                folderId, offset, limit, sortKey, sortOrder, false, ""
        ).toFuture().get();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public ContentLiveData<Void> getState() {
        return state;
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<CloudMediaItem> callback) {
        try {
            // Loading is posted before the blocking fetch so observers can show progress while it
            // runs.
            state.postValue(outcome.LoadResult.loading());
            DeepLinkContainer result = loadContainer(params.requestedLoadSize, params.requestedStartPosition + baseOffset);
            // Reports the converted page at the requested start position, with getFiles() as the
            // total count that sizes the paged list.
            callback.onResult(toMediaItems(result.getObjects(), result.isDownloadLimitExpired()),
                    params.requestedStartPosition,
                    result.getFiles());
            state.postValue(outcome.LoadResult.success(null));
        } catch (Exception error) {
            // Captures the same params and callback so that a retry repeats this exact initial
            // load.
            retryAction = new Runnable() {
                @Override
                public void run() {
                    loadInitial(params, callback);
                }
            };
            state.postValue(outcome.LoadResult.error(error));
        }
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<CloudMediaItem> callback) {
        try {
            state.postValue(outcome.LoadResult.loading());
            DeepLinkContainer result = loadContainer(params.loadSize, params.startPosition + baseOffset);
            // Range results carry no position or total; the paging library places them at
            // params.startPosition.
            callback.onResult(toMediaItems(result.getObjects(), result.isDownloadLimitExpired()));
            state.postValue(outcome.LoadResult.success(null));
        } catch (Exception error) {
            retryAction = new Runnable() {
                @Override
                public void run() {
                    loadRange(params, callback);
                }
            };
            state.postValue(outcome.LoadResult.error(error));
        }
    }

    @Override
    public void retry() {
        // Reads and then clears the pending action, so a second retry() before another failure
        // does nothing.
        Runnable action = retryAction;
        if (action == null) return;
        retryAction = null;

        // Runs off the caller's thread because the load methods block until the repository future
        // completes.
        io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                action.run();
            }
        }).subscribeOn(RxSchedulers.computation()).subscribe();
    }
}
