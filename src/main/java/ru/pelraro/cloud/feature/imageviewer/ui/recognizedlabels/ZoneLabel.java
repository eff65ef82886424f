package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * An extended BaseLabel that manages possible "zones" where label can be placed
 * (e.g. near edge of the recognized face)
 * The extension essentially is the method pickBestZone that returns the best zone to place
 * the label near a recognized face
 */
abstract public class ZoneLabel extends BaseLabel {
    /**
     * The possible zones where our label can be placed
     */
    private List<LabelZone> zones =
                new ArrayList<>();

    /**
     * @param allowedRect - The part of canvas within which we allow our labels to be
     * @param faceRect - the rectangle of the face itself on the canvas
     * @param maxTextWidth - the maximal width of our label; if the text is more, we put ellipsis
     * @param minTextWidth - the minimal width of our label; minTextWidth <= maxTextWidth
     * @param textHeight - the height of our label
     */
    public ZoneLabel(Rect allowedRect, Rect faceRect, int maxTextWidth, int minTextWidth, int textHeight) {
        // The face rectangle is the label's own rect, so countOverlaps against another FaceLabel
        // measures overlap with that face.
        super(faceRect);
        generateZones(allowedRect, faceRect, maxTextWidth, minTextWidth, textHeight);
    }

    /**
     * Drops a zone that cannot hold a label of the minimal width and full height, logging its size
     * instead.
     */
    private void addZoneIfLarge(int minTextWidth, int minTextHeight, LabelZone zone, String log) {
        if(zone.rect.height() < minTextHeight || zone.rect.width() < minTextWidth) {
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> log + "H: " + zone.rect.height() + " must be " + minTextHeight + " w: " +  zone.rect.width() + " must be " +  minTextWidth);
            return;
        }
        zones.add(zone);
    }

    /**
     * Builds up to nine candidates in a fixed order: left top, its raised copy, left, left bottom,
     * its lowered copy, right bottom, its lowered copy, right, right top, its raised copy. Order
     * matters because the sort in pickBestZone is stable, so on equal overlap and width the
     * earlier zone wins.
     */
    private void generateZones(Rect allowedRect, Rect faceRect, int maxTextWidth, int minTextWidth, int textHeight) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "================= generateZones =================");
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> describeGeneration());

        // Half a label height; for textHeight 36 the shifted copies move by 18 pixels.
        int verticalOffset = textHeight / 2;
        LabelZone zone;

        //LeftTop
        zone = new LabelZone(FaceLabel.ZoneType.LEFT_TOP);
        zone.rect.left = allowedRect.left;
        zone.rect.top = allowedRect.top;
        // Top zones span from the allowed edge to the face's horizontal middle, so left and right
        // top zones share that middle line.
        zone.rect.right = faceRect.left + faceRect.width() / 2;
        zone.rect.bottom = faceRect.top;
        // When there is room, the zone is squeezed to one label height right above the face;
        // otherwise it keeps the smaller height and is rejected below.
        if(zone.rect.height() >= textHeight) {
            zone.rect.top = zone.rect.bottom - textHeight;
        }
        // Keeps the side next to the face and trims the far side, so the label hugs the face.
        if(zone.rect.width() > maxTextWidth) {
            zone.rect.left = zone.rect.right - maxTextWidth;
        }
        logZone(zone);
        addZoneIfLarge(minTextWidth, textHeight, zone, " generateZones leftTop is small ");

        //one more candidate, moved up by half of the label height
        if(zone.rect.top - verticalOffset >= allowedRect.top) {
            LabelZone zone0 = new LabelZone(zone);
            zone0.rect.top -= verticalOffset;
            zone0.rect.bottom -= verticalOffset;
            logZone(zone0);
            addZoneIfLarge(minTextWidth, textHeight, zone0, " generateZones leftTop1 is small ");
        }

        //Left
        zone = new LabelZone(FaceLabel.ZoneType.LEFT);
        zone.rect.left = allowedRect.left;
        zone.rect.top = faceRect.top;
        zone.rect.right = faceRect.left;
        zone.rect.bottom = faceRect.bottom;
        // Side zones keep the full face height; only the width is capped.
        if(zone.rect.width() > maxTextWidth) {
            zone.rect.left = zone.rect.right - maxTextWidth;
        }
        logZone(zone);
        addZoneIfLarge(minTextWidth, textHeight, zone, " generateZones left is small ");

        //LeftBottom
        zone = new LabelZone(FaceLabel.ZoneType.LEFT_BOTTOM);
        zone.rect.left = allowedRect.left;
        zone.rect.top = faceRect.bottom;
        zone.rect.right = faceRect.left + faceRect.width() / 2;
        zone.rect.bottom = allowedRect.bottom;
        if(zone.rect.height() >= textHeight) {
            zone.rect.bottom = zone.rect.top + textHeight;
        }
        if(zone.rect.width() > maxTextWidth) {
            zone.rect.left = zone.rect.right - maxTextWidth;
        }

        logZone(zone);
        addZoneIfLarge(minTextWidth, textHeight, zone, " generateZones leftBottom is small ");

        //one more candidate, moved down by half of the label height
        if(zone.rect.bottom + verticalOffset <= allowedRect.bottom) {
            LabelZone zone0 = new LabelZone(zone);
            zone0.rect.top += verticalOffset;
            zone0.rect.bottom += verticalOffset;
            logZone(zone0);
            addZoneIfLarge(minTextWidth, textHeight, zone0, " generateZones lleftBottom1 is small ");
        }

        //RightBottom
        zone = new LabelZone(FaceLabel.ZoneType.RIGHT_BOTTOM);
        zone.rect.left = faceRect.left + faceRect.width() / 2;
        zone.rect.top = faceRect.bottom;
        zone.rect.right = allowedRect.right;
        zone.rect.bottom = allowedRect.bottom;
        if(zone.rect.height() >= textHeight) {
            zone.rect.bottom = zone.rect.top + textHeight;
        }
        if(zone.rect.width() > maxTextWidth) {
            zone.rect.right = zone.rect.left + maxTextWidth;
        }
        logZone(zone);
        addZoneIfLarge(minTextWidth, textHeight, zone, " generateZones rightBottom is small ");

        //one more candidate, moved down by half of the label height
        if(zone.rect.bottom + verticalOffset <= allowedRect.bottom) {
            LabelZone zone0 = new LabelZone(zone);
            zone0.rect.top += verticalOffset;
            zone0.rect.bottom += verticalOffset;
            logZone(zone0);
            addZoneIfLarge(minTextWidth, textHeight, zone0, " generateZones rightBottom1 is small ");
        }

        //Right
        zone = new LabelZone(FaceLabel.ZoneType.RIGHT);
        zone.rect.left = faceRect.right;
        zone.rect.top = faceRect.top;
        zone.rect.right = allowedRect.right;
        zone.rect.bottom = faceRect.bottom;
        if(zone.rect.width() > maxTextWidth) {
            zone.rect.right = zone.rect.left + maxTextWidth;
        }
        logZone(zone);
        addZoneIfLarge(minTextWidth, textHeight, zone, " generateZones right is small ");

        //RightTop
        zone = new LabelZone(FaceLabel.ZoneType.RIGHT_TOP);
        zone.rect.left = faceRect.left + faceRect.width() / 2;
        zone.rect.top = allowedRect.top;
        zone.rect.right = allowedRect.right;
        zone.rect.bottom = faceRect.top;
        if(zone.rect.width() > maxTextWidth) {
            zone.rect.right = zone.rect.left + maxTextWidth;
        }
        if(zone.rect.height() >= textHeight) {
            zone.rect.top = zone.rect.bottom - textHeight;
        }
        logZone(zone);
        addZoneIfLarge(minTextWidth, textHeight, zone, " generateZones rightTop height is small ");

        //one more candidate, moved up by half of the label height
        if(zone.rect.top - verticalOffset >= allowedRect.top) {
            LabelZone zone0 = new LabelZone(zone);
            zone0.rect.top -= verticalOffset;
            zone0.rect.bottom -= verticalOffset;
            logZone(zone0);
            addZoneIfLarge(minTextWidth, textHeight, zone0, " generateZones rightTop1 is small ");
        }

        // Fallback inside the face: the bottom strip of its left half. It is still size-checked,
        // so zones may stay empty and pickBestZone then returns null.
        if(zones.isEmpty()) {
            //if all zones are so small that we can't place our label, then just try to put it
            //at the bottom of face rectangle on its left side
            LabelZone zone0 = new LabelZone(FaceLabel.ZoneType.LEFT_BOTTOM);
            zone0.rect.top = faceRect.bottom - textHeight;
            zone0.rect.bottom = faceRect.bottom;
            zone0.rect.left = faceRect.left;
            zone0.rect.right = faceRect.left + faceRect.width() / 2;
            addZoneIfLarge(minTextWidth, textHeight, zone0, "Zones empty!");
        }
    }

    private String describeGeneration() {
        return " generateZones " + title;
    }

    private String describeTitle() {
        return " title: " + title;
    }

    private void logZone(LabelZone zone) {
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> " Zone size " + zone.zoneType.name() + " " + zone.rect.left + "," + zone.rect.top + "," + zone.rect.right + "," + zone.rect.bottom);
    }

    /**
     * Determine how much they intersect and accumulate this number, so later the pickBestZone
     * will choose the least overlapped zone
     */
    public void countOverlaps(BaseLabel otherLabel) {
        for(LabelZone zone : zones) {
            zone.addOverlap(otherLabel);
        }
    }

    /**
     * @return the least overlapped zone in order to set our text least overlapping with other glyphs,
     * or null if there are no zones
     */
    public LabelZone pickBestZone(int minTextWidth, int zoneSize) {
        List<LabelZone> copy = new ArrayList<>(zones);
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "=====================  Begin sort  =====================");
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> describeTitle());

        Collections.sort(copy, new Comparator<LabelZone>() {
            @Override
            public int compare(LabelZone lhs, LabelZone rhs) {
                // Least total overlap first; on a tie the wider zone comes first, which is why rhs
                // and lhs are swapped.
                int overlapCompare = Integer.compare(lhs.overlap, rhs.overlap);
                if(overlapCompare == 0) {
                    overlapCompare = Integer.compare(rhs.rect.width(), lhs.rect.width());
                }
                return overlapCompare;
            }
        });
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "---------------------------  End sort  ----------------------------");
        if (!copy.isEmpty()) {
            // The returned zone is the stored instance, not a copy, so later changes to its rect
            // affect this label's zones too.
            return copy.get(0);
        } else {
            return null;
        }
    }
}
