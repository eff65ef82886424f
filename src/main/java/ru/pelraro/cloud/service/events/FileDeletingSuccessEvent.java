package ru.pelraro.cloud.service.events;

public class FileDeletingSuccessEvent {
    public final android.os.Bundle extras;

    public FileDeletingSuccessEvent(android.os.Bundle extras) {
        this.extras = extras;
    }
}
