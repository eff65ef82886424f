/*
 * Holds an empty composable to use as sheet content that draws nothing.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object DefaultSheetContent {
    val content: @Composable ColumnScope.() -> Unit = { }
}
