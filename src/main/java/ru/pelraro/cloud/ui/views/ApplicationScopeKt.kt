/*
 * Returns the coroutine scope held by CloudBaseApplication; any other Application subclass throws
 * IllegalStateException.
 */
package ru.pelraro.cloud.ui.views

import android.app.Application
import kotlinx.coroutines.CoroutineScope

fun Application.applicationScope(): CoroutineScope {
    if (this !is CloudBaseApplication) {
        throw IllegalStateException("Application not is CloudApplicationKotlin")
    }
    return applicationScope
}
