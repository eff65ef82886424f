/*
 * Data access for stored IMAP settings records, where sources are passed as integers and lookups
 * take a list of them.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.db

import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model.ImapSettingsRecord

interface ImapSettingsDao {

    fun getBySources(source: List<Int>): List<ImapSettingsRecord>

    fun deleteBySource(source: Int)

    fun insertAll(items: List<ImapSettingsRecord>)

    fun insert(item: ImapSettingsRecord)
}
