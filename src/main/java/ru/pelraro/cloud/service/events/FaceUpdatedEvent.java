package ru.pelraro.cloud.service.events;

import java.util.List;
import ru.pelraro.cloud.models.faces.Face;

public class FaceUpdatedEvent {
    public final Face face;
    public final List<Face> faces;

    public FaceUpdatedEvent(Face face, List<Face> faces) {
        this.face = face;
        this.faces = faces;
    }
}
