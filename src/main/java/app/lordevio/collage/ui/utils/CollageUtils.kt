package app.lordevio.collage.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.lordevio.collage.entity.CollageBackground
import app.lordevio.collage.entity.CollageProcessingData
import app.lordevio.collage.image.ImageLoader
import java.io.File
import java.io.FileOutputStream

/** Renders a collage into a JPEG file. */
object CollageUtils {

    /** The outline of all cells, each cell a rectangle rounded by the given radius. */
    fun calculateCornerRadius(items: List<RectF>, cornerRadius: Float): Path {
        val path = Path()
        for (bound in items) {
            path.addRoundRect(bound, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        return path
    }

    /**
     * Draws the background and then each cell's picture, centre-cropped into its bound with the
     * cell's scale and offset and clipped to the collage outline, and writes the result as JPEG
     * to filePath. Returns the file, or null when it could not be written.
     */
    suspend fun saveCollage(
        context: Context,
        data: CollageProcessingData,
        filePath: String,
        imageLoader: ImageLoader
    ): File? {
        val bitmap = Bitmap.createBitmap(data.width, data.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawBackground(context, canvas, data.background, data.width, data.height)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val matrix = Matrix()
        for (item in data.items) {
            val bound = item.bound
            val boxWidth = bound.width().toInt()
            val boxHeight = bound.height().toInt()
            if (boxWidth <= 0 || boxHeight <= 0) continue
            val image = imageLoader.loadSuspend(item.item.url, boxWidth, boxHeight)
            val base = maxOf(bound.width() / image.width, bound.height() / image.height)
            val s = base * item.scale
            matrix.setScale(s, s)
            matrix.postTranslate(
                bound.left + (bound.width() - image.width * s) / 2f + item.offsetX,
                bound.top + (bound.height() - image.height * s) / 2f + item.offsetY
            )
            canvas.save()
            val outline = data.path
            if (outline != null) {
                canvas.clipPath(outline)
            }
            canvas.clipRect(bound)
            canvas.drawBitmap(image, matrix, paint)
            canvas.restore()
        }

        val file = File(filePath)
        return try {
            val written = FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            if (written && file.exists()) file else null
        } catch (e: java.io.IOException) {
            null
        } finally {
            bitmap.recycle()
        }
    }

    private fun drawBackground(
        context: Context,
        canvas: Canvas,
        background: CollageBackground,
        width: Int,
        height: Int
    ) {
        val color = background.color
        val gradient = background.gradient
        val image = background.image
        val drawable = when {
            color != null -> {
                canvas.drawColor(color)
                null
            }
            gradient != null -> gradient.drawable
            image != null -> ContextCompat.getDrawable(context, image.res)
            else -> null
        }
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas)
    }
}
