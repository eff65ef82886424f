/*
 * Composable route that connects the migration view model to its screen. It tints the status and
 * navigation bars with the theme background and sends each user action through
 * ActionThrottle.runThrottled to the view model. It also collects resultFlow and hands every
 * result to onResult as a Bundle under a fixed key.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccMigrationViewModel.ViewModelAction
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun ExternalAccMigrationRoute(
    viewModel: ExternalAccMigrationViewModel,
    onResult: (String, Bundle) -> Unit,
) {
    val backgroundColor = ThemeLocals.current.backgroundColor()
    val screenParams = viewModel.screenParams

    // remember keeps one lambda instance across recompositions, so ExternalMigrationScreen
    // receives a stable callback instead of a new one on each pass.
    val onAction: (ViewModelAction) -> Unit = remember {
        { action ->
            ActionThrottle.runThrottled {
                viewModel.onAction(action)
            }
        }
    }

    ChangeStatusAndNavBarColor(
        color = backgroundColor.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Keyed on viewModel, so collection starts once and restarts only if a different view model
    // instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest {
            onResult("ExternalAccountMigrationResult", ExternalAccountMigrationResult.toBundle(it))
        }
    }

    ExternalMigrationScreen(
        title = screenParams.title,
        subTitle = screenParams.subTitle,
        btnCaption = screenParams.btnCaption,
        backgroundColor = backgroundColor,
        iconRes = screenParams.vendorIcon,
        onAction = onAction,
    )
}
