/*
 * Done and error drawables for a status icon. The three pixel sizes stay null unless a style, such
 * as ClassicSpinnerStyle for some sizes, sets them.
 */
package com.vk.core.view.components.spinner

import androidx.annotation.DrawableRes
import androidx.annotation.Px

data class SpinnerStatusIconSpec(
    @DrawableRes val doneIconRes: Int,
    @DrawableRes val errorIconRes: Int,
    @Px val containerSize: Int? = null,
    @Px val doneIconSize: Int? = null,
    @Px val errorIconSize: Int? = null
)
