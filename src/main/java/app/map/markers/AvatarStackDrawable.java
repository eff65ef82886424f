/*
 * Arranges avatar bitmaps as rounded-corner thumbnail tiles in a two-column grid inside the
 * drawable's bounds, with layouts written for one to four bitmaps. Tiles are rebuilt only on a
 * bounds change, and each keeps its cropped bitmap, rounded path and a shader shifted to the
 * tile's corner. draw then fills each path with the shared white paint, swapping in that tile's
 * shader, so nothing appears until setBounds has been called.
 */
package app.map.markers;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AvatarStackDrawable extends Drawable {

	private class Tile {
		public final Rect bounds;
		public final BitmapShader shader;
		public final Bitmap bitmap;
		public final Path path;
		public Tile(Bitmap bitmap, Rect bounds, Path path, BitmapShader shader) {
			this.bitmap = bitmap;
			this.bounds = bounds;
			this.path = path;
			this.shader = shader;
		}
	}

	private Paint paint;
	private List<Bitmap> bitmaps;
	private List<Tile> tiles = new ArrayList<>();
	private int topOffset;
	private int spacing;
	private int radius;

	/**
	 *
	 * @param spacing in px
	 * @param radius in px
	 * @param topOffset in px
	 */
	public AvatarStackDrawable(List<Bitmap> d, int spacing, int radius, int topOffset) {
		this.bitmaps = d;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		this.spacing = spacing;
		this.radius = radius;
		this.topOffset = topOffset;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateTiles();
	}

	private void updateTiles() {
		tiles.clear();
		// With no bitmaps the tile list stays empty and draw paints nothing.
		if (bitmaps.isEmpty()) return;
		Rect bounds = getBounds();
		tiles = layoutTiles(bitmaps, bounds, radius, spacing);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		for (int i = 0; i < tiles.size(); i++) {
			paint.setShader(tiles.get(i).shader);
			canvas.drawPath(tiles.get(i).path, paint);
		}
	}

	private List<Tile> layoutTiles(List<Bitmap> bitmaps, Rect bounds, int radius, int spacing) {
		List<Tile> tiles = new ArrayList<>();
		int width, height;
		// One bitmap takes the full width and more split it in half; the left column splits
		// vertically only above three bitmaps, the right column above two. E.g. 100x100 bounds,
		// spacing 4, four bitmaps: width 100/2-6=44, height and height2 both 50-4=46.
		width = (int) (bounds.width() / (bitmaps.size() > 1 ? 2f : 1f) - 1.5f * spacing);
		height = (int) (bounds.height() / (bitmaps.size() > 3 ? 2f : 1f) - 1f * spacing);
		int height2 = (int) (bounds.height() / (bitmaps.size() > 2 ? 2f : 1f) - 1f * spacing);

		for (int i = 0; i < bitmaps.size(); i++) {
			Rect tileRect;
			// The left column holds tile 0, plus tile 1 below it when there are four or more;
			// other tiles go right. With three, tiles 1 and 2 stack on the right; with two, tile 1
			// fills it.
			if (i == 0 || (i == 1 && bitmaps.size() > 3)) {
				//left column starts at spacing
				tileRect = makeRect(
						spacing, topOffset + spacing + (i == 0 ? 0 : height + spacing),
						width, height);
			} else {
				//right column ends one spacing before the right edge
				tileRect = makeRect(
						bounds.right - width - spacing, topOffset + spacing + (i == 1 || (i == 2
								&& bitmaps.size() > 3) ? 0 : height2 + spacing),
						width, height2);
			}

			Path path = roundedPath(tileRect, radius);

			Bitmap bitmap = extractThumb(bitmaps.get(i), tileRect.width(), tileRect.height());
			// Without the translate the shader would sample from canvas (0,0) and every tile would
			// show the wrong region; CLAMP repeats edge pixels beyond the thumbnail.
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Matrix matrix = new Matrix();
			matrix.setTranslate(tileRect.left, tileRect.top);
			shader.setLocalMatrix(matrix);
			tiles.add(new Tile(bitmap, tileRect, path, shader));
		}
		return tiles;
	}

	/**
	 * Each corner is a quadratic curve whose control point is the rectangle's corner,
	 * approximating a rounded rect of the given radius.
	 */
	private Path roundedPath(Rect rect, int radius) {
		Path p = new Path();
		p.moveTo(rect.left, rect.top + radius);
		p.quadTo(rect.left, rect.top, rect.left + radius, rect.top);
		p.lineTo(rect.right - radius, rect.top);
		p.quadTo(rect.right, rect.top, rect.right, rect.top + radius);
		p.lineTo(rect.right, rect.bottom - radius);
		p.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom);
		p.lineTo(rect.left + radius, rect.bottom);
		p.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius);
		p.close();
		return p;
	}

	private Rect makeRect(int startX, int startY, int width, int height) {
		return new Rect(startX, startY, startX + width, startY + height);
	}

	/**
	 * ThumbnailUtils scales and center-crops to exactly the tile size, so thumbnail pixels map
	 * one-to-one onto tile pixels.
	 */
	private Bitmap extractThumb(Bitmap source, int width, int height) {
		return ThumbnailUtils.extractThumbnail(source, width, height);
	}
}
