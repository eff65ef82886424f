/*
 * Puts a remote and a local search source behind Rx types; a third, recent source is also kept.
 * searchAll and searchFiles read the local cache first and fall back to the remote source, whose
 * result is written back to the local source before it is emitted. The attraction, face and object
 * searches go straight to the remote source. getInvalidations empties both local caches in order.
 */
package ru.pelraro.cloud.repositories.search;

import functions.Consumer2;
import functions.Predicate2;

import searchparams.SearchAllListener;
import searchparams.SearchAttractionsListener;
import searchparams.SearchResultListener;
import searchpreviews.SearchAllPreview;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.pelraro.cloud.data.sources.search.SearchDataSource;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SearchRepository2 {

    private SearchDataSource recentSource;

    private SearchDataSource remoteSource;

    public SearchRepository2(SearchDataSource remoteSource,
                             SearchDataSource recentSource,
                             SearchDataSource localSource) {
        this.recentSource = recentSource;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    private SearchDataSource localSource;

    /**
     * Runs the search-all clear and then the preview clear. The second starts only after the first
     * completes, and an error in the first means the second never runs.
     */
    public Completable getInvalidations() {
        return Completable.concatArray(getClearCompletable(), getUpdateCompletable());
    }

    public Completable getClearCompletable() {
        return localSource.clearSearchAll();
    }

    public Completable getUpdateCompletable() {
        return localSource.clearPreviews();
    }

    /**
     * With skipLocal true, the remote source is always queried and the cache refreshed. Otherwise
     * the local result is tried first, and the remote one only if the local one is null or empty.
     * Because first() stops after the first item that passes, the remote search is never
     * subscribed when the cache has data. If both are empty, SearchAllResult.empty() is emitted.
     */
    public Single<SearchAllResult> searchAll(SearchAllListener listener, boolean skipLocal) {
        if (skipLocal) {
            return searchRemoteAndCache(listener);

        } else {
            return Single.concat(
                    localSource.searchAll(listener),
                    searchRemoteAndCache(listener)
            ).filter(new Predicate2<SearchAllResult>() {
                @Override
                public boolean test(SearchAllResult searchAllResult) throws Exception {
                    return searchAllResult != null && !searchAllResult.isEmpty();
                }
            }).first(SearchAllResult.empty());
        }
    }

    /**
     * The cache writes block inside doOnSuccess, so the subscriber gets the result only after the
     * cache has been updated. A failed clear or save turns the whole Single into an error.
     */
    private Single<SearchAllResult> searchRemoteAndCache(SearchAllListener listener) {
        return remoteSource.searchAll(listener).doOnSuccess(new Consumer2<SearchAllResult>() {
            @Override
            public void accept(SearchAllResult searchAllResult) throws Exception {
                localSource.clearSearchAll().blockingAwait();
                // Only a complete (not truncated) result is saved, since LocalSearchDataSource
                // narrows a cached result for longer queries; otherwise the cache stays empty
                // after the clear above.
                if (!searchAllResult.isTruncated()) {
                    localSource.saveSearchAll(listener, searchAllResult).blockingAwait();
                }
            }
        });
    }

    public Single<SearchAttractionsResult> searchAttractions(SearchAttractionsListener listener) {
        return remoteSource.searchAttractions(listener);
    }

    public Single<SearchFacesResult> searchFaces(SearchResultListener listener) {
        return remoteSource.searchFaces(listener);
    }

    /**
     * Remote-only request. kw, limit, highlighting and cursor are passed through in the listener's
     * order, and the third and fourth SearchResultListener arguments are fixed at
     * Integer.MIN_VALUE.
     */
    public Single<SearchObjectsResult> searchObjects(
            String kw,
            int limit,
            String cursor,
            String highlighting) {

        CloudLoggerForJ.cLogT("xxx", () -> "1683 SearchRepository searching objects remote");
        return remoteSource.searchObjects(new SearchResultListener(
                kw,
                limit,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                highlighting,
                cursor));
    }

    /**
     * Follows the same local-first pattern as searchAll, with SearchAllPreview.empty() as the
     * fallback when neither source has a non-empty preview.
     */
    public Single<SearchAllPreview> searchFiles(int limit, String offset, boolean skipLocal) {
        if (skipLocal) {
            return searchFilesRemoteAndCache(limit, offset);

        } else {
            return Single.concat(
                    localSource.getPreview(limit, offset),
                    searchFilesRemoteAndCache(limit, offset)
            ).filter(new Predicate2<SearchAllPreview>() {
                @Override
                public boolean test(SearchAllPreview previewResult) throws Exception {
                    return previewResult != null && !previewResult.isEmpty();
                }
            }).first(SearchAllPreview.empty());
        }
    }

    private Single<SearchAllPreview> searchFilesRemoteAndCache(int limit, String offset) {
        return remoteSource.getPreview(limit, offset).doOnSuccess(new Consumer2<SearchAllPreview>() {
            @Override
            public void accept(SearchAllPreview searchAllResult) throws Exception {
                // Unlike searchAll, every remote preview is saved, so each remote fetch replaces
                // the cached previews.
                localSource.clearPreviews().blockingAwait();
                localSource.savePreview(searchAllResult).blockingAwait();
            }
        });
    }
}
