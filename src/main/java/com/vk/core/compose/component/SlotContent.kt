/*
 * Functional interface whose composable renderContent receives a slot lambda that takes an Int.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.Composable

fun interface SlotContent {
    @Composable
    fun renderContent(content: @Composable (Int) -> Unit)
}
