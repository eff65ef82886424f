/*
 * Wraps a search repository in RxJava streams. Most methods return the repository's Single or
 * Completable directly. searchByType carries the logic: it builds a SearchResultListener from the
 * query and the cursor, then chooses the faces, objects or attractions search by cursor type. Each
 * typed search upcasts its specific result to BaseListResult so the branches share one return
 * type.
 */
package ru.pelraro.cloud.interactors.search;

import io.reactivex.functions.Function;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.Callable;

import ru.pelraro.cloud.models.global.presentation.BaseListResult;
import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import ru.pelraro.cloud.presentation.search.SearchAllState;
import ru.pelraro.cloud.repositories.search.SearchRepository2;

import searchparams.SearchAllListener;

import searchpreviews.SearchAllPreview;

public class SearchInteractor {

    private SearchRepository2 repository;

    public SearchInteractor(SearchRepository2 repository) {
        this.repository = repository;
    }

    /**
     * Returns the repository's getInvalidations Completable without subscribing to it; any work it
     * does starts when the caller subscribes.
     */
    public io.reactivex.Completable clearCache() {
        return repository.getInvalidations();
    }

    /**
     * Returns the repository's getClearCompletable stream unchanged. Note the pairing of this name
     * with that repository method.
     */
    public io.reactivex.Completable refreshIndex() {
        return repository.getClearCompletable();
    }

    public Single<SearchAllResult> searchAll(final SearchAllListener listener, final boolean fastRequest) {
        return repository.searchAll(listener, fastRequest);
    }

    /**
     * The listener is built inside fromCallable, so cursor.cursorToken is read only at
     * subscription. An exception there, such as a null cursor, arrives as onError rather than
     * being thrown to the caller.
     */
    public Single<BaseListResult> searchByType(final String query, final SearchAllState.Cursor2 cursor, final int limit, final String extra) {
        return Single.fromCallable(new Callable<searchparams.SearchResultListener>() {
            @Override
            public searchparams.SearchResultListener call() throws Exception {
                // Both bounds use Integer.MIN_VALUE as the "not set" value
                return new searchparams.SearchResultListener(query, limit, (long) Integer.MIN_VALUE, (long) Integer.MIN_VALUE, extra, cursor.cursorToken);
            }
        }).flatMap(new Function<searchparams.SearchResultListener, SingleSource<BaseListResult>>() {
            @Override
            public SingleSource<BaseListResult> apply(searchparams.SearchResultListener listener) throws Exception {
                // Routes by cursor type. For example, a cursor with type 2 sends the listener to
                // searchObjects, and type 3 sends it to searchAttractions.
                switch (cursor.type) {
                    case 1:
                        return searchFaces(listener);
                    case 2:
                        return searchObjects(listener);
                    case 3:
                        return searchAttractions(listener);
                    default:
                        return null;
                }
            }
        });
    }

    public Single<BaseListResult> searchAttractions(final searchparams.SearchResultListener listener) {
        // Copies the query, limit, bounds, locale and cursor into a SearchAttractionsListener and
        // adds the fixed "city" string.
        return Single.just(listener).map(new Function<searchparams.SearchResultListener, searchparams.SearchAttractionsListener>() {
            @Override
            public searchparams.SearchAttractionsListener apply(searchparams.SearchResultListener resultListener) throws Exception {
                return new searchparams.SearchAttractionsListener(resultListener.getQuery(), resultListener.getLimit(), resultListener.getFrom(), resultListener.getTo(), resultListener.getLocale(), resultListener.getCursor(), "city");
            }
        }).flatMap(new Function<searchparams.SearchAttractionsListener, SingleSource<SearchAttractionsResult>>() {
            @Override
            public SingleSource<SearchAttractionsResult> apply(searchparams.SearchAttractionsListener attractionsListener) throws Exception {
                return getRepository(SearchInteractor.this).searchAttractions(null);
            }
        }).map(new Function<SearchAttractionsResult, BaseListResult>() {
            // Identity map that widens SearchAttractionsResult to BaseListResult, matching the
            // type searchByType returns.
            @Override
            public BaseListResult apply(SearchAttractionsResult data) throws Exception {
                return data;
            }
        });
    }

    // Accessor used from the anonymous callbacks
    static SearchRepository2 getRepository(SearchInteractor interactor) {
        return interactor.repository;
    }

    /**
     * The full listener goes to the repository, and the result is widened to BaseListResult
     * through an identity map.
     */
    public Single<BaseListResult> searchFaces(final searchparams.SearchResultListener listener) {
        return repository.searchFaces(listener).map(new Function<SearchFacesResult, BaseListResult>() {
            @Override
            public BaseListResult apply(SearchFacesResult data) throws Exception {
                return data;
            }
        });
    }

    public Single<BaseListResult> searchObjects(final searchparams.SearchResultListener listener) {
        // Only the query, limit, cursor and locale are passed on; the listener's from and to
        // bounds are not used on this path.
        return repository.searchObjects(listener.getQuery(), listener.getLimit(), listener.getCursor(), listener.getLocale()).map(new Function<SearchObjectsResult, BaseListResult>() {
            @Override
            public BaseListResult apply(SearchObjectsResult data) throws Exception {
                return data;
            }
        });
    }

    /**
     * Delegates to the repository's searchFiles, passing the version, query and fastRequest flag
     * through.
     */
    public Single<SearchAllPreview> getSuggestions(int version, String query, boolean fastRequest) {
        return repository.searchFiles(version, query, fastRequest);
    }
}
