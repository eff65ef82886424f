/*
 * Looks up promo configurations in remote parameters and returns the first one that applies. The
 * comma-separated factory list sets the search order. Each lookup builds a key from a factory
 * name, the promo type and a config suffix. Splash and infoblock configs are parsed and checked
 * through UniversalPromoHelper; the two paths differ only in the screen match and the isSplash
 * flag passed to each check.
 */
package ru.pelraro.cloud.universalpromo

import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig.Companion.parseConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UniversalConfigProvider(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val universalPromoHelper: UniversalPromoHelper,
) {

    /**
     * A case-insensitive match between the current screen and one of the rule's screen names is
     * needed before any helper check runs. The checks then short-circuit, so a later one runs only
     * while the earlier ones pass.
     */
    private fun isEligibleForScreen(promoConfig: UniversalPromoConfig, currentScreen: String): Boolean {
        val rule = promoConfig.plateRule
        val promoId = promoConfig.id
        // 1. Check screen match
        val screenMatch = rule.screens.any { it.name.equals(currentScreen, ignoreCase = true) }
        if (!screenMatch) return false

        // 2. Check all rule conditions
        return universalPromoHelper.matchesTriggers(rule.triggers) &&
                universalPromoHelper.isPeriodElapsed(promoId, rule.period, isSplash = false) &&
                universalPromoHelper.isEndConditionMet(promoId, rule.endCondition, isSplash = false) &&
                universalPromoHelper.isFrequencyAllowed(promoId, promoConfig, isSplash = false) &&
                universalPromoHelper.isConfigEndConditionMet(promoId, promoConfig, isSplash = false)
    }

    private fun isEligibleForSplash(promoConfig: UniversalPromoConfig): Boolean {
        val rule = promoConfig.plateRule
        val promoId = promoConfig.id

        // These are the same checks as the screen path, but with isSplash = true and no screen
        // match.
        return universalPromoHelper.matchesTriggers(rule.triggers) &&
                universalPromoHelper.isPeriodElapsed(promoId, rule.period, isSplash = true) &&
                universalPromoHelper.isEndConditionMet(promoId, rule.endCondition, isSplash = true) &&
                universalPromoHelper.isFrequencyAllowed(promoId, promoConfig, isSplash = true) &&
                universalPromoHelper.isConfigEndConditionMet(promoId, promoConfig, isSplash = true)
    }

    /**
     * Entries are trimmed, so "a, b" yields the names a and b; their order is kept and sets the
     * search priority.
     */
    private fun getPromoFactoryNames(): List<String> = remoteParamsProvider().universalPromosFactoryList
        .split(",").map { it.trim() }

    /**
     * Returns the raw string for the first factory whose key, such as a_toolbar_config for factory
     * a, has a non-empty value; the string is neither parsed nor checked against rules.
     */
    private fun findPromoConfigString(promoTypeName: String): String? = getPromoFactoryNames().firstNotNullOfOrNull { factoryName ->
        val key = "${factoryName}_$promoTypeName$CONFIG_NAME"
        remoteParamsProvider().getOrDefault(key, "").ifEmpty { null }
    }

    fun getAddSpaceConfig(): String? = findPromoConfigString(ADD_SPACE_NAME)

    fun getSplashConfig(): UniversalPromoConfig? {
        // The return inside forEach leaves getSplashConfig itself, so the first parsed and
        // eligible config wins and later factories are not read. return@forEach only skips a
        // factory whose value is empty.
        getPromoFactoryNames().forEach { factoryName ->
            val key = "${factoryName}_$SPLASH_NAME$CONFIG_NAME"
            val configJson = remoteParamsProvider().getOrDefault(key, "").ifEmpty { null }
                ?: return@forEach

            // A config that parses to null is skipped just like an ineligible one.
            val promoConfig = configJson.parseConfig()
            if (promoConfig != null && isEligibleForSplash(promoConfig)) {
                return promoConfig
            }
        }
        return null
    }

    fun getSplashPromoId(promoId: String): String {
        // promoId takes the place of the factory name in this key, and no eligibility check is
        // made.
        val key = "${promoId}_$SPLASH_NAME$CONFIG_NAME"
        val configJson = remoteParamsProvider().getOrDefault(key, "")
        val promoConfig = configJson.parseConfig()
        // When the config or this property is null, Kotlin's toString on null gives the text
        // "null" rather than a null result.
        return promoConfig?.evsaNix.toString()
    }

    fun getInfoblockConfig(currentScreenName: String): UniversalPromoConfig? {
        // This is the same search as getSplashConfig, with eligibility judged against
        // currentScreenName.
        getPromoFactoryNames().forEach { factoryName ->
            val key = "${factoryName}_$INFOBLOCK_NAME$CONFIG_NAME"
            val configJson = remoteParamsProvider().getOrDefault(key, "").ifEmpty { null }
                ?: return@forEach
            val promoConfig = configJson.parseConfig()
            if (promoConfig != null && isEligibleForScreen(promoConfig, currentScreenName)) {
                return promoConfig
            }
        }
        return null
    }

    fun getToolbarConfig(): String? = findPromoConfigString(TOOLBAR_NAME)

    companion object {
        private const val ADD_SPACE_NAME = "add_space"
        private const val INFOBLOCK_NAME = "infoblock"
        private const val TOOLBAR_NAME = "toolbar"
        private const val SPLASH_NAME = "splash"
        private const val CONFIG_NAME = "_config"
    }
}
