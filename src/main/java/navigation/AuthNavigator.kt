package navigation

import androidx.navigation.NavHostController
import metrics.Analytics
import ru.pelraro.authorizationsdk.feature.authactivity.screens.NavEvent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.util.log.InternalLogger

/**
 * Moves the auth nav host to the screen of a navigation event. Only screens the host has a
 * destination for are navigated to; any other screen is logged and the host stays where it is.
 */
class AuthNavigator(
    baseLogger: InternalLogger,
    private val navController: NavHostController,
    analytics: Analytics,
) {

    private val logger = baseLogger.createLogger("AuthNavigator")

    fun navigate(event: NavEvent) {
        val screen = when (event) {
            is NavEvent.Navigate -> event.screen
            is NavEvent.Replace -> event.screen
            else -> return
        }
        if (screen !is Screen.Start) {
            logger.w("No destination for screen ${screen.javaClass.simpleName}")
            return
        }
        navController.navigate(AUTH_START_ROUTE) {
            launchSingleTop = true
            // A replacing screen becomes the only one on the stack.
            if (event is NavEvent.Replace) {
                popUpTo(0)
            }
        }
    }
}
