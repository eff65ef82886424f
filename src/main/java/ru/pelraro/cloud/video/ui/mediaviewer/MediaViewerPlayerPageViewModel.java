/*
 * Resolves a playable stream URI for a cloud media item and publishes it as loading, success or
 * error states through a LiveData. loadItem picks a URL source by the item's concrete type:
 * deep-link and shared-album items ask the deep-link repository for a playlist URL, while sha1
 * items build a stream URL through PlaylistFactory. The chosen Single runs on the io scheduler and
 * delivers on the main thread. The shared CompositeDisposable keeps at most one load alive and is
 * also cleared when the ViewModel is cleared.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import outcome.LoadResult;

import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.item.CloudMediaItemSha1;
import ru.pelraro.cloud.models.item.SharedAlbumMediaItem;
import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.UserAgentProvider;

import javax.inject.Inject;

public class MediaViewerPlayerPageViewModel extends AndroidViewModel {

    private final UserAgentProvider userAgentProvider;
    /**
     * Taken from RepositoryInjection when the ViewModel is built, not through the injected
     * constructor.
     */
    private DeepLinkRepository deepLinkRepository = RepositoryInjection.getDeepLinkRepository();
    private CompositeDisposable disposables = new CompositeDisposable();
    private ForwardingLiveData<Uri> uriLiveData = new ForwardingLiveData<>();

    @Inject
    public MediaViewerPlayerPageViewModel(Application application, UserAgentProvider userAgentProvider) {
        super(application);
        this.userAgentProvider = userAgentProvider;
    }

    public ContentLiveData<Uri> getUri() {
        return uriLiveData;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public void loadItem(CloudMediaItem model) {
        // Cancels any earlier load so a slower, stale result cannot overwrite the state of this
        // newer item.
        disposables.clear();
        Single<String> observable;

        if (model instanceof CloudMediaItemDeepLink) {
            observable = loadDeepLinkUrl((CloudMediaItemDeepLink) model);
        } else if (model instanceof CloudMediaItemSha1) {
            observable = loadSha1Url((CloudMediaItemSha1) model);
        } else if (model instanceof SharedAlbumMediaItem) {
            observable = loadSharedAlbumUrl((SharedAlbumMediaItem) model);
        } else {
            // A null model also lands here, since instanceof is false for null; the error still
            // flows through the same pipeline to onLoadError.
            observable = Single.error(new IllegalArgumentException("Item not CloudMediaItemDeepLink or CloudMediaItemSha1: " + model));
        }

        Disposable disposable = observable
                .doOnSubscribe(disposable1 -> MediaViewerPlayerPageViewModel.this.onLoadStarted(disposable1))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(MediaViewerPlayerPageViewModel.this::onUrlParsed,
                        MediaViewerPlayerPageViewModel.this::onLoadError);
        disposables.add(disposable);
    }

    private Single<String> loadSha1Url(CloudMediaItemSha1 model) {
        // fromCallable defers the work until subscription, so it runs on the io scheduler, and any
        // thrown exception becomes an error signal.
        return Single.fromCallable(() -> resolveSha1Url(model));
    }

    private Single<String> loadDeepLinkUrl(CloudMediaItemDeepLink model) {
        // media type 3 marks a video item
        DeepLinkPlaylistType type = model.mimeType == 3
                ? DeepLinkPlaylistType.VIDEO
                : DeepLinkPlaylistType.AUDIO;
        // A title of "clip.mp4" requests "public/clip.mp4"; any mimeType other than 3, including
        // 0, is treated as audio.
        return deepLinkRepository.getPlaylistUrl("public/" + model.getTitle(), type);
    }

    private Single<String> loadSharedAlbumUrl(SharedAlbumMediaItem model) {
        // media type 3 marks a video item
        DeepLinkPlaylistType type = model.mimeType == 3
                ? DeepLinkPlaylistType.VIDEO
                : DeepLinkPlaylistType.AUDIO;
        // Album path "a" with item path "b" requests "public/a/b".
        return deepLinkRepository.getPlaylistUrl("public/" + model.getAlbumPath() + "/" + model.getItemPath(), type);
    }

    private void onLoadError(Throwable e) {
        uriLiveData.setValue(LoadResult.error((Exception) e));
    }

    private void onLoadStarted(Disposable disposable) {
        // Uses postValue because this doOnSubscribe sits upstream of subscribeOn, so it runs on
        // the io thread; it wraps whatever getContent returns in the loading state.
        uriLiveData.postValue(LoadResult.loading(uriLiveData.getContent()));
    }

    private void onUrlParsed(String url) {
        // A null or empty URL counts as success with a null Uri rather than as an error.
        if (TextUtils.isEmpty(url)) uriLiveData.setValue(LoadResult.success(null));
        else uriLiveData.setValue(LoadResult.success(Uri.parse(url)));
    }

    private String resolveSha1Url(CloudMediaItemSha1 model) throws Exception {
        String itemId = model.getTitle();
        // Lossless files are streamed from a URL built on the public cache directory; all other
        // items get an HLS URL that needs an auth token fetched first.
        if (MusicUtils.isLosslessFile(itemId)) {
            return PlaylistFactory.getStreamUrl(PlaylistFactory.getPublicCacheDir(getApplication(), itemId), itemId);
        } else {
            String authToken = PlaylistFactory.getAuthToken(getApplication(), userAgentProvider);
            return PlaylistFactory.buildHlsUrl(getApplication(), model.getTitle(), authToken, userAgentProvider);
        }
    }
}
