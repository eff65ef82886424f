/*
 * Holds a drawing as two parallel lists, pathList and brushList, where index i of each forms one
 * stroke, together with a background bitmap and the size the drawing was last laid out for.
 * addStroke appends to both lists at once, and the getters return null instead of throwing when
 * the index is past the end. resize scales every path, brush size and the background by one
 * uniform factor taken from the old and new sizes. copy duplicates the strokes and background, and
 * equals and hashCode look only at the two stroke lists.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import brush.AddToUserAlbumEffect;

import java.util.ArrayList;

public class Sketch {
    public static final Sketch EMPTY = new Sketch();
    public static final float[] SCALE_STEPS = new float[]{
            1, 2, 2.5f, 3, 4
    };
    private final Matrix scaleMatrix = new Matrix();
    private final Matrix tempMatrix = new Matrix();
    private final ArrayList<SmoothPath> paths = new ArrayList<>();
    private final ArrayList<AddToUserAlbumEffect> brushes = new ArrayList<>();
    private final ArrayList<SmoothPath> pathList = new ArrayList<>();
    private final ArrayList<AddToUserAlbumEffect> brushList = new ArrayList<>();
    private float width;
    private float height;
    private Bitmap background;

    /**
     * Multiplies the size of each brush in both brush lists by r, so a factor of 0.5 halves every
     * size.
     */
    private void scaleBrushes(float r) {
        for (AddToUserAlbumEffect brush : brushList) {
            brush.setSize(brush.getSize() * r);
        }
        for (AddToUserAlbumEffect brush : brushes) {
            brush.setSize(brush.getSize() * r);
        }
    }

    /**
     * Moves every point of both path lists through the matrix; the background is replaced by a new
     * bitmap with the same matrix applied and filtering off, so a scale of 0.5 turns a 200x100
     * background into 100x50.
     */
    private void transformPaths(Matrix matrix) {
        for (SmoothPath path : pathList) {
            path.transform(matrix);
        }
        for (SmoothPath path : paths) {
            path.transform(matrix);
        }
        if (background != null) {
            background = Bitmap.createBitmap(
                    background, 0, 0,
                    background.getWidth(), background.getHeight(),
                    matrix, false
            );
        }
    }

    /**
     * Path and brush are appended together so that index i in pathList and brushList keeps naming
     * the same stroke.
     */
    public void addStroke(SmoothPath path, AddToUserAlbumEffect brush) {
        pathList.add(path);
        brushList.add(brush);
    }

    /* * * * *
     *
     * PUBLIC
     *
     */

    public Sketch copy() {
        // Each path and brush is copied through its own copy method, and the background is copied
        // into a new ARGB_8888 bitmap that is not mutable.
        Sketch b = new Sketch();
        for (SmoothPath path : pathList) {
            b.pathList.add(path.copy());
        }
        for (AddToUserAlbumEffect brush : brushList) {
            b.brushList.add(brush.copy());
        }
        b.width = width;
        b.height = height;
        if (background != null) {
            b.setBackground(background.copy(Bitmap.Config.ARGB_8888, false));
        }
        return b;
    }

    public AddToUserAlbumEffect getBrush(int index) {
        // Any index at or beyond the end gives null rather than an exception.
        if (brushList.size() > index) {
            return brushList.get(index);
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sketch gif = (Sketch) o;
        // List equality compares elements pairwise with their own equals, in order.
        return pathList.equals(gif.pathList)
                && brushList.equals(gif.brushList);
    }

    public Bitmap getBackground() {
        return background;
    }

    public SmoothPath getLastPath() {
        // Returns null for an empty sketch.
        if (pathList.size() > 0) {
            return pathList.get(pathList.size() - 1);
        }
        return null;
    }

    public SmoothPath getPath(int index) {
        if (pathList.size() > index) {
            return pathList.get(index);
        }
        return null;
    }

    @Override
    public int hashCode() {
        int result = pathList.hashCode();
        result = 31 * result + brushList.hashCode();
        return result;
    }

    /**
     * Scaling is skipped while either the old or the new size is zero, so the first call only
     * records the size. With an old size of 100x200 and a new one of 50x50, scale is min(0.5,
     * 0.25) = 0.25, applied about the origin to both axes, which keeps the aspect ratio.
     */
    public void resize(float width, float height) {
        if (this.width != 0
                && this.height != 0
                && width != 0
                && height != 0) {
            scaleMatrix.reset();
            float scale = Math.min(
                    width / this.width,
                    height / this.height
            );
            scaleMatrix.postScale(scale, scale, 0, 0);
            transformPaths(scaleMatrix);
            scaleBrushes(scale);
        }
        this.width = width;
        this.height = height;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public int size() {
        return pathList.size();
    }
}
