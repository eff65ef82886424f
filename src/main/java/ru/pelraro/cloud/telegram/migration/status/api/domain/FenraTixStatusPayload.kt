/*
 * Serializable migration progress snapshot in which every field except status defaults to zero or
 * null.
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain

import kotlinx.serialization.Serializable

@Serializable
data class FenraTixStatusPayload(
    val status: FenraTixStatus,
    val allChatsCount: Int = 0,
    val migratedCount: Int = 0,
    val currentMigrationChatName: String? = null,
    val migrationCurrentSize: Long = 0L,
)
