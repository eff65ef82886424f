/*
 * Extension helpers that write auth-related extras onto an Intent under fixed string keys and read
 * one flag back from a Bundle; each writer returns the same Intent, so calls can be chained.
 */
package com.vk.auth

import android.content.Intent
import android.os.Bundle
import com.vk.auth.api.models.AuthResult
import com.vk.odnoklassniki.contract.OkRoute
import com.vk.superapp.api.dto.auth.AuthPayload

object AuthIntentExtras {

    fun Intent.putOpenLoginPass(openLoginPass: Boolean): Intent = apply {
        putExtra("openLoginPass", openLoginPass)
    }

    fun Intent.putAuthPayload(authPayload: AuthPayload?): Intent = apply {
        putExtra("authPayload", authPayload)
    }

    fun Intent.putAuthResult(authResult: AuthResult?): Intent = apply {
        putExtra("authResult", authResult)
    }

    fun Intent.putOkRoute(okRoute: OkRoute?): Intent = apply {
        putExtra("ok_route_result", okRoute)
    }

    fun Intent.putDisableEnterPhone(isDisabled: Boolean = true): Intent = apply {
        putExtra("disableEnterPhone", isDisabled)
    }

    /**
     * Returns false both when the bundle is null and when the key is absent.
     */
    fun Bundle?.readOpenLoginPass(): Boolean = this?.getBoolean("openLoginPass", false) ?: false

}
