/*
 * Supplies default sizes and animation timing for pagination dots, and builds each value inside
 * remember so that a composition keeps one instance. dimensions packs the dot sizes and the
 * spacing into a Dimensions value. tweenSpecFactory returns a factory whose create builds a tween
 * from one duration and one easing.
 */
package com.vk.core.compose.component.pagination

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.generated.VkDimens

object PaginationDotsDefaults {

    /**
     * The type parameter is on the method, so a single factory can make specs for any animated
     * value type.
     */
    interface AnimationSpecFactory {
        fun <T> create(): AnimationSpec<T>
    }

    data class Dimensions(
        val dotHeight: Dp,
        val inactiveDotWidth: Dp,
        val activeDotWidth: Dp,
        val edgeDotSize: Dp,
        val spacing: Dp
    )

    /**
     * Because remember has no keys, the arguments from the first composition stay in use even if
     * later calls pass different values. inactiveDotWidth defaults to dotHeight, which is 8 dp.
     */
    @Composable
    fun dimensions(
        dotHeight: Dp = 8.dp,
        inactiveDotWidth: Dp = dotHeight,
        activeDotWidth: Dp = 28.dp,
        edgeDotSize: Dp = 5.dp,
        spacing: Dp = VkDimens.dotSpacing(),
    ): Dimensions = remember {
        Dimensions(
            dotHeight = dotHeight,
            inactiveDotWidth = inactiveDotWidth,
            activeDotWidth = activeDotWidth,
            edgeDotSize = edgeDotSize,
            spacing = spacing,
        )
    }

    @Composable
    fun tweenSpecFactory(
        duration: Int = 200,
        easing: Easing = CubicBezierEasing(0f, 0f, .58f, 1f),
    ): AnimationSpecFactory = remember {
        object : AnimationSpecFactory {
            override fun <T> create(): AnimationSpec<T> = tween(durationMillis = duration, easing = easing)
        }
    }
}
