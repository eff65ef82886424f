package ru.pelraro.libverify.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** An app event with its payload (a time, a dialog name...), as posted to the event dispatcher. */
public final class AppEvent {
    @NonNull
    public final AppEventType type;
    @Nullable
    public final Object data;

    private AppEvent(@NonNull AppEventType type, @Nullable Object data) {
        this.type = type;
        this.data = data;
    }

    @NonNull
    public static AppEvent create(@NonNull AppEventType type, @Nullable Object data) {
        return new AppEvent(type, data);
    }

    @NonNull
    @Override
    public String toString() {
        return "AppEvent(" + type + ", " + data + ")";
    }
}
