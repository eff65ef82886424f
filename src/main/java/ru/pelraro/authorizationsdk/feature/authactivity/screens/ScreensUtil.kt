/*
 * Drives screen navigation. Each call first changes the ScreenStack, then appends the target
 * screen id to a key string and emits a ScreenEvent on the given scope for the UI to act on.
 * Setting the root, opening and returning are synchronized on this object, so their stack changes
 * do not overlap.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

import app.extensions.logLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent.PopUpTo
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent.ShowNewScreen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent.ShowScreenAsRoot
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.util.log.InternalLogger

/**
 * Кор класс для навигации по экранам.
 */
open class ScreensUtil(
    private val scope: CoroutineScope,
    baseLogger: InternalLogger,
    isNewStackModeEnabled: Boolean
) {
    protected val logger = baseLogger.createLogger("ScreensUtil")

    private val events = MutableEventFlow<ScreenEvent>()

    private var screenKeys: String = ""

    val screenStack = ScreenStack(isNewStackModeEnabled)

    @Synchronized
    open fun setRootScreen(screen: Screen<*>) {
        screenStack.clear()
        screenStack.pushScreen(screen)
        emitEvent(ShowScreenAsRoot(screen))
    }

    @Synchronized
    open fun release() {

    }

    protected fun emitEvent(event: ScreenEvent) {
        // screenKeys grows by one id per navigation event. A root change is prefixed with "_", and
        // events without a screen add nothing.
        screenKeys += when (event) {
            is ShowScreenAsRoot -> "_" + event.rootScreen.id
            is ShowNewScreen -> event.lastScreen.id
            is PopUpTo -> event.screen.id
            is ScreenEvent.OpenSocialAuth -> event.screen.id
            else -> ""
        }
        // Emission runs in a new coroutine, so the stack is already updated by the time collectors
        // receive the event.
        scope.launch {
            eventFlow.emit(event)
        }
    }

    val currentScreen: Screen<*>?
        get() = screenStack.peekScreen()

    val eventFlow: MutableEventFlow<ScreenEvent>
        get() = events

    fun getScreenKeys(): String {
        return screenKeys
    }

    protected open fun popScreen() {
        screenStack.popScreen()
    }

    fun removeVkFragmentSupport() {
        screenStack.screensByType()[Screen.VkFragmentSupport::class.java]?.let { screen ->
            if (screen is Screen.VkFragmentSupport) {
                screenStack.removeScreen(Screen.VkFragmentSupport::class.java)
            }
        }
    }

    protected open fun popToScreen(
        clazz: Class<out Screen<*>>,
    ): Screen<*>? {
        return screenStack.popUntil(clazz)?.getReturnedScreen()
    }

    @Synchronized
    open fun returnToSupportBack() {
        // Goes back to the nearest dismissible screen below the current one. If there is none,
        // nothing changes and no event is sent.
        val screen = screenStack.findVisibleScreen(true) ?: return
        popToScreen(screen.javaClass)
        emitEvent(PopUpTo(screen))

        logger.logLazy { "returnToSupportBack-> $this" }
    }

    @Synchronized
    open fun openScreen(
        screen: Screen<*>
    ) {
        // If this class is already in the stack, everything above it is popped first.
        popToScreen(screen.javaClass)
        // A replacing screen pops the current top, which is the earlier instance of the same class
        // when one was found, so the new instance takes its place.
        if (screen.isReplace) {
            popScreen()
        } else if (screenStack.containsScreen(screen.javaClass)) {
            // Without replace, an existing class is only returned to, and the stack keeps its old
            // instance. For example, opening B on [A, B, C] leaves [A, B] and pushes nothing.
            emitEvent(PopUpTo(screen))
            logger.logLazy { "To screen-> ${screen.javaClass.simpleName} $this" }
            return
        }

        // The topmost dismissible screen before the push is sent as the screen being covered.
        val lastScreen = screenStack.findVisibleScreen(false)
        screenStack.pushScreen(screen)

        emitEvent(ShowNewScreen(screen, lastScreen))
        logger.logLazy { "To screen-> ${screen.javaClass.simpleName} $this" }
    }

    override fun toString(): String {
        return "$screenStack"
    }

}
