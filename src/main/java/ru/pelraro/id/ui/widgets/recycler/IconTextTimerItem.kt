/*
 * Immutable row data with icon, text and a Delay; by default the graphic is round, not waiting,
 * and enabled.
 */
package ru.pelraro.id.ui.widgets.recycler

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class IconTextTimerItem(
    val id: Int,
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val delay: Delay,
    val graphicRound: Boolean = true,
    val wait: Boolean = false,
    val enabled: Boolean = true,
    val callback: () -> Unit
) : RecyclerItem
