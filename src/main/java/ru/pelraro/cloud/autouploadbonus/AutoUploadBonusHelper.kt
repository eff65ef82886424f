/*
 * Decides whether a purchased product earns the auto-upload bonus. The remote parameters supply a
 * JSON array of product ids, the id is looked up in that list, and the result is written to
 * preferences. Malformed JSON is logged and counts as an empty list, so it yields false.
 */
package ru.pelraro.cloud.autouploadbonus

import kotlinx.serialization.json.Json
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class AutoUploadBonusHelper(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferences: Preferences
) {
    private fun parseProductIds(json: String): List<String> {
        return try {
            Json.decodeFromString<List<String>>(json)
        } catch (e: Exception) {
            LoggerProxy.log(this, "json parsing fail")
            LoggerProxy.logException(e)
            emptyList()
        }
    }

    fun isProductInBonusList(productId: String): Boolean {
        val json = remoteParamsProvider.get().getAutoUploadBonusProductIds()
        return parseProductIds(json).contains(productId)
    }

    /**
     * Writes false as well as true, so a product outside the list clears an earlier active flag.
     */
    fun saveBonusState(productId: String) {
        val isInBonusList = isProductInBonusList(productId)
        preferences.setAutoUploadBonusActive(isInBonusList)
    }
}
