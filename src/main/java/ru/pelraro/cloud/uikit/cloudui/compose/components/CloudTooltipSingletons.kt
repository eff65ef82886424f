/*
 * Holds Composable lambdas that are created once per process, so every read of a property returns
 * the same instance. Two empty column contents are kept as separate objects. The icon lambda reads
 * the tooltip tint from LocalCloudColors only when it is composed, so it follows the theme in
 * effect where it is placed.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20Icon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Кэшированные Composable-лямбды из CloudTooltip
 */
object CloudTooltipSingletons {
    /**
     * Кэшированная пустая контентная лямбда
     */
    private val emptyContentLambdaFirst: @Composable ColumnScope.() -> Unit = {}
    val emptyContentFirst: @Composable ColumnScope.() -> Unit
        get() = emptyContentLambdaFirst

    private val emptyContentLambdaSecond: @Composable ColumnScope.() -> Unit = {}
    val emptyContentSecond: @Composable ColumnScope.() -> Unit
        get() = emptyContentLambdaSecond

    /**
     * Кэшированная лямбда с иконкой
     */
    private val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = VkUiIcons.Outlined.Cancel20Icon,
            contentDescription = null,
            tint = LocalCloudColors.current.iconColors.tooltipIcon
        )
    }
    /**
     * Returns the one cached instance, not a new lambda, on every access.
     */
    val iconLambdaProperty: @Composable () -> Unit
        get() = iconLambda
}
