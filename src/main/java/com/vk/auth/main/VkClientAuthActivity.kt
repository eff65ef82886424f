package com.vk.auth.main

import com.vk.auth.DefaultAuthActivity

/**
 * The client app's sign-in activity (VkClientAuthLib sets it as the auth activity class; the VK
 * client router and screens are built for it). Routing and the end of the flow are
 * [DefaultAuthActivity]'s.
 */
open class VkClientAuthActivity : DefaultAuthActivity() {

    /** Same activity, started by OAuthRouter for external OAuth services. */
    class OauthActivity : VkClientAuthActivity()
}
