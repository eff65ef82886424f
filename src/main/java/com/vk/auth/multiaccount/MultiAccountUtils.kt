package com.vk.auth.multiaccount

import com.vk.superapp.api.dto.auth.AuthTarget

object MultiAccountUtils {

    /** Whether the sign-in switches to another kept account; [AuthTarget] marks no switch, so never. */
    fun isAccountSwitching(authTarget: AuthTarget): Boolean = false
}
