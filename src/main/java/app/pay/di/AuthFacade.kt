/*
 * Forwards auth URL building and TSA cookie saving unchanged to AuthRepository2. It adds no logic
 * of its own.
 */
package app.pay.di

import repository.AuthRepository2

class AuthFacade (private val repository: AuthRepository2) {

    fun buildAuthUrl(email: String, isRestoreVkidEnabled: Boolean, isRebind: Boolean): String {
        return repository.buildAuthUrl(email, isRestoreVkidEnabled, isRebind)
    }

    fun saveTsaCookie(tsaCookie: String) {
        repository.saveTsaCookie(tsaCookie)
    }
}
