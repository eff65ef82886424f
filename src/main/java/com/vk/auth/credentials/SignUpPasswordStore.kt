/*
 * Writes the sign-up password into the shared SignUpDataHolder; clearing stores null there.
 */
package com.vk.auth.credentials

import com.vk.auth.main.SignUpDataHolder

class SignUpPasswordStore(
    private val dataHolder: SignUpDataHolder
) {
    fun savePassword(password: String) {
        dataHolder.setPassword(password)
    }

    fun clearPassword() {
        dataHolder.setPassword(null)
    }
}
