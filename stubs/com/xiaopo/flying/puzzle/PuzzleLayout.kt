// Stand-in for the puzzle/collage library (com.xiaopo.flying.puzzle): a collage layout, as the areas it cuts
// the square into. Each area is a rectangle in fractions (0..1) of the view's width and height.
package com.xiaopo.flying.puzzle

import android.graphics.RectF

open class PuzzleLayout(val areas: List<RectF>) {
    /** The number of areas (pieces) of this layout. */
    fun k(): Int = areas.size
}
