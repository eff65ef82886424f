/*
 * Carries one SearchObjectsResult in a public final field, set once when constructed.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.search.presentation.SearchObjectsResult;

public class ObjectsSearchEvent {

    public final SearchObjectsResult result;

    public ObjectsSearchEvent(SearchObjectsResult result) {
        this.result = result;
    }
}
