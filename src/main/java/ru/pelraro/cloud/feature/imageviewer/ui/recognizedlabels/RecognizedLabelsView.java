/*
 * Draws an overlay on a displayed image that outlines unnamed recognized faces with corner marks,
 * puts name captions next to named ones, and passes taps on either to a listener. Once a canvas
 * size is known, afterMeasure fits the image into it. rebuildLabels then maps each face rectangle
 * from image pixels to canvas pixels, gives it a FaceLabel with candidate zones, and scores those
 * zones by overlap with faces and with captions already placed. draw paints the stored boxes and
 * captions, and onClick hit-tests the same rectangles. imageRect and scale are shared by every
 * mapping, so no labels exist until a measure has succeeded.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.recognizedlabels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.imageinfo.Image;
import ru.pelraro.cloud.ui.widget.ImageOverlayDelegate;
import ru.pelraro.cloud.utils.ViewUtils2;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Here we have the face labels (captions below or above recognized rectangles of face elements) and
 * the face "boxes" for the unnamed faces (to outline them by corner marks, not rectangle)
 */
public class RecognizedLabelsView extends ImageOverlayDelegate {
    /**
     * Receives the face under a tap; its return value becomes the result of onClick.
     */
    public interface FaceClickListener {
        boolean onFaceClicked(Face face);
    }

    // yellow color of the corner marks
    private static final int COLOR_LINE = 0xFFEAFF00;

    /**
     * Its pixel width and height drive the fit computed in updateImageRect.
     */
    private final Image image;
    /**
     * Kept by reference, so replaceFace writes into the caller's list; each face may carry several
     * rectangles through getCoords.
     */
    private final List<Face> faces;
    // one label with its candidate zones per face rectangle
    private List<FaceLabel> faceLabels = new ArrayList<>();

    // captions for the named faces and corner-marked boxes for the faces without a name
    private List<CaptionLabel> captionLabels = new ArrayList<>();
    private List<FaceBox> faceBoxes = new ArrayList<>();


    /**
     * Null until setClickListener is called; while it is null, onClick ignores every tap.
     */
    private FaceClickListener clickListener;

    /**
     * Set once afterMeasure sees a non-zero image size; until then, draw keeps calling
     * afterMeasure with the canvas size.
     */
    private boolean measured = false;
    // the last measured canvas size
    private int measuredWidth = -1, measuredHeight = -1;
    // it is where we put our image into our canvas
    private Rect imageRect;
    /**
     * Image pixels per canvas pixel: canvas coordinates are image coordinates divided by this
     * value and offset by imageRect.
     */
    private float scale = 1;

    private final int strokeThin;
    private final int strokeThick;
    private final int cornerLengthSmall;
    private final int cornerLengthMedium;
    private final int cornerLengthLarge;
    private final int sizeThresholdSmall;
    private final int cornerLengthXLarge;
    private final int sizeThresholdMedium;
    private final int sizeThresholdLarge;
    private final int sizeThresholdXLarge;

    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Paint thinLinePaint;
    private final Paint thickLinePaint;
    /**
     * Height given to every candidate zone, the pixel value of 36 dp.
     */
    private final int zoneSize;
    private final int textSize;
    private final TextPaint textPaint;
    private final NinePatchDrawable leftTopBackground;
    private final NinePatchDrawable leftBackground;
    private final NinePatchDrawable leftBottomBackground;
    private final NinePatchDrawable rightTopBackground;
    private final NinePatchDrawable rightBackground;
    private final NinePatchDrawable rightBottomBackground;
    private final int minTextWidth;

    /**
     * All sizes are converted from dp or sp to pixels once, here. textPaint and leftBackground
     * must be assigned before minTextWidth, because measureTextWidth reads both.
     */
    public RecognizedLabelsView(Context context, Image image, List<Face> faces) {
        this.image = image;
        this.faces = faces;
        strokeThin = ViewUtils2.dpToPixels(context, 1);
        strokeThick = ViewUtils2.dpToPixels(context, 2);
        cornerLengthSmall = ViewUtils2.dpToPixels(context, 4);
        cornerLengthMedium = ViewUtils2.dpToPixels(context, 6);
        cornerLengthLarge = ViewUtils2.dpToPixels(context, 10);
        sizeThresholdSmall = ViewUtils2.dpToPixels(context, 16);
        cornerLengthXLarge = ViewUtils2.dpToPixels(context, 24);
        sizeThresholdMedium = ViewUtils2.dpToPixels(context, 32);
        sizeThresholdLarge = ViewUtils2.dpToPixels(context, 64);
        sizeThresholdXLarge = ViewUtils2.dpToPixels(context, 108);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.GREEN);
        fillPaint.setStyle(Paint.Style.FILL);

        thinLinePaint = new Paint();
        thinLinePaint.setAntiAlias(true);
        thinLinePaint.setColor(COLOR_LINE);
        thinLinePaint.setStrokeWidth(strokeThin);

        thickLinePaint = new Paint();
        thickLinePaint.setAntiAlias(true);
        thickLinePaint.setColor(COLOR_LINE);
        thickLinePaint.setStrokeWidth(strokeThick);

        zoneSize = ViewUtils2.dpToPixels(context, 36);

        textSize = ViewUtils2.spToPx(context, 14.0f);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setLinearText(true);

        leftTopBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.raspoznay_fon_pod_podpis_levaj_verhnij);
        leftBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.raspoznay_fon_pod_podpis_levaj_centralnaj);
        leftBottomBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.raspoznay_fon_pod_podpis_levaj_nizhnij);
        rightTopBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.raspoznat_fon_pod_podpis_pravaj_verhnij);
        rightBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.raspoznat_fon_pod_podpis_pravaj_centralnaj);
        rightBottomBackground = (NinePatchDrawable)context.getResources().getDrawable(R.drawable.raspoznat_fon_pod_podpis_pravaj_nizhnij);

        minTextWidth = measureTextWidth("WWW...");

        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> describeMinTextWidth());
    }

    /**
     * Fits the whole image inside the canvas, keeping its aspect ratio, and centres it; the larger
     * ratio wins, so the limiting side fills the canvas. Example: a 2000x1000 image on a 1000x1000
     * canvas gives ratios 2.0 and 1.0, so scale is 2.0, the drawn size is 1000x500, and imageRect
     * is (0,250,1000,750). An image smaller than the canvas gets a scale below 1 and is enlarged.
     * Nothing is recomputed when the same size comes again.
     */
    private void updateImageRect(int width, int height) {
        if(measuredWidth != width || measuredHeight != height) {
            measuredWidth = width;
            measuredHeight = height;
            imageRect = new Rect();
            // fit by window
            float imageWidthRatio = (float) image.getWidth() / (float) width;
            float imageHeightRatio = (float) image.getHeight() / (float) height;
            scale = Math.max(imageWidthRatio, imageHeightRatio);
            imageRect.top = (int) (((float) height - (float) image.getHeight()  / scale) / 2f);
            imageRect.bottom = (int) (imageRect.top + (float) image.getHeight() / scale);
            imageRect.left = (int) (((float) width - (float) image.getWidth() / scale) / 2f);
            imageRect.right = (int) (imageRect.left + (float) image.getWidth() / scale);
            CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> describeCanvas(width, height));
        }
    }

    /**
     * Returns the text's bound width plus one extra character's width of slack, plus the left and
     * right padding of the plain left background; that padding is used here for every zone type.
     */
    private int measureTextWidth(String text) {
        Rect textBounds = new Rect();
        String textWithSpace = text + "Щ";
        textPaint.getTextBounds(textWithSpace, 0, textWithSpace.length(), textBounds);

        Rect pad = new Rect();
        leftBackground.getPadding(pad);
        return textBounds.width() + pad.left + pad.right;
    }

    private String describeMinTextWidth() {
        return "Minimal text label width = " + minTextWidth;
    }

    /**
     * Draws two short strokes at each corner of the rectangle instead of a full outline; the
     * corner length and the thickness grow with the rectangle's shorter side.
     */
    private void drawCornerMarks(Canvas canvas, Rect rect) {
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "face yellow rect: " + rect.left + " " + rect.top + " " + rect.right + " " + rect.bottom);
        final int cornerLen = cornerLength(rect.width(), rect.height());
        final int strokeWidth = strokeWidth(rect.width(), rect.height());
        // Each horizontal stroke is shifted by half the stroke width, and each vertical one starts
        // half a width outside the edge. This fills the square where the two strokes of a corner
        // meet, so it shows no notch.
        final Paint linePaint = strokePaintFor(rect.width(), rect.height());
        // draw top-left corner
        canvas.drawLine(rect.left - strokeWidth/2, rect.top, rect.left + cornerLen - strokeWidth/2, rect.top, linePaint);
        // draw bottom-left corner
        canvas.drawLine(rect.left - strokeWidth/2, rect.bottom, rect.left + cornerLen - strokeWidth/2, rect.bottom, linePaint);
        // draw top-right corner
        canvas.drawLine(rect.right + strokeWidth/2, rect.top, rect.right - cornerLen + strokeWidth/2, rect.top, linePaint);
        // draw bottom-right corner
        canvas.drawLine(rect.right + strokeWidth/2, rect.bottom, rect.right - cornerLen + strokeWidth/2, rect.bottom, linePaint);
        // draw top-left corner
        canvas.drawLine(rect.left, rect.top - strokeWidth/2, rect.left, rect.top - strokeWidth/2 + cornerLen, linePaint);
        // draw top-right corner
        canvas.drawLine(rect.right, rect.top - strokeWidth/2, rect.right, rect.top - strokeWidth/2 + cornerLen, linePaint);
        // draw bottom-left corner
        canvas.drawLine(rect.left, rect.bottom + strokeWidth/2, rect.left, rect.bottom + strokeWidth/2 - cornerLen, linePaint);
        // draw bottom-right corner
        canvas.drawLine(rect.right, rect.bottom + strokeWidth/2, rect.right,rect.bottom + strokeWidth/2 - cornerLen, linePaint);
    }

    /**
     * Paints one caption and writes the final geometry back into zone.rect. That rect is also the
     * caption's rect and the hit area that onClick tests. The height becomes padding plus text
     * size, anchored at the zone's bottom. A name that fits shrinks the rect toward the face:
     * left-side zones keep their right edge and right-side zones keep their left edge. Example: a
     * LEFT zone spanning 0..200, with padding 10 and 10 and text 60 wide, gets left = 200 - 60 -
     * 20 = 120. Running this again on later draws leaves the rect unchanged.
     */
    private void drawLabel(Canvas canvas, LabelZone zone, String text) {
        NinePatchDrawable background = backgroundFor(zone);
        Rect padding = new Rect();
        background.getPadding(padding);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int labelHeight = padding.top + padding.bottom + (int)textPaint.getTextSize();
        CharSequence show = text;
        int maxTextWidth = zone.rect.width() - padding.left - padding.right;
        // When the name is too long, the zone keeps its width and the text is cut with an ellipsis
        // to fit inside the padding.
        if(textBounds.width() > maxTextWidth) {
            show = ellipse(text, maxTextWidth);
        } else {
            switch (zone.zoneType) {
                case LEFT_TOP:
                case LEFT:
                case LEFT_BOTTOM:
                    zone.rect.left = zone.rect.right - textBounds.width() - padding.left - padding.right;
                    break;
                case RIGHT_TOP:
                case RIGHT:
                case RIGHT_BOTTOM:
                    zone.rect.right = zone.rect.left + textBounds.width() + padding.left + padding.right;
                    break;
            }
        }

        zone.rect.top = zone.rect.bottom - labelHeight;
        background.setBounds(zone.rect);
        background.draw(canvas);

        // The y argument is the baseline, placed just above the bottom padding.
        canvas.drawText(show, 0, show.length(), zone.rect.left + padding.left, zone.rect.bottom - padding.bottom, textPaint);
    }

    private CharSequence ellipse(String text, int maxTextWidth) {
        return TextUtils.ellipsize(text, textPaint, maxTextWidth, TextUtils.TruncateAt.END);
    }

    /**
     * Compares the shorter side against ascending thresholds, and the first threshold it is under
     * wins. Example: at 1 px per dp, a 50x80 rectangle has a shorter side of 50, which is under 64
     * but not under 32, so it gets cornerLengthLarge, 10 px.
     */
    private int cornerLength(int w, int h) {
        if (Math.min(w, h) < sizeThresholdSmall) {
            return cornerLengthSmall;
        } else if (Math.min(w, h) < sizeThresholdMedium) {
            return cornerLengthMedium;
        } else if (Math.min(w, h) < sizeThresholdLarge) {
            return cornerLengthLarge;
        } else if (Math.min(w, h) < sizeThresholdXLarge) {
            return sizeThresholdSmall;
        } else {
            return cornerLengthXLarge;
        }
    }

    /**
     * Uses the same threshold as strokePaintFor, so the half-width offsets in drawCornerMarks
     * match the width of the paint that draws them.
     */
    private int strokeWidth(int w, int h) {
        if (Math.min(w, h) < sizeThresholdSmall) {
            return strokeThin;
        } else {
            return strokeThick;
        }
    }

    /**
     * Each zone type has its own nine-patch background, and the padding read from it sets the text
     * inset in drawLabel.
     */
    private NinePatchDrawable backgroundFor(LabelZone zone) {
        switch (zone.zoneType) {
            case LEFT_TOP:
                return leftTopBackground;
            case LEFT:
                return leftBackground;
            case LEFT_BOTTOM:
                return leftBottomBackground;
            case RIGHT_TOP:
                return rightTopBackground;
            case RIGHT:
                return rightBackground;
            case RIGHT_BOTTOM:
                return rightBottomBackground;
            default:
                return null;
        }
    }

    private Paint strokePaintFor(int w, int h) {
        if (Math.min(w, h) < sizeThresholdSmall) {
            return thinLinePaint;
        } else {
            return thickLinePaint;
        }
    }

    private String describeCanvas(int width, int height) {
        return  " Canvas w = " + width + " h = " + height + " image w = " + image.getWidth() + " h= " + image.getHeight();
    }

    /**
     * we create all arrays here: faceLabels and later the separate array with facesBoxes and captionLabels
     * One array with the labels the rest of them with corner marks only (they are used for the faces without a name)
     */
    private void rebuildLabels() {
        // Does nothing before the first fit, because the mapping needs imageRect and scale. The
        // three lists are cleared and refilled with new FaceLabel objects, so overlap totals from
        // an earlier build never carry over.
        if (imageRect != null) {
            faceLabels.clear();
            captionLabels.clear();
            faceBoxes.clear();
            for (Face face : faces) {
                // Each entry holds four ints, left, top, right and bottom, in image pixels, and
                // every entry becomes its own FaceLabel.
                int[][] coords = face.getCoords();
                CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "face ready to show!");
                for (int[] coord : coords) {
                    Rect rect = new Rect();
                    // Image pixels become canvas pixels by dividing by scale and adding the image
                    // offset. Example: with scale 2 and imageRect at (0,250), coord
                    // (200,100,400,300) gives rect (100,300,200,400).
                    rect.left = (int)((float)imageRect.left + ((float)coord[0]) / scale);
                    rect.top = (int)((float)imageRect.top + ((float)coord[1]) / scale);
                    rect.right = (int)((float)imageRect.left + ((float)coord[2]) / scale);
                    rect.bottom = (int)((float)imageRect.top + ((float)coord[3]) / scale);

                    CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "face init rect: " + rect.left + " " + rect.top + " " + rect.right + " " + rect.bottom);

                    int faceNameWidth = measureTextWidth(face.getName());
                    int maxAllowedTextWidth = faceNameWidth <= minTextWidth ? faceNameWidth : minTextWidth;
                    FaceLabel faceLabel = new FaceLabel(face,
                            // allowed canvas part where our labels can be placed
                            // it's the real image part of our screen without extra space
                            imageRect,
                            // face rectangle
                            rect,
                            //max text width
                            faceNameWidth,
                            //min text width
                            maxAllowedTextWidth,
                            //label height
                            zoneSize);
                    faceLabels.add(faceLabel);
                }
            }

            // determine how much they intersect and accumulate this number, so later the pickBestZone
            // will choose the least overlapped zone
            for(FaceLabel faceLabel1 : faceLabels) {
                // Every pair is counted, including a label with itself, so each zone's score is
                // the area it covers over all face rectangles, its own face included.
                for (FaceLabel faceLabel2 : faceLabels) {
                    faceLabel1.countOverlaps(faceLabel2);
                }
            }

            // Places captions greedily in list order: each label takes its least-overlapped zone,
            // and that caption's area is then added to every label's zones. Labels later in the
            // list therefore steer away from captions already placed.
            for (FaceLabel faceLabel1 : faceLabels) {
                LabelZone bestZone = faceLabel1.pickBestZone(minTextWidth, zoneSize);

                if (bestZone == null) {
                    // Skips a face without a zone; the remaining faces still get captions or
                    // boxes.
                    continue;
                }

                // The caption is built and counted even for an unnamed face, so its zone still
                // pushes later captions away although only a box is drawn for that face.
                CaptionLabel captionLabel = new CaptionLabel(bestZone, faceLabel1.face);
                for (FaceLabel faceLabel2 : faceLabels) {
                    faceLabel2.countOverlaps(captionLabel);
                }

                // face name was given?
                if (faceLabel1.title != null && faceLabel1.title.length() > 0) {
                    captionLabels.add(captionLabel);
                } else
                {
                    // An unnamed face is outlined at its face rectangle; its chosen zone served
                    // only for spacing.
                    FaceBox faceBox = new FaceBox(faceLabel1.rect, faceLabel1.face);
                    faceBoxes.add(faceBox);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click handling off.
     */
    public void setClickListener(FaceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Binary search needs faces sorted in the order Face compares by. A miss gives a negative
     * position and changes nothing. A hit overwrites that entry and rebuilds the labels, which
     * does nothing before the first measure.
     */
    public void replaceFace(Face face) {
        int pos = Collections.binarySearch(faces, face);
        if (pos >= 0 && pos <= faces.size()) {
            faces.set(pos, face);
            rebuildLabels();
        }
    }

    @Override
    public void afterMeasure(int l, int t, int w, int h) {
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "afterMeasure width = "+ w + " height= " + h);
        // l and t are not used, since the fit needs only width and height. A zero image dimension
        // would make scale zero, so in that case measured stays false and draw retries on its next
        // call. Labels are rebuilt on every successful call, even when the size is unchanged.
        if(image.getWidth() != 0 && image.getHeight() != 0) {
            measured = true;
            updateImageRect(w,h);
            rebuildLabels();
        }
    }

    @Override
    public boolean onClick(float x, float y) {
        // Face boxes are tested before captions, and the first rectangle containing the point
        // wins; the coordinates are truncated to int. Returns false when no listener is set or
        // when nothing is hit.
        if (clickListener != null) {
            // take any click on the marked out areas
            for (FaceBox fbox: faceBoxes) {
                if (fbox.rect.contains((int)x, (int)y)) {
                    CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "FaceLabel is clicked!!!!");
                    return clickListener.onFaceClicked(fbox.face);
                }
            }
            // then the captions of the named faces
            for (CaptionLabel label: captionLabels) {
                // zone.rect is the rect that drawLabel shrank, so after a draw the hit area
                // matches the visible background.
                if (label.zone.rect.contains((int)x, (int)y)) {
                    CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "FaceLabel is clicked!!!!");
                    if (label.face instanceof Face) {
                        return clickListener.onFaceClicked((Face) label.face);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> "recognitionDelegate: draw!!!!");
        // Measures lazily from the canvas size while no afterMeasure call has succeeded yet.
        if (!measured) {
            afterMeasure(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        // corner marks for the faces without a name
        for (FaceBox label: faceBoxes) {
            drawCornerMarks(canvas, label.rect);
        }
        // draw captions for the named faces
        for (CaptionLabel label: captionLabels) {
            // A failure in one caption is logged and skipped, so the remaining captions still
            // draw.
            try {
                drawLabel(canvas, label.zone, label.title);
            } catch (Exception ex) { CloudLoggerForJ.cLogT(this.getClass().getName(),  () -> ex.toString());}
        }
    }
}
