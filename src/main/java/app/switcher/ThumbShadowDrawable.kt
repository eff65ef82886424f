package app.switcher

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape
import app.resids.ColorRes
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

/**
 * A [ShapeDrawable] that draws a rounded rect clipped to its bounds, with a translucent
 * overlay and a blurred copy of the shape offset down and right.
 */
class ThumbShadowDrawable(
    private val context: Context,
) : ShapeDrawable() {

    /**
     * Clips and fills the shadow shape; 12 dp rounding for a 54x32 dp intrinsic size.
     */
    private val cornerRadius = dpToPx(12f, context)
    private val path = Path()
    private val shadowPaint = Paint().apply {
        // faint translucent white overlay
        color = 0x14FFFFFF
        style = Paint.Style.FILL
    }
    private val blurFilter = BlurMaskFilter(
        dpToPx(16f, context),
        BlurMaskFilter.Blur.NORMAL
    )

    init {
        intrinsicWidth = dpToPxInt(54, context)
        intrinsicHeight = dpToPxInt(32, context)
        shape = RectShape()
        paint.color = context.getColor(ColorRes.switchFill)
    }

    override fun onDraw(shape: Shape, canvas: Canvas, paint: Paint) {
        // Rebuilt each draw at the origin, matching the coordinates ShapeDrawable passes to
        // onDraw.
        path.reset()
        path.addRoundRect(
            0f, 0f,
            bounds.width().toFloat(),
            bounds.height().toFloat(),
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
        val save = canvas.save()

        try {
            // Make the rounded shape’s clip
            canvas.clipPath(path)

            // Draw the solid shape
            shape.draw(canvas, paint)
            canvas.drawPath(path, shadowPaint)

            // offset canvas for the blurred layer
            canvas.translate(dpToPx(8f, context), dpToPx(8f, context))
            // The mask filter is set only for this one draw and cleared right after, because the
            // paint belongs to ShapeDrawable and is reused.
            paint.maskFilter = blurFilter
            canvas.drawPath(path, paint)
            paint.maskFilter = null

        } finally {
            canvas.restoreToCount(save)
        }
    }
}
