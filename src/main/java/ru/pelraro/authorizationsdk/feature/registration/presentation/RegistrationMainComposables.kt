/*
 * Supplies a reusable snackbar content lambda that shows each snackbar's message text through
 * SnackBarWithIconText.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.SnackBarWithIconText

internal object RegistrationMainComposables {

    val messageContent: @Composable (SnackbarData) -> Unit = { data ->
        SnackBarWithIconText(data.visuals.message)
    }

}
