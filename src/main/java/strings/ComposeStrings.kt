package strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeString

/** The string with the given id in the current locale, formatted with the arguments. */
@Composable
fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
