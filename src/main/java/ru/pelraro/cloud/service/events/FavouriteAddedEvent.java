package ru.pelraro.cloud.service.events;

import java.util.List;
import ru.pelraro.cloud.models.faces.Face;

public class FavouriteAddedEvent {
    public final List<Face> faces;

    public FavouriteAddedEvent(List<Face> faces) {
        this.faces = faces;
    }
}
