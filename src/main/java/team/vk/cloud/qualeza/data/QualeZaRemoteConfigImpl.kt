/*
 * Reads feature flags and localized texts for the safe feature from a JSON config string supplied
 * through the dependencies. The JSON is parsed lazily once and reused for every later lookup. A
 * parse failure is logged to analytics and replaced by an empty object. Flag getters combine the
 * global enabled switch with a config key. Text getters look up a key with the device-language
 * suffix and fall back to a "_default" variant.
 */
package team.vk.cloud.qualeza.data

import android.content.Context

import common.extensions.asBoolean
import common.extensions.asStringOrEmpty
import common.extensions.getThrowableClassName

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

import ru.pelraro.cloud.library.utils.locale.LocaleUtils

import team.vk.cloud.qualeza.di.QualeZaDependencies
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics

internal class QualeZaRemoteConfigImpl(
    private val appContext: Context,
    qualeZaDependencies: QualeZaDependencies,
    private val qualeZaAnalytics: QualeZaAnalytics,
) : QualeZaRemoteConfig {

    private val dependencies = qualeZaDependencies.getCloudApi()
    /**
     * The config is parsed only on first access, so any later change to the dependencies' config
     * string is not seen by this instance.
     */
    private val remoteConfigJson by lazy { loadConfig() }

    /**
     * The three flag getters below return false whenever this is false, without reading the JSON.
     */
    override fun isEnabled(): Boolean = dependencies.isEnabled

    override fun isApiLogged(): Boolean
        = isEnabled() && getFlag("is_allow_save_to_safe")

    override fun isApiCached(): Boolean
        = isEnabled() && getFlag("use_status_check_after_save_to_safe")

    override fun isApiSecure(): Boolean
        = isEnabled() && getFlag("use_status_check_in_trashbin")

    /**
     * This is true only when all seven localized texts resolve to non-empty strings, with or
     * without the default fallback. One missing key makes it false.
     */
    override fun isApiDebug(): Boolean
        = getFreeSpaceHint().isNotEmpty() &&
                getSaveSuccessText().isNotEmpty() &&
                getRestoreSuccessText().isNotEmpty() &&
                getRestoreFinishedText().isNotEmpty() &&
                getClearFinishedText().isNotEmpty() &&
                getClearSafeText().isNotEmpty() &&
                getClearErrorText().isNotEmpty()

    override fun getFreeSpaceHint(): String
        = getLocalizedString("clear_trash_bin_button_text")
    override fun getSaveSuccessText(): String
        = getLocalizedString("safe_loading_snackbar_title_text")
    override fun getRestoreSuccessText(): String
        = getLocalizedString("safe_restoring_snackbar_title_text")
    override fun getRestoreFinishedText(): String
        = getLocalizedString("safe_restore_success_snackbar_title_text")
    override fun getClearFinishedText(): String
        = getLocalizedString("safe_clear_success_snackbar_title_text")
    override fun getClearSafeText(): String
        = getLocalizedString("safe_clear_loading_snackbar_title_text")
    override fun getClearErrorText(): String
        = getLocalizedString("safe_clear_fail_snackbar_title_text")

    private fun getFlag(key: String): Boolean = jsonConfig[key].asBoolean()

    private val jsonConfig: JsonObject
        get() = remoteConfigJson

    private fun loadConfig(): JsonObject {
        val loadResult = runCatching {
            // parseToJsonElement throws on malformed JSON, and jsonObject throws when the root is
            // not an object. runCatching turns both into a failed result.
            Json.parseToJsonElement(dependencies.qualeZaConfig).jsonObject
        }
        loadResult.exceptionOrNull()?.let {
            // The exception's class name and message are logged instead of being rethrown, so
            // config problems never crash callers.
            qualeZaAnalytics.logErrorWithMessage(
                exception = it.getThrowableClassName(),
                message = it.message.orEmpty(),
            )
        }
        // With an empty object, every key lookup finds nothing, so flags and texts behave as if
        // they were absent.
        return loadResult.getOrNull() ?: JsonObject(emptyMap())
    }

    /**
     * For example, if the device language is reported as "en", the key
     * "clear_trash_bin_button_text" becomes "clear_trash_bin_button_text_en". It is recomputed on
     * each call, so it follows language changes.
     */
    private val localeSuffix: String
        get() = "_${LocaleUtils.getDeviceLanguage(appContext)}"

    private fun getLocalizedString(key: String): String {
        return localizedElement(key).asStringOrEmpty()
    }

    // Falls back to the "_default" entry when no value exists for the device language
    private fun localizedElement(key: String): JsonElement? {
        return jsonConfig[key + localeSuffix] ?: jsonConfig[key + "_default"]
    }

    private companion object
}
