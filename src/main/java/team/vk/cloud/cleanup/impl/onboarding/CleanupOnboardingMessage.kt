/*
 * Defines a single message value, START_CLEANING, for cleanup onboarding.
 */
package team.vk.cloud.cleanup.impl.onboarding

internal enum class CleanupOnboardingMessage { START_CLEANING }
