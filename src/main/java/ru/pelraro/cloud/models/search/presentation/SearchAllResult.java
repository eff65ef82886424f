/*
 * Bundles the face, object and attraction parts of one search with a status code. An instance
 * built by empty() has all three parts null and status 0. isEmpty is true only when SearchFilters
 * reports every part empty. isTruncated is true if any non-null part reports truncation.
 */
package ru.pelraro.cloud.models.search.presentation;

import ru.pelraro.cloud.data.sources.search.SearchFilters;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.global.presentation.BaseResult;

public class SearchAllResult extends BaseInfo {
    private SearchFacesResult faces;
    private SearchObjectsResult objects;
    private SearchAttractionsResult attractions;
    private int status;

    private SearchAllResult() {}

    public SearchAllResult(int status, SearchFacesResult faces, SearchObjectsResult objects, SearchAttractionsResult attractions) {
        this.status = status;
        this.faces = faces;
        this.objects = objects;
        this.attractions = attractions;
    }

    public static SearchAllResult empty(){
        return new SearchAllResult();
    }

    public SearchAttractionsResult getAttractions() {
        return attractions;
    }

    public SearchFacesResult getFaces() {
        return faces;
    }

    public SearchObjectsResult getObjects() {
        return objects;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEmpty(){
        return SearchFilters.isEmpty(faces) && SearchFilters.isEmpty(objects) && SearchFilters.isEmpty(attractions);
    }

    public boolean isTruncated() {
        // The locals are typed as BaseResult so that its isTruncated can be called on each part;
        // null parts count as not truncated.
        BaseResult faces = this.faces;
        BaseResult objects = this.objects;
        BaseResult attractions = this.attractions;
        return (faces != null && faces.isTruncated()) || (objects != null && objects.isTruncated()) || (attractions != null && attractions.isTruncated());
    }
}
