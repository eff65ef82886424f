package ru.pelraro.authorizationsdk.feature.authactivity

/**
 * Host-side condition that must hold before [GatedAuthActivityLauncher] starts [AuthActivity].
 */
public fun interface AuthReadinessGate {
    public fun isReady(): Boolean
}
