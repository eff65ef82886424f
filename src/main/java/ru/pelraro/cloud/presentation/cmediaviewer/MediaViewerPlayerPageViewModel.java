/*
 * Resolves a playable URI for a media viewer player page and publishes it in uriState as a
 * LoadResult. loadItem picks a source by item type. Deep-link items ask PlayerRepository for a
 * media URL. Sha1 items resolve to a local cache URL if the track is downloaded, or to a URL built
 * from the root directory otherwise. Each call first clears earlier subscriptions, so the previous
 * item's load is disposed before a new one starts.
 */
package ru.pelraro.cloud.presentation.cmediaviewer;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.w_2;

import locator.DownloadManager;

import player.PlayerRepository;

import ru.pelraro.cloud.models.deeplink.DeepLinkPlaylistType;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.models.item.CloudMediaItemSha1;
import ru.pelraro.cloud.music.v2.playlist.PlaylistHelper;
import ru.pelraro.cloud.music.v2.util.MusicFileUtils;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.utils.SchedulerProvider;
import outcome.LoadResult;

public class MediaViewerPlayerPageViewModel extends AndroidViewModel {

    private PlayerRepository playerRepository = DownloadManager.getPlayerRepository();
    private CompositeDisposable disposables = new CompositeDisposable();
    private ForwardingLiveData<Uri> uriState = new ForwardingLiveData<>();

    public MediaViewerPlayerPageViewModel(Application application) {
        super(application);
    }

    public ContentLiveData<Uri> getUriState() {
        return uriState;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public void loadItem(CloudMediaItem item) {
        disposables.clear();

        final w_2<String> playlistItem;
        // Only these two subtypes are accepted; any other CloudMediaItem, or null, throws
        // IllegalArgumentException.
        if (item instanceof CloudMediaItemDeepLink) {
            playlistItem = loadDeepLinkUrl((CloudMediaItemDeepLink) item);
        } else if (item instanceof CloudMediaItemSha1) {
            playlistItem = loadSha1Url((CloudMediaItemSha1) item);
        } else {
            throw new IllegalArgumentException("Item not CloudMediaItemDeepLink or CloudMediaItemSha1: " + item);
        }

        // clearUri publishes a loading state, and postUri or postError publish the outcome.
        disposables.add(playlistItem.u(this::clearUri)
                .W(SchedulerProvider.io())
                .K(SchedulerProvider.main())
                .U((this::postUri), this::postError));
    }

    private w_2<String> loadSha1Url(final CloudMediaItemSha1 item) {
        // The lambda delays resolveSha1Path until it is invoked, rather than running it during
        // this call.
        return w_2.D(() -> resolveSha1Path(item));
    }

    private w_2<String> loadDeepLinkUrl(CloudMediaItemDeepLink item) {
        // Media type 3 selects the video playlist; any other value, for example 1, falls back to
        // audio.
        DeepLinkPlaylistType playlistType = item.getMediaType() == 3 ? DeepLinkPlaylistType.VIDEO : DeepLinkPlaylistType.AUDIO;
        // The path is prefixed, so a path "a/b" is requested as "public/a/b".
        return playerRepository.getMediaUrl("public/" + item.getPath(), playlistType);
    }

    private void postError(Throwable throwable) {
        uriState.setValue(LoadResult.error((Exception) throwable));
    }

    /**
     * Ignores the Disposable it receives; it posts a loading state that keeps the previous URI as
     * content.
     */
    private void clearUri(Disposable disposable) {
        uriState.postValue(LoadResult.loading(uriState.getContent()));
    }

    private void postUri(String path) {
        // A null or empty path gives success with a null Uri, not an error.
        if (TextUtils.isEmpty(path)) {
            uriState.setValue(LoadResult.success(null));
        } else {
            uriState.setValue(LoadResult.success(Uri.parse(path)));
        }
    }

    /**
     * If MusicFileUtils reports the sha1 as downloaded, the URL points at the cache file;
     * otherwise it is built from the sha1 and the root dir path.
     */
    private String resolveSha1Path(final CloudMediaItemSha1 item) throws Exception {
        final String sha1 = item.getSha1();

        if (MusicFileUtils.isDownloaded(sha1)) {
            return PlaylistHelper.buildLocalUrl(PlaylistHelper.getCacheFile(getApplication(), sha1), sha1);
        } else {
            final String rootDirPath = PlaylistHelper.getRootDirPath(getApplication());
            return PlaylistHelper.buildUrl(item.getSha1(), rootDirPath);
        }
    }
}
