/*
 * Maps each VkDiagonalUserStack.Size to dp dimensions, choosing between two tables by
 * LegoScreenGate.isLegoVisible for the given context. avatarSizeDp gives the avatar edge,
 * overlapDp the overlap between neighbours, and totalSizeDp the whole footprint. Every method
 * checks the gate again on each call, so results follow the context passed in.
 */
package com.vk.core.view.components.userstack

import android.content.Context
import lego.screen.LegoScreenGate

internal object DiagonalUserStackDimens {
    fun avatarSizeDp(size: VkDiagonalUserStack.Size, context: Context): Float {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (size) {
                VkDiagonalUserStack.Size.Large -> 32f
                VkDiagonalUserStack.Size.ExtraLarge -> 44f
                VkDiagonalUserStack.Size.Medium -> 28f
                VkDiagonalUserStack.Size.Small -> 24f
            }
        } else {
            when (size) {
                VkDiagonalUserStack.Size.Large -> 24f
                VkDiagonalUserStack.Size.ExtraLarge -> 32f
                VkDiagonalUserStack.Size.Medium -> 20f
                VkDiagonalUserStack.Size.Small -> 16f
            }
        }
    }

    /**
     * With the gate on, only ExtraLarge has its own overlap; Small, Medium and Large all use 8dp.
     */
    fun overlapDp(size: VkDiagonalUserStack.Size, context: Context): Float {
        return if (LegoScreenGate.isLegoVisible(context)) {
            when (size) {
                VkDiagonalUserStack.Size.ExtraLarge -> 12f
                VkDiagonalUserStack.Size.Small,
                VkDiagonalUserStack.Size.Medium,
                VkDiagonalUserStack.Size.Large,
                -> 8f
            }
        } else {
            when (size) {
                VkDiagonalUserStack.Size.ExtraLarge -> 16f
                VkDiagonalUserStack.Size.Large -> 12f
                VkDiagonalUserStack.Size.Medium -> 10f
                VkDiagonalUserStack.Size.Small -> 8f
            }
        }
    }

    /**
     * totalSizeDp adds this twice to the avatar size when the gate is on, e.g. Large gives 32 +
     * 1.5 * 2 = 35dp.
     */
    private const val overlapFactor = 1.5f

    fun totalSizeDp(size: VkDiagonalUserStack.Size, context: Context): Float {
        return if (LegoScreenGate.isLegoVisible(context)) {
            avatarSizeDp(size, context) + overlapFactor * 2
        } else {
            // With the gate off the totals are fixed values, each 3dp more than the gate-off
            // avatarSizeDp, e.g. Large 24 -> 27 and Small 16 -> 19.
            when (size) {
                VkDiagonalUserStack.Size.Large -> 27f
                VkDiagonalUserStack.Size.ExtraLarge -> 35f
                VkDiagonalUserStack.Size.Medium -> 23f
                VkDiagonalUserStack.Size.Small -> 19f
            }
        }
    }
}
