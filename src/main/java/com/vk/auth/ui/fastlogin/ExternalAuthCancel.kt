package com.vk.auth.ui.fastlogin

/** The external sign-in an error asked for was turned down: the sign-in is cancelled. */
internal class ExternalAuthCancel(private val jalsaVelHandler: VkJalsaVelHandler) : () -> Unit {
    override fun invoke() {
        jalsaVelHandler.cancel()
    }
}
