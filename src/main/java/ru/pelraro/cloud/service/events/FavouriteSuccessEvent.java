package ru.pelraro.cloud.service.events;

public class FavouriteSuccessEvent {
    public final int status;

    public FavouriteSuccessEvent(int status) {
        this.status = status;
    }
}
