/*
 * Maps skeleton left-slot descriptions to placeholder sizes as SizeF values. The avatar, icon and
 * thumbnail kinds each turn their Small, Medium or Large size into a square, while Custom passes
 * its own width and height through.
 */
package com.vk.core.view.components.cell

import android.util.SizeF
import com.vk.core.view.components.cell.VkCellSkeleton.Left.Main

object SkeletonSizes {

    /**
     * Avatar and Thumbnail share the 40, 48 and 72 squares, while Icon uses 24, 32 and 36. Each
     * when is used as a value with no else branch, so an unmapped subtype fails to compile.
     */
    fun getLeftSkeletonSize(left: Main): SizeF {
        return when (left) {
            is Main.Avatar -> {
                when (left.size) {
                    Main.Size.Small -> squareSize(40f)
                    Main.Size.Medium -> squareSize(48f)
                    Main.Size.Large -> squareSize(72f)
                }
            }

            is Main.Icon -> {
                when (left.size) {
                    Main.Size.Small -> squareSize(24f)
                    Main.Size.Medium -> squareSize(32f)
                    Main.Size.Large -> squareSize(36f)
                }
            }

            is Main.Thumbnail -> {
                when (left.size) {
                    Main.Size.Small -> squareSize(40f)
                    Main.Size.Medium -> squareSize(48f)
                    Main.Size.Large -> squareSize(72f)
                }
            }

            is Main.Custom -> SizeF(left.width, left.height)
        }
    }

    /**
     * Handles only Default, which always gets a 24 by 24 square.
     */
    fun getDefaultLeftSize(left: CellLeft): SizeF {
        return when (left) {
            is CellLeft.Default -> squareSize(24f)
        }
    }

    private fun squareSize(size: Float): SizeF {
        return SizeF(size, size)
    }
}
