package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.faces.Face;

public class FaceMoveRequestEvent {
    public final Face targetFace;

    public FaceMoveRequestEvent(Face targetFace) {
        this.targetFace = targetFace;
    }
}
