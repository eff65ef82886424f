/*
 * Resolves a playable URI for an audio file name and publishes loading, success and error states
 * through one LiveData. loadUri drops any earlier request, runs resolveUri on the IO scheduler and
 * delivers the result on the main thread. Lossless files get a stream URL built from a public
 * cache directory; other files get an HLS URL built with an auth token and the user agent
 * provider.
 */
package ru.pelraro.cloud.presentation.audio;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import outcome.LoadResult;

import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
import ru.pelraro.cloud.presentation.livedata.ContentLiveData;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.RxSchedulers;
import javax.inject.Inject;

public class AudioUriViewModel extends AndroidViewModel {

    private final ForwardingLiveData<Uri> uriLiveData = new ForwardingLiveData<>();

    private final UserAgentProvider userAgentProvider;
    /**
     * Holds at most the current load's subscription, because loadUri clears it before adding a new
     * one.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject

    public AudioUriViewModel(
            Application application,
            UserAgentProvider userAgentProvider
    ) {
        super(application);
        this.userAgentProvider = userAgentProvider;
    }

    private Single<String> loadUriSingle(String fileName) {
        // fromCallable defers resolveUri until subscription, so the blocking work runs on the
        // subscribeOn scheduler and any thrown exception reaches onUriError.
        return Single.fromCallable(() -> resolveUri(fileName));
    }

    private void onUriError(Throwable e) {
        uriLiveData.postValue(LoadResult.error((Exception) e));
    }

    private void onUriSubscribed(Disposable d) {
        // Fires before resolveUri runs, so observers see a loading state first.
        uriLiveData.setValue(LoadResult.loading());
    }

    private void onUriLoaded(String uri) {
        uriLiveData.postValue(LoadResult.success(Uri.parse(uri)));
    }

    private String resolveUri(String fileName) throws Exception {
        // Lossless files are streamed from the cache directory; all others need a fresh auth token
        // for the HLS URL.
        if (MusicUtils.isLosslessFile(fileName)) {
            return PlaylistFactory.getStreamUrl(PlaylistFactory.getPublicCacheDir(getApplication(), fileName), fileName);
        } else {
            String authToken = PlaylistFactory.getAuthToken(getApplication(), userAgentProvider);
            return PlaylistFactory.buildHlsUrl(getApplication(), fileName, authToken, userAgentProvider);
        }
    }

    public ContentLiveData<Uri> getUriLiveData() {
        return uriLiveData;
    }

    @Override
    protected void onCleared() {
        // Cancels a still-running resolution so nothing is posted after the view model is cleared.
        disposables.clear();
        super.onCleared();
    }

    public void loadUri(String fileName) {
        // Cancels the previous request so an older, slower result cannot overwrite the newer one;
        // clear keeps the composite usable.
        disposables.clear();
        Disposable disposable = loadUriSingle(fileName)
                .doOnSubscribe(s -> onUriSubscribed(s))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(uri -> onUriLoaded(uri), throwable -> onUriError(throwable));
        disposables.add(disposable);
    }
}
