/*
 * Keeps one pending account transfer as a JSON string in Preferences and formats quota sizes for
 * display. Saving reads the email and tokens from the injected preferences and encodes a
 * TransferAccount. Reading decodes that string back, so every write goes through the same
 * serializer. The domain check combines the stored email with a domain list read from remote
 * configuration.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.app.Application
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.readium.r2.shared.extensions.toList
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class TransferAccountHelper(private val preferences: Preferences) {
    companion object {
        /**
         * Any decoding failure, such as malformed JSON or the empty string left by
         * clearTransferAccount, returns TransferAccount.empty(), so callers never receive an
         * exception.
         */
        private fun parseAccount(transferAccountUser: String): TransferAccount {
            return try {
                Json.decodeFromString(
                    TransferAccount.serializer(),
                    transferAccountUser
                )
            } catch (e: Exception) {
                TransferAccount.empty()
            }
        }
    }

    /**
     * метод для очистки данных аккаунта на перенос
     */
    fun clearTransferAccount() {
        // Writes an empty string rather than removing the value, so a later read decodes it to
        // TransferAccount.empty().
        preferences.setTransferAccount("")
    }

    /**
     * метод, который очищает данные аккаунта на перенос, если аккаунт на перенос совпадает с аккаунтом, на котором
     * пользователь сейчас работает, или если домен текущего аккаунта не входит в доступные
     */
    fun clearAccountIfDomainNotAllowed() {
        val transferAccount = preferences.getTransferAccount() ?: ""
        val transferAccountEmail = parseAccount(transferAccountUser = transferAccount).email
        if (transferAccountEmail != preferences.getUserEmail()) {
            for (allowedDomain in getAvailableDomains()) {
                // substringAfterLast returns the whole string when it contains no "@", so such an
                // email is compared as is.
                if (allowedDomain == preferences.getUserEmail().substringAfterLast("@")) {
                    return
                }
            }
        }
        clearTransferAccount()
    }

    /**
     * метод, возвращающий доступные домены из удалённой конфигурации
     */
    fun getAvailableDomains(): List<String> {
        // Expects JSON like {"available_domains":[...]}. Non-JSON text or a missing key gives an
        // empty list, and then clearAccountIfDomainNotAllowed always clears.
        return try {
            JSONObject(
                RemoteParams.getInstance().getTransferAccountConfig()
            ).getJSONArray("available_domains").toList()
                .map { it.toString() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getFreeSpaceText(context: Application): String {
        // A missing total or used value counts as 0, so free space can be negative when used
        // exceeds total.
        val totalSize = Preferences.getInstance().getTotalSpace()?.toLong() ?: 0L
        val usedSize = Preferences.getInstance().getUsedSpace()?.toLong() ?: 0L
        val freeSpaceByte = totalSize - usedSize
        return FileUtils.convertFileSizeToStringNoZeroes(
            context,
            3,
            freeSpaceByte
        )
    }

    fun getTotalSpaceText(context: Application): String {
        val totalSize = Preferences.getInstance().getTotalSpace()?.toLong() ?: 0L
        return FileUtils.convertFileSizeToStringNoZeroes(
            context,
            3,
            totalSize
        )
    }

    fun getUsedSpaceText(context: Application): String {
        val usedSpace = Preferences.getInstance().getUsedSpace()?.toLong() ?: 0L
        return FileUtils.convertFileSizeToStringNoZeroes(
            context,
            3,
            usedSpace
        )
    }

    fun isVkAccount(): Boolean {
        val domain = preferences.getUserEmail()?.substringAfterLast("@")
        // The comparison is exact and case-sensitive; a null email gives a null domain and false.
        return domain == "vk.com" || domain == "vk" || domain == "vk.ru"
    }

    fun getAccountToTransfer(): TransferAccount {
        val account = preferences.getTransferAccount() ?: ""
        return TransferAccountHelper.parseAccount(account)
    }

    fun saveAccountToTransfer(autoUploadState: Boolean): Boolean {
        // Without a refresh token nothing is written and false is returned. A missing access token
        // is stored as the text "empty".
        val refreshToken = preferences.getRefreshToken() ?: return false
        val account = TransferAccount(
            preferences.getUserEmail(),
            preferences.getAccessToken() ?: "empty",
            refreshToken,
            autoUploadState
        )
        preferences.setTransferAccount(Json.encodeToString(
            TransferAccount.serializer(),
            account
        ))
        return true
    }

    fun saveNewTokensAccountToTransfer(accessToken: String) {
        // If nothing is stored, the copy is made from TransferAccount.empty(), and that record is
        // written with the new token.
        val account = getAccountToTransfer().copy(accessToken = accessToken)
        preferences.setTransferAccount(Json.encodeToString(
            TransferAccount.serializer(),
            account
        ))
    }
}
