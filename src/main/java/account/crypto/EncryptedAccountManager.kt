/*
 * Wraps another b_2 so refresh and access tokens are AES-GCM encrypted and Base64 encoded on
 * writes through b and c, and decoded and decrypted on reads through a, d, f and h. e and g pass
 * straight to the delegate. The key comes lazily from the secret JalsaVelInfoUtils returns for the
 * delegate's Context, so nothing is fetched before the first token is processed. Each crypto
 * method catches every exception, logs it and returns null or an empty list, so a missing secret
 * or bad ciphertext never reaches the caller.
 */
package account.crypto

import android.accounts.Account
import android.content.Context
import android.util.Base64
import app.auth.mapper.AccountData
import app.util.AppLogger
import com.vk.accountmanager.domain.b_2
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfoUtils
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@Suppress("TooManyFunctions")
class EncryptedAccountManager(private val delegate: b_2) : b_2 {

    /**
     * Lazy, so e() is first called on first use; if deriveKeyBytes throws, Kotlin's lazy tries
     * again on the next access.
     */
    private val secretKey: Lazy<ByteArray> = lazy { deriveKeyBytes(this) }

    @Suppress("TooGenericExceptionCaught")
    override fun a(userId: UserId): AccountData? {
        return try {
            // A null from the delegate stays null; a failure decrypting either token turns the
            // whole record into null.
            delegate.a(userId)?.let {
                it.copy(
                    refreshToken = decrypt(it.refreshToken),
                    accessToken = decrypt(it.accessToken)
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun b(data: AccountData): Account? = try {
        // Both tokens are encrypted before the delegate is called, so it only ever receives Base64
        // ciphertext.
        val encryptedRefreshToken = encrypt(data.refreshToken)
        val encryptedAccessToken = encrypt(data.accessToken)
        delegate.b(data.copy(refreshToken = encryptedRefreshToken, accessToken = encryptedAccessToken))
    } catch (e: Exception) {
        AppLogger.logException(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    override fun c(data: AccountData): Account? = try {
        val encryptedRefreshToken = encrypt(data.refreshToken)
        val encryptedAccessToken = encrypt(data.accessToken)
        delegate.c(data.copy(refreshToken = encryptedRefreshToken, accessToken = encryptedAccessToken))
    } catch (e: Exception) {
        AppLogger.logException(e)
        null
    }

    @Suppress("TooGenericExceptionCaught")
    override fun d(userId: UserId): AccountData? {
        return try {
            delegate.d(userId)?.let {
                it.copy(
                    refreshToken = decrypt(it.refreshToken),
                    accessToken = decrypt(it.accessToken)
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }

    override fun e(): Context = delegate.e()

    @Suppress("TooGenericExceptionCaught")
    override fun f(): List<AccountData> {
        return try {
            // One entry that fails to decrypt sends the catch to return an empty list for all
            // entries.
            delegate.f().map {
                it.copy(
                    refreshToken = decrypt(it.refreshToken),
                    accessToken = decrypt(it.accessToken)
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            emptyList()
        }
    }

    override fun g(userId: UserId): Boolean = delegate.g(userId)

    @Suppress("TooGenericExceptionCaught")
    override fun h(): List<AccountData> {
        return try {
            delegate.h().map {
                it.copy(
                    refreshToken = decrypt(it.refreshToken),
                    accessToken = decrypt(it.accessToken)
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            emptyList()
        }
    }

    private fun deriveKeyBytes(manager: EncryptedAccountManager): ByteArray {
        val description = JalsaVelInfoUtils.getAppSecret(manager.e())

        // The first 16 characters become UTF-8 bytes; for ASCII text that is a 16-byte AES-128
        // key, e.g. a 20-character secret gives its first 16 bytes. A shorter or non-ASCII secret
        // gives another length, which AES rejects at cipher init and the caller's catch logs.
        return description?.take(AES_128_KEY_SIZE)?.toByteArray()
            ?: throw IllegalStateException("Secret Key for account manager cannot be created")
    }

    /**
     * @return strka, zashifrovannaya AES/GCM/NoPadding, zakodirovannaya v Base64
     */
    private fun encrypt(plainText: String): String {
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey.value, AES), GCMParameterSpec(GCM_TAG_LENGTH_BITS, GCM_IV))
        // GCM appends a 128-bit tag, so a 10-byte token becomes 26 bytes before Base64.
        val encryptedBytes = cipher.doFinal(plainText.toByteArray())
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    /**
     * @return strka, dekodirovannaya iz Base64 v bajty i rasshifrovannaya po AES/GCM/NoPadding
     */
    private fun decrypt(encryptedText: String): String {
        val encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT)
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(secretKey.value, AES), GCMParameterSpec(GCM_TAG_LENGTH_BITS, GCM_IV))
        // The tag is checked here; a changed ciphertext or a different key throws instead of
        // returning bytes.
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        return String(decryptedBytes)
    }

    @Suppress("MagicNumber")
    private companion object {
        const val AES_GCM_NO_PADDING = "AES/GCM/NoPadding"
        const val AES = "AES"
        const val AES_128_KEY_SIZE = 16
        const val GCM_TAG_LENGTH_BITS = 128

        // Fixed IV shared by all encrypted values
        val GCM_IV: ByteArray = "ecosystem.iv".toByteArray(Charsets.UTF_8)
    }
}
