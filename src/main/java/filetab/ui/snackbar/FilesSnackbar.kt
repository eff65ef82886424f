package filetab.ui.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.R

/**
 * The files list's refresh-error snackbar: the error title with the refresh-error icon and the
 * retry button.
 */
@Composable
fun FilesSnackbar() {
    snackbar(
        title = stringResource(R.string.error),
        icon = RefreshErrorSnackbarSingletons.iconLambda,
        action = RefreshErrorSnackbarSingletons.buttonLambda,
    )
}
