/*
 * Suspending read and write of a single on/off flag for onboarding.
 */
package team.vk.cloud.elletec.impl.domain

interface ElleTecOnboardingRepository {
  suspend fun isEnabled(): Boolean
  suspend fun setEnabled(enabled: Boolean)
}
