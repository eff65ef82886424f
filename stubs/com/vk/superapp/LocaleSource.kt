// Stand-in for the VK super-app kit's locale source of the session management component (com.vk.superapp): a single shared instance, holding nothing.
package com.vk.superapp

class LocaleSource private constructor() {
    companion object {
        val INSTANCE: LocaleSource = LocaleSource()
    }
}
