package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.search.presentation.SearchFacesResult;

public class SearchFacesSucceededEvent {
    public final SearchFacesResult result;

    public SearchFacesSucceededEvent(SearchFacesResult result) {
        this.result = result;
    }
}
