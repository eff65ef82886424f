package ru.pelraro.cloud.service.events;

public class FavouriteDeletedEvent {
    public final android.os.Bundle extras;

    public FavouriteDeletedEvent(android.os.Bundle extras) {
        this.extras = extras;
    }
}
