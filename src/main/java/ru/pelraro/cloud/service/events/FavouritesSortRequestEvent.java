package ru.pelraro.cloud.service.events;

public class FavouritesSortRequestEvent {
    public final int status;

    public FavouritesSortRequestEvent(int status) {
        this.status = status;
    }
}
