/*
 * Three composable lambdas for grid items, slots and placeholders, kept in an object so every
 * caller reuses the same instances.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.mediafile.model.PlainGridItem

object FileGridContentSingletons {

    val fileGridItemContent: @Composable (item: PlainGridItem) -> Unit = {
        // Draws nothing
    }

    val fileGridSlotContent: @Composable BoxScope.() -> Unit = {
        // Draws nothing
    }

    val fileGridPlaceholderContent: @Composable BoxScope.() -> Unit = {
        // Draws nothing
    }
}
