/*
 * Wraps another account repository so that access and refresh tokens are AES-GCM encrypted and
 * Base64-encoded before add or update, and decrypted after get; other fields are left as they are.
 * The key is built lazily from the app secret on the first crypto call, and the nonce is a
 * constant. Each method that touches tokens catches any failure, logs it through both the delegate
 * and WebLogger, and returns null or an empty list. hasAccount, removeAccount, getContext and
 * logError pass straight through.
 */
package com.vk.accountmanager.data.encryption

import android.accounts.Account
import android.content.Context
import android.util.Base64
import com.vk.accountmanager.data.AccountData
import com.vk.accountmanager.domain.AccountManagerRepository
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.superapp.core.utils.WebLogger
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AccountManagerEncryptionDecorator(
    private val delegate: AccountManagerRepository
) : AccountManagerRepository {

    // AES key built from the first 16 characters of the app secret
    private val secretKey by lazy {
        // Evaluated once, on the first encrypt or decrypt. That call always runs inside a caller's
        // try block, so a missing secret becomes a caught IllegalStateException and a logged null
        // or empty result. Sixteen ASCII characters give the 16 bytes of an AES-128 key.
        JalsaVelInfoUtils.getAppSecret(context = getContext())?.take(16)?.toByteArray()
            ?: error("Secret Key for account manager cannot be created")
    }

    private fun decrypt(input: String): String {
        // Expects the Base64 text produced by encrypt: the decoded bytes are the ciphertext
        // followed by the 128-bit GCM tag. doFinal throws if the tag does not match the key and
        // nonce, and callers turn that into a null or empty result.
        val byteArrayDecoded = Base64.decode(input, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val skeySpec = SecretKeySpec(secretKey, "AES")
        val ivparamSpec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivparamSpec)
        val byteArrayResultDecrypted = cipher.doFinal(byteArrayDecoded)

        return String(byteArrayResultDecrypted)
    }

    private fun encrypt(input: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keySpec = SecretKeySpec(secretKey, "AES")
        val ivparamSpec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivparamSpec)
        val inputBytes = input.toByteArray()
        val encodedBytes = cipher.doFinal(inputBytes)

        // DEFAULT mode may insert line breaks into the stored text; Base64.decode in decrypt
        // accepts them.
        return Base64.encodeToString(encodedBytes, Base64.DEFAULT)
    }

    override fun getAccount(userId: UserId): AccountData? {
        return try {
            val accountData = delegate.getAccount(userId)
            accountData?.copy(
                accessToken = decrypt(accountData.accessToken),
                refreshToken = decrypt(accountData.refreshToken),
            )
        } catch (ex: Exception) {
            delegate.logError("get_account_single_encryption", ex)
            WebLogger.logGenericError(throwable = ex)
            null
        }
    }

    override fun getAccounts(): List<AccountData> {
        return try {
            val accountDataList = delegate.getAccounts()
            // One account that fails to decrypt throws out of map, so the whole list is dropped
            // and an empty list is returned, not just that entry.
            accountDataList.map {
                it.copy(accessToken = decrypt(it.accessToken), refreshToken = decrypt(it.refreshToken))
            }
        } catch (ex: Exception) {
            delegate.logError("get_accounts_all_encryption", ex)
            WebLogger.logGenericError(throwable = ex)
            emptyList()
        }
    }

    /**
     * No token is read here, so the stored value needs no decryption.
     */
    override fun hasAccount(userId: UserId): Boolean {
        return delegate.hasAccount(userId)
    }

    override fun addAccount(data: AccountData): Account? {
        return try {
            // Only the two token fields are replaced, and only in the copy; the caller's data
            // object keeps its plaintext tokens.
            val encodedData =
                data.copy(accessToken = encrypt(data.accessToken), refreshToken = encrypt(data.refreshToken))
            delegate.addAccount(data = encodedData)
        } catch (ex: Exception) {
            delegate.logError("add_account_encryption", ex)
            WebLogger.logGenericError(throwable = ex)
            null
        }
    }

    override fun getContext(): Context {
        return delegate.getContext()
    }

    override fun updateAccount(data: AccountData): Account? {
        return try {
            val encodedData =
                data.copy(accessToken = encrypt(data.accessToken), refreshToken = encrypt(data.refreshToken))
            delegate.updateAccount(data = encodedData)
        } catch (ex: Exception) {
            delegate.logError("update_account_encryption", ex)
            WebLogger.logGenericError(throwable = ex)
            null
        }
    }

    override fun removeAccount(userId: UserId) {
        delegate.removeAccount(userId)
    }

    override fun logError(action: String, exc: Exception) {
        delegate.logError(action, exc)
    }

    companion object {
        /**
         * The same bytes feed every encrypt and decrypt, so decrypt can rebuild the GCM parameters
         * without a nonce being stored next to the ciphertext.
         */
        private val iv = "ecosystem.iv".toByteArray()
    }
}
