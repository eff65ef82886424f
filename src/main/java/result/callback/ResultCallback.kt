/*
 * Defines the callback through which an implementer receives an AuthOutcome, one per onResult
 * call.
 */
package result.callback

import app.auth.result2.AuthOutcome

interface ResultCallback {
    fun onResult(result: AuthOutcome)
}
