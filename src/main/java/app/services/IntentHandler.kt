/*
 * Single-method interface, so callers can pass a lambda that handles an intent.
 */
package app.services

import android.content.Context
import android.content.Intent

fun interface IntentHandler {
    fun handleIntent(applicationContext: Context, intent: Intent)
}
