/*
 * Keeps search results and previews in memory and answers searchAll from that cache, not from the
 * network. Previews live in a SparseArray keyed by preview id, and full results live in a HashMap
 * keyed by the lowercased query. saveSearchAll and savePreview fill these stores and the clear
 * methods empty them. Each operation with a body is wrapped in fromCallable, so the stores are
 * read or changed only when the returned Single or Completable is subscribed. A miss yields an
 * empty result rather than an error.
 */
package ru.pelraro.cloud.data.sources.search;

import android.text.TextUtils;
import android.util.SparseArray;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import searchpreviews.SearchAllPreview;
import searchparams.SearchAllListener;
import searchparams.SearchAttractionsListener;
import searchparams.SearchResultListener;

public class LocalSearchDataSource implements SearchDataSource {

    private SparseArray<SearchAllPreview> previews = new SparseArray<>();
    /**
     * Keys are lowercased both on save and when searchAll stores a narrowed result.
     */
    private Map<String, SearchAllResult> allResults = new HashMap<>();

    @Override
    public Single<SearchFacesResult> searchFaces(SearchResultListener request) {
        return null;
    }

    @Override
    public Completable savePreview(final SearchAllPreview preview) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A preview whose id is already stored replaces the earlier one.
                previews.put(preview.getId(), preview);
                return null;
            }
        });
    }

    @Override
    public Single<SearchAllResult> searchAll(final SearchAllListener request) {
        return Single.fromCallable(new Callable<SearchAllResult>() {
            @Override
            public SearchAllResult call() throws Exception {
                String q = request.getQuery().toLowerCase();
                // An empty cache or empty query returns early. Past this check q has at least one
                // character, so the substring below never gets a negative end.
                if (allResults.isEmpty() || TextUtils.isEmpty(q)) {
                    return SearchAllResult.empty();
                }

                SearchAllResult searchAllResult = allResults.get(q);
                if (searchAllResult != null) {
                    return searchAllResult;
                }

                // Narrow down the cached result of the query without its last character
                String substringQuery = q.substring(0, q.length() - 1);
                // Example: with "kaz" cached and the query "Kaza", q is "kaza" and the exact
                // lookup misses. The lookup for "kaz" then hits, and that result is filtered by
                // the new query. A one-letter query looks up the empty string here.
                SearchAllResult substringResult = allResults.get(substringQuery);

                if (substringResult != null) {
                    SearchAllResult newSearchAllResult = SearchFilters.filterAll(substringResult, request.getQuery());
                    // Storing the narrowed result lets the next, longer query build on it in turn.
                    allResults.put(request.getQuery().toLowerCase(), newSearchAllResult);
                    return newSearchAllResult;
                }

                // Only one character is stepped back. With just "kaz" cached, a query of "kazan"
                // finds neither "kazan" nor "kaza" and comes back empty.
                return SearchAllResult.empty();
            }
        });
    }

    @Override
    public Single<SearchObjectsResult> searchObjects(SearchResultListener request) {
        return null;
    }

    @Override
    public Single<SearchAttractionsResult> searchAttractions(SearchAttractionsListener request) {
        return null;
    }

    @Override
    public Completable clearPreviews() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Drops every cached preview; cached searchAll results stay until clearSearchAll.
                previews.clear();
                return null;
            }
        });
    }

    @Override
    public Single<SearchAllPreview> getPreview(final int id, String p) {
        return Single.fromCallable(new Callable<SearchAllPreview>() {
            @Override
            public SearchAllPreview call() throws Exception {
                // Lookup uses only the id. A missing id yields SearchAllPreview.empty() instead of
                // an error.
                SearchAllPreview preview = previews.get(id);

                if (preview != null) {
                    return preview;
                }
                return SearchAllPreview.empty();
            }
        });
    }

    @Override
    public Completable saveSearchAll(final SearchAllListener request, final SearchAllResult result) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                allResults.put(request.getQuery().toLowerCase(), result);
                return null;
            }
        });
    }

    @Override
    public Completable clearSearchAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                allResults.clear();
                return null;
            }
        });
    }
}
