/*
 * Callback contract that delivers a RootState as the authentication result.
 */
package auth.callback2

import app.root.RootState

interface AuthResultListener {

    fun onResult(result: RootState)
}
