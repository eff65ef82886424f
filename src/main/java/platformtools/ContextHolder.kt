package platformtools

import android.content.Context
import app.dispatchers2.DispatcherProvider

/**
 * The platform tools a payment component is built from: the app context and its dispatchers.
 */
interface ContextHolder {

    val context: Context

    val dispatcherProvider: DispatcherProvider
}
