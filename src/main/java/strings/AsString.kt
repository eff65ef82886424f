package strings

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The text of this string resource id. */
@Composable
fun @receiver:StringRes Int.asString(): String = stringResource(this)
