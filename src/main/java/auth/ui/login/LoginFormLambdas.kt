package auth.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import strings.StringRes

/**
 * Composable-лямбды для слотов формы входа, созданные один раз.
 */
internal object LoginFormLambdas {
    /**
     * Kept as one stored lambda so each slot gets the same instance on every recomposition.
     */
    val loginHint: @Composable () -> Unit = {
        content()
    }

    @Composable
    private fun content() {
        LoginHintVk(stringResource(StringRes.loginHint))
    }
}
