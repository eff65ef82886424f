package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import android.graphics.Rect;

/**
 * A possible rectangle area of our image where we can put our label
 * Essentially the goal is to narrow down the movable label area
 * outside of the recognized face rectangle
 */
public class LabelZone {
    final public FaceLabel.ZoneType zoneType;
    public Rect rect = new Rect();
    /**
     * Sum of intersection areas in square pixels; it only grows, nothing here resets it.
     */
    public int overlap;

    public LabelZone(FaceLabel.ZoneType zoneType) {
        this.zoneType = zoneType;
    }

    /**
     * Add the overlap area with other label to the total overlap area
     */
    public void addOverlap(BaseLabel baseLabel) {
        if(Rect.intersects(baseLabel.rect, rect)) {
            // Intersects a copy so the zone's own rect is left intact. Example: 10x10 overlapping
            // by 4x5 adds 20.
            Rect intersectionRect = new Rect(rect);
            intersectionRect.intersect(baseLabel.rect);
            overlap += intersectionRect.width() * intersectionRect.height();
        }
    }

    /**
     * Creates a zone of the given type with a copy of the given rectangle
     */
    public LabelZone(FaceLabel.ZoneType zoneType, Rect rect) {
        this.zoneType = zoneType;
        this.rect = new Rect(rect);
    }

    /**
     * Copy constructor for shifted candidates; the rect is copied but overlap starts at zero.
     */
    public LabelZone(LabelZone labelZone) {
        this(labelZone.zoneType, labelZone.rect);
    }
}
