/*
 * Turns a Screen into the route string that the inherited AuthNavActions navigation uses.
 */
package navigation4

import navigation3.AuthNavActions
import navigation3.ScreenRoutes
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.util.log.InternalLogger
import androidx.navigation.t0_2

class ScreenRouteResolver(
    navController: t0_2,
    baseLogger: InternalLogger,
) : AuthNavActions(baseLogger, navController) {
    /**
     * Only RegistrationMain and ParentSelection get URLs built from their data. Every other
     * screen, Start included, falls back to the UnknownScreen route.
     */
    override fun routeOf(screen: Screen<*>): String {
        return when (screen) {
            is Screen.RegistrationMain -> ScreenRoute.Registration.buildUrl(screen)
            is Screen.ParentSelection -> ScreenRoute.ParentSelection.buildUrl(screen)
            else -> ScreenRoutes.UnknownScreen.route
        }
    }
}
