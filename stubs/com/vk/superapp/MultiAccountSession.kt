// Stand-in for the VK super-app kit's multi-account session (com.vk.superapp): a single shared instance, holding nothing.
package com.vk.superapp

class MultiAccountSession private constructor() {
    companion object {
        val INSTANCE: MultiAccountSession = MultiAccountSession()
    }
}
