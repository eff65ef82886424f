/*
 * Cancel icon drawable plus an optional pixel size that stays null unless a style sets one.
 */
package com.vk.core.view.components.spinner

import androidx.annotation.DrawableRes
import androidx.annotation.Px

data class SpinnerCancelIconSpec(
    @DrawableRes val iconRes: Int,
    @Px val iconSize: Int? = null
)
