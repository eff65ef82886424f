/*
 * Treats NoNetworkException as a network error in every case, and UnknownHostException only while
 * the device reports no connection.
 */
package app.auth.support

import android.content.Context
import app.connectivity.ConnectivityChecker
import ru.pelraro.id.core.NoNetworkException
import java.net.UnknownHostException

object NetworkErrorChecker {
    fun isNetworkError(context: Context, e: Throwable?): Boolean =
        e is NoNetworkException
                || (!ConnectivityChecker.isConnected(context) && e is UnknownHostException)
}
