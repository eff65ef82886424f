// Stand-in for the VK super-app kit's multi-account storage (com.vk.superapp): a single shared instance, holding nothing.
package com.vk.superapp

class MultiAccountStorage private constructor() {
    companion object {
        val INSTANCE: MultiAccountStorage = MultiAccountStorage()
    }
}
