/*
 * Gatekeeper for bridge messages: a message triggers onStartCleaning only when it comes from the
 * main frame and a trusted https origin, and parses as the start-cleaning command.
 */
package team.vk.cloud.cleanup.impl.onboarding

internal class BridgeMessageHandler(
    private val trustedHosts: TrustedHosts,
    private val onStartCleaning: () -> Unit,
) {
    fun handleMessage(
        message: String,
        sourceOrigin: String,
        isMainFrame: Boolean,
    ) {
        if (!isMainFrame) return
        if (!trustedHosts.isTrustedOrigin(sourceOrigin)) return
        if (parseCleanupOnboardingMessage(message) == CleanupOnboardingMessage.START_CLEANING) {
            onStartCleaning()
        }
    }
}
