package com.vk.auth.ui.fastlogin

/** Asked for when an error needs the external sign-in: the handler's sign-in is started over. */
internal class ExternalAuthRequest(private val jalsaVelHandler: VkJalsaVelHandler) : () -> Unit {
    override fun invoke() {
        jalsaVelHandler.startExternalAuth()
    }
}
