/*
 * Keeps the app's light, night or system theme, loads the first one from stored preferences and
 * applies changes through AppCompat night mode. loadTheme fills cachedTheme once under a mutex.
 * setTheme and selectTheme write the same cache without that mutex, then launch a job on scope
 * that updates themeState and calls applyTheme. selectTheme also saves the choice on the IO
 * dispatcher before it switches to the main dispatcher. themeFlow and getTheme expose themeState,
 * which stays LIGHT until one of those two methods runs.
 */
package ru.pelraro.cloud.ui.theme

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.pelraro.cloud.uikit.config.ThemeEditor
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class ThemeInteractor(
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ThemeEditor {
    /**
     * Holds the last launched theme job, so the next setTheme or selectTheme call can cancel it
     * first.
     */
    private var themeJob: Job? = null

    private val preferences = lazy { preferencesProvider.get() }
    private val themeState = MutableStateFlow(ThemeEditor.Theme.LIGHT)
    /**
     * Null until loadTheme resolves a theme or setTheme or selectTheme stores one; once it is set,
     * loadTheme returns it without reading preferences.
     */
    private val cachedTheme = AtomicReference<ThemeEditor.Theme?>(null)
    private val startupMutex = Mutex()
    private val exceptionHandler = LoggingExceptionHandler()

    override val isDynamicThemeSupported: Boolean
        get() = ThemeProvider.isSupported() &&
            remoteParamsProvider.invoke().isDynamicThemesEnabled

    override suspend fun loadTheme(): ThemeEditor.Theme = startupMutex.withLock {
        cachedTheme.get() ?: run {
            val resolved = if (isDynamicThemeSupported) {
                resolveTheme(preferences.value.getAppTheme(), preferences.value.isAppThemeSelectedByUser())
            } else {
                ThemeEditor.Theme.LIGHT
            }
            // compareAndSet keeps a theme that setTheme or selectTheme stored while preferences
            // were read, and the next line returns that value instead of resolved.
            cachedTheme.compareAndSet(null, resolved)
            cachedTheme.get() ?: resolved
        }
    }

    override val themeFlow: StateFlow<ThemeEditor.Theme> = themeState.asStateFlow()

    /**
     * Set theme.
     */
    override fun setTheme(value: ThemeEditor.Theme) {
        CloudLogger.d(tag = "ThemeInteractor".javaClass, force = true, message = { "invoke applyTheme($value)" })
        // Seeds the cache only when nothing is cached yet, so a theme already stored by loadTheme
        // or selectTheme stays.
        cachedTheme.compareAndSet(null, value)
        // No job is launched when AppCompat already uses this night mode, so themeState is
        // updated directly on that path.
        if (AppCompatDelegate.getDefaultNightMode() == value.androidNightTheme) {
            themeState.value = value
            CloudLogger.d(
                tag = "ThemeInteractor".javaClass,
                force = true,
                message = { "skip theme = $value bacause it is the same with app theme" }
            )
            return
        }
        themeJob?.cancel()
        // Applies the theme on the main dispatcher; exceptions thrown in the job go to
        // exceptionHandler, which logs them.
        themeJob = scope.launch(mainDispatcher + exceptionHandler) {
            setAndApplyTheme(value)
        }
    }

    override fun selectTheme(value: ThemeEditor.Theme) {
        CloudLogger.d(tag = "ThemeInteractor".javaClass, force = true, message = { "invoke selectTheme($value)" })
        // Always overwrites the cache, so a later loadTheme returns this choice.
        cachedTheme.set(value)
        themeJob?.cancel()
        themeJob = scope.launch(ioDispatcher + exceptionHandler) {
            // Saves the night mode value and the user-selected flag, so resolveTheme later keeps a
            // stored LIGHT as LIGHT instead of turning it into SYSTEM.
            preferences.value.setAppTheme(value.androidNightTheme)
            preferences.value.setAppThemeSelectedByUser(true)
            withContext(mainDispatcher) { setAndApplyTheme(value) }
        }
    }

    override fun getTheme(): ThemeEditor.Theme = themeState.value

    override fun isDarkTheme(): Boolean = when (themeFlow.value) {
            ThemeEditor.Theme.NIGHT -> true
            // SYSTEM follows the device configuration; for example, a device in dark mode gives
            // true.
            ThemeEditor.Theme.SYSTEM -> android.content.res.Resources.getSystem().isSystemNightMode
            else -> false
        }

    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CloudLogger.cLogD { exception.toString() }
        }
    }

    private fun setAndApplyTheme(value: ThemeEditor.Theme) {
        themeState.value = value
        applyTheme(value)
    }

    /**
     * runCatching turns a failure of setDefaultNightMode into a log entry, so neither the launched
     * job nor a direct caller sees the exception.
     */
    override fun applyTheme(value: ThemeEditor.Theme) {
        runCatching {
            AppCompatDelegate.setDefaultNightMode(value.androidNightTheme)
            CloudLogger.d(tag = "ThemeInteractor".javaClass, force = true, message = { "applyThemeInternal theme = $value" })
        }.onFailure { exception ->
            CloudLogger.cLogD { exception.toString() }
        }
    }

    private val android.content.res.Resources.isSystemNightMode: Boolean
        get() {
            // Example: uiMode 0x21 (normal type, night yes) masked with 0x30 gives 0x20, which
            // equals UI_MODE_NIGHT_YES, so the result is true.
            val nightModeFlags = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        }

    companion object
}
