/*
 * Fetches a public link by hash on the IO scheduler and publishes the outcome on the main thread
 * through two LiveData streams: one for the link state and one for load progress. loadLink posts a
 * loading value first. After that, either handleLink posts the state plus a success value, or
 * handleError posts an error value. All subscriptions live in one CompositeDisposable that
 * onCleared empties.
 */
package ru.pelraro.cloud.presentation.weblink;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import io.reactivex.disposables.CompositeDisposable;

import ru.pelraro.cloud.models.weblink.PublicLink;
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.repositories.weblink.WebLinkRepositoryV2;
import ru.pelraro.cloud.utils.RxSchedulers;

/**
 * Loads a public link and exposes it together with the loading progress.
 */
public final class WeblinkViewModel extends ViewModel {

    private final WebLinkRepositoryV2 repository = RepositoryInjection.getWebLinkRepository();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<WeblinkState> linkLiveData = new MutableLiveData<>();
    private final ForwardingLiveData<Integer> progressLiveData = new ForwardingLiveData<>();

    /**
     * A null link yields a null state, so observers of getLink() receive null rather than no
     * update.
     */
    private void handleLink(PublicLink link) throws Exception {
        WeblinkState state = null;
        if (link != null) {
            state = WeblinkState.of(link);
        }

        linkLiveData.setValue(state);
        progressLiveData.setValue(outcome.LoadResult.success(6));
    }

    private void handleError(Throwable t) throws Exception {
        Exception e = (Exception) t;
        progressLiveData.setValue(outcome.LoadResult.error(e, 6));
    }

    public LiveData<outcome.LoadResult<Integer>> getProgress() {
        return progressLiveData;
    }

    public LiveData<WeblinkState> getLink() {
        return linkLiveData;
    }

    public void loadLink(String hash) {
        // Posted before subscribing so observers see loading first. setValue requires the main
        // thread, so loadLink must be called from it.
        progressLiveData.setValue(outcome.LoadResult.loading());
        WeblinkViewModel model = this;
        disposables.add(repository.getPathInfoRx(hash)
                .toSingle()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(link -> model.handleLink(link),
                        e -> model.handleError(e))
        );
    }

    @Override
    protected void onCleared() {
        // Disposing pending loads here stops callbacks from writing to LiveData after the
        // ViewModel is cleared.
        disposables.clear();
        super.onCleared();
    }
}
