package resources

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource as composeVector
import androidx.compose.ui.res.painterResource as composePainter
import androidx.compose.ui.res.stringResource as composeString

/** The string with the given id in the current locale, formatted with the arguments. */
@Composable
fun localizedString(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)

@Composable
fun painterResource(@DrawableRes id: Int): Painter = composePainter(id)

@Composable
fun vectorResource(@DrawableRes id: Int): ImageVector = ImageVector.composeVector(id)
