package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.faces.Face;

public class FaceRenamedEvent {
    public final String faceId;
    public final Face response;

    public FaceRenamedEvent(String faceId, Face response) {
        this.faceId = faceId;
        this.response = response;
    }
}
