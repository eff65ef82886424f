/*
 * Reads a JSON config from remote parameters with Gson and keeps it in a single in-memory field
 * shared by every caller. refreshConfig always reloads it, while ensureConfig loads it only while
 * the field is still null. buildTexts and isPasswordChangeDue both pick the config entry keyed by
 * the password-change type stored in preferences. Until one of the loaders has run, they see no
 * config: buildTexts returns null texts and isPasswordChangeDue returns false.
 */
package ru.pelraro.cloud.ui.mrim

import android.content.Context
import com.google.gson.reflect.TypeToken
import json.GsonProvider
import mrim.MrimScreenData
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.ui.mrim.model.config.MrimConfig
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object MrimConfigStore {

    private val remoteParams = RemoteParams.getInstance()
    /**
     * Stays null if Gson is unavailable or parsing yields nothing, so each later ensureConfig call
     * tries again.
     */
    private var config: MrimConfig? = null
    private val configType = object : TypeToken<MrimConfig>() {}.type
    private val preferences = Preferences.getInstance()

    private fun loadConfig(): MrimConfig? {
        return GsonProvider.getGson()?.fromJson(remoteParams.getMrimConfig(), configType)
    }

    @JvmStatic
    fun refreshConfig() {
        config = loadConfig()
    }

    @JvmStatic
    fun ensureConfig() {
        if (config == null) {
            config = loadConfig()
        }
    }

    fun buildTexts(context: Context): MrimScreenData {
        val locale = context.resources.configuration.locale.language
        val language = locale.toLowerCaseUs()
        val passwordType = preferences.getUserChangePasswordType()

        val buttonInfo = config?.buttonTitle
        // A password type that is missing from the map gives null title and subtitle texts.
        val titleInfo = config?.description?.get(passwordType)?.title
        val paragraphInfo = config?.description?.get(passwordType)?.subtitle


        // Any language other than "ru" falls back to the "en" entry, so a "de" locale shows
        // English text.
        var buttonText = if (language == "ru") buttonInfo?.textLanguageMap?.get("ru")
        else buttonInfo?.textLanguageMap?.get("en")
        var titleText = if (language == "ru") titleInfo?.textLanguageMap?.get("ru")
        else titleInfo?.textLanguageMap?.get("en")
        var paragraphText = if (language == "ru") paragraphInfo?.textLanguageMap?.get("ru")
        else paragraphInfo?.textLanguageMap?.get("en")
        return MrimScreenData(titleText, paragraphText, buttonText)
    }

    fun isPasswordChangeDue(currentTimeInMills: Long): Boolean {
        if (remoteParams.getMrimFeatureFlag()
            && preferences.getIsUserNeedToChangePassword()
            && preferences.getUserChangePasswordType().isNotEmpty()
            && config?.description?.keys?.contains(preferences.getUserChangePasswordType()) == true) {
            // Interval comes from the config in seconds
            val timeInterval = (config?.description?.get(preferences.getUserChangePasswordType())?.timeInterval?.toLong()?.times(1000)) ?: Long.MAX_VALUE
            // A missing entry or missing isIgnore counts as ignored, which keeps the result false.
            val ignoreFlag = (config?.description?.get(preferences.getUserChangePasswordType())?.isIgnore) ?: true
            // Example: an interval of 3600 seconds becomes 3,600,000 ms, and a block last shown
            // 3,700,001 ms ago gives true. A missing interval becomes Long.MAX_VALUE, which the
            // difference cannot exceed.
            if (currentTimeInMills - preferences.getMrimBlockShownTime() > timeInterval && !ignoreFlag) {
                return true
            } else return false
        } else return false
    }
}
