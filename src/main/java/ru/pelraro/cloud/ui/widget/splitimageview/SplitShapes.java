package ru.pelraro.cloud.ui.widget.splitimageview;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Tile outlines for ImageSplit.
 */
final class SplitShapes {

    private SplitShapes() {
    }

    /**
     * A tile whose sides lean by angle degrees from the vertical ("/"): the top of a slanted side
     * lies slopeWidth to the right of its bottom, so neighbouring tiles keep a gap of equal width.
     */
    static final class Trapezoid {

        private Trapezoid() {
        }

        static int slopeWidth(int height, int angle) {
            return (int) Math.round(height * Math.tan(Math.toRadians(angle)));
        }

        static Path createPath(Rect rect, int angle, boolean slantLeft, boolean slantRight) {
            int slope = slopeWidth(rect.height(), angle);
            Path path = new Path();
            path.moveTo(slantLeft ? rect.left + slope : rect.left, rect.top);
            path.lineTo(rect.right, rect.top);
            path.lineTo(slantRight ? rect.right - slope : rect.right, rect.bottom);
            path.lineTo(rect.left, rect.bottom);
            path.close();
            return path;
        }
    }
}
