package ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored set of imap provider settings; id 0 lets the database assign a new row id.
 */
@Entity(tableName = "imap_settings_auth_sdk")
data class ImapSettingsRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "provider_name")
    val providerName: String?,
    @ColumnInfo(name = "domain")
    val domain: String?,
    @ColumnInfo(name = "source")
    val source: ImapSourceAuthSdk,
    @ColumnInfo(name = "provider_info_str")
    val providerInfo: String,
)
