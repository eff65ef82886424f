/*
 * Holds a migration progress reply decoded from JSON by kotlinx.serialization, where each
 * snake_case key maps to one property and a missing key falls back to zero or null.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus

@Serializable
@Keep
data class FenraTixStatusDto(
    @SerialName("all_chats_count")
    val allChatsCount: Int = 0,
    @SerialName("migrated_count")
    val migratedCount: Int = 0,
    @SerialName("current_migration_chat_name")
    val currentMigrationChatName: String? = null,
    @SerialName("migration_status")
    val migrationStatus: Int? = null,
    @SerialName("migration_current_size")
    val migrationCurrentSize: Long = 0L,
) {
    /**
     * Only the status code decides the domain state: counts, chat name and size are not passed
     * along, and a null code reaches fromStatusCode unchanged.
     */
    fun toDomainState(): FenraTixStatus {
        return FenraTixStatus.fromStatusCode(migrationStatus)
    }
}
