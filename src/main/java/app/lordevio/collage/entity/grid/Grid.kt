/*
 * Describes a collage layout as an ordered list of rectangles whose left, top, right and bottom
 * edges are fractions of a unit square, from 0 to 1 on both axes. It also holds a table of preset
 * layouts, chosen by how many cells they contain, and Android Parcel support so a Grid can be
 * written out and rebuilt. gridsForCellCount returns newly built preset grids for 0 to 9 cells and
 * rejects any other count. writeToParcel writes the cell count and then each RectF. ParcelCreator,
 * which the companion's CREATOR field exposes, reads them back in that same order. Because the
 * write and read sequences mirror each other, both must change together.
 */
package app.lordevio.collage.entity.grid

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equality and hashCode come from the cells list, compared element by element in
 * order. Two grids with the same rectangles in a different order are therefore not equal.
 * Coordinates are unit fractions, so for example RectF(0.5f, 0f, 1f, 0.5f) is the top-right
 * quarter. Every preset's cells tile the whole square, and neighbouring cells repeat the exact
 * same float at their shared edge.
 */
data class Grid(val cells: List<RectF>) : Parcelable {
    companion object Presets {
        /**
         * No Kotlin code in this file reads CREATOR. The Android Parcelable machinery finds it by
         * its field name at runtime, so the unused warning is suppressed rather than the field
         * removed.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Grid> = ParcelCreator()

        /**
         * The layouts are written as literal fractions, so the magic-number lint check is turned
         * off for this function only.
         */
        @Suppress("MagicNumber")
        fun gridsForCellCount(countCells: Int): List<Grid> {
            // Each branch builds new Grid and RectF objects on every call. RectF is mutable, so a
            // caller may change the returned rectangles without affecting later calls. Any count
            // outside 0 to 9, including negative counts, falls through to the else branch and
            // throws IllegalArgumentException.
            return when (countCells) {
                // Zero cells still yields a list with one entry, a Grid with no cells, so callers
                // get one layout to pick rather than an empty list.
                0 -> listOf(Grid(emptyList()))
                // The single layout is one cell covering the whole square, (0,0) to (1,1).
                1 -> listOf(
                    Grid(
                        listOf(
                            RectF(0F, 0F, 1F, 1F)
                        )
                    )
                )

                // Six two-cell layouts: equal left/right halves, equal top/bottom halves, then
                // four uneven splits. For example, the third splits at y = 0.6640625, giving the
                // top cell about 66% of the height and the bottom about 34%. The fifth splits at x
                // = 0.25097656, giving roughly a quarter and three quarters of the width.
                2 -> listOf(
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 1f),
                            RectF(0.5f, 0f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 1f, 0.5f),
                            RectF(0f, 0.5f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 1f, 0.6640625f),
                            RectF(0f, 0.6640625f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 1f, 0.31445312f),
                            RectF(0f, 0.31445312f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.25097656f, 1f),
                            RectF(0.25097656f, 0f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.7480469f, 1f),
                            RectF(0.7480469f, 0f, 1f, 1f)
                        )
                    ),
                )

                // The first layout is three columns with seams at 0.3330078 and 0.6669922, giving
                // widths of 0.3330078, 0.3339844 and 0.3330078, which sum to exactly 1. The second
                // lists its rows bottom first, so a cell's index does not always follow
                // top-to-bottom order. The remaining four pair two quarter cells with one half
                // cell, with the half on the bottom, top, left or right.
                3 -> listOf(
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.3330078f, 1f),
                            RectF(0.3330078f, 0f, 0.6669922f, 1f),
                            RectF(0.6669922f, 0f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0.6816406f, 1f, 1f),
                            RectF(0f, 0.36328125f, 1f, 0.6816406f),
                            RectF(0f, 0f, 1f, 0.36328125f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.5f),
                            RectF(0.5f, 0f, 1f, 0.5f),
                            RectF(0f, 0.5f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0.5f, 0.5f, 1f),
                            RectF(0.5f, 0.5f, 1f, 1f),
                            RectF(0f, 0f, 1f, 0.5f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 1f),
                            RectF(0.5f, 0f, 1f, 0.5f),
                            RectF(0.5f, 0.5f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.5f),
                            RectF(0f, 0.5f, 0.5f, 1f),
                            RectF(0.5f, 0f, 1f, 1f)
                        )
                    ),
                )

                // The first layout is a 2x2 grid listed column by column: top-left, bottom-left,
                // top-right, bottom-right. The second staggers the halves: the left column splits
                // at 0.4345703 and the right at 0.5654297, which is 1 minus 0.4345703, so the two
                // mirror each other. The fifth is four equal columns listed from right to left.
                // The sixth is four bands whose last band spans 0.7578125 to 1, slightly shorter
                // than a quarter.
                4 -> listOf(
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.5f),
                            RectF(0f, 0.5f, 0.5f, 1f),
                            RectF(0.5f, 0f, 1f, 0.5f),
                            RectF(0.5f, 0.5f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.4345703f),
                            RectF(0f, 0.4345703f, 0.5f, 1f),
                            RectF(0.5f, 0f, 1f, 0.5654297f),
                            RectF(0.5f, 0.5654297f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 1f),
                            RectF(0.5f, 0f, 1f, 0.3330078f),
                            RectF(0.5f, 0.3330078f, 1f, 0.6660156f),
                            RectF(0.5f, 0.6660156f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.3330078f),
                            RectF(0.5f, 0f, 1f, 1f),
                            RectF(0f, 0.3330078f, 0.5f, 0.6660156f),
                            RectF(0f, 0.6660156f, 0.5f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.75f, 0f, 1f, 1f),
                            RectF(0.5f, 0f, 0.75f, 1f),
                            RectF(0.25f, 0f, 0.5f, 1f),
                            RectF(0f, 0f, 0.25f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 1f, 0.25f),
                            RectF(0f, 0.25f, 1f, 0.5f),
                            RectF(0f, 0.5f, 1f, 0.7578125f),
                            RectF(0f, 0.7578125f, 1f, 1f)
                        )
                    ),
                )

                // Five-cell layouts. In the first, the top row splits at x = 0.5 but the bottom
                // row at 0.49902344, so their seams do not line up exactly. The second places a
                // centre cell from 0.24609375 to 0.74609375 across, framed by two full-height side
                // columns and cells above and below. The last two use a wide left area ending at
                // 0.7011719, beside a right column cut into four quarters or three thirds.
                5 -> listOf(
                    Grid(
                        listOf(
                            RectF(0.49902344f, 0.75f, 1f, 1f),
                            RectF(0f, 0.75f, 0.49902344f, 1f),
                            RectF(0f, 0.25f, 1f, 0.75f),
                            RectF(0.5f, 0f, 1f, 0.25f),
                            RectF(0f, 0f, 0.5f, 0.25f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.24609375f, 0.25f, 0.74609375f, 0.7470703f),
                            RectF(0f, 0f, 0.24609375f, 1f),
                            RectF(0.74609375f, 0f, 1f, 1f),
                            RectF(0.24609375f, 0.7470703f, 0.74609375f, 1f),
                            RectF(0.24609375f, 0f, 0.74609375f, 0.25f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.34375f, 0f, 0.65625f, 1f),
                            RectF(0f, 0.5f, 0.34375f, 1f),
                            RectF(0.65625f, 0.5f, 1f, 1f),
                            RectF(0f, 0f, 0.34375f, 0.5f),
                            RectF(0.65625f, 0f, 1f, 0.5f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.4189453f, 0.296875f, 1f, 1f),
                            RectF(0.7158203f, 0f, 1f, 0.296875f),
                            RectF(0.4189453f, 0f, 0.7158203f, 0.296875f),
                            RectF(0f, 0f, 0.4189453f, 0.296875f),
                            RectF(0f, 0.296875f, 0.4189453f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.7011719f, 0.25f, 1f, 0.5f),
                            RectF(0.7011719f, 0f, 1f, 0.25f),
                            RectF(0f, 0f, 0.7011719f, 1f),
                            RectF(0.7011719f, 0.5f, 1f, 0.75f),
                            RectF(0.7011719f, 0.75f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.7011719f, 0f, 1f, 0.3330078f),
                            RectF(0f, 0f, 0.7011719f, 0.5f),
                            RectF(0.7011719f, 0.3330078f, 1f, 0.6669922f),
                            RectF(0.7011719f, 0.6669922f, 1f, 1f),
                            RectF(0f, 0.5f, 0.7011719f, 1f)
                        )
                    ),
                )

                // The first layout is two columns of three rows. The left column is listed top to
                // bottom and the right column bottom to top, so index order snakes around. Row
                // seams sit at 0.3330078 and 0.6660156, leaving the last row 0.3339844 tall. In
                // the last layout, a top band ends at 0.59277344 and five strips sit beneath it.
                // Their widths are 0.19921875, 0.19921875, 0.19921875, 0.203125 and 0.19921875,
                // which sum to 1.
                6 -> listOf(
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.3330078f),
                            RectF(0f, 0.3330078f, 0.5f, 0.6660156f),
                            RectF(0f, 0.6660156f, 0.5f, 1f),
                            RectF(0.5f, 0.6660156f, 1f, 1f),
                            RectF(0.5f, 0.3330078f, 1f, 0.6660156f),
                            RectF(0.5f, 0f, 1f, 0.3330078f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.3330078f, 0f, 1f, 0.3330078f),
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.3330078f, 0.70703125f, 0.6660156f),
                            RectF(0.70703125f, 0.3330078f, 1f, 0.7109375f),
                            RectF(0f, 0.6660156f, 0.70703125f, 1f),
                            RectF(0.70703125f, 0.7109375f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.25f, 0f, 0.5f, 0.3330078f),
                            RectF(0f, 0f, 0.25f, 0.3330078f),
                            RectF(0f, 0.3330078f, 0.5f, 1f),
                            RectF(0.5f, 0.3330078f, 1f, 1f),
                            RectF(0.5f, 0f, 0.75f, 0.3330078f),
                            RectF(0.75f, 0f, 1f, 0.3330078f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 1f, 0.3330078f),
                            RectF(0f, 0.6660156f, 0.3330078f, 1f),
                            RectF(0f, 0.3330078f, 0.3330078f, 0.6660156f),
                            RectF(0.3330078f, 0.6660156f, 0.6660156f, 1f),
                            RectF(0.6660156f, 0.3330078f, 1f, 1f),
                            RectF(0.3330078f, 0.3330078f, 0.6660156f, 0.6660156f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0.16601562f, 0.5f, 0.8339844f),
                            RectF(0.5f, 0.16601562f, 1f, 0.8339844f),
                            RectF(0f, 0f, 0.5f, 0.16601562f),
                            RectF(0.5f, 0f, 1f, 0.16601562f),
                            RectF(0f, 0.8339844f, 0.5f, 1f),
                            RectF(0.5f, 0.8339844f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 1f, 0.59277344f),
                            RectF(0f, 0.59277344f, 0.19921875f, 1f),
                            RectF(0.19921875f, 0.59277344f, 0.3984375f, 1f),
                            RectF(0.3984375f, 0.59277344f, 0.59765625f, 1f),
                            RectF(0.59765625f, 0.59277344f, 0.80078125f, 1f),
                            RectF(0.80078125f, 0.59277344f, 1f, 1f)
                        )
                    ),
                )

                // Seven-cell layouts, mostly built on a thirds grid with seams at 0.3330078 and
                // 0.6660156. In the first, the whole right third is one tall cell beside a 3x2
                // block. The second keeps the middle column whole instead. The last two move the
                // column seams to 0.33203125 and 0.66503906. The final layout staggers its row
                // breaks at different heights in each column.
                7 -> listOf(
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.3330078f, 0.3330078f, 0.6660156f),
                            RectF(0.3330078f, 0.3330078f, 0.6660156f, 0.6660156f),
                            RectF(0f, 0.6660156f, 0.3330078f, 1f),
                            RectF(0.6660156f, 0f, 1f, 1f),
                            RectF(0.3330078f, 0f, 0.6660156f, 0.3330078f),
                            RectF(0.3330078f, 0.6660156f, 0.6660156f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.3330078f, 0.3330078f, 0.6660156f),
                            RectF(0f, 0.6660156f, 0.3330078f, 1f),
                            RectF(0.3330078f, 0f, 0.6660156f, 1f),
                            RectF(0.6660156f, 0f, 1f, 0.3330078f),
                            RectF(0.6660156f, 0.3330078f, 1f, 0.6660156f),
                            RectF(0.6660156f, 0.6660156f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.6660156f, 0.3330078f, 1f),
                            RectF(0.3330078f, 0.6660156f, 0.6669922f, 1f),
                            RectF(0.6669922f, 0f, 1f, 0.3330078f),
                            RectF(0f, 0.3330078f, 1f, 0.6660156f),
                            RectF(0.6669922f, 0.6660156f, 1f, 1f),
                            RectF(0.3330078f, 0f, 0.6669922f, 0.3330078f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.6660156f, 0.3330078f, 1f),
                            RectF(0f, 0.3330078f, 0.3330078f, 0.6660156f),
                            RectF(0.3330078f, 0.6660156f, 0.6660156f, 1f),
                            RectF(0.6660156f, 0.6660156f, 1f, 1f),
                            RectF(0.3330078f, 0.3330078f, 1f, 0.6660156f),
                            RectF(0.3330078f, 0f, 1f, 0.3330078f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.33203125f, 0.3330078f),
                            RectF(0f, 0.6660156f, 0.33203125f, 1f),
                            RectF(0f, 0.3330078f, 0.33203125f, 0.6660156f),
                            RectF(0.33203125f, 0.6660156f, 0.66503906f, 1f),
                            RectF(0.66503906f, 0.6660156f, 1f, 1f),
                            RectF(0.66503906f, 0f, 1f, 0.6660156f),
                            RectF(0.33203125f, 0f, 0.66503906f, 0.6660156f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.33203125f, 0.3330078f),
                            RectF(0f, 0.7636719f, 0.33203125f, 1f),
                            RectF(0f, 0.3330078f, 0.33203125f, 0.7636719f),
                            RectF(0.33203125f, 0.5439453f, 0.66503906f, 1f),
                            RectF(0.66503906f, 0.3935547f, 1f, 1f),
                            RectF(0.33203125f, 0f, 0.66503906f, 0.5439453f),
                            RectF(0.66503906f, 0f, 1f, 0.3935547f)
                        )
                    ),
                )

                // The second layout is two columns of four 0.25-high rows, listed in a mixed
                // order, not row by row. The third uses four 0.25-wide columns, each cut once at a
                // different height: 0.75, 0.578125, 0.375 and 0.23339844. The others mix whole
                // half-width cells with smaller ones, all sharing exact edge values.
                8 -> listOf(
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.765625f, 0.3330078f, 1f),
                            RectF(0f, 0.3330078f, 0.3330078f, 0.765625f),
                            RectF(0.3330078f, 0.5439453f, 0.66796875f, 1f),
                            RectF(0.66796875f, 0.7216797f, 1f, 1f),
                            RectF(0.3330078f, 0f, 0.66796875f, 0.5439453f),
                            RectF(0.66796875f, 0f, 1f, 0.24023438f),
                            RectF(0.66796875f, 0.24023438f, 1f, 0.7216797f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.5f, 0.25f),
                            RectF(0f, 0.5f, 0.5f, 0.75f),
                            RectF(0f, 0.25f, 0.5f, 0.5f),
                            RectF(0.5f, 0.5f, 1f, 0.75f),
                            RectF(0.5f, 0f, 1f, 0.25f),
                            RectF(0.5f, 0.25f, 1f, 0.5f),
                            RectF(0f, 0.75f, 0.5f, 1f),
                            RectF(0.5f, 0.75f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0f, 0.25f, 0.75f),
                            RectF(0.75f, 0f, 1f, 0.23339844f),
                            RectF(0.25f, 0f, 0.5f, 0.578125f),
                            RectF(0.5f, 0f, 0.75f, 0.375f),
                            RectF(0f, 0.75f, 0.25f, 1f),
                            RectF(0.25f, 0.578125f, 0.5f, 1f),
                            RectF(0.5f, 0.375f, 0.75f, 1f),
                            RectF(0.75f, 0.23339844f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.75f, 0f, 1f, 0.5f),
                            RectF(0.5f, 0f, 0.75f, 0.5f),
                            RectF(0f, 0.5f, 0.25f, 1f),
                            RectF(0.25f, 0.5f, 0.5f, 1f),
                            RectF(0f, 0f, 0.5f, 0.25f),
                            RectF(0.5f, 0.5f, 1f, 0.75f),
                            RectF(0.5f, 0.75f, 1f, 1f),
                            RectF(0f, 0.25f, 0.5f, 0.5f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.5f, 0.25f, 1f, 0.66308594f),
                            RectF(0f, 0f, 0.30664062f, 0.25f),
                            RectF(0f, 0.66308594f, 0.30664062f, 1f),
                            RectF(0f, 0.25f, 0.5f, 0.66308594f),
                            RectF(0.30664062f, 0f, 0.61328125f, 0.25f),
                            RectF(0.61328125f, 0f, 1f, 0.25f),
                            RectF(0.30664062f, 0.66308594f, 0.75f, 1f),
                            RectF(0.75f, 0.66308594f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.5f, 0.25f, 1f, 0.5f),
                            RectF(0f, 0f, 0.5f, 0.25f),
                            RectF(0f, 0.5f, 0.25f, 1f),
                            RectF(0f, 0.25f, 0.5f, 0.5f),
                            RectF(0.5f, 0f, 1f, 0.25f),
                            RectF(0.25f, 0.5f, 0.5f, 1f),
                            RectF(0.5f, 0.5f, 0.75f, 1f),
                            RectF(0.75f, 0.5f, 1f, 1f)
                        )
                    ),
                )

                // The first layout is a 3x3 grid whose top row is listed right to left and whose
                // other rows run left to right. The fourth puts a full-width band over y 0 to 0.25
                // and eight 0.125-wide columns beneath it. The band is at index 3, between the
                // third and fourth columns, not first. The last two pair one large half-size or
                // quarter-size block with smaller cells around it.
                9 -> listOf(
                    Grid(
                        listOf(
                            RectF(0.6669922f, 0f, 1f, 0.3330078f),
                            RectF(0.3330078f, 0f, 0.6669922f, 0.3330078f),
                            RectF(0f, 0f, 0.3330078f, 0.3330078f),
                            RectF(0f, 0.3330078f, 0.3330078f, 0.6660156f),
                            RectF(0.3330078f, 0.3330078f, 0.6669922f, 0.6660156f),
                            RectF(0.6669922f, 0.3330078f, 1f, 0.6660156f),
                            RectF(0f, 0.6660156f, 0.3330078f, 1f),
                            RectF(0.3330078f, 0.6660156f, 0.6669922f, 1f),
                            RectF(0.6669922f, 0.6660156f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.25f, 0.25f, 0.5f, 0.78027344f),
                            RectF(0f, 0f, 1f, 0.25f),
                            RectF(0f, 0.5595703f, 0.25f, 1f),
                            RectF(0f, 0.25f, 0.25f, 0.5595703f),
                            RectF(0.25f, 0.78027344f, 0.5f, 1f),
                            RectF(0.5f, 0.47070312f, 0.75f, 1f),
                            RectF(0.75f, 0.6904297f, 1f, 1f),
                            RectF(0.5f, 0.25f, 0.75f, 0.47070312f),
                            RectF(0.75f, 0.25f, 1f, 0.6904297f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.25f, 0.25f, 0.75f, 0.7792969f),
                            RectF(0f, 0f, 0.375f, 0.25f),
                            RectF(0f, 0.5595703f, 0.25f, 1f),
                            RectF(0f, 0.25f, 0.25f, 0.5595703f),
                            RectF(0.25f, 0.7792969f, 0.5f, 1f),
                            RectF(0.75f, 0.40527344f, 1f, 1f),
                            RectF(0.375f, 0f, 0.75f, 0.25f),
                            RectF(0.75f, 0f, 1f, 0.40527344f),
                            RectF(0.5f, 0.7792969f, 0.75f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0.125f, 0.25f, 0.25f, 1f),
                            RectF(0f, 0.25f, 0.125f, 1f),
                            RectF(0.25f, 0.25f, 0.375f, 1f),
                            RectF(0f, 0f, 1f, 0.25f),
                            RectF(0.375f, 0.25f, 0.5f, 1f),
                            RectF(0.5f, 0.25f, 0.625f, 1f),
                            RectF(0.625f, 0.25f, 0.75f, 1f),
                            RectF(0.75f, 0.25f, 0.875f, 1f),
                            RectF(0.875f, 0.25f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0.76953125f, 0.25f, 1f),
                            RectF(0f, 0.5f, 0.25f, 0.76953125f),
                            RectF(0.25f, 0.5f, 0.5f, 0.76953125f),
                            RectF(0f, 0f, 0.5f, 0.5f),
                            RectF(0.25f, 0.76953125f, 0.5f, 1f),
                            RectF(0.5f, 0.5f, 0.75f, 1f),
                            RectF(0.5f, 0f, 0.75f, 0.5f),
                            RectF(0.75f, 0f, 1f, 0.5f),
                            RectF(0.75f, 0.5f, 1f, 1f)
                        )
                    ),
                    Grid(
                        listOf(
                            RectF(0f, 0.73046875f, 0.25f, 1f),
                            RectF(0f, 0.5f, 0.25f, 0.73046875f),
                            RectF(0.25f, 0.5f, 0.5f, 0.73046875f),
                            RectF(0f, 0f, 1f, 0.5f),
                            RectF(0.25f, 0.73046875f, 0.5f, 1f),
                            RectF(0.5f, 0.5f, 0.75f, 0.73046875f),
                            RectF(0.75f, 0.5f, 1f, 0.73046875f),
                            RectF(0.5f, 0.73046875f, 0.75f, 1f),
                            RectF(0.75f, 0.73046875f, 1f, 1f)
                        )
                    ),
                )

                else -> throw IllegalArgumentException("countCells $countCells not in range [0, 9]")
            }
        }
    }

    /**
     * Returns 0 because the parcel holds only ints and RectF values, with no file descriptors or
     * other special objects to flag.
     */
    override fun describeContents() = 0

    /**
     * The layout on the parcel is an int count followed by that many parcelables.
     * ParcelCreator.createFromParcel reads exactly this sequence, so any change here must be
     * mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many RectF entries follow. An empty grid
        // writes only 0, and the reader then loops zero times.
        parcel.writeInt(cells.size)
        // RectF implements Parcelable. writeParcelable records its class name and then its four
        // coordinates, and the caller's flags are passed through unchanged.
        cells.forEach { parcel.writeParcelable(it, flags) }
    }

    /**
     * The object behind CREATOR. The companion builds one instance, and the Parcelable framework
     * calls it to rebuild Grid objects and to allocate Grid arrays.
     */
    class ParcelCreator : Parcelable.Creator<Grid> {
        /**
         * Rebuilds a Grid by reading the count and then each RectF, in the order writeToParcel
         * wrote them. Cell order is kept, so indices match the grid that was written.
         */
        override fun createFromParcel(parcel: Parcel): Grid {
            // The count is used as read. A negative value makes the ArrayList constructor on the
            // next line throw IllegalArgumentException.
            val count = parcel.readInt()
            // The list is sized to the count up front, so adding the cells never has to grow it.
            val cells = ArrayList<RectF?>(count)
            // Grid's class loader is passed so readParcelable can find the RectF class named on
            // the parcel. A null written by writeParcelable comes back here as a null element.
            repeat(count) { cells.add(parcel.readParcelable(Grid::class.java.classLoader)) }
            // Cells are taken as read, without null checks
            @Suppress("UNCHECKED_CAST")
            return Grid(cells as List<RectF>)
        }

        /**
         * Used by the framework when unparcelling arrays of Grid. It returns an array of the
         * requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Grid?> {
            // arrayOfNulls gives a typed Array<Grid?> whose length equals size. A size of 0 gives
            // an empty array.
            return arrayOfNulls(size)
        }
    }
}
