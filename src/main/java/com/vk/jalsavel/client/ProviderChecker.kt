package com.vk.jalsavel.client

/** Tells whether a provider app (by package name) can be used. */
fun interface ProviderChecker {

    fun isSupported(provider: String): Boolean

    companion object {
        /** Takes every provider the finder returned. */
        fun createDefault(): ProviderChecker = ProviderChecker { true }
    }
}
