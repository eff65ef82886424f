package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import android.graphics.Rect;

import ru.pelraro.cloud.models.faces.Face;

/**
 * A very primitive label with the rectangle only, to outline the face by the box
 * It has the rectangle just because the BaseLabel itself is the rectangle; there is no text here
 */
public class FaceBox extends BaseLabel {
    public final Face face;

    public FaceBox(Rect rect, Face face) {
        super(rect);
        this.face = face;
    }
}
