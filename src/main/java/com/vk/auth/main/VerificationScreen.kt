/*
 * Declares what a libverify-backed phone verification screen offers the auth flow. A screen is
 * started for one phone and external id, then it accepts, checks and resends codes. It reports to
 * optional session and libverify listeners, and it can be cleared or cancelled.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.superapp.api.dto.auth.LibverifyValidationType

interface VerificationScreen {

    val state: Int

    fun startLibverify()

    fun setupLibverify(context: Context, disable: Boolean)

    fun getPhoneWithCode(): String

    fun enterCode(code: String)

    /**
     * Only phoneWithCode and externalId are required. The remaining arguments default to false or
     * null.
     */
    fun onStart(
        phoneWithCode: String,
        externalId: String,
        callInToggleEnabled: Boolean = false,
        libverifyValidationTypes: List<LibverifyValidationType>? = null,
        factorsForKazakhstan: LibverifyFactorsForKazakhstan? = null,
        messengersEnabled: Boolean = false
    )

    fun resendCode()

    fun showCodeInput()

    fun showError()

    val verificationSource: LibverifyVerificationSource

    fun setListener(listener: SessionListener?)

    fun hideVerification()

    fun checkCode(code: String): Boolean

    fun setLibverifyListener(listener: LibverifyListener?)

    fun clearState()

    fun onCancel()

}
