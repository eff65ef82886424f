/*
 * Keeps one shared snackbar-content lambda so every caller reuses the same instance.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

object EvsaNixFullscreenDialogSingletons {

    val snackbarLambda: (@Composable (SnackbarData) -> Unit) = {
        EvsaNixSplashSnackbar(it)
    }
}
