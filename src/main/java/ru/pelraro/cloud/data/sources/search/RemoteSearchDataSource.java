/*
 * Runs each search over the network by building a task object and bridging its callbacks into a
 * SingleSubject. The four search methods and getPreview follow one pattern. Each creates the
 * subject and subclasses the matching task so that its result callback calls onSuccess and its
 * error callback calls onError. It then returns what DisposableUtils.bindSingleTask builds from
 * the subject and the task. The context and user agent provider given to the constructor are
 * passed to every task. The cache operations throw UnsupportedOperationException.
 */
package ru.pelraro.cloud.data.sources.search;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import ru.pelraro.cloud.data.utils.DisposableUtils;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import ru.pelraro.cloud.service.network.tasks.search.SearchAllPreviewTask;
import ru.pelraro.cloud.service.network.tasks.search.SearchAllTask;
import ru.pelraro.cloud.service.network.tasks.search.SearchAttractionsTask;
import ru.pelraro.cloud.service.network.tasks.search.SearchFacesTask;
import ru.pelraro.cloud.service.network.tasks.search.SearchObjectsTask;
import ru.pelraro.cloud.utils.UserAgentProvider;
import searchpreviews.SearchAllPreview;
import searchparams.SearchAllListener;
import searchparams.SearchAttractionsListener;
import searchparams.SearchResultListener;

public class RemoteSearchDataSource implements SearchDataSource {

    private Context context;
    private UserAgentProvider userAgentProvider;

    /**
     * Both arguments are stored as given and passed to each task created later.
     */
    public RemoteSearchDataSource(Context context, UserAgentProvider userAgentProvider) {
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    @Override
    public Single<SearchFacesResult> searchFaces(SearchResultListener request) {
        final SingleSubject<SearchFacesResult> subject = SingleSubject.create();

        SearchFacesTask task = new SearchFacesTask(context, request, userAgentProvider) {
            @Override
            protected void onSearchFacesResult(SearchFacesResult result) {
                // Once the task is cancelled, a late result is dropped rather than pushed into the
                // subject.
                if (isCancelled()) return;
                subject.onSuccess(result);
                logCrV("onSuccess ");
            }

            @Override
            protected void onCancel() {
            }

            @Override
            protected void onError(Exception exception) {
                if (isCancelled()) return;
                // The error reaches the subject first and is then logged, once as a message and
                // once with the exception itself.
                subject.onError(exception);
                logCrV("onError " + exception);
                logCrV(exception);
            }
        };
        // The task is only constructed in this method. It goes to DisposableUtils.bindSingleTask
        // together with the subject, and callers subscribe to the Single that call returns.
        return DisposableUtils.bindSingleTask(subject, task);
    }

    @Override
    public Completable savePreview(SearchAllPreview preview) {
        // Thrown at call time rather than delivered as an error inside a Completable, so the
        // caller gets the exception before any subscription.
        throw new UnsupportedOperationException("No saveSearchAllPreview SearchRemoteDataSource");
    }

    @Override
    public Single<SearchAllResult> searchAll(SearchAllListener request) {
        final SingleSubject<SearchAllResult> subject = SingleSubject.create();

        SearchAllTask task = new SearchAllTask(context, request, userAgentProvider) {
            @Override
            protected void onSearchAllResult(SearchAllResult result) {
                if (isCancelled()) return;
                subject.onSuccess(result);
                logCrV("onSuccess ");
            }

            @Override
            protected void onCancel() {
                // Of all the tasks in this class, only the all-search task logs its cancellation.
                logCrV("onCancel");
            }

            @Override
            protected void onError(Exception exception) {
                if (isCancelled()) return;
                subject.onError(exception);
                logCrV("onError " + exception);
                logCrV(exception);
            }
        };
        return DisposableUtils.bindSingleTask(subject, task);
    }

    @Override
    public Single<SearchObjectsResult> searchObjects(SearchResultListener request) {
        final SingleSubject<SearchObjectsResult> subject = SingleSubject.create();

        SearchObjectsTask task = new SearchObjectsTask(context, request, userAgentProvider) {
            @Override
            protected void onSearchObjectsResult(SearchObjectsResult result) {
                if (isCancelled()) return;
                subject.onSuccess(result);
                logCrV("onSuccess ");
            }

            @Override
            protected void onCancel() {
            }

            @Override
            protected void onError(Exception exception) {
                if (isCancelled()) return;
                subject.onError(exception);
                logCrV("onError " + exception);
                logCrV(exception);
            }
        };
        return DisposableUtils.bindSingleTask(subject, task);
    }

    @Override
    public Single<SearchAttractionsResult> searchAttractions(SearchAttractionsListener request) {
        final SingleSubject<SearchAttractionsResult> subject = SingleSubject.create();

        // Same bridging as searchFaces, using the attractions task and its result callback.
        SearchAttractionsTask task = new SearchAttractionsTask(context, request, userAgentProvider) {
            @Override
            protected void onSearchAttractionsResult(SearchAttractionsResult result) {
                if (isCancelled()) return;
                subject.onSuccess(result);
                logCrV("onSuccess ");
            }

            @Override
            protected void onCancel() {
            }

            @Override
            protected void onError(Exception exception) {
                if (isCancelled()) return;
                subject.onError(exception);
                logCrV("onError " + exception);
                logCrV(exception);
            }
        };
        return DisposableUtils.bindSingleTask(subject, task);
    }

    @Override
    public Completable clearPreviews() {
        throw new UnsupportedOperationException("No clearSearchAllPreview SearchRemoteDataSource");
    }

    @Override
    public Single<SearchAllPreview> getPreview(int imageId, String token) {
        final SingleSubject<SearchAllPreview> subject = SingleSubject.create();

        // The image id and token are passed straight to the task. Unlike the search callbacks, a
        // successful preview is not logged.
        SearchAllPreviewTask task = new SearchAllPreviewTask(context, imageId, token, userAgentProvider) {
            @Override
            protected void onPreviewResult(SearchAllPreview preview) {
                if (isCancelled()) return;
                subject.onSuccess(preview);

            }

            @Override
            protected void onCancel() {
            }

            @Override
            protected void onError(Exception exception) {
                if (isCancelled()) return;
                subject.onError(exception);
                logCrV("onError " + exception);
                logCrV(exception);
            }
        };
        return DisposableUtils.bindSingleTask(subject, task);
    }

    @Override
    public Completable saveSearchAll(SearchAllListener request, SearchAllResult result) {
        // Saving and clearing results is handled by the in-memory source; this source rejects both
        // by throwing.
        throw new UnsupportedOperationException("No saveSearchAll SearchRemoteDataSource");
    }

    @Override
    public Completable clearSearchAll() {
        throw new UnsupportedOperationException("No clearSearchAll SearchRemoteDataSource");
    }
}
