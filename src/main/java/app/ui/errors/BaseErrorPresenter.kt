/*
 * Base for error presenters: subclasses supply alert and fullscreen display, while mapError turns
 * a Throwable into an ErrorStrategy through one mapper built from the context.
 */
package app.ui.errors

import android.content.Context
import android.content.DialogInterface
import api.error.mapping.DefaultErrorMapper
import app.auth.error.ErrorInfo
import ui.error2.ErrorStrategy

abstract class BaseErrorPresenter(
    protected val context: Context,
    protected val onDismissListener: DialogInterface.OnDismissListener,
) {

    private val errorMapper = DefaultErrorMapper(context)

    abstract fun showAlert(data: ErrorInfo.TitledError)

    abstract fun showFullscreen(data: ErrorInfo.DialogError)

    fun mapError(throwable: Throwable): ErrorStrategy = errorMapper.map(throwable)
}
