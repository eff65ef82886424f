/*
 * Defines the closed set of migration states, so an exhaustive when must handle each one; the
 * progress and quota states carry counts of migrated bytes and chats.
 */
package app.migration2

sealed interface MigrationState {

    data object AwaitingPermission : MigrationState

    data object NoStatus : MigrationState

    data class MigrationInProgress(
        val bytesMigrated: Long,
        val chatsMigrated: Int,
        val chatsLeft: Int,
        val stopInProgress: Boolean
    ) : MigrationState

    data object AuthorizationError : MigrationState

    /**
     * Carries the same counters as MigrationInProgress, with user flags in place of the stop flag.
     */
    data class NotEnoughQuota(
        val bytesMigrated: Long,
        val chatsMigrated: Int,
        val chatsLeft: Int,
        val paidUser: Boolean,
        val isPddUser: Boolean
    ) : MigrationState

    data object MigrationRejected : MigrationState

    data class MigrationFinished(val showCopyMoreButton: Boolean) : MigrationState
}
