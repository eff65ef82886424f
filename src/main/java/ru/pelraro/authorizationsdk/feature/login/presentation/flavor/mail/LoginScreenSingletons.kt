package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import resources.AppIds
import resources.StringIds
import app.ui.textfield.LoginHint
import app.ui.theme.ThemeLocals

/** Stateless Compose slot lambdas used by the login screen. */
object LoginScreenSingletons {

    /** Hint text slot. */
    internal val textLambda: @Composable () -> Unit = { LoginHint(stringResource(StringIds.loginHintText)) }

    /** Icon slot. */
    internal val iconLambda: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(AppIds.loginIcon),
            contentDescription = stringResource(StringIds.loginIconDescription),
            tint = ThemeLocals.localColors.current.iconTint
        )
    }

    /** Second icon slot. */
    internal val secondIconLambda: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(AppIds.secondaryLoginIcon),
            contentDescription = stringResource(StringIds.secondaryLoginIconDescription),
            tint = ThemeLocals.localColors.current.secondaryIconTint
        )
    }
}
