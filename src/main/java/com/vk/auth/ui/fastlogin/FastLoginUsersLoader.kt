/*
 * Wraps each fast-login user unchanged, then asks the superapp auth API for a promo profile keyed
 * by satPromo and reports the list to the callback with one promo entry appended last. Exactly one
 * callback result follows each request: onUsersModified on success with a profile, otherwise
 * onError.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import com.vk.auth.main.FastLoginCallback
import com.vk.auth.main.FastLoginLauncher
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.main.VkFastLoginModifyInfo
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.bridges.SuperappBridges

/**
 * Implementation of [FastLoginLauncher] that appends a promo user to the list
 */
class FastLoginUsersLoader(
    private val satPromo: String
) : FastLoginLauncher {

    companion object;

    override fun showFastLoginUsers(
        context: Context,
        users: List<JalsaVelInfo>,
        callback: FastLoginCallback,
        vkIcon: Bitmap
    ) {

        // Each incoming user becomes one entry with null modifyInfo, in the same order, so the
        // promo entry can only be the last element.
        val modifiedUsers = users.map {
            VkFastLoginModifiedUser(
                user = it, modifyInfo = null
            )
        }

        // Asynchronous, so the users are reported only after this request finishes. If the
        // response has no profile, onError(null) is called and the plain users list is never
        // delivered.
        SuperappBridges.superappApi
            .auth
            .getPromoProfile(satPromo)
            .subscribe(
                { data ->
                    data.profile()?.let { info ->
                        callback.onUsersModified(
                            modifiedUsers + VkFastLoginModifiedUser(
                                user = JalsaVelInfo(
                                    UserId.DEFAULT, "", "", 0
                                ), modifyInfo = VkFastLoginModifyInfo.create(
                                    description = data.description(),
                                    name = info.name(),
                                    secondaryGroupTitle = info.subtitle(),
                                    icon = info.avatar(),
                                    0,
                                    null,
                                    extras = Bundle(1).apply {
                                        // This is the only extra in the bundle, so its capacity of
                                        // 1 matches. It flags the appended entry as the promo one.
                                        putBoolean("is_promo_ok", true)
                                    }
                                )
                            )
                        )
                    } ?: callback.onError(null)
                },
                {
                    callback.onError(it)
                }
            )

    }
}
