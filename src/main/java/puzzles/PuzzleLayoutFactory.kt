package puzzles

import android.graphics.RectF
import com.xiaopo.flying.puzzle.PuzzleLayout
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The collage layouts offered for a number of pictures, as the stand-in PuzzleLayout holds them (areas in fractions of the
 * square): for three or more pictures first the grid of ceil(sqrt(count)) columns whose last row's cells share its width, then
 * one row of count columns and one column of count rows.
 */
object PuzzleLayoutFactory {

    @JvmStatic
    fun createLayouts(count: Int): MutableList<PuzzleLayout> {
        val layouts = mutableListOf<PuzzleLayout>()
        if (count >= 3) layouts.add(PuzzleLayout(grid(count)))
        layouts.add(PuzzleLayout(List(count) { i -> RectF(i / count.toFloat(), 0f, (i + 1) / count.toFloat(), 1f) }))
        layouts.add(PuzzleLayout(List(count) { i -> RectF(0f, i / count.toFloat(), 1f, (i + 1) / count.toFloat()) }))
        return layouts
    }

    private fun grid(count: Int): List<RectF> {
        val columns = ceil(sqrt(count.toDouble())).toInt()
        val rows = (count + columns - 1) / columns
        return List(count) { i ->
            val row = i / columns
            val col = i % columns
            // The last row may hold fewer pictures; its cells share the full width.
            val inRow = if (row == rows - 1) count - row * columns else columns
            RectF(col / inRow.toFloat(), row / rows.toFloat(), (col + 1) / inRow.toFloat(), (row + 1) / rows.toFloat())
        }
    }
}
