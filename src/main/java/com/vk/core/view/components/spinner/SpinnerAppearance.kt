/*
 * Describes one visual generation of the spinner: icon drawables, pixel sizes read through a
 * Context, rotation animation and an optional, possibly blurred background material. appearanceFor
 * chooses the implementation.
 */
package com.vk.core.view.components.spinner

import android.content.Context
import androidx.annotation.DrawableRes
import app.animation.MaterialAnimationConfig
import com.vk.core.tool.view.vkblur.VkMaterial

interface SpinnerAppearance {
    @DrawableRes
    fun getIconRes(): Int
    @DrawableRes
    fun getDefaultIconRes(): Int
    fun containerSize(context: Context): Int
    fun getStrokeWidth(context: Context): Int
    fun getTrackWidth(context: Context): Int
    fun isAnimated(): Boolean
    fun getRotationAnimation(): MaterialAnimationConfig?
    fun getBackgroundMaterial(context: Context, shouldBlur: Boolean): VkMaterial.Config?
}
