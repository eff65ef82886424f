/*
 * Feeds the media viewer a paged list of CloudMediaItem for a MediaViewerRequest and reports the
 * loading state of the data source behind it. loadRequest builds a LivePagedListBuilder over
 * MediaViewerSourceFactory and forwards each new PagedList into pagedItemsLiveData. applyPage then
 * points resultLiveData at the state LiveData of that list's MediaViewerSource. invalidate and
 * retrySource act on the source of the latest list, so loadRequest must run first. The nested
 * factory creates the model with the PlayerRepository from DownloadManager.
 */
package ru.pelraro.cloud.presentation.cmediaviewer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import locator.DownloadManager;

import player.PlayerRepository;

import app.payment3.AsyncResult;

import settings.SettingsRepository;

import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.presentation.cmediaviewer.request.MediaViewerRequest;
import ru.pelraro.cloud.presentation.cmediaviewer.request.StartSkipMediaRequest;
import ru.pelraro.cloud.presentation.cmediaviewer.sources.MediaViewerSource;
import ru.pelraro.cloud.presentation.cmediaviewer.sources.MediaViewerSourceFactory;

public class MediaViewerViewModel extends ViewModel {

    private MediatorLiveData<PagedList<CloudMediaItem>> pagedItemsLiveData = new MediatorLiveData<>();
    private LiveData<PagedList<CloudMediaItem>> pagedItems;

    private MediatorLiveData<AsyncResult<Void>> resultLiveData = new MediatorLiveData<>();

    private MediaViewerSource currentSource;
    private MediaViewerRequest request;
    private PlayerRepository repository;

    public MediaViewerViewModel(PlayerRepository repository) {
        this.repository = repository;
    }

    public LiveData<PagedList<CloudMediaItem>> getPagedItems() {
        return pagedItemsLiveData;
    }

    public LiveData<AsyncResult<Void>> getResult() {
        return resultLiveData;
    }

    public void loadRequest(MediaViewerRequest mediaViewerRequest) {
        // The check is by identity: passing the same request object again only invalidates the
        // current source, which lets LivePagedListBuilder create a fresh source and list without
        // rebuilding the pipeline.
        if (mediaViewerRequest == request) {
            invalidate();
            return;
        }

        // Detaching the previous list keeps a list from an earlier request from overwriting
        // pagedItemsLiveData.
        pagedItemsLiveData.removeSource(pagedItems);

        request = mediaViewerRequest;

        MediaViewerSourceFactory sourceFactory = new MediaViewerSourceFactory(mediaViewerRequest);
        // Pages hold 10 items, and placeholders are on, so the list size also counts items not yet
        // loaded.
        PagedList.Config pagedConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setPageSize(10)
                .build();

        LivePagedListBuilder pagedListBuilder =
                new LivePagedListBuilder(sourceFactory, pagedConfig);
        // The request must be a StartSkipMediaRequest, or this cast throws ClassCastException; its
        // effective start becomes the first position loaded.
        pagedListBuilder.setInitialLoadKey(((StartSkipMediaRequest) mediaViewerRequest).getEffectiveStart());

        pagedItems = pagedListBuilder.build();

        pagedItemsLiveData.addSource(pagedItems, new Observer<PagedList<CloudMediaItem>>() {
            @Override
            public void onChanged(PagedList<CloudMediaItem> cloudMediaItemPagedList) {
                pagedItemsLiveData.setValue(cloudMediaItemPagedList);
                // Each new list, including one made after invalidation, comes with a new data
                // source, so the result stream is re-pointed every time.
                applyPage(cloudMediaItemPagedList);
            }
        });
    }

    public void invalidate() {
        // Until the first list arrives there is no source to invalidate, so the call does nothing.
        if (pagedItems.getValue() == null) return;
        DataSource<?, ?> dataSource = pagedItems.getValue().getDataSource();

        if (dataSource instanceof MediaViewerSource) {
            ((MediaViewerSource) dataSource).invalidate();
        }
    }

    public void retrySource() {
        if (pagedItems.getValue() == null) return;
        DataSource<?, ?> dataSource = pagedItems.getValue().getDataSource();

        if (dataSource instanceof MediaViewerSource) {
            ((MediaViewerSource) dataSource).retry();
        }
    }

    private void applyPage(PagedList<CloudMediaItem> cloudMediaItemPagedList) {
        if (cloudMediaItemPagedList == null) return;

        // Stops listening to the previous source's state, so an old source can no longer post into
        // resultLiveData.
        if (currentSource != null) {
            resultLiveData.removeSource(currentSource.getState());
        }

        final MediaViewerSource mediaDataSource = (MediaViewerSource) cloudMediaItemPagedList.getDataSource();
        currentSource = mediaDataSource;

        // MediatorLiveData.addSource throws if the same LiveData is already added with a different
        // observer, so any existing registration is removed first.
        resultLiveData.removeSource(mediaDataSource.getState());
        resultLiveData.addSource(mediaDataSource.getState(), new Observer<AsyncResult<Void>>() {
            @Override
            public void onChanged(AsyncResult<Void> voidAsyncResult) {
                resultLiveData.setValue(voidAsyncResult);
            }
        });
    }

    public static class MediaViewerViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private SettingsRepository settings = null;
        private PlayerRepository serviceLocator = DownloadManager.getPlayerRepository();


        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new MediaViewerViewModel(
                    serviceLocator
            );
        }
    }


}
