/*
 * Connects policy changes to TLS application. applyInitialPolicy runs the start hook first, then
 * applies any policy the holder already has, then subscribes to the manager so later snapshots go
 * through the holder's updatePolicy. Failures on either path are logged rather than thrown, so a
 * bad policy stops neither startup nor the listener.
 */
package com.vk.superapp.networkpolicy

import app.util.AppLogger

class PolicyApplyController(
    private val provider: NetworkPolicyManager,
    private val state: NetworkPolicyHolder,
    private val startTlsApplier: () -> Unit,
    private val tlsApplier: (ValidatedPolicy) -> Unit,
) {
    /**
     * Kept in a field so the one registered listener is always this same object, rather than a new
     * lambda on each call.
     */
    private val policyListener: (PolicySnapshot) -> Unit = { policy -> applyPolicyUpdate(policy) }

    fun applyInitialPolicy() {
        startTlsApplier()
        state.policy?.let { policy ->
            runCatching { tlsApplier(policy) }
                .onSuccess { AppLogger.logInfo("[Network Policy] initial TLS applied: revision=${policy.revision}") }
                .onFailure { AppLogger.logErrorWith("[Network Policy] initial TLS apply failed: revision=${policy.revision}", it) }
        }
        // The subscription starts only after the initial apply, so snapshots the manager emits
        // before this line do not reach this listener.
        provider.addListener(policyListener)
    }

    private fun applyPolicyUpdate(policy: PolicySnapshot) {
        runCatching { state.updatePolicy(policy, tlsApplier) }
            .onSuccess { applied -> if (applied) AppLogger.logInfo("[Network Policy] applied: revision=${policy.revision}") }
            .onFailure { AppLogger.logErrorWith("[Network Policy] apply failed: revision=${policy.revision}", it) }
    }
}
