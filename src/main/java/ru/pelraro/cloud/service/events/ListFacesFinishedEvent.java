package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.faces.network.ListFacesResult;

public class ListFacesFinishedEvent {
    public final ListFacesResult result;

    public ListFacesFinishedEvent(ListFacesResult result) {
        this.result = result;
    }
}
