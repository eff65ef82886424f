package com.vk.auth.ui.fastlogin

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.jalsavel.JalsaVelInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Runs the silent sign-in of [info] again in the same container. */
internal class JalsaVelRetry(
    private val jalsaVelHandler: VkJalsaVelHandler,
    private val info: JalsaVelInfo,
    private val disposable: CompositeDisposable,
    private val metaInfo: VkAuthMetaInfo
) : () -> Unit {

    override fun invoke() {
        jalsaVelHandler.startJalsaVel(info, metaInfo, disposable)
    }
}
