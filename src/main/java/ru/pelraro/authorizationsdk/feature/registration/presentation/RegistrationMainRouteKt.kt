/*
 * Runs the registration flow's host screen. It connects three view-model flows to the host
 * callback, to navigation and to a snackbar, and it draws the nested navigation graph inside a
 * scaffold. Results from nested screens go back into the view model through onNavResult. The view
 * model's own results are turned into a bundle and sent to onResult under the
 * "RegistrationMainResult" key.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation

import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.collectLatest
import navigation4.RegNavGraph
import navigation4.ScreenRouteResolver
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.ui.theme.ThemeLocals

@Composable
internal fun RegistrationMainRoute(
    onResult: (String, Bundle) -> Unit,
    component: AuthSdkComponent,
    viewModel: RegistrationMainViewModel
) {
    val navController: NavHostController = rememberNavController()
    // Keyed on navController, so a new controller gets a new resolver, which also restarts the
    // navigation collector below.
    val screenRouteResolver = remember(navController) { ScreenRouteResolver(navController, viewModel.baseLogger) }
    val hostState = remember { SnackbarHostState() }
    // Remembered with no key, so RegNavGraph gets the same lambda instance on every recomposition.
    val onNavResult = remember<(String, Bundle?) -> Unit> {
        { key, bundle -> viewModel.onResult(key, bundle) }
    }

    LaunchedEffect(key1 = viewModel) {
        viewModel.results.collectLatest { result ->
            onResult("RegistrationMainResult", RegistrationMainResult.toBundle(result))
        }
    }

    LaunchedEffect(key1 = screenRouteResolver) {
        // Each screen event goes to the resolver, which navigates on navController.
        viewModel.screenEvents.collectLatest { event ->
            screenRouteResolver.navigate(event)
        }
    }

    LaunchedEffect(key1 = hostState) {
        // collectLatest cancels a snackbar that is still showing when a new message arrives, so
        // only the newest message is shown.
        viewModel.errorMessages.collectLatest { message ->
            hostState.showSnackbar(message, duration = SnackbarDuration.Short)
        }
    }

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.LocalAppTheme.current.statusBarColor().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // The scaffold paddings passed to the graph keep its screens inside the content window insets.
    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
        snackbarHost = {
            SnackbarHost(
                hostState = hostState,
                snackbar = RegistrationMainComposables.messageContent
            )
        }
    ) { scaffoldPaddings ->
        RegNavGraph(
            component = component,
            modifier = Modifier.padding(scaffoldPaddings),
            navController = navController,
            onResult = onNavResult
        )
    }
}
