/*
 * Handles only the VKID registration screen: it finishes the sign-up flow through the controller
 * and returns true, while any other screen returns false with no call made.
 */
package auth.routing

import app.routing2.RoutingFilter
import auth.screens.AuthScreen
import com.vk.auth.main.SignUpFlowController

class SignUpRouteHandler(
    private val signUpStrategy: SignUpFlowController,
) : RoutingFilter {

    override fun accept(routingEvent: AuthScreen): Boolean {
        when (routingEvent) {
            is AuthScreen.VkidRegistrationScreen -> signUpStrategy.finishSignUpFlow()
            else -> return false
        }

        return true
    }
}
