package com.vk.auth.ui.fastlogin

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkExtendTokenManager
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Once the token is extended, the silent sign-in of [info] runs again in the same container;
 * when it is not, the sign-in stops loading.
 */
internal class PartialTokenRetry(
    private val jalsaVelHandler: VkJalsaVelHandler,
    private val info: JalsaVelInfo,
    private val disposable: CompositeDisposable,
    private val metaInfo: VkAuthMetaInfo
) : VkExtendTokenManager.ExtendTokenCallback {

    override fun onSuccess(authExtendedSilentToken: VkAuthExtendedSilentToken) {
        jalsaVelHandler.startJalsaVel(info, metaInfo, disposable)
    }

    override fun getCredentials() {
        jalsaVelHandler.stopLoading()
    }
}
