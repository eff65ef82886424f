package ru.pelraro.synolio.runtime.evsanix

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.div.core.DivConfiguration
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div2.DivData
import com.yandex.div2.DivPatch
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.runtime.Synolio
import ru.pelraro.synolio.runtime.awaitSynolio
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager
import java.io.File
import ru.pelraro.synolio.runtime.evsanix.custom.CustomPropsParser
import ru.pelraro.synolio.runtime.evsanix.custom.CustomViewAdapter
import ru.pelraro.synolio.runtime.evsanix.custom.CustomViewAdapterSupport
import ru.pelraro.synolio.runtime.evsanix.custom.CustomViewProviderAdapter
import ru.pelraro.synolio.runtime.evsanix.custom.builtin.builtInCustomViewProviders
import ru.pelraro.synolio.runtime.session.HostSessionToken
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.runtime.ui.SessionActionHandler
import ru.pelraro.synolio.runtime.ui.WebViewFactory

class EvsaNixSupport(context: ComponentActivity, logger: Lazy<SynolioLogger>, token: () -> HostSessionToken) {

    private val logger = logger

    internal val actionHandler: SessionActionHandler by lazy { SessionActionHandler(token) }

    private val environment: DivParsingEnvironment by lazy {
        DivParsingEnvironment(ParsingErrorLogger.LOG)
    }

    /**
     * [localFactories] overrides [globalFactories] on conflict; see [resolvedFactories].
     */
    private var localFactories: CustomViewFactories? = null

    internal var divConfigurationParams: DivConfigurationParams = DivConfigurationParams()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val scope = context.lifecycleScope
    /**
     * Main.immediate runs the block inline when already on the main thread and dispatches
     * otherwise, avoiding an extra frame of delay.
     */
    private val mainThreadExecutor: (() -> Unit) -> Unit = { block ->
        scope.launch(Dispatchers.Main.immediate) { block() }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun divVariableController(): DivVariableController? =
        runCatching {
            // getCompleted throws until the lazy configuration has finished, so before that, or if
            // it failed, this yields null and callers skip variable work.
            configuration.getCompleted()
        }.getOrNull()?.m()

    /** [localFactories] overrides [globalFactories] on conflict. */
    private fun resolvedFactories(): CustomViewFactories = globalFactories.overriddenBy(localFactories)

    private var globalFactories: CustomViewFactories = CustomViewFactories()

    /**
     * LAZY start: nothing runs until the configuration is first awaited or started, and it is
     * cancelled with the activity's lifecycle scope.
     */
    internal val configuration: Deferred<DivConfiguration> = context.lifecycleScope.async(start = CoroutineStart.LAZY) {
        val synolio = context.awaitSynolio()
        // Set before the adapters are built so built-in providers resolving factories see the
        // host's global set, not the empty default.
        globalFactories = synolio.customViewFactories

        // Custom-view coding errors crash only in debug; otherwise they are just logged.
        val diagnostics = CustomViewDiagnostics(logger, crashOnMainThread(mainHandler).takeIf { synolio.config.debug })
        val support = CustomViewAdapterSupport(
            environment,
            CustomPropsParser(environment, diagnostics),
            diagnostics,
            mainThreadExecutor,
            ::divVariableController,
            synolio.forceTheme,
        )

        // Adapters capture the support and diagnostics built here, so one configuration owns one
        // parsing environment and one error policy.
        createDivConfiguration(context, synolio, CustomViewCompositeAdapter(providerAdapters(synolio, support), diagnostics))
    }

    private fun createDivConfiguration(
        context: ComponentActivity,
        synolio: Synolio,
        customViewAdapter: CustomViewCompositeAdapter,
    ): DivConfiguration = DivConfiguration.Builder(
        SynolioImageLoader(
            context,
            synolio.resourcesManager as ResourcesManager<File>,
            context.lifecycleScope,
            synolio.analytics
        )
    ).i(synolio.config.debug.takeIf { it } ?: divConfigurationParams.visualErrorsEnabled)
        .d(customViewAdapter)
        .enableBindOnAttach(divConfigurationParams.enableBindOnAttach)
        .apply {
            // Extensions contributed by addons, then optional typeface providers keyed by font family.
            synolio.extensions.forEach { extension ->
                f(extension.create(synolio, this@EvsaNixSupport.actionHandler))
            }

            // Without typeface providers the builder keeps its default typefaces; extensions above
            // are still registered.
            val providers = synolio.typefaceProviders ?: return@apply
            providers.getDefaultProvider()?.let { h(it) }
            providers.getAdditionalProviders()?.let { providers ->
                b(providers.associateBy { it.fontFamily })
            }
        }.build()

    /**
     * Wires each [CustomViewProvider] (built-ins + [Synolio.evsaNixCustomViews]) to its declaration
     * via [CustomViewProviderAdapter]. Factories resolve via [resolvedFactories] so
     * [setCustomViewFactories] takes effect after config. A [Synolio.evsaNixCustomViews] entry with the
     * same declaration as a built-in replaces it.
     */
    private fun providerAdapters(
        synolio: Synolio,
        support: CustomViewAdapterSupport,
    ): List<CustomViewAdapter<out View>> {
        // Build every provider once (its [create] may start a load).
        val registered = synolio.evsaNixCustomViews.map { extension ->
            extension.declaration to extension.create(synolio, actionHandler)
        }
        val builtIn = builtInCustomViewProviders(logger, ::resolvedFactories, actionHandler)
        // Built-ins come first, so a registered entry with the same declaration follows it and
        // takes precedence as documented above.
        return (builtIn + registered).map { (declaration, provider) ->
            CustomViewProviderAdapter(declaration, provider, support)
        }
    }

    internal fun clearDivVariables() {
        val controller = divVariableController() ?: return
        // Skips the call when there are no variables; otherwise every declared variable is passed
        // by name in one call.
        controller.f().takeIf { it.isNotEmpty() }?.let { variables ->
            controller.n(Array(variables.size) { variables[it].b() })
        }
    }

    /**
     * @param json object with a `card` and optional `templates`
     */
    internal fun parseToDivData(json: String): DivData {
        try {
            val jsonObj = JSONObject(json)
            val card = jsonObj.getJSONObject("card")
            // Register the accompanying templates so the card can reference them.
            jsonObj.optJSONObject("templates")?.let { environment.f(it) }
            return DivData.j.a(environment, card)
        } catch (ex: JSONException) {
            // Only JSON syntax and missing-key errors are converted; parsing errors from EvsaNix
            // itself propagate unchanged.
            throw IllegalArgumentException("Bad json", ex)
        }
    }

    /**
     * @param json a EvsaNix patch
     */
    internal fun parseToDivPatch(json: String): DivPatch {
        try {
            return DivPatch.f.a(environment, JSONObject(json))
        } catch (ex: JSONException) {
            throw IllegalArgumentException("Bad json", ex)
        }
    }

    /**
     * Overrides [Synolio.customViewFactories] on conflict.
     */
    internal fun setCustomViewFactories(factories: CustomViewFactories) {
        // Read lazily through resolvedFactories, so this takes effect even after the configuration
        // has been built.
        localFactories = factories
    }

    /**
     * Installs a host [WebView][android.webkit.WebView] factory into the current local
     * [CustomViewFactories][ru.pelraro.synolio.runtime.ui.CustomViewFactories]. Repeated calls merge onto
     * the previously-applied set and replace just the WebView factory.
     */
    @PublishedApi
    internal fun setWebViewFactory(factory: WebViewFactory) {
        // Example: local factories {A, WebView1} plus a new WebView2 become {A, WebView2}; with no
        // local set only WebView2 is installed.
        setCustomViewFactories((localFactories ?: CustomViewFactories()).overriddenBy(CustomViewFactories(factory)))
    }
}
