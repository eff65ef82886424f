/*
 * Renders Google Maps marker icons: an accent-colored speech bubble with a tail at the bottom
 * right and a white text label, optionally with an avatar grid above the label. Two fixed layouts
 * are computed once in the constructor from dp and sp sizes. The first is a 53x40 dp bubble with
 * text centered in its body; the second is 62x69 dp with the label in the body's bottom 20 dp.
 * Each create call draws a fresh ARGB_8888 bitmap and wraps it in a BitmapDescriptor.
 */
package app.map.markers;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.ViewUtils2;

public class MarkerIconFactory implements TextIconFactory {

	/**
	 * Pixel rectangles with their origin at the bitmap's top-left; body excludes the tail height
	 * at the bottom.
	 */
	private static class IconLayout {
		// area above the bubble tail
		public Rect body;
		// whole bitmap area
		public Rect bounds;
		// area the label is centered in
		public Rect textArea;
		public int radius;
		public int tail;
	}

	private IconLayout singleLayout;
	private IconLayout stackLayout;
	private int tileGap;
	private int tileRadius;
	private Application context;
	private Paint fillPaint;
	private Paint textPaint;
	/**
	 * Scratch rect reused by every drawLabel call instead of allocating one per label.
	 */
	private Rect textBounds = new Rect();

	public MarkerIconFactory(Application context) {
		this.context = context;
		initLayouts();
	}

	// rounded bubble outline with a tail at the bottom right
	private Path bubblePath(Rect bounds, int radius, int tail) {
		int width = bounds.width();
		int height = bounds.height();
		Path p = new Path();
		p.moveTo(0, radius);
		p.quadTo(0, 0, radius, 0);
		p.lineTo(width - radius, 0);
		p.quadTo(width, 0, width, radius);
		p.lineTo(width, height - radius);
		// Only width and height are used, so the path starts at (0,0). The bottom-right corner
		// curves inward to the tail tip, then the path cuts up-left to the body's bottom edge at
		// tailY. At density 1 with 53x40, radius 4 and tail 12: the tip is at (47,36), then
		// (35,28), then along to (4,28).
		p.quadTo(width, height, width - radius * 1.5f, height - radius);
		final int tailY = height - tail;
		p.lineTo(width - tail * 1.5f, tailY);
		p.lineTo(radius, tailY);
		p.quadTo(0, tailY, 0, tailY - radius);
		p.close();
		return p;
	}

	private void drawLabel(Canvas canvas, String title, Rect b) {
		// getTextBounds measures relative to the baseline origin, so subtracting left and bottom
		// puts the glyph box's center on the area's center. E.g. left 1, width 20, bottom 3,
		// height 13 in an area centered at (26,14): x=26-10-1=15, y=14+6.5-3=17.5.
		textPaint.getTextBounds(title, 0, title.length(), textBounds);
		canvas.drawText(title,             //text
							b.centerX() - textBounds.width() / 2f - textBounds.left,    //x
							b.centerY() + textBounds.height() / 2f - textBounds.bottom, //y
							textPaint);        //paint
	}

	private int getColor2(@ColorRes int colorId) {
		return context.getResources().getColor(colorId);
	}

	private void initLayouts() {
		final int radius = ViewUtils2.dpToPixels(context, 4),
				tail = ViewUtils2.dpToPixels(context, 12);
		tileGap = ViewUtils2.dpToPixels(context, 2);
		tileRadius = ViewUtils2.dpToPixels(context, 2);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(getColor2(R.color.accent_02));
		fillPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(ViewUtils2.spToPx(context, 14));
		textPaint.setStrokeWidth(ViewUtils2.spToPx(context, 4));
		textPaint.setColor(getColor2(android.R.color.white));
		textPaint.setStyle(Paint.Style.FILL);

		final int stackWidth = ViewUtils2.dpToPixels(context, 62),
				stackHeight = ViewUtils2.dpToPixels(context, 69),
				textHeight = ViewUtils2.dpToPixels(context, 20);

		stackLayout = new IconLayout();
		this.stackLayout.radius = radius;
		this.stackLayout.tail = tail;
		this.stackLayout.bounds = new Rect(0, 0, stackWidth, stackHeight);
		this.stackLayout.body = new Rect(0, 0, stackWidth, stackHeight - tail);
		// At density 1 the body is 69-12=57 px tall, so the label strip spans y 37 to 57 across
		// the full width.
		this.stackLayout.textArea = new Rect(0, this.stackLayout.body.height() - textHeight, stackWidth, this
				.stackLayout.body.height());

		final int singleWidth = ViewUtils2.dpToPixels(context, 53),
				singleHeight = ViewUtils2.dpToPixels(context, 40);

		this.singleLayout = new IconLayout();
		this.singleLayout.radius = radius;
		this.singleLayout.tail = tail;
		this.singleLayout.bounds = new Rect(0, 0, singleWidth, singleHeight);
		this.singleLayout.body = new Rect(0, 0, singleWidth, singleHeight - tail);
		// Shares the body rect, so the label is centered in the whole bubble above the tail.
		this.singleLayout.textArea = this.singleLayout.body;
	}

	@Override
	public BitmapDescriptor createTextIcon(String text) {
		Bitmap outerBitmap = Bitmap.createBitmap(singleLayout.bounds.width(), singleLayout.bounds.height(), Bitmap
				.Config.ARGB_8888);
		Canvas c = new Canvas(outerBitmap);
		c.drawPath(bubblePath(singleLayout.bounds, singleLayout.radius, singleLayout.tail), fillPaint);
		drawLabel(c, text, singleLayout.textArea);
		return BitmapDescriptorFactory.fromBitmap(outerBitmap);
	}

	@Override
	public BitmapDescriptor createTextIconWithBitmaps(String text, List<Bitmap> bitmaps) {
		Bitmap outerBitmap = Bitmap.createBitmap(stackLayout.bounds.width(), stackLayout.bounds.height(), Bitmap
				.Config.ARGB_8888);
		Canvas c = new Canvas(outerBitmap);
		c.drawPath(bubblePath(stackLayout.bounds, stackLayout.radius, stackLayout.tail), fillPaint);
		drawLabel(c, text, stackLayout.textArea);

		// Null skips the avatars, and an empty list gives a drawable that draws nothing. The
		// avatar bounds stop at the label strip's top (62x37 px at density 1), and setBounds
		// triggers their layout before draw.
		if (bitmaps != null) {
			Drawable avatarDrawable = new AvatarStackDrawable(bitmaps, tileRadius, tileGap, 0);
			avatarDrawable.setBounds(new Rect(0, 0, stackLayout.body.right, stackLayout.textArea.top));
			avatarDrawable.draw(c);
		}

		return BitmapDescriptorFactory.fromBitmap(outerBitmap);
	}


}
