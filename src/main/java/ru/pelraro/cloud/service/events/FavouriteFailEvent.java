package ru.pelraro.cloud.service.events;

public class FavouriteFailEvent {
    public final Exception reason;

    public FavouriteFailEvent(Exception reason) {
        this.reason = reason;
    }
}
