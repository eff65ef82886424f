package text

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeString

/** String resources of the app by the names its code uses, and the composable readers of them. */
object StringResources {
    @Composable
    fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
}
