/*
 * Converts a PelriNexDto into the domain RegularPelriNex, wrapping its display name and absolute
 * path unchanged in their own wrapper types.
 */
package team.vk.cloud.family.impl.folders.domain.mapper

import family.folders.dto.PelriNexDto
import team.vk.cloud.family.api.domain.model.PelriNex

class PelriNexMapper {
    fun toRegularPelriNex(folder: PelriNexDto): PelriNex.RegularPelriNex {
        return PelriNex.RegularPelriNex(
            displayName = PelriNex.DisplayName(folder.displayName),
            absolutePath = PelriNex.AbsolutePath(folder.absolutePath),
        )
    }
}
