/*
 * Wraps an Android Resources so that string, text, plural and drawable lookups can be swapped for
 * remotely configured replacements. At construction it starts two coroutines that watch remote
 * params. Each one sets an enabled flag, parses the replacement payload into the cache provider,
 * and rebuilds a map from current resource ID to replacement key. The getters load the original
 * resource first, then ask the replacer for a substitute keyed by language or screen density. They
 * report hits, or drawable misses, to analytics and fall back to the original when nothing comes
 * back. Plural rules are built lazily under a lock and rebuilt after configuration updates.
 */
package ru.pelraro.cloud.resources

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.icu.text.PluralRules
import android.util.DisplayMetrics
import app.resources.names.DensityName
import app.resources.names.LanguageName
import app.resources.names.ResourceName
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics
import ru.pelraro.cloud.resources.cache.CacheResourcesProvider
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Builds a new Resources from the given instance's assets, display metrics and configuration, so
 * lookups go through super rather than through the passed object.
 */
open class CloudResourceWrapper(
    resources: Resources,
    private val replacer: ResourcesReplacer,
    private val analytics: ResourcesAnalytics,
    private val parser: JsonResourcesParser,
    private val cacheResourcesProvider: CacheResourcesProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    applicationScope: CoroutineScope,
) : Resources(
    resources.assets,
    resources.displayMetrics,
    resources.configuration,
) {

    /**
     * Guards creation and refresh of pluralRules; the fast path in getPluralRules reads the field
     * without it.
     */
    private val lock = Object()

    /**
     * Stays null until the first plural lookup; updateConfiguration only refreshes it once it
     * exists.
     */
    private var pluralRules: PluralRules? = null

    /**
     * Resource keys for replacement.
     */
    private var stringReplacements: Map<Int, ResourceName> = emptyMap()

    /**
     * Maps a resource ID in this process to its replacement key; the rebuild methods replace the
     * whole map, and getters read it without locking.
     */
    private var drawableReplacements: Map<Int, ResourceName> = emptyMap()

    /**
     * These flags are set on every remote params emission, even when the payload is blank, so
     * turning replacements off takes effect without clearing the maps.
     */
    private val stringReplacementsEnabled = AtomicBoolean(false)
    private val drawableReplacementsEnabled = AtomicBoolean(false)

    init {
        // Runs the two subscriptions as separate children so one waiting on parsing does not hold
        // up the other; both live as long as applicationScope.
        applicationScope.launch {
            launch { subscribeToDrawableReplacements() }
            launch { subscribeToStringReplacements() }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun getDrawable(id: Int): Drawable {
        // Delegates to the themed overload with no theme, so this call path also gets
        // replacements.
        return getDrawable(id, null)
    }

    override fun getQuantityString(id: Int, quantity: Int): String {
        // The original is fetched first in every case, so an unknown ID throws before any
        // replacement lookup, and the original is on hand for analytics and fallback.
        val original = super.getQuantityString(id, quantity)
        return if (stringReplacementsEnabled.get()) {
            // The lookup uses the language code, the plural rules for the current locale, the key
            // and the quantity; a null result falls back to the original.
            replacer
                .getPluralString(
                    language = getLanguageCode().name,
                    rule = getPluralRules(),
                    resourceIdName = id.getStringResourceKey().name,
                    quantity = quantity,
                )?.also {
                    analytics.onPluralReplaced(
                        id = id,
                        quantity = quantity,
                        defaultString = original,
                        newString = it
                    )
                } ?: original
        } else
            original
    }

    override fun getString(id: Int): String {
        val original = super.getString(id)
        return if (stringReplacementsEnabled.get()) {
            replacer
                .getLocalizedString(
                    language = getLanguageCode().name,
                    resourceIdName = id.getStringResourceKey().name
                )?.also {
                    analytics.onStringReplaced(
                        id = id,
                        defaultString = original,
                        newString = it
                    )
                } ?: original
        } else
            original
    }

    override fun getText(id: Int): CharSequence {
        val original = super.getText(id)
        // A replacement returns the replacer's string in place of the original CharSequence, so
        // any styling the original text carried is not kept.
        return if (stringReplacementsEnabled.get()) {
            replacer
                .getLocalizedString(
                    language = getLanguageCode().name,
                    resourceIdName = id.getStringResourceKey().name
                )?.also {
                    analytics.onStringReplaced(
                        id = id,
                        defaultString = original.toString(),
                        newString = it
                    )
                } ?: original
        } else
            original
    }

    fun hasDrawableReplacement(id: Int): Boolean {
        // False here does not mean getDrawable skips replacement: when the flag is on, an unmapped
        // ID still falls back to its full resource name as the key.
        return drawableReplacementsEnabled.get() && drawableReplacements[id] != null
    }

    fun hasStringReplacement(id: Int): Boolean {
        return stringReplacementsEnabled.get() && stringReplacements[id] != null
    }

    @Suppress("DEPRECATION_ERROR")
    override fun updateConfiguration(config: Configuration?, metrics: DisplayMetrics?) {
        // The super call runs first so that configuration already holds the new locale when the
        // rules are rebuilt.
        super.updateConfiguration(config, metrics)
        synchronized(lock) {
            if (pluralRules != null) {
                // Rebuilt only if already created; otherwise getPluralRules creates it lazily with
                // the current locale.
                pluralRules = PluralRules.forLocale(getCurrentLocale())
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun getDrawable(id: Int, theme: Theme?): Drawable {
        val original = super.getDrawable(id, theme)
        return if (drawableReplacementsEnabled.get())
            replacer
                .loadDrawable(
                    resourceIdName = id.getDrawableResourceKey().name,
                    densityName = DensityName.of(displayMetrics.density).name,
                    defaultDrawable = original
                ) { analytics.onResourceNotFound(id) } ?: original
        else
            original
    }

    /**
     * Returns the replacement key for a resource ID, falling back to its full resource name.
     */
    private fun Int.getStringResourceKey(): ResourceName {
        // The fallback key is the full resource name from getResourceName, in package:type/name
        // form.
        return stringReplacements[this] ?: ResourceName(getResourceName(this))
    }

    private fun Int.getDrawableResourceKey(): ResourceName {
        return drawableReplacements[this] ?: ResourceName(getResourceName(this))
    }

    private fun getLanguageCode(): LanguageName {
        return LanguageName(getCurrentLocale().language)
    }

    private fun getCurrentLocale(): Locale {
        // Uses the first locale of the configuration's list; getLanguageCode keeps only its
        // language part, for example en from en-US.
        return configuration.locales[0]
    }

    private fun getPluralRules(): PluralRules {
        // first getter to avoid call of #forLocale() every time
        pluralRules?.let { return it }
        // Double-checked creation, so forLocale runs once even when several threads reach this
        // point together.
        synchronized(lock) {
            if (pluralRules == null) {
                pluralRules = PluralRules.forLocale(getCurrentLocale())
            }
            return pluralRules!!
        }
    }

    /**
     * Resolve current system resource ID (int) from provided full resource name (package:type/name).
     * Returns -1 if it can't be resolved.
     */
    private fun resolveResourceId(fullResourceName: String): Int {
        try {
            // Example: "com.app:drawable/icon" splits into "com.app" and "drawable/icon", then
            // into type "drawable" and name "icon", which go to getIdentifier.
            val parts = fullResourceName.split(":")
            if (parts.size != 2) {
                return -1
            }
            val (packageName, typeAndResource) = parts
            // A part with no slash fails destructuring, which is caught below and yields -1; extra
            // slash segments are ignored.
            val (type, resource) = typeAndResource.split("/")
            return getIdentifier(resource, type, packageName)
        } catch (e: Throwable) {
            CloudLogger.error(e) { "Resource ID for package $fullResourceName not found" }
            return -1
        }
    }

    /**
     * Subscribe to drawable replacements from remote params.
     */
    private suspend fun subscribeToDrawableReplacements() {
        // Pipeline: pair the enabled flag with the payload, record the flag, drop disabled or
        // blank payloads, skip repeats, and let a newer payload cancel a parse still in progress.
        remoteParamsProvider
            .subscribe()
            .map {
                (it.isDrawableResOverrideEnabled &&
                        it.isXmlResourcesReplacementEnabled) to it.drawableResReplacements
            }
            .onEach { (isEnabled, _) ->
                drawableReplacementsEnabled.set(isEnabled)
            }
            .filter { (isEnabled, replacements) ->
                isEnabled && replacements.isNotBlank()
            }
            .map { (_, replacements) ->
                replacements
            }
            .distinctUntilChanged()
            .collectLatest {
                // Parsing must finish before the rebuild, because rebuildDrawableReplacements
                // reads the cache that parsing fills.
                parser.parseReplacements(it)
                rebuildDrawableReplacements()
            }
    }

    /**
     * Subscribe to string replacements from remote params.
     */
    private suspend fun subscribeToStringReplacements() {
        remoteParamsProvider
            .subscribe()
            .map {
                (it.isStringResOverrideEnabled &&
                        it.isXmlResourcesReplacementEnabled) to it.stringResReplacements
            }
            .onEach { (isEnabled, _) ->
                stringReplacementsEnabled.set(isEnabled)
            }
            .filter { (isEnabled, replacements) ->
                isEnabled && replacements.isNotBlank()
            }
            .map { (_, replacements) ->
                replacements
            }
            .distinctUntilChanged()
            .collectLatest {
                parser.parseResources(it)
                rebuildStringReplacements()
            }
    }

    private fun rebuildDrawableReplacements() {
        // Keys the map by resolved ID; names that cannot be resolved all collapse into a single
        // entry, and on a collision the last key wins.
        drawableReplacements = cacheResourcesProvider.images.keys.associateBy { resolveResourceId(it.name) }
    }

    private fun rebuildStringReplacements() {
        // Plurals are added first and strings second, so when both resolve to the same ID, the
        // string entry overrides the plural one.
        stringReplacements = cacheResourcesProvider.plurals.keys.associateBy { resolveResourceId(it.name) } +
                cacheResourcesProvider.strings.keys.associateBy { resolveResourceId(it.name) }
    }

    companion object
}
