/*
 * Contract for a component that handles a possibly null Intent.
 */
package intent.handler

import android.content.Intent

interface IntentHandler {

    fun handleIntent(intent: Intent?)
}
