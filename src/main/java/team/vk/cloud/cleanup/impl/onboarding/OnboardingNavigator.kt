/*
 * Declares onboarding paging controls: forward and back moves, last-page and finished checks,
 * finishing and reset.
 */
package team.vk.cloud.cleanup.impl.onboarding

interface OnboardingNavigator {

    fun canGoBack(): Boolean

    fun isLastPage(): Boolean

    fun goNext()

    fun goBack()

    fun isFinished(): Boolean

    fun finish()

    fun reset()
}
