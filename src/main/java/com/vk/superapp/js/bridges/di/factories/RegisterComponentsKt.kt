/*
 * Registers ten JS bridge components with a ComponentBuilder, each keyed by its component class.
 * Every function tries to build the implementation module's Factory and otherwise falls back to
 * the object returned by the component's provider.
 */
package com.vk.superapp.js.bridges.di.factories

import app.di6.Components.ComponentBuilder
import com.vk.superapp.ads.js.bridge.api.di.AdsJsBridgeComponent
import com.vk.superapp.ads.js.bridge.impl.di.JsAdsDelegateComponentImpl
import com.vk.superapp.analytics.js.bridge.api.di.AnalyticsJsBridgeComponent
import com.vk.superapp.analytics.js.bridge.impl.di.JsAnalyticsDelegateComponentImpl
import com.vk.superapp.auth.js.bridge.impl.di.JsZensaBexComponentImpl
import com.vk.superapp.auth.js.bridge.api.di.AuthJsBridgeComponent
import com.vk.superapp.common.js.bridge.api.di.CommonJsBridgeComponent
import com.vk.superapp.common.js.bridge.impl.di.JsCommonDelegateComponentImpl
import com.vk.superapp.core.js.bridge.api.di.CoreJsBridgeComponent
import com.vk.superapp.core.js.bridge.impl.di.JsCoreDelegateComponentImpl
import com.vk.superapp.health.js.bridge.api.di.HealthJsBridgeComponent
import com.vk.superapp.health.js.bridge.impl.di.JsHealthDelegateComponentImpl
import com.vk.superapp.libverify.js.bridge.api.di.LibverifyJsBridgeComponent
import com.vk.superapp.libverify.js.bridge.impl.di.JsLibverifyDelegateComponentImpl
import com.vk.superapp.location.js.bridge.api.di.LocationJsBridgeComponent
import com.vk.superapp.location.js.bridge.impl.di.JsLocationDelegateComponentImpl
import com.vk.superapp.permission.js.bridge.api.di.PermissionJsBridgeComponent
import com.vk.superapp.permission.js.bridge.impl.di.JsPermissionDelegateComponentImpl
import com.vk.superapp.vibration.js.bridge.api.di.VibrationJsBridgeComponent
import com.vk.superapp.vibration.js.bridge.impl.di.JsVibrationDelegateComponentImpl

// Each register function uses the component's default factory when the implementation cannot be created
internal fun ComponentBuilder.registerAdsComponent() = register(AdsJsBridgeComponent::class) {
    // runCatching catches any Throwable thrown while building the Factory, Errors included, and
    // turns it into a failed Result.
    runCatching {
        JsAdsDelegateComponentImpl.Factory()
    }.getOrDefault(AdsJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerAnalyticsComponent() = register(AnalyticsJsBridgeComponent::class) {
    runCatching {
        // The same pattern as the ads registration; only the component class and the
        // implementation differ.
        JsAnalyticsDelegateComponentImpl.Factory()
    }.getOrDefault(AnalyticsJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerAuthComponent() = register(AuthJsBridgeComponent::class) {
    runCatching {
        // Registered under AuthJsBridgeComponent::class, so lookups by that class get this Factory
        // or the provider's fallback.
        JsZensaBexComponentImpl.Factory()
    }.getOrDefault(AuthJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerCommonComponent() = register(CommonJsBridgeComponent::class) {
    runCatching {
        // If construction fails, the failure is swallowed without logging, and callers cannot tell
        // which branch was registered.
        JsCommonDelegateComponentImpl.Factory()
    }.getOrDefault(CommonJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerCoreComponent() = register(CoreJsBridgeComponent::class) {
    runCatching {
        JsCoreDelegateComponentImpl.Factory()
    }.getOrDefault(CoreJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerHealthComponent() = register(HealthJsBridgeComponent::class) {
    runCatching {
        // getOrDefault returns the common supertype of the Factory and the provider's result,
        // which register then binds to the component class.
        JsHealthDelegateComponentImpl.Factory()
    }.getOrDefault(HealthJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerLibverifyComponent() = register(LibverifyJsBridgeComponent::class) {
    runCatching {
        JsLibverifyDelegateComponentImpl.Factory()
    }.getOrDefault(LibverifyJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerLocationComponent() = register(LocationJsBridgeComponent::class) {
    runCatching {
        // A failed attempt is not retried; the fallback is chosen once for this registration call.
        JsLocationDelegateComponentImpl.Factory()
    }.getOrDefault(LocationJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerPermissionComponent() = register(PermissionJsBridgeComponent::class) {
    runCatching {
        // As with the others, provide() is called even when this Factory constructs normally.
        JsPermissionDelegateComponentImpl.Factory()
    }.getOrDefault(PermissionJsBridgeComponent.provider.provide())
}

internal fun ComponentBuilder.registerVibrationComponent() = register(VibrationJsBridgeComponent::class) {
    runCatching {
        // When the Factory builds, it wins and the provider's value is dropped; otherwise the
        // provider's value is registered.
        JsVibrationDelegateComponentImpl.Factory()
    }.getOrDefault(VibrationJsBridgeComponent.provider.provide())
}
