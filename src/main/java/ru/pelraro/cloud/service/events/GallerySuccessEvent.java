package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.gallery.GalleryData;

public class GallerySuccessEvent {
    public final GalleryData data;
    public final boolean uiReady;

    public GallerySuccessEvent(GalleryData data, boolean uiReady) {
        this.data = data;
        this.uiReady = uiReady;
    }
}
