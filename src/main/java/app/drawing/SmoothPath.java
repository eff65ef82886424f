/*
 * Records one stroke's points in two parallel FloatLists and turns them into an android Path.
 * While every point stays within the tolerance of the first one, the stroke is drawn as a
 * one-pixel dot; otherwise it becomes a chain of quadratic curves joined at segment midpoints.
 * addPoint accepts points until close is called. getPath rebuilds the Path on each call and keeps
 * the result only once the stroke is closed, so an open stroke always shows its newest points.
 * transform moves the points through a matrix and drops any cached Path.
 */
package app.drawing;

import android.graphics.Matrix;
import android.graphics.Path;

import com.vk.core.util.ScreenUtils;

import java.util.Arrays;

public class SmoothPath {

    /**
     * Computed once when the class loads, from dpToPx(1).
     */
    private static final int tolerance = ScreenUtils.dpToPx(1);

    /**
     * xs and ys grow together: the value at index i of each is one point.
     */
    private final FloatList xs = new FloatList(110);
    private final FloatList ys = new FloatList(110);
    private boolean linear = true;
    private final Path path = new Path();
    private boolean cacheValid = false;
    private boolean closed = false;

    private static void buildPath(
            Path target,
            FloatList xs,
            FloatList ys,
            boolean animate,
            boolean linear
    ) {
        // rewind empties the target so that each build starts fresh.
        target.rewind();

        // With no points the Path is left empty.
        if (xs.size() == 0) return;

        float x0 = xs.get(0);
        float y0 = ys.get(0);

        // all points lie within the tolerance, so only a dot is drawn
        if (linear) {
            target.moveTo(x0, y0);
            // a one-pixel line so that the dot is visible
            target.lineTo(x0 + 1, y0);
        } else {
            target.moveTo(x0, y0);
            // Each step curves from the current position to the midpoint of the previous and
            // current points, with the previous point as control. For (0,0),(10,0),(10,10) this
            // gives a curve ending at (5,0) and then one ending at (10,5), so the last point is
            // reached only by the animate branch.
            for (int r = 1; r < xs.size(); r++) {
               float nx0 = xs.get(r - 1);
               float ny0 = ys.get(r - 1);
               float nx = xs.get(r);
               float ny = ys.get(r);
                // segments shorter than 2 pixels need no curve
                double dist = Math.sqrt(Math.pow(nx - nx0, 2) + Math.pow(ny - ny0, 2));
                // Steps shorter than 2 pixels get a straight line that ends on the point itself
                // instead of on a midpoint.
                if (dist < 2.0) {
                    target.lineTo(nx, ny);
                } else {
                    target.quadTo(
                            nx0, ny0,
                            (nx0 + nx) / 2, (ny0 + ny) / 2
                    );
                }
                // Only with animate set is the final half segment drawn up to the last point;
                // getPath always passes false.
                if (animate && r == xs.size() - 1) {
                    target.quadTo(
                            (nx0 + nx) / 2, (ny0 + ny) / 2,
                            nx, ny
                    );
                }
            }
        }
    }

    /* * * * *
     *
     * PUBLIC
     *
     */

    public void addPoint(float x, float y) {
        // After close, new points are ignored.
        if (closed) return;
        xs.add(x);
        ys.add(y);
        // the path stays linear while every point lies within the tolerance of the first one
        if (linear && xs.size() > 1) {
            float x0 = xs.get(0);
            float y0 = ys.get(0);
            for (int i = 1; i < xs.size(); i++) {
                float x2 = xs.get(i);
                float y2 = ys.get(i);
                if (Math.abs(x0 - x2) > tolerance
                        || Math.abs(y0 - y2) > tolerance) {
                    linear = false;
                    break;
                }
            }
        }
    }

    public void close() {
        this.closed = true;
    }

    /**
     * copyTo copies only the live values, and path.set copies the Path built so far together with
     * its cache flag.
     */
    public SmoothPath copy() {
        SmoothPath c = new SmoothPath();
        xs.copyTo(c.xs);
        ys.copyTo(c.ys);
        c.linear = linear;
        c.path.set(path);
        c.cacheValid = cacheValid;
        c.closed = closed;
        return c;
    }

    public Path getPath() {
        // The cached Path is returned only after a closed stroke has been built once.
        if (cacheValid) return path;
        buildPath(
                path,
                xs,
                ys,
                false,
                linear
        );
        // An open stroke is never cached because later points must show up in the next build.
        if (closed) {
            cacheValid = true;
        }
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmoothPath that = (SmoothPath) o;

        return linear == that.linear
                && cacheValid == that.cacheValid
                && closed == that.closed
                && Arrays.equals(xs.getValues(), that.xs.getValues())
                && Arrays.equals(ys.getValues(), that.ys.getValues());
    }

    public float getX(int i) {
        return xs.get(i);
    }

    public float getY(int i) {
        return ys.get(i);
    }

    public int size() {
        return xs.size();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps the two consistent.
        int result = Arrays.hashCode(xs.getValues());
        result = 31 * result + Arrays.hashCode(ys.getValues());
        result = 31 * result + (linear ? 1 : 0);
        result = 31 * result + (cacheValid ? 1 : 0);
        result = 31 * result + (closed ? 1 : 0);
        return result;
    }

    public void transform(Matrix t) {
        // Points are packed as x,y pairs, r[2i] = x and r[2i+1] = y, the layout mapPoints expects,
        // so three points use six floats.
        float[] r = new float[xs.size() * 2];
        for (int i = 0; i < r.length; i += 2) {
            r[i] = xs.get(i / 2);
            r[i + 1] = ys.get(i / 2);
        }
        t.mapPoints(r);
        // Both lists are cleared and refilled in order, which keeps their counts equal.
        xs.clear();
        ys.clear();
        for (int i = 0; i < r.length; i += 2) {
            xs.add(r[i]);
            ys.add(r[i + 1]);
        }
        // Forces the next getPath to rebuild from the moved points, including for closed strokes.
        cacheValid = false;
    }
}
