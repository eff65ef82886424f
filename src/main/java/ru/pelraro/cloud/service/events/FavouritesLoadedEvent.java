package ru.pelraro.cloud.service.events;

import java.util.List;
import ru.pelraro.cloud.models.faces.Face;

public class FavouritesLoadedEvent {
    public final List<Face> faces;

    public FavouritesLoadedEvent(List<Face> faces) {
        this.faces = faces;
    }
}
