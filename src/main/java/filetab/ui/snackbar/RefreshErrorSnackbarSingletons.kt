/*
 * Holds prebuilt composable lambdas for a refresh-error snackbar, sized for the icon and action
 * slots of snackbar. One lambda draws a snackbarButton with a fixed label that calls onRetry. The
 * other draws the refresh-error vector, tinted with the theme's primary icon color. Keeping them
 * in an object means callers reuse the same lambda instances.
 */
package filetab.ui.snackbar

import app.cloud.colors.LocalCloudColors
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import resources.R

/** The icon size other snackbars in the app use. */
private val snackbarIconSize = 24.dp

internal object RefreshErrorSnackbarSingletons {
    private fun onRetry() {}
    public val buttonLambda: @Composable () -> Unit = @Composable {
        snackbarButton(text = "Повторить", onClick = ::onRetry)
    }
    public val iconLambda: @Composable () -> Unit = @Composable {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_refresh_error),
            contentDescription = null,
            modifier = Modifier.size(snackbarIconSize),
            tint = LocalCloudColors.current.icon.primary,
        )
    }
}
