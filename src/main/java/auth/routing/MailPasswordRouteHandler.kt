/*
 * Opens the mail password screen for an external-flow auth screen, passing its email, sid and
 * bind-flow flag in MailPasswordData, and returns true; any other screen returns false and nothing
 * is opened.
 */
package auth.routing

import app.routing2.RoutingFilter
import auth.screens.AuthScreen
import com.vk.auth.main.AuthNavigator
import com.vk.auth.smartflow.mail.password.MailPasswordData

class MailPasswordRouteHandler(
    private val authRouter: AuthNavigator,
) : RoutingFilter {

    override fun accept(routingEvent: AuthScreen): Boolean {
        if (routingEvent is AuthScreen.ExternalFlowScreen) {
            authRouter.openMailPassword(
                MailPasswordData(
                    email = routingEvent.email,
                    sid = routingEvent.sid,
                    isBindFlow = routingEvent.isBindFlow
                )
            )
            return true
        } else {
            return false
        }
    }
}
