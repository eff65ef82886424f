package ru.pelraro.cloud.data.sources.search;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import searchpreviews.SearchAllPreview;
import searchrequests.SearchAllRequest2;
import searchrequests.SearchAttractionsRequest2;
import searchrequests.SearchQueryRequest;

/**
 * Search operations returning RxJava types, so each implementation decides when work runs:
 * callable-based ones run nothing until subscribed. Implementations may return null or throw
 * UnsupportedOperationException for operations they do not provide.
 */
public interface SearchDataSource {

    Single<SearchFacesResult> searchFaces(SearchQueryRequest request);

    Completable savePreview(SearchAllPreview preview);

    Single<SearchAllResult> searchAll(SearchAllRequest2 request);

    Single<SearchObjectsResult> searchObjects(SearchQueryRequest request);

    Single<SearchAttractionsResult> searchAttractions(SearchAttractionsRequest2 request);

    Completable clearPreviews();

    Single<SearchAllPreview> getPreview(int id, String p);

    Completable saveSearchAll(SearchAllRequest2 request, SearchAllResult result);

    Completable clearSearchAll();

}
