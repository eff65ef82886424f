package unlimitedUploadAfterPayDialog

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeString
import ru.pelraro.cloud.R

/** String resources of the app by the names its code uses, and the composable readers of them. */
object StringResources {
    val clear_trash_cancel_button = R.string.clear_trash_cancel_button
    val clear_trash_confirm_button = R.string.clear_trash_confirm_button
    val clear_trash_fail_title = R.string.clear_trash_fail_title
    val clear_trash_message = R.string.clear_trash_message
    val clear_trash_report_button = R.string.clear_trash_report_button
    val clear_trash_title = R.string.clear_trash_title
    val retry_button = R.string.retry_button

    @Composable
    fun format(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun get(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun load(@StringRes resId: Int, vararg formatArgs: Any): String = composeString(resId, *formatArgs)
    @Composable
    fun localizedString(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun string(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
    @Composable
    fun stringResource(@StringRes id: Int, vararg formatArgs: Any): String = composeString(id, *formatArgs)
}
