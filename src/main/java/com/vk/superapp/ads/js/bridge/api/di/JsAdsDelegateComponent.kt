/*
 * Defines a scoped DI component that exposes the presenter, banner, analytics and splash-ad
 * factories of the JS ads bridge. createFactory returns a factory whose create ignores both the
 * provider and the key. It always hands back the single companion stub, so every scope shares that
 * one instance.
 */
package com.vk.superapp.ads.js.bridge.api.di

import com.vk.di.component.DiScopedComponent
import di.component.provider.ScopedComponentFactory
import di.component.provider.ScopedComponentProvider
import di.scope.ComponentKey

internal interface JsAdsDelegateComponent : DiScopedComponent<ComponentKey> {

    companion object {

        /**
         * Built once, so the AnalyticsComponent.STUB and SplashAdsFactory.STUB instances read here
         * stay fixed for this object's lifetime.
         */
        val STUB = object : JsAdsDelegateComponent {
            override val presenterFactory: PresenterFactory = PresenterFactory.STUB
            override val bannerFactory: BannerFactory = BannerFactory.STUB
            override val analyticsComponent: AnalyticsComponent = AnalyticsComponent.STUB
            // Created together with the stub but not exposed through the interface
            private val bannerComponent: BannerComponent = BannerComponent.STUB
            override val splashAdsFactory: SplashAdsFactory = SplashAdsFactory.STUB
        }

        fun createFactory(): ScopedComponentFactory<JsAdsDelegateComponent, ComponentKey> {
            return object : ScopedComponentFactory<JsAdsDelegateComponent, ComponentKey> {
                override fun create(
                    provider: ScopedComponentProvider<ComponentKey>,
                    key: ComponentKey
                ): JsAdsDelegateComponent {
                    return STUB
                }
            }
        }
    }

    val presenterFactory: PresenterFactory
    val bannerFactory: BannerFactory
    val analyticsComponent: AnalyticsComponent
    val splashAdsFactory: SplashAdsFactory
}
