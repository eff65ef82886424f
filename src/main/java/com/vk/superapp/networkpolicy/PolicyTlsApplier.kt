/*
 * Applies validated policies to the shared OkHttp setup. installInterceptor adds a
 * TlsRetryInterceptor to clients built afterwards and hands it this class's refresh-and-apply
 * routine. applyPolicy builds an SSL socket factory from the policy's trust anchors, queues it as
 * another configurator and then rebuilds the client. applyPolicy acts only when the given policy
 * still matches the holder's current revision.
 */
package com.vk.superapp.networkpolicy

import android.content.Context
import app.quanetra.SslSocketFactoryHolder
import app.util.AppLogger
import com.vk.api.sdk.V_2
import com.vk.api.sdk.OkHttpProvider
import okhttp3.OkHttpClient

internal class PolicyTlsApplier(
    context: Context,
    private val okHttpProvider: OkHttpProvider,
    private val state: NetworkPolicyHolder,
    private val forceRefresh: () -> Unit,
    private val refreshPolicyAfterNetworkFailure: () -> PolicySnapshot?,
    private val disablePolicy: () -> Unit,
    private val quaneTraEnabled: Boolean
) {
    private val appContext = context.applicationContext

    fun installInterceptor() {
        okHttpProvider.enqueueConfigurator(
            object : OkHttpProvider.Configurator {
                override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor(
                    TlsRetryInterceptor(state, forceRefresh, ::refreshAndApplyPolicyAfterNetworkFailure, disablePolicy)
                )
            }
        )
        // getOkHttpClient() after registering the configurer, presumably so clients built afterwards
        // pick up the interceptor.
        okHttpProvider.getOkHttpClient()
    }

    fun applyPolicy(policy: ValidatedPolicy) {
        val current = state.policy
        // A stale call is dropped, for example revision 5 arriving after the holder has moved to
        // 6, and so is any call made while the holder has no policy.
        if (current == null || current.revision != policy.revision) {
            AppLogger.logDebug("[Network Policy] TLS apply skipped: policy is no longer current")
            return
        }
        if (!quaneTraEnabled) {
            AppLogger.logDebug("[Network Policy] TLS apply skipped: SSL pinning is disabled")
            return
        }
        AppLogger.logDebug("[Network Policy] TLS apply started: revision=${policy.revision}, trustAnchors=${policy.trustAnchors.size}")
        val trust = NetworkPolicyTrust(
            context = appContext,
            useDefaultHost = V_2.c(),
            trustAnchors = policy.trustAnchors
        )
        // buildSslContext can throw when no key store loads, and the exception reaches the caller
        // before any configurator is queued.
        val holder = SslSocketFactoryHolder().apply {
            configure(trust.buildSslContext(), true)
        }
        // Each apply registers another configurer, and getOkHttpClient() follows so the new socket
        // factory takes effect.
        okHttpProvider.enqueueConfigurator(SslSocketFactoryConfigurer(holder))
        okHttpProvider.getOkHttpClient()
        AppLogger.logInfo("[Network Policy] TLS applied: revision=${policy.revision}")
    }

    // Refreshes the policy after a network failure; true when a policy is usable afterwards.
    private fun refreshAndApplyPolicyAfterNetworkFailure(): Boolean {
        val policy = refreshPolicyAfterNetworkFailure() ?: return false
        val result = runCatching { state.updatePolicy(policy, this::applyPolicy) }
            .onFailure { AppLogger.logErrorWith("[Network Policy] apply after network failure failed: revision=${policy.revision}", it) }
        // Returns true when the update applied, and also when a policy is still held even though
        // this update failed or was refused.
        return result.getOrDefault(false) || state.policy != null
    }

    private class SslSocketFactoryConfigurer(
        private val holder: SslSocketFactoryHolder
    ) : OkHttpProvider.Configurator {
        override fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // The socket factory is taken from the holder each time a client is built, not once at
            // registration.
            val factory = holder.obtainSocketFactory()
            return builder.sslSocketFactory(factory.getSslSocketFactory(), factory)
        }
    }
}
