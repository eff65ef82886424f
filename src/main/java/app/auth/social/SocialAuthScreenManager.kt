/*
 * Extends the shared screen stack so that social-auth screens get their own open and close events.
 * Opening a SocialAuth screen pushes it and emits OpenSocialAuth. Release, popScreen and
 * popToScreen emit CloseSocialAuth when a SocialAuth screen leaves the stack. Setting any other
 * root first releases the social-auth screen. openScreen, setRootScreen and release are
 * synchronized on the manager.
 */
package app.auth.social

import app.extensions.logLazy
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.util.log.InternalLogger

/**
 * isNewAutologinEnabled only changes how release removes the screen, and isNewStackModeEnabled is
 * passed straight to the base class.
 */
class SocialAuthScreenManager(
    scope: CoroutineScope,
    baseLogger: InternalLogger,
    private val isNewAutologinEnabled: Boolean = false,
    private val isNewStackModeEnabled: Boolean = false
) : ScreensUtil(scope, baseLogger, isNewStackModeEnabled) {

    private fun showFallbackScreen() {
        emitEvent(ScreenEvent.CloseSocialAuth)
    }

    /**
     * With isReplace set, the current top is popped first through the overridden popScreen. If
     * that top was itself a SocialAuth screen, CloseSocialAuth is emitted before the new
     * OpenSocialAuth.
     */
    private fun showSocialAuth(screen: Screen.SocialAuth) {
        if (screen.isReplace) {
            popScreen()
        }
        screenStack.pushScreen(screen)
        emitEvent(ScreenEvent.OpenSocialAuth(screen))
        logger.logLazy { "showSocialAuth -> ${screen::class.java.simpleName} $this" }
    }

    @Synchronized
    override fun openScreen(screen: Screen<*>) = if (screen is Screen.SocialAuth) {
        showSocialAuth(screen)
    } else {
        super.openScreen(screen)
    }

    @Synchronized
    override fun setRootScreen(screen: Screen<*>) = when (screen) {
        is Screen.SocialAuth -> showSocialAuth(screen)
        else -> {
            // release runs before the base call, so the social-auth screen is removed and its
            // close event emitted before the new root is set. When no such screen is stacked,
            // release only logs.
            release()
            super.setRootScreen(screen)
        }
    }

    /**
     * Освобождает стек от экрана Screen.SocialAuth.
     */
    @Synchronized
    override fun release() {
        when {
            !screenStack.containsScreen(Screen.SocialAuth::class.java) ->
                logger.logLazy { "closeSocialAuth-> screen ${Screen.SocialAuth::class.java.simpleName} was not found!" }
            else -> {
                screenStack.removeScreen(Screen.SocialAuth::class.java)
                // With the flag on, removeScreen runs a second time for the same class, while the
                // close event is still emitted only once.
                if (isNewAutologinEnabled) {
                    screenStack.removeScreen(Screen.SocialAuth::class.java)
                }
                logger.logLazy { "closeSocialAuth-> screen ${Screen.SocialAuth::class.java.simpleName} was found and closed!" }
                showFallbackScreen()
            }
        }
    }

    override fun popScreen() {
        // The top is read before popping because it cannot be inspected after popScreen has
        // removed it.
        val popScreen = screenStack.peekScreen()
        screenStack.popScreen()
        if (popScreen is Screen.SocialAuth) {
            showFallbackScreen()
        }
    }

    override fun popToScreen(clazz: Class<out Screen<*>>): Screen<*>? {
        // When popUntil returns null, nothing is popped, no event is emitted and the caller gets
        // null.
        val popResult = screenStack.popUntil(clazz) ?: return null
        // the fallback is shown once if any popped screen was a social auth screen
        if (popResult.getPoppedScreens().any { it is Screen.SocialAuth }) {
            showFallbackScreen()
        }
        return popResult.getReturnedScreen()
    }
}
