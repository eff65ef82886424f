/*
 * Label for a recognized face: it passes the face and label rectangles and the layout sizes to
 * RecognizedLabel, then sets its text to the face's name and keeps the Face.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.recognizedlabels;

import android.graphics.Rect;

import ru.pelraro.cloud.models.faces.Face;

public class FaceLabel extends RecognizedLabel {
	public enum ZoneType {LEFT_TOP, LEFT, LEFT_BOTTOM, RIGHT_BOTTOM, RIGHT, RIGHT_TOP}

	public final Face face;
	
	public FaceLabel(Face face, Rect faceRect, Rect labelSize, int totalWidth,
			int totalHeight, int topMargin) {
		super(faceRect, labelSize, totalWidth, totalHeight, topMargin);
        new StringBuilder().append("FaceLabel object constructor started ").append(this.label);
        // Assigned after super(...), so it replaces any label value left by the parent
        // constructor.
        this.label = face.getName();
		this.face = face;
	}
}
