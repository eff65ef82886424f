package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared composable lambda so callers reuse one instance instead of allocating an empty slot per
 * composition.
 */
object SecondFactorComposableSingletons {

    // Empty slot content: draws nothing for the given modifier.
    val composableLambda: @Composable (Modifier) -> Unit = { _: Modifier ->
    }
}
