package app.features2

import com.vk.superapp.core.SuperappConfig
import java.util.concurrent.Executor

/**
 * Configuration state for initializing and synchronizing anonymous feature toggles.
 */
data class AnonymousFeatureManagerState(
    /**
     * Settings that supply the toggle manager and the features provider.
     */
    val anonymousFeatureSettings: SuperappConfig.AnonymousFeatureSettings,

    /**
     * When true, the toggle manager's login state is synchronized with the current auth state.
     */
    val isSyncWithInit: Boolean = true,

    /**
     * Executor passed to the anonymous toggle configuration.
     */
    val executor: Executor,

    /**
     * When true, the toggle manager is switched to the logged-out state.
     * Takes precedence over [isSyncWithInit].
     */
    val trySyncForce: Boolean = false,

    /**
     * Whether this is an internal build of the app.
     */
    val isInternalBuild: Boolean = false
)

typealias FeatureManagerState = AnonymousFeatureManagerState
