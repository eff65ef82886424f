package resolution

import android.graphics.Point
import app.lordevio.common.item.Ratio

/** Output pixel size of a saved collage for each aspect ratio. */
object RatioResolution {

    /** Width of the saved collage; the Instagram square is 1080 x 1080. */
    private const val WIDTH = 1080

    /** The width is fixed and the height follows the ratio's width / height value. */
    fun sizeOf(ratio: Ratio): Point = Point(WIDTH, Math.round(WIDTH / ratio.value))
}
