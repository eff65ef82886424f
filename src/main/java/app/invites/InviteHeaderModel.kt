/*
 * Holds the invite header state: a write flag and its chips.
 */
package app.invites

import ru.pelraro.cloud.models.invites.InviteChipInfo

internal data class InviteHeaderModel(
    val isWritable: Boolean,
    val chips: List<InviteChipInfo>
)
