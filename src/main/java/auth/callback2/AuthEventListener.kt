/*
 * Callback contract that receives an AuthScreen value as an event.
 */
package auth.callback2

import auth.screens.AuthScreen

interface AuthEventListener {

    fun onEvent(event: AuthScreen)
}
