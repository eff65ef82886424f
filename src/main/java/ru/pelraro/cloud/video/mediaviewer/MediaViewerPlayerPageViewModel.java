/*
 * Resolves a playable Uri for one media item and publishes its state through uriLiveData. loadItem
 * chooses a Single by item type. A deep-link item asks the repository for a playlist URL. A SHA-1
 * item uses a local file URL when cached, or else a stream URL built with an auth token. The chain
 * is given RxSchedulers.io() and RxSchedulers.ui(). Subscribing posts loading and keeps the
 * previous Uri. Success posts a parsed Uri, or null for an empty string, and any failure posts an
 * error.
 */
package ru.pelraro.cloud.video.mediaviewer;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import resource.Resource;
import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.item.CloudMediaItemSha1;
import ru.pelraro.cloud.music.v2.playlist.PlaylistUrlHelper;
import ru.pelraro.cloud.music.v2.util.CacheUtils;
import ru.pelraro.cloud.presentation.livedata.MutableResourceLiveData;
import ru.pelraro.cloud.presentation.livedata.ResourceLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class MediaViewerPlayerPageViewModel extends AndroidViewModel {
    private final UserAgentProvider userAgentProvider;
    /**
     * Taken from RepositoryInjection when the object is built, not passed in through the
     * constructor.
     */
    private DeepLinkRepository deepLinkRepository = RepositoryInjection.provideDeepLinkRepository();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the latest Uri state; callers see it only through getUriLiveData as the read-only
     * type.
     */
    private MutableResourceLiveData<Uri> uriLiveData = new MutableResourceLiveData<>();

    public ResourceLiveData<Uri> getUriLiveData() {
        return uriLiveData;
    }

    public MediaViewerPlayerPageViewModel(Application application, UserAgentProvider userAgentProvider) {
        super(application);
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    protected void onCleared() {
        disposables.f();
        super.onCleared();
    }

    public void loadItem(CloudMediaItem item) {
        disposables.f();
        Single<String> itemSingle;
        if (item instanceof CloudMediaItemDeepLink) {
            itemSingle = createDeepLinkSingle((CloudMediaItemDeepLink) item);
        } else if (item instanceof CloudMediaItemSha1) {
            itemSingle = createSha1Single((CloudMediaItemSha1) item);
        } else {
            // Any other type, including a null item, gives a failing Single, so observers get an
            // error resource instead of an exception thrown here.
            itemSingle = Single.error(new IllegalArgumentException("Item not CloudMediaItemDeepLink or CloudMediaItemSha1: " + item));
        }
        // showLoading runs when the chain is subscribed, before the item work starts.
        Disposable subscription = itemSingle
                .doOnSubscribe(this::showLoading)
                .S(RxSchedulers.io())
                .H(RxSchedulers.ui())
                .subscribe(this::onUriReady, this::onError);
        disposables.d(subscription);
    }

    private Single<String> createSha1Single(CloudMediaItemSha1 item) {
        return Single.fromCallable(() -> loadSha1Path(item));
    }

    private Single<String> createDeepLinkSingle(CloudMediaItemDeepLink item) {
        // media type 3 marks video items, everything else is played as audio
        DeepLinkPlaylistType type = item.mimeType == 3 ? DeepLinkPlaylistType.VIDEO : DeepLinkPlaylistType.AUDIO;
        // The id gets the "public/" prefix, so an id of abc is requested as public/abc.
        return deepLinkRepository.getPlaylistUrl("public/" + item.getId(), type);
    }


    private void onError(Throwable e) {
        uriLiveData.postResource(Resource.error((Exception) e));
    }

    private void showLoading(Disposable disposable) {
        // Passes the current Uri so a view can keep showing it while the new one loads.
        uriLiveData.postResource(Resource.loading(uriLiveData.getData()));
    }

    private void onUriReady(String uriString) {

        // A null or empty string counts as success with a null Uri, not as an error.
        if (TextUtils.isEmpty(uriString)) {
            uriLiveData.postResource(Resource.success(null));
        } else {
            uriLiveData.postResource(Resource.success(Uri.parse(uriString)));
        }
    }

    /**
     * Runs inside fromCallable, so any exception thrown here becomes the Single's error and
     * reaches onError.
     */
    private String loadSha1Path(CloudMediaItemSha1 item) throws Exception {
        String itemSha1 = item.getId();
        // A cached item needs no auth token. Otherwise a token is fetched first and then passed to
        // the stream URL builder.
        if (CacheUtils.isCached(itemSha1)) {
            File localFile = PlaylistUrlHelper.getCachedFile(getApplication(), itemSha1);
            return PlaylistUrlHelper.getFileUrl(localFile, itemSha1);
        } else {
            String auth = PlaylistUrlHelper.getAuthToken(getApplication(), userAgentProvider);
            return PlaylistUrlHelper.getStreamUrl(getApplication(), item.getId(), auth, userAgentProvider);
        }
    }
}
