package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import android.graphics.Rect;

import ru.pelraro.cloud.models.faces.Face;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * A label for one face rectangle; the face rectangle becomes the base rect, and candidate zones
 * around it are built by ZoneLabel.
 */
public class FaceLabel extends ZoneLabel {
    public enum ZoneType {LEFT_TOP, LEFT, LEFT_BOTTOM, RIGHT_BOTTOM, RIGHT, RIGHT_TOP}
    public final Face face;

    /**
     *
     * @param allowedRect - The part of canvas within which we allow our labels to be
     * @param faceRect - the rectangle of the face itself on the canvas
     * @param maxTextWidth - the maximal width of our label; if the text is more, we put ellipsis
     * @param minTextWidth - the minimal width of our label; minTextWidth <= maxTextWidth
     * @param textHeight - the height of our label
     */
    public FaceLabel(Face face, Rect allowedRect, Rect faceRect, int maxTextWidth, int minTextWidth, int textHeight) {
        super(allowedRect, faceRect, maxTextWidth, minTextWidth, textHeight);
        // The message is built lazily; title is still null here because the super constructor and
        // this log run before it is assigned.
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> constructorLogMessage());
        // The title is set only after zone generation, so generateZones logs a null title.
        this.title = face.getName();
        this.face = face;
    }

    private String constructorLogMessage() {
        return "FaceLabel object constructor started " + title;
    }
}
