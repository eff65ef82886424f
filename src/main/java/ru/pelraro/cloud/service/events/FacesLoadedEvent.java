package ru.pelraro.cloud.service.events;

import java.util.List;
import ru.pelraro.cloud.models.faces.Face;

public class FacesLoadedEvent {
    public final List<Face> faces;

    public FacesLoadedEvent(List<Face> faces) {
        this.faces = faces;
    }
}
