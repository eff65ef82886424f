package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import ru.pelraro.cloud.models.faces.Face;

/**
 * The label to put the caption below (above) the face
 * The difference from all previous is that it remembers the zone where it puts the caption
 * The recognized face itself will also be remembered as there is clickable name under it
 * in some cases
 */
public class CaptionLabel extends BaseLabel {
    /**
     * Typed as Object, so onClick checks instanceof before handing it to the listener.
     */
    public final Object face;
    public final LabelZone zone;

    public CaptionLabel(LabelZone zone, Face face) {
        super(zone.rect);
        this.zone = zone;
        this.face = face;
        // An empty or null name decides later whether the face gets a caption or only corner
        // marks.
        this.title = face.getName();
    }
}
