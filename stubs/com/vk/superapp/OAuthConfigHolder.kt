// Stand-in for the VK super-app kit's OAuth config holder (com.vk.superapp): a single shared instance, holding nothing.
package com.vk.superapp

class OAuthConfigHolder private constructor() {
    companion object {
        val INSTANCE: OAuthConfigHolder = OAuthConfigHolder()
    }
}
