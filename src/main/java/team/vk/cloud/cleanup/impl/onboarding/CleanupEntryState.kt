/*
 * Lists the three states the cleanup entry point can be in.
 */
package team.vk.cloud.cleanup.impl.onboarding

enum class CleanupEntryState {
    Loading,
    Onboarding,
    Continue,
}
