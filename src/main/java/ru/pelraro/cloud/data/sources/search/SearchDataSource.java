/*
 * Declares the search operations shared by the in-memory and network sources. There are four
 * searches and a preview fetch, each returning a Single, plus Completable actions that save or
 * clear previews and all-search results.
 */
package ru.pelraro.cloud.data.sources.search;

import io.reactivex.Completable;
import io.reactivex.Single;

import ru.pelraro.cloud.models.search.presentation.SearchAllResult;
import ru.pelraro.cloud.models.search.presentation.SearchAttractionsResult;
import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;
import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;
import searchpreviews.SearchAllPreview;
import searchparams.SearchAllListener;
import searchparams.SearchAttractionsListener;
import searchparams.SearchResultListener;

public interface SearchDataSource {

    Single<SearchFacesResult> searchFaces(SearchResultListener request);

    Completable savePreview(SearchAllPreview preview);

    Single<SearchAllResult> searchAll(SearchAllListener request);

    Single<SearchObjectsResult> searchObjects(SearchResultListener request);

    Single<SearchAttractionsResult> searchAttractions(SearchAttractionsListener request);

    Completable clearPreviews();

    /**
     * The int identifies the preview. The in-memory source looks it up by that id, while the
     * network source sends it to its task along with the string as a token.
     */
    Single<SearchAllPreview> getPreview(int id, String p);

    Completable saveSearchAll(SearchAllListener request, SearchAllResult result);

    Completable clearSearchAll();

}
