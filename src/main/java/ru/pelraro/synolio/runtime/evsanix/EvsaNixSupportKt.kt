package ru.pelraro.synolio.runtime.evsanix

import android.os.Handler

/**
 * Posts the failure to the handler's looper, where it is rethrown and crashes the app.
 */
internal fun crashOnMainThread(handler: Handler): (Throwable) -> Unit = { failure ->
    handler.post { throw failure }
}
