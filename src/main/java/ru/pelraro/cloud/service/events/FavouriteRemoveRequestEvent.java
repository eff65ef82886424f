package ru.pelraro.cloud.service.events;

public class FavouriteRemoveRequestEvent {
    public final int status;

    public FavouriteRemoveRequestEvent(int status) {
        this.status = status;
    }
}
