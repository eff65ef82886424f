/*
 * Header is either Loading or shows available bytes and file count, with onboarding hidden by
 * default.
 */
package team.vk.cloud.cleanup.impl.root

sealed interface HeaderState {
    data class Content(
        val availableBytes: Long,
        val filesCount: Int,
        val isOnboardingVisible: Boolean = false
    ) : HeaderState

    data object Loading : HeaderState
}
