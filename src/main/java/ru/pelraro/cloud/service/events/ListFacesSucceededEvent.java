package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.faces.network.ListFacesResult;

public class ListFacesSucceededEvent {
    public final ListFacesResult result;

    public ListFacesSucceededEvent(ListFacesResult result) {
        this.result = result;
    }
}
