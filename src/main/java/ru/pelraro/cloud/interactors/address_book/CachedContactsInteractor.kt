/*
 * Caches the address book for the signed-in account in the background, at most once per account
 * unless forced. cachedContacts starts a coroutine in the application scope, drops accounts that
 * isAuthorizedNonSocial rejects, and hands off to localCachedContacts. That method asks the
 * repository to cache contacts and then records the account email. The shared fields cached and
 * cachedEmail decide whether a later call skips, and clear resets them.
 */
package ru.pelraro.cloud.interactors.address_book

import android.app.Application
import kotlinx.coroutines.launch
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.repositories.address_book.AddressBookRepository
import ru.pelraro.cloud.ui.views.applicationScope
import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger

class CachedContactsInteractor(
    private val application: Application,
    private val addressBookRepository: AddressBookRepository
) {
    companion object {
        /**
         * True only when the user is authorized and the stored account type is non-null and not
         * social-or-not-mail, so a missing authInfo gives false.
         */
        val isAuthorizedNonSocial: Boolean
            get() {
                if (!Preferences.getInstance().isAuthorized) {
                    CloudLogger.m(TAG) { "No error processing. IsAuthorized=false" }
                    return false
                }

                val authInfo = Preferences.getInstance().authInfo
                val accountType: AuthInfo.AccountType? = authInfo?.accountType

                return accountType != null && !accountType.isSocialOrNotMailAccount()
            }

        private const val TAG = "[CachedContactsInteractor]"
    }

    /**
     * Set to true only after cacheContacts succeeds; it is paired with cachedEmail.
     */
    private var cached = false
    private var cachedEmail: String? = null

    /** Forgets the cached-for-account state (called on logout), so the next call loads contacts again. */
    fun clear() {
        cached = false
        cachedEmail = null
    }

    /**
     * With force true, contacts load again even if they are already cached for the same email; any
     * exception is logged, which leaves cached unchanged.
     */
    fun cachedContacts(force: Boolean) {
        application.applicationScope().launch {
            try {
                if (!isAuthorizedNonSocial) {
                    CloudLogger.m(TAG) { " skip social account" }
                    return@launch
                }
                localCachedContacts(force)
            } catch (e: Throwable) {
                CloudLogger.m(TAG) { " Cached contacts. Fail!" }
                CloudLogger.cLogD { e.toString() }
            }
        }
    }

    private suspend fun localCachedContacts(force: Boolean) {
        if (!Preferences.getInstance().isAuthorized) {
            CloudLogger.m(TAG) { "No cached contacts. IsAuthorized=false" }
            return
        }

        val newEmail = Preferences.getInstance().userEmail
        if (!(cachedEmail.equals(newEmail, ignoreCase = true))) {
            cached = false
        }

        if (cached && !force) {
            CloudLogger.m(TAG) { "skip" }
            return
        }

        // getOrThrow throws on failure, so the flags below are set only on success.
        addressBookRepository.cacheContacts(Preferences.getInstance().userEmail, force = true).getOrThrow()
        CloudLogger.m(TAG) { "Cached contacts. Success!" }
        cached = true
        cachedEmail = newEmail
    }
}
