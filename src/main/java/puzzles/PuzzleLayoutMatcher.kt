package puzzles

import com.xiaopo.flying.puzzle.PuzzleLayout

/** Tells whether two collage layouts cut the square the same way (same areas in the same order). */
object PuzzleLayoutMatcher {
    @JvmStatic
    fun isSameLayout(first: PuzzleLayout?, second: PuzzleLayout?): Boolean = first?.areas == second?.areas
}
