/*
 * Draws strokes into layered bitmaps. A BitmapBuffer holds finished strokes and any background,
 * and brushes that usesStamps get a second ARGB_8888 layer of the same size for the stroke in
 * progress. startStroke creates a StrokePainter for one path, commitStroke stamps the segments
 * added since its last call, and finishStroke merges the stroke into the buffer and resets. drawTo
 * composites the buffer and the live stroke onto a target canvas, and drawStrokes replays a whole
 * Sketch through the same steps. A single static Paint is shared, and its alpha is set before each
 * bitmap draw.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import brush.AddToUserAlbumEffect;

import com.vk.core.util.BitmapUtils;
import com.vk.log.Logger2;

public class SmoothStrokeRenderer {

    /**
     * Static and shared by every renderer, so each use sets its own alpha first, since the
     * previous draw may have left a brush alpha on it.
     */
    private static final Paint paint = new Paint();

    /**
     * Fixed-size target whose bitmap and canvas are created lazily and re-created when missing,
     * recycled or of the wrong size.
     */
    public static class BitmapBuffer {
        public final int width;
        public final int height;
        private volatile Bitmap bitmap;
        private Canvas canvas;

        public BitmapBuffer(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Wraps an existing bitmap and takes the size from it, so no allocation happens on first
         * use.
         */
        public BitmapBuffer(Bitmap bitmap) {
            this(bitmap.getWidth(), bitmap.getHeight());
            this.bitmap = bitmap;
            this.canvas = new Canvas(bitmap);
        }

        /**
         * True only when the bitmap exists and is not recycled, the canvas exists, and both are
         * exactly w by h.
         */
        static boolean isCompatible(Bitmap bitmap, Canvas canvas, int w, int h) {
            return hasSize(bitmap, canvas, w, h);
        }

        private static boolean hasSize(Bitmap bmp, Canvas c, int width, int height) {
            return isUsable(bmp, c)
                    && bmp.getWidth() == width
                    && bmp.getHeight() == height
                    && c.getWidth() == width
                    && c.getHeight() == height;
        }

        private static boolean isUsable(Bitmap bmp, Canvas c) {
            return bmp != null
                    && !bmp.isRecycled()
                    && c != null;
        }

        /**
         * The canvas is replaced only when a new bitmap was actually obtained.
         */
        private void allocate() {
            if (!hasSize(bitmap, canvas, width, height)) {
                bitmap = BitmapUtils.createBitmap(width, height);
                if (bitmap != null) {
                    canvas = new Canvas(bitmap);
                }
            }
        }

        /**
         * Does nothing before the bitmap has been allocated.
         */
        public void clear() {
            if (bitmap != null) {
                bitmap.eraseColor(Color.TRANSPARENT);
            }
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Allocates on demand, while getBitmap does not, so getBitmap returns null until getCanvas
         * or the bitmap constructor has provided one.
         */
        public Canvas getCanvas() {
            allocate();
            return canvas;
        }
    }

    /**
     * Layer for the stroke in progress with stamp brushes, sized to the buffer by ensureBitmap.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private StrokePainter painter;
    private final BitmapBuffer buffer;

    private void ensureBitmap(int width, int height) {
        if (!BitmapBuffer.isCompatible(bitmap, canvas, width, height)) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    public SmoothStrokeRenderer(int width, int height) {
        this.buffer = new BitmapBuffer(width, height);
    }

    public SmoothStrokeRenderer(Bitmap bitmap) {
        this.buffer = new BitmapBuffer(bitmap);
    }

    public void clearBuffer() {
        buffer.clear();
    }

    /**
     * Drops the painter and erases the stroke layer but keeps it, so the next stroke reuses the
     * allocation.
     */
    public void reset() {
        painter = null;
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    /**
     * The buffer is not cleared here, so strokes are drawn over whatever it already holds, and
     * clearBuffer has to come first for a fresh replay.
     */
    public void drawStrokes(Sketch source) {
        reset();
        Bitmap bg = source.getBackground();
        if (bg != null) {
            paint.setAlpha(255);
            // The background goes in at full opacity at the origin, below every stroke.
            buffer.getCanvas().drawBitmap(bg, 0, 0, paint);
        }
        for (int i = 0; i < source.size(); i++) {
            AddToUserAlbumEffect brush = source.getBrush(i);
            SmoothPath path = source.getPath(i);
            // Stamp brushes go through the same start, draw and finish steps as live drawing,
            // while other brushes draw the whole Path straight into the buffer.
            if (brush.usesStamps()) {
                startStroke(brush, path);
                ensureBitmap(buffer.width, buffer.height);
                painter.drawSegments(canvas, false);
                finishStroke();
            } else {
                brush.drawPath(buffer.getCanvas(), path.getPath());
            }
        }
    }

    /**
     * Order matters: a brush that drawsIntoLayer first gets its path drawn into the buffer, then
     * the buffer is composited at full alpha, and then the live stroke goes on top. That is the
     * stamp layer at the brush alpha, or for other brushes the path drawn directly onto
     * superCanvas.
     */
    public void drawTo(Canvas superCanvas) {
        if (painter != null && painter.getBrush().drawsIntoLayer()) {
            painter.drawAll(buffer.getCanvas());
        }
        paint.setAlpha(255);
        Bitmap b = buffer.getBitmap();
        if (b != null) {
            superCanvas.drawBitmap(b, 0, 0, paint);
        }
        if (painter != null
                && painter.getBrush().usesStamps()
                && bitmap != null) {
            paint.setAlpha(painter.getBrush().getAlpha());
            superCanvas.drawBitmap(bitmap, 0, 0, paint);
        } else if (painter != null && !painter.getBrush().drawsIntoLayer()) {
            painter.drawAll(superCanvas);
        }
    }

    /**
     * Only stamp brushes draw here. The layer is created on first use, and only segments not yet
     * drawn are stamped.
     */
    public void commitStroke() {
        if (painter != null
                && painter.getBrush().usesStamps()) {
            ensureBitmap(buffer.width, buffer.height);
            painter.drawSegments(canvas, false);
        }
    }

    /**
     * Without a painter there is nothing to finish.
     */
    public void finishStroke() {
        if (painter == null) return;
        // Stamp strokes get a final pass with finished set, which turns short strokes into a dot,
        // and then the whole layer is drawn into the buffer at the brush alpha. Other strokes draw
        // their full path into the buffer.
        if (bitmap != null
                && painter.getBrush().usesStamps()) {
            painter.drawSegments(canvas, true);
            paint.setAlpha(painter.getBrush().getAlpha());
            buffer.getCanvas().drawBitmap(bitmap, 0, 0, paint);
        } else {
            painter.drawAll(buffer.getCanvas());
        }
        reset();
    }

    /**
     * The reset discards any stroke still in progress without merging it into the buffer, then
     * draws the points the path already has.
     */
    public void startStroke(AddToUserAlbumEffect brush, SmoothPath path) {
        reset();
        painter = new StrokePainter(brush, path);
        commitStroke();
    }

    /**
     * lastX and lastY start at the origin and distance carries over between drawSegments calls, so
     * stamp spacing runs on across commits.
     */
    private static class StrokePainter {
        private final SmoothPath path;
        private final AddToUserAlbumEffect brush;
        private float lastX = 0f;
        private float lastY = 0f;
        private float distance;
        private int drawnCount;

        public StrokePainter(AddToUserAlbumEffect brush, SmoothPath path) {
            this.brush = brush;
            this.path = path;
        }

        private float computeDistance(float x0, float y0, float x2, float y2) {
            return (float) Math.sqrt(
                    (x0 - x2) * (x0 - x2) +
                            (y0 - y2) * (y0 - y2)
            );
        }

        public void drawAll(Canvas benc) {
            brush.drawPath(benc, path.getPath());
        }

        public void drawSegments(Canvas benc, boolean finished) {
            if (finished
                    && path.size() > 0
                    && path.size() < 5) {
                Logger2.log("tmp", "drawingPath.size(): " + path.size() + ", finish: " + finished);
                brush.drawPoint(benc, path.getX(0), path.getY(0));
                return;
            }
            // Each curve needs three points, so drawing resumes two before the old count. After an
            // earlier call with 10 points, a path of 14 gives i from 8 to 11, covering the triples
            // (8,9,10) through (11,12,13), and the triple (7,8,9) is not drawn again.
            int k = Math.max(0, drawnCount - 2);
            int m = path.size() - 2;

            // one quadratic curve per point triple, continuing after the points already drawn
            for (int i = k; i < m; i++) {
                float x0 = path.getX(i);
                float y0 = path.getY(i);
                float x1 = path.getX(i + 1);
                float y1 = path.getY(i + 1); //  control point
                float x2 = path.getX(i + 2);
                float y2 = path.getY(i + 2);
                // these are middle points between x0, x1 and x1, x2
                float _x0 = (x0 + x1) / 2f;
                float _y0 = (y0 + y1) / 2f;
                float _x2 = (x2 + x1) / 2f;
                float _y2 = (y2 + y1) / 2f;
                // approximate length of the curve
                float dist = computeDistance(_x0, _y0, x1, y1)
                        + computeDistance(x1, y1, _x2, _y2);
                // The sample count is 0.3 per pixel of approximate length: a length of 20 gives 6
                // samples at t = 0, 1/6 up to 5/6, and t = 1 is left for the next curve. Lengths
                // under about 1.67 give no samples.
                int r = Math.round(dist * 0.3f);
                for (int j = 0; j < r; j++) {
                    float t = (float) j / r;
                    float t2 = t * t;
                    // Expanded form of the quadratic Bezier (1-t)^2 P0 + 2t(1-t) P1 + t^2 P2.
                    float x = (_x0 - 2 * x1 + _x2) * t2 + (2 * x1 - 2 * _x0) * t + _x0;
                    float y = (_y0 - 2 * y1 + _y2) * t2 + (2 * y1 - 2 * _y0) * t + _y0;
                    // distance between current interpolate point and previous one
                    float cDist = computeDistance(lastX, lastY, x, y);
                    distance += cDist;
                    // A stamp falls when the accumulated distance passes the spacing, and the
                    // remainder is dropped. With spacing 5 and steps of 2 the total goes 2, 4, 6,
                    // so the third sample is stamped.
                    if (distance > brush.getSpacing()) {
                        // stamp the brush at this point
                        brush.drawPoint(benc, x, y);
                        distance = 0;
                    }
                    lastX = x;
                    lastY = y;
                }
            }
            // Records how many points have been consumed, which sets where the next call resumes.
            drawnCount = path.size();
        }

        public AddToUserAlbumEffect getBrush() {
            return brush;
        }
    }
}
