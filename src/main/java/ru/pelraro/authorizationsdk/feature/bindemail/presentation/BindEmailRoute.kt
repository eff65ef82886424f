/*
 * Connects the bind-email view model to its Compose screen. It sends each result up as a Bundle
 * under one fixed request key and shows each non-null error message as a short toast. It also
 * paints the system bars with the theme background and passes loading state and title texts to the
 * screen. Both effects are keyed on the view model, so they restart only when a different instance
 * is passed.
 */
package ru.pelraro.authorizationsdk.feature.bindemail.presentation

import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import strings.asString
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle

@Composable
internal fun BindEmailRoute(
    viewModel: BindEmailViewModel,
    onResult: (requestKey: String, data: Bundle) -> Unit
) {
    LaunchedEffect(viewModel) {
        val requestKey = "BindEmailResult"
        viewModel.results.collectLatest {
            // The result is turned into a Bundle so the caller receives plain platform data.
            val data = BindEmailResult.toBundle(it)
            onResult(requestKey, data)
        }
    }
    // Read during composition, because composition locals cannot be read inside the effect's
    // coroutine.
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        // Null emissions are dropped, so no toast appears for them.
        viewModel.errorMessages.filterNotNull().collectLatest { message ->
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // The theme colour is converted to an ARGB int for the bar helper.
    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.background().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )
    // Every click handler goes through the action throttle before reaching the view model.
    BindEmailScreen(
        isLoading = viewModel.isLoading.collectAsStateWithLifecycle().value,
        title = viewModel.titleRes.asString(),
        subtitle = viewModel.subtitleRes.asString(),
        onLoginClick = { ActionThrottle.throttle { viewModel.onLoginClicked() } },
        onSignUpClick = { ActionThrottle.throttle { viewModel.onSignupClicked() } },
        onBackClick = { ActionThrottle.throttle { viewModel.onBackClicked() } }
    )
}
