package com.vk.superapp.ads.js.bridge.api.di

/**
 * Declares no members; only its stub is ever obtained.
 */
internal interface BannerComponent {

    companion object {
        // A new stub instance is created on every access
        val STUB: BannerComponent
            get() = object : BannerComponent {}
    }
}
