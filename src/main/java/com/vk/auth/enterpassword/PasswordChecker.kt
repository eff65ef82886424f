/*
 * Sends a candidate password to the account API's password check together with the sign-up names,
 * birthday and calendar, and returns the response as a Single.
 */
package com.vk.auth.enterpassword

import com.vk.auth.main.SignUpDataHolder
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Single as r_2

class PasswordChecker(private val signUpData: SignUpDataHolder) {

    /**
     * The holder fields are read when this method is called, and a null birthday stays null
     * instead of being turned into a string.
     */
    fun checkPassword(password: String): r_2<AccountCheckPasswordResponse> = SuperappBridges.superappApi.getAccount().checkAccountPassword(
            password = password,
            firstName = signUpData.firstName,
            lastName = signUpData.lastName,
            birthday = signUpData.birthday?.toString(),
            calendar = signUpData.calendar
    )
}
