/*
 * Builds the four controller factories from the shared dependency container, the DI provider and
 * the SDK config, and returns them through the provider interface. Each builder lambda is handed
 * to its own CoreLazy rather than run in the constructor, and each getter reads that holder's
 * value. The holder names do not match the flow names: bindDeps serves one-tap, callbackDeps
 * serves white, authDeps serves gray and smartflowDeps serves debug. Most factories share the
 * session store, the auth callbacks and the stats from the container.
 */
package app.mail.smartflow

import com.vk.auth.main.AuthLib
import com.vk.auth.smartflow.mail.MailSmartflowComponent
import com.vk.core.util.CoreLazy
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal
import com.vk.mail.auth.impl.feature.activity.controller.impl.ActivityControllerImpl
import com.vk.mail.auth.impl.feature.activity.controller.impl.DebugFlowController
import com.vk.mail.auth.impl.feature.activity.controller.impl.MailAuthActivityController
import com.vk.mail.auth.impl.feature.activity.controller.impl.OneTapAuthActivityController
import deps.MailAuthDependencyContainer
import di.DiProvider

class AuthFlowProviderImpl(
    diContext: DiProvider,
    sharedDependencies: MailAuthDependencyContainer,
    config: MailAuthConfigSdkInternal
) : AuthFlowProvider {

    /**
     * Backs debugFlow. It looks up the scoped smartflow component in the DI provider for its
     * fragment factory, so that lookup runs only when this value is read, not at construction.
     */
    private val smartflowDeps = CoreLazy {
        createSmartflowDeps(diContext, sharedDependencies)
    }

    /**
     * Backs grayFlow. This is the only factory that takes anything from the SDK config, namely its
     * promo setting.
     */
    private val authDeps = CoreLazy {
        createAuthDeps(sharedDependencies, config)
    }

    /**
     * Backs whiteFlow.
     */
    private val callbackDeps = CoreLazy {
        createCallbackDeps(sharedDependencies)
    }

    /**
     * Backs oneTapFlow. This is the only factory that receives the bind-screen analytics event
     * sender.
     */
    private val bindDeps = CoreLazy {
        createBindDeps(sharedDependencies)
    }

    private fun createSmartflowDeps(
        diContext: DiProvider,
        sharedDependencies: MailAuthDependencyContainer,
    ): DebugFlowController.Factory {
        return DebugFlowController.Factory(
            fragmentFactory = diContext
                .getScopedComponent(MailSmartflowComponent::class)
                .fragmentFactory,
            authCallbacks = sharedDependencies.authCallbacks,
        )
    }

    private fun createAuthDeps(
        sharedDependencies: MailAuthDependencyContainer,
        config: MailAuthConfigSdkInternal,
    ): MailAuthActivityController.ControllerFactory {
        return MailAuthActivityController.ControllerFactory(
            sessionStore = sharedDependencies.sessionStore,
            authCallbacks = sharedDependencies.authCallbacks,
            authLib = AuthLib,
            noTrackStats = sharedDependencies.analytics.mailAnalytics.noTrackStats,
            stats = sharedDependencies.analytics.stats,
            promo = config.promo
        )
    }

    private fun createBindDeps(
        sharedDependencies: MailAuthDependencyContainer,
    ): OneTapAuthActivityController.OneTapControllerFactory {
        return OneTapAuthActivityController.OneTapControllerFactory(
            sessionStore = sharedDependencies.sessionStore,
            authCallbacks = sharedDependencies.authCallbacks,
            authLib = AuthLib,
            noTrackStats = sharedDependencies.analytics.mailAnalytics.noTrackStats,
            eventSender = sharedDependencies.analytics.mailAnalytics.bindScreenAnalytics,
            stats = sharedDependencies.analytics.stats
        )
    }

    private fun createCallbackDeps(
        sharedDependencies: MailAuthDependencyContainer,
    ): ActivityControllerImpl.Factory {
        // Gets the stats tracker under the name analyticsTracker. Like the debug factory, it
        // receives no AuthLib and no noTrackStats.
        return ActivityControllerImpl.Factory(
            authCallbacks = sharedDependencies.authCallbacks,
            sessionStore = sharedDependencies.sessionStore,
            analyticsTracker = sharedDependencies.analytics.stats
        )
    }

    /**
     * The return type is narrowed to the concrete factory class, which must be an
     * ActivityControllerFactory for OneTapVkid for this override to compile.
     */
    override fun oneTapFlow(): OneTapAuthActivityController.OneTapControllerFactory {
        return bindDeps.value
    }

    override fun debugFlow(): DebugFlowController.Factory {
        return smartflowDeps.value
    }

    override fun whiteFlow(): ActivityControllerImpl.Factory {
        return callbackDeps.value
    }

    override fun grayFlow(): MailAuthActivityController.ControllerFactory {
        return authDeps.value
    }
}
