/*
 * Carries one SearchFacesResult in a public final field, fixed at construction time.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;

public class FacesSearchEvent {

    public final SearchFacesResult result;

    public FacesSearchEvent(SearchFacesResult result) {
        this.result = result;
    }
}
