/*
 * Decides whether an AuthScreen routing event is accepted.
 */
package app.routing2

import auth.screens.AuthScreen

interface RoutingFilter {
    fun accept(routingEvent: AuthScreen): Boolean
}
