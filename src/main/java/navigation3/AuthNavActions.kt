/*
 * Turns screen events from the authorization flow into calls on a Navigation NavHostController.
 * handleEvent takes each event, logs it, passes it to dispatchEvent, then logs the resulting back
 * stack. dispatchEvent maps each Screen to a route string through routeOf. It then either makes a
 * screen the root, pops back to an earlier route before pushing a new one, or pops to a route and
 * falls back to navigating there. The controller's back stack is the only shared state, so each
 * check of it reflects every earlier pop and navigate.
 */
package navigation3

import android.annotation.SuppressLint
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.extensions.logLazy
import app.extensions.routesToString
import auth.callbacks2.LoginEventListener
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent
import ru.pelraro.util.log.InternalLogger
import util2.simpleClassName

/**
 * Open so a subclass can override routeOf; analytics is optional and is used only to report
 * screens that routeOf cannot map.
 */
open class AuthNavActions(
    baseLogger: InternalLogger,
    private val navController: NavHostController,
    private val analytics: LoginEventListener? = null
) {

    private val logger = baseLogger.createLogger("AuthNavActions")

    /**
     * Maps each listed Screen subtype to its ScreenRoutes entry, which builds the concrete route
     * string from the screen; Screen.Start shares the UnknownScreen entry. The returned string
     * must match a destination pattern registered in the nav graph for navigate to find it.
     */
    open fun routeOf(screen: Screen<*>): String {
        return when (screen) {
            is Screen.Start -> ScreenRoutes.UnknownScreen.createRoute(screen)
            is Screen.Login -> ScreenRoutes.Login.createRoute(screen)
            is Screen.CloudLogin -> ScreenRoutes.CloudLogin.createRoute(screen)
            is Screen.LoginVk -> ScreenRoutes.LoginVk.createRoute(screen)
            is Screen.CloudLoginVk -> ScreenRoutes.CloudLoginVk.createRoute(screen)
            is Screen.LoginBindFlow -> ScreenRoutes.LoginBindFlow.createRoute(screen)
            is Screen.ChoiceAccount -> ScreenRoutes.ChoiceAccount.createRoute(screen)
            is Screen.Password -> ScreenRoutes.Password.createRoute(screen)

            is Screen.RestorePassword -> ScreenRoutes.RestorePassword.createRoute(screen)

            is Screen.RestoreVkId -> ScreenRoutes.RestoreVkId.createRoute(screen)

            is Screen.Captcha -> ScreenRoutes.Captcha.createRoute(screen)

            is Screen.OneTimeCode -> ScreenRoutes.OneTimeCode.createRoute(screen)
            is Screen.SSO -> ScreenRoutes.SSO.createRoute(screen)

            is Screen.VkPassword -> ScreenRoutes.VkPassword.createRoute(screen)

            is Screen.Yahoo -> ScreenRoutes.Yahoo.createRoute(screen)
            is Screen.Yandex -> ScreenRoutes.Yandex.createRoute(screen)
            is Screen.YandexHelp -> ScreenRoutes.YandexHelp.createRoute(screen)

            is Screen.OKAuth -> ScreenRoutes.OKAuth.createRoute(screen)

            is Screen.GoogleNative -> ScreenRoutes.GoogleNative.createRoute(screen)
            is Screen.GoogleWeb -> ScreenRoutes.GoogleWeb.createRoute(screen)

            is Screen.ExternalAccMigration -> ScreenRoutes.ExternalAccMigration.createRoute(screen)

            is Screen.SecondFactor -> ScreenRoutes.SecondFactor.createRoute(screen)

            is Screen.Outlook -> ScreenRoutes.Outlook.createRoute(screen)
            is Screen.MrimDialog -> ScreenRoutes.MrimDialog.createRoute(screen)

            is Screen.CustomServer -> ScreenRoutes.CustomServer.createRoute(screen)
            is Screen.BeforeRecoveryVKID -> ScreenRoutes.BeforeRecoveryVKID.createRoute(screen)

            is Screen.UnblockUser -> ScreenRoutes.UnblockUser.createRoute(screen)
            is Screen.ChangePassword -> ScreenRoutes.ChangePassword.createRoute(screen)

            is Screen.RegistrationMain -> ScreenRoutes.RegistrationMain.createRoute(screen)

            is Screen.VkBindInLogin -> ScreenRoutes.VkBindInLogin.createRoute(screen)
            is Screen.EnterPhone -> ScreenRoutes.EnterPhone.createRoute(screen)
            is Screen.EnterPhoneCode -> ScreenRoutes.EnterPhoneCode.createRoute(screen)
            is Screen.EnterEmailCode -> ScreenRoutes.EnterEmailCode.createRoute(screen)
            is Screen.EnterEmailCodeAfterListAcc -> ScreenRoutes.EnterEmailCodeAfterListAcc.createRoute(screen)
            is Screen.AccountList -> ScreenRoutes.AccountList.createRoute(screen)

            is Screen.EsiaAuthScreen -> ScreenRoutes.EsiaAuthScreen.createRoute(screen)

            is Screen.WrongVkidAccountDialog -> ScreenRoutes.WrongVkidAccountDialog.createRoute(screen)
            is Screen.BindEmail -> ScreenRoutes.BindEmail.createRoute(screen)

            is Screen.CreateCloud -> ScreenRoutes.CreateCloud.createRoute(screen)
            is Screen.CodeReceiveTypeDialog -> ScreenRoutes.CodeReceiveTypeDialog.createRoute(screen)
            is Screen.CodeReceiveTypeFromEmailDialog -> ScreenRoutes.CodeReceiveTypeFromEmailDialog.createRoute(screen)
            is Screen.NotReceivedCodeDialog -> ScreenRoutes.NotReceivedCodeDialog.createRoute(screen)
            else -> {
                // Unmapped screen types are reported by class name to analytics, if present, and
                // fall back to the UnknownScreen default route, which is also the graph's default
                // start destination.
                analytics?.onScreenShown(screen.simpleClassName())
                ScreenRoutes.UnknownScreen.defaultRoute()
            }
        }
    }

    /**
     * Handles one event and returns. Events are tested in order, and any event type not matched
     * below, including the two social-auth events, leaves the back stack unchanged.
     */
    private fun dispatchEvent(event: ScreenEvent) {
        if (event is ScreenEvent.ShowScreenAsRoot) {
            val root = event.rootScreen
            logger.logLazy { "Navigating to the root screen $root" }
            navigateToRootScreen(root)
            return
        }

        if (event is ScreenEvent.ShowNewScreen) {
            // With a previous screen, the stack is first popped back to that screen's route,
            // dropping anything pushed after it, and then the last screen is pushed. The pop
            // result is ignored, so a missing previous route still leads to the push.
            val preLastScreen = event.preLastScreen
            if (preLastScreen != null) {
                val preLastRoute = routeOf(preLastScreen)
                logger.logLazy { "Popping back up to route $preLastRoute" }
                canNavigateToRoute(preLastRoute)
                val newRoute = routeOf(event.lastScreen)
                navigateToRoute(newRoute, event.lastScreen, inclusive = false)
                return
            }

            // Without a previous screen the last screen becomes the root, through one recursive
            // call that takes the ShowScreenAsRoot branch and returns.
            logger.logLazy { "Navigation is directed to show the only screen ${event.lastScreen}" }
            dispatchEvent(ScreenEvent.ShowScreenAsRoot(event.lastScreen))
            return
        }

        if (event is ScreenEvent.PopUpTo) {
            val route = routeOf(event.screen)
            logger.logLazy { "Popping back up to route $route" }
            // If the target is neither on top nor found further down, it is navigated to with an
            // inclusive popUpTo, which removes any copy of that route before the new entry is
            // added.
            val routeFound = canNavigateToRoute(route)
            if (!routeFound) {
                logger.logLazy { "Screen was not found. Falling back to navigation to that screen..." }
                navigateToRoute(route, event.screen, inclusive = true)
            }
            return
        }

        if (event is ScreenEvent.OpenSocialAuth || event is ScreenEvent.CloseSocialAuth) {
            // Nothing to navigate for these events.
        }
    }

    // Pops the back stack up to the route; true if the route is the current one or was found on the stack.
    @SuppressLint("RestrictedApi")
    private fun canNavigateToRoute(route: String): Boolean {
        // Checked before popping, because popBackStack reports true only when at least one entry
        // was removed, and none is removed when the route is already on top. For example, with
        // stack [A, B] and route B, the pop gives false and this check gives true.
        val alreadyInStack = isRouteOnStack(route)
        // Pops the entries above the route, keeps the route itself (inclusive false) and does not
        // save the popped entries' state.
        val possibleNavToThatScreen = navController.popBackStack(route, false, false)
        return alreadyInStack || possibleNavToThatScreen
    }

    /**
     * Pushes the route as single-top, so navigating to the route already on top reuses that entry
     * instead of adding a copy.
     */
    private fun navigateToRoute(route: String, screen: Screen<*>, inclusive: Boolean) {
        logger.logLazy { "Navigating to new route $route" }
        navController.navigate(route) {
            launchSingleTop = true
            // For a disabled screen, applyScreenPopUp has already set popUpToStart, and the
            // route-based pop is skipped.
            if (!applyScreenPopUp(this, screen)) {
                // Only the text before the first "?" is used, so a route such as "a?b=1" pops up
                // to "a"; inclusive decides whether that earlier entry is removed as well.
                popUpTo(route.substringBefore("?")) {
                    this.inclusive = inclusive
                }
            } else {
                logger.logLazy { "Navigation with stack cleared..." }
            }
        }
    }

    /**
     * Uses the same popUpToStart as disabled screens, plus single-top so the root screen is not
     * duplicated when it is already on top.
     */
    private fun navigateToRootScreen(screen: Screen<*>) {
        navController.navigate(routeOf(screen)) {
            launchSingleTop = true
            popUpToStart(this)
        }
    }

    /**
     * Adds popUpToStart to the builder and returns true only when the screen's enabled flag is
     * false. Otherwise it returns false and leaves the builder untouched, so the caller sets its
     * own popUpTo.
     */
    private fun applyScreenPopUp(navigate: NavOptionsBuilder, screen: Screen<*>): Boolean {
        if (!screen.enabled) {
            popUpToStart(navigate)
            return true
        }
        return false
    }

    @SuppressLint("RestrictedApi")
    private fun isRouteOnStack(route: String): Boolean {
        // Only the topmost entry is compared, so a route further down gives false; an empty stack
        // also gives false.
        val last = navController.currentBackStack.value.lastOrNull() ?: return false
        // Compares the route with the current destination together with the entry's arguments;
        // hasRoute is restricted library API, hence the SuppressLint on this method.
        return last.destination.hasRoute(route, last.arguments)
    }

    /**
     * Shared by root navigation and disabled screens, so both pop to the same target.
     */
    private fun popUpToStart(builder: NavOptionsBuilder) {
        builder.popUpTo(0)
    }

    @SuppressLint("RestrictedApi")
    fun handleEvent(event: ScreenEvent) {
        logger.logLazy { "Nav event: ${event.javaClass.simpleName}" }
        dispatchEvent(event)
        // Logged after dispatch, so it shows the combined effect of every pop and navigate the
        // event caused.
        logger.logLazy { "Controller back stack after event: ${navController.currentBackStack.value.routesToString()}" }
    }
}
